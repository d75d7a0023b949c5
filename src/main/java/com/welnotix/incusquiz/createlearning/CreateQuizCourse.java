/*
 * Shows a four-tab course-creation screen (Quiz, Videos, Flash Cards, Live Class) where a tab
 * strip and a swipeable pager stay in sync. Each page is a fragment built on demand by the inner
 * adapter. onCreate reads the "examcategory" extra before the adapter exists, so getItem can copy
 * that value into every fragment's arguments. A bottom bar opens the home, chat or dashboard
 * screens, and the dashboard is chosen from a role kept in the "Login" shared preferences.
 */
package com.welnotix.incusquiz.createlearning;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;

public class CreateQuizCourse extends AppCompatActivity {
    TabLayout tabLayout;
    TextView tv_exam_name;
    ViewPager vpHome;
    PagerAdapter adapter;
    /**
     * Passed unchanged to every page fragment. It stays at its initial value when the launching
     * intent carries no "examcategory" extra.
     */
    String examcategory = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor and the light-status-bar flag need API 23 (M), so older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        setContentView(R.layout.create_layouts);
        // Both checks are needed: getExtras() is null when the intent has no extras, and getString
        // returns null when only this key is absent.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().getString("examcategory")) != null) {
            examcategory = getIntent().getExtras().getString("examcategory");
        }
        // Tabs must be added before the adapter is created, because the adapter's page count is
        // taken from getTabCount(), which is 4 here.
        tabLayout = findViewById(R.id.tabLayout);

        //Adding the tabs using addTab() method
        tabLayout.addTab(tabLayout.newTab().setText("Quiz"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Flash Cards"));
        tabLayout.addTab(tabLayout.newTab().setText("Live Class"));
        // GRAVITY_FILL spreads the four tabs across the full width instead of centring them.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Unselected tab titles are light gray and the selected one is black.
        tabLayout.setTabTextColors(
                Color.LTGRAY,
                Color.BLACK
        );

        tv_exam_name = findViewById(R.id.tv_exam_name);
        vpHome = findViewById(R.id.vpHome);
        //Creating our pager adapter
        adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        vpHome.setAdapter(adapter);
        // This listener and the tab listener below form a two-way link: swiping moves the tab
        // indicator, and tapping a tab moves the pager.
        vpHome.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        //Adding onTabSelectedListener to swipe views
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpHome.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The title is fixed here. It does not depend on the exam category.
        tv_exam_name.setText("Create Course");
        // Runs after setContentView, because the bottom-bar views are looked up in the inflated
        // layout.
        loadbottomnavigationmenu();

    }

    /**
     * Maps pager positions to the four creation fragments. Positions follow the order in which the
     * tabs were added.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        PagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the
            // resumed state and neighbouring pages stop at started. The state adapter may destroy
            // pages that leave the screen and keep only their saved state.
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment and a new argument bundle. For example, position 2
            // returns a CreateFlashFragment whose "examcategory" argument equals the activity's
            // field.
            switch (position) {
                case 0:
                    Bundle bundle0 = new Bundle();
                    bundle0.putString("examcategory", examcategory);
                    CreateQuizFragment fragment0 = new CreateQuizFragment(CreateQuizCourse.this);
                    fragment0.setArguments(bundle0);
                    return fragment0;
                case 1:
                    Bundle bundleVideo = new Bundle();
                    bundleVideo.putString("examcategory", examcategory);
                    CreateVideosFragment createVideosFragment = new CreateVideosFragment(CreateQuizCourse.this);
                    createVideosFragment.setArguments(bundleVideo);
                    return createVideosFragment;
                case 2:
                    Bundle bundleFlash = new Bundle();
                    bundleFlash.putString("examcategory", examcategory);
                    CreateFlashFragment createFlashFragment = new CreateFlashFragment(CreateQuizCourse.this);
                    createFlashFragment.setArguments(bundleFlash);
                    return createFlashFragment;
                case 3:
                    Bundle bundleLive = new Bundle();
                    bundleLive.putString("examcategory", examcategory);
                    CreateLiveclassFragment createLiveclassFragment = new CreateLiveclassFragment(CreateQuizCourse.this);
                    createLiveclassFragment.setArguments(bundleLive);
                    return createLiveclassFragment;
                // Reached only if the count were raised above four. With four tabs the pager asks
                // only for positions 0 to 3.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Equals the tab count handed to the constructor, so pager pages and tabs match one to
            // one.
            return mNumOfTabs;
        }
    }

    /**
     * Wires the shared bottom navigation bar. If one of these ids is missing from the layout,
     * findViewById returns null and the catch below logs the exception, leaving any later
     * listeners unset.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout ll_home_course, ll_chat, ll_notification, ll_user_dashboard;
            ll_home_course = findViewById(R.id.ll_home_course);
            ll_chat = findViewById(R.id.ll_chat);
            ll_notification = findViewById(R.id.ll_notification);
            ll_user_dashboard = findViewById(R.id.ll_user_dashboard);

            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i7 = new Intent(CreateQuizCourse.this, HomeActivity.class);
                    startActivity(i7);
                    // Passing zero for both animations makes the screen switch look like a tab
                    // change rather than a new window.
                    overridePendingTransition(0, 0);
                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i7 = new Intent(CreateQuizCourse.this, ChatMainActivity.class);
                    startActivity(i7);
                    overridePendingTransition(0, 0);
                }
            });

            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The role is read at click time, so a role stored after this screen opened is
                    // still used.
                    SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
                    String role = sp.getString("Role", "");
                    // Matching ignores case, so "Admin" and "ADMIN" both open the admin dashboard.
                    // A missing role (the "" default) or any other value falls through to the user
                    // dashboard.
                    if (role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent i7 = new Intent(CreateQuizCourse.this, AdminDashboard.class);
                        startActivity(i7);
                        overridePendingTransition(0, 0);
                    } else if (role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent i7 = new Intent(CreateQuizCourse.this, LCCDashboardActivity.class);
                        startActivity(i7);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent i7 = new Intent(CreateQuizCourse.this, UserDashboardActivity.class);
                        startActivity(i7);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
