/*
 * Base for tabbed screens: a subclass supplies the tab titles, the header text and the fragment
 * for each position. onCreate builds the tabs, the pager and the footer from these. The tab row
 * and the ViewPager are kept in step both ways: swiping a page selects its tab, and tapping a tab
 * moves the pager. titles() and header() are called during super.onCreate, so they may only use
 * state that is ready before the subclass's own onCreate body runs.
 */
package com.welnotix.incusquiz.utilities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.incusquiz.R;

/**
 * A create_layouts screen: a header, one tab per title over a ViewPager of fragment(position), and
 * the bottom bar.
 */
public abstract class TabsActivity extends AppCompatActivity {
    protected TabLayout tabLayout;
    ViewPager vpHome;

    protected abstract String[] titles();

    protected abstract String header();

    protected abstract Fragment fragment(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        setContentView(R.layout.create_layouts);
        tabLayout = findViewById(R.id.tabLayout);
        // Tabs are created from titles() in order, so tab i matches fragment(i).
        for (String title : titles()) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(Color.LTGRAY, Color.BLACK);

        vpHome = findViewById(R.id.vpHome);
        // Fixed when the screen is created; the page count equals the number of titles.
        final int count = tabLayout.getTabCount();
        // With this behaviour only the page on screen reaches RESUMED, and neighbouring pages are
        // held at STARTED.
        vpHome.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragment(position);
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        // Swiping the pager selects the matching tab.
        vpHome.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tap on a tab moves the pager to its page, completing the two-way link.
                vpHome.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ((TextView) findViewById(R.id.tv_exam_name)).setText(header());
        // Called after setContentView, because BottomBar looks up the footer views in the current
        // layout.
        BottomBar.wire(this);
    }
}
