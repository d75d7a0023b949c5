package com.welnotix.incusquiz;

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
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.fragments.BookATeacherFragment;
import com.welnotix.incusquiz.fragments.FlashcardsFragment;
import com.welnotix.incusquiz.fragments.LiveclassFragment;
import com.welnotix.incusquiz.fragments.QuizFragment;
import com.welnotix.incusquiz.fragments.VideosFragment;
import com.welnotix.incusquiz.notification.NotificationActivity;

/**
 * One exam category's courses, by type, in tabs. Every tab gets the category name and id.
 */
public class CoursesActivity extends AppCompatActivity {
    TabLayout tabLayout;
    TextView tv_exam_name;
    ViewPager vpHome;
    PagerAdapter adapter;
    String examcategory = "";
    String examcategoryid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        setContentView(R.layout.create_layouts);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("examcategory") != null) {
                examcategory = getIntent().getExtras().getString("examcategory");
            }
            if (getIntent().getExtras().getString("examcategoryid") != null) {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");
            }
        }
        tabLayout = findViewById(R.id.tabLayout);

        tabLayout.addTab(tabLayout.newTab().setText("Quiz"));
        tabLayout.addTab(tabLayout.newTab().setText("Flash Cards"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Live Class"));
        tabLayout.addTab(tabLayout.newTab().setText("Book a Teacher"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(
                Color.LTGRAY,
                Color.BLACK
        );

        tv_exam_name = findViewById(R.id.tv_exam_name);
        vpHome = findViewById(R.id.vpHome);
        adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        vpHome.setAdapter(adapter);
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
        tv_exam_name.setText(examcategory);
        loadbottomnavigationmenu();
        super.onCreate(savedInstanceState);
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        PagerAdapter(FragmentManager fragmentManager, int NumOfTabs) {
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new QuizFragment();
                    break;
                case 1:
                    fragment = new FlashcardsFragment();
                    break;
                case 2:
                    fragment = new VideosFragment();
                    break;
                case 3:
                    fragment = new LiveclassFragment();
                    break;
                case 4:
                    fragment = new BookATeacherFragment();
                    break;
                default:
                    return null;
            }
            Bundle bundle = new Bundle();
            bundle.putString("examcategory", examcategory);
            bundle.putString("examcategoryid", examcategoryid);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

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
                    Intent i7 = new Intent(CoursesActivity.this, HomeActivity.class);
                    startActivity(i7);
                    overridePendingTransition(0, 0);
                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i7 = new Intent(CoursesActivity.this, ChatMainActivity.class);
                    startActivity(i7);
                    overridePendingTransition(0, 0);
                }
            });

            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i7 = new Intent(CoursesActivity.this, NotificationActivity.class);
                    startActivity(i7);
                    overridePendingTransition(0, 0);
                }
            });

            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
                    String role = sp.getString("Role", "");
                    if (role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent i7 = new Intent(CoursesActivity.this, AdminDashboard.class);
                        startActivity(i7);
                        overridePendingTransition(0, 0);
                    } else if (role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent i7 = new Intent(CoursesActivity.this, LCCDashboardActivity.class);
                        startActivity(i7);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent i7 = new Intent(CoursesActivity.this, UserDashboardActivity.class);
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
