/*
 * Shows one flash-card chapter as three swipeable tabs, "Not Played", "Sure" and "Not Sure", under
 * a title and above a bottom navigation bar. onCreate copies up to five string extras from the
 * launching intent into fields. It then builds the tabs and hands the ViewPager an adapter that
 * gives every page fragment those same five values as arguments. Two listeners keep tab taps and
 * page swipes in step. The bottom bar opens home, chat, notifications or a dashboard, and the
 * dashboard is picked from the role saved in the "Login" preferences.
 */
package com.welnotix.incusquiz.displays;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.welnotix.incusquiz.notification.NotificationActivity;

public class FlashCardsPlayGame extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager vpHome;
    PagerAdapter adapter;
    TextView tv_chapters_title;
    ImageView ic_back;
    private String FlashChapterid;
    private String FlashChaptername;

    String chapterid="";
    String chaptername;
    String coursename;
    /**
     * Starts as "" so the fragments get an empty string, not null, when the extra is missing;
     * FlashChapterid, FlashChaptername and examCategory stay null in that case.
     */
    String quizcourseid = "";
    String examCategory;
    String examcategoryid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag needs API 23, so both calls sit behind the M check; the result
        // is dark status icons on a white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        setContentView(R.layout.flashcards_playgame_list);
        // Each extra is copied only when present and non-null, so a missing key keeps the field's
        // default instead of overwriting it.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("FlashChapterid") != null)
            {
                FlashChapterid = getIntent().getExtras().getString("FlashChapterid");
            }
            if (getIntent().getExtras().getString("FlashChaptername") != null)
            {
                FlashChaptername = getIntent().getExtras().getString("FlashChaptername");
            }

            if (getIntent().getExtras().getString("examCategory") != null)
            {
                examCategory = getIntent().getExtras().getString("examCategory");
            }

            if (getIntent().getExtras().getString("quizcourseid") != null)
            {
                quizcourseid = getIntent().getExtras().getString("quizcourseid");
            }

            if (getIntent().getExtras().getString("examcategoryid") != null)
            {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");
            }

        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Tab order must match the positions handled in PagerAdapter.getItem: 0 Not Played, 1
        // Sure, 2 Not Sure.
        tabLayout.addTab(tabLayout.newTab().setText("Not Played"));
        tabLayout.addTab(tabLayout.newTab().setText("Sure"));
        tabLayout.addTab(tabLayout.newTab().setText("Not Sure"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(Color.LTGRAY, Color.BLACK);

        vpHome = (ViewPager) findViewById(R.id.vpHome);
        tv_chapters_title = (TextView) findViewById(R.id.tv_chapters_title);
        ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing chapter name leaves FlashChaptername null, which TextView shows as empty text.
        tv_chapters_title.setText(FlashChaptername);


        // Built after the three tabs are added, so getTabCount() is 3 and the pager gets exactly
        // one page per tab.
        adapter = new  PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        vpHome.setAdapter(adapter);
        // Swiping the pager moves the tab indicator; the listener below moves the pager when a tab
        // is tapped, giving two-way sync.
        vpHome.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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

        loadbottomnavigationmenu();

    }


    /**
     * Wires the four bottom-bar buttons. Any exception, such as a missing view id making
     * findViewById return null, is printed, and the listeners after that point are left unset.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout ll_home_course = (LinearLayout) findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
            LinearLayout ll_notification = (LinearLayout) findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = (LinearLayout) findViewById(R.id.ll_user_dashboard);

            ll_home_course.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    Intent intent= new Intent(FlashCardsPlayGame.this, HomeActivity.class);
                    startActivity(intent);
                    // A zero transition makes the switch instant. This screen is not finished, so
                    // it stays on the back stack.
                    overridePendingTransition(0, 0);
                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    Intent intent= new Intent(FlashCardsPlayGame.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            ll_notification.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    Intent intent= new Intent(FlashCardsPlayGame.this, NotificationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            ll_user_dashboard.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // The role comes from the "Login" preferences, defaulting to "" when unset.
                    // Matching ignores case, so "ADMIN" opens AdminDashboard and "Lcc" opens
                    // LCCDashboardActivity. An empty or any other role falls through to
                    // UserDashboardActivity.
                    SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
                    String Role = prefs.getString("Role", "");

                    if(Role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(FlashCardsPlayGame.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                    else if(Role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(FlashCardsPlayGame.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                    else {
                        Intent intent = new Intent(FlashCardsPlayGame.this, UserDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Supplies one fragment per tab. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible
     * page's fragment reaches the resumed state. getItem reads the activity's fields when it is
     * called, so every page sees the values set in onCreate.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        PagerAdapter(FragmentManager pFM, int pTabCount) {
            super(pFM, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mNumOfTabs = pTabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // All three cases build a fresh Bundle with the same five keys and differ only in the
            // fragment class created. Any position past 2 returns null, so getCount must not
            // exceed the cases handled.
            switch (position) {
                case 0:
                    Bundle bundlecontest = new Bundle();
                    bundlecontest.putString("FlashChapterid",FlashChapterid);
                    bundlecontest.putString("FlashChaptername",FlashChaptername);
                    bundlecontest.putString("examCategory",examCategory);
                    bundlecontest.putString("quizcourseid",quizcourseid);
                    bundlecontest.putString("examcategoryid",examcategoryid);
                    FlashCardNotPlayed fragmentcontest = new FlashCardNotPlayed();
                    fragmentcontest.setArguments(bundlecontest);
                    return fragmentcontest;

                case 1:
                    Bundle bundletopic = new Bundle();
                    bundletopic.putString("FlashChapterid",FlashChapterid);
                    bundletopic.putString("FlashChaptername",FlashChaptername);
                    bundletopic.putString("examCategory",examCategory);
                    bundletopic.putString("quizcourseid",quizcourseid);
                    bundletopic.putString("examcategoryid",examcategoryid);
                    FlashCardNSure fragmenttopic = new FlashCardNSure();
                    fragmenttopic.setArguments(bundletopic);
                    return fragmenttopic;

                case 2:
                    Bundle bundlepastpaper = new Bundle();
                    bundlepastpaper.putString("FlashChapterid",FlashChapterid);
                    bundlepastpaper.putString("FlashChaptername",FlashChaptername);
                    bundlepastpaper.putString("examCategory",examCategory);
                    bundlepastpaper.putString("quizcourseid",quizcourseid);
                    bundlepastpaper.putString("examcategoryid",examcategoryid);
                    FlashCardNotSure fragmentpastpaper = new FlashCardNotSure();
                    fragmentpastpaper.setArguments(bundlepastpaper);
                    return fragmentpastpaper;

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Equals the tab count passed in, 3 here.
            return mNumOfTabs;
        }
    }

}
