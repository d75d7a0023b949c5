/*
 * Shows the tournaments or mock tests for one chapter as a two-tab screen, the second tab being
 * history, plus a bottom navigation bar. onCreate copies the launching intent's string extras into
 * fields, sets the header text, and then picks one of two pager adapters based on
 * CourseQuizMockType. Each adapter builds its first page's fragment from those same fields when
 * the pager asks for it. A listener on each side keeps the TabLayout and ViewPager in step, and
 * loadbottomnavigationmenu wires the four bottom buttons to other screens.
 */
package com.welnotix.incusquiz.tournament;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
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
import com.welnotix.incusquiz.details.QuizDetailsActivity;
import com.welnotix.incusquiz.notification.NotificationActivity;

import java.util.ArrayList;

public class TournamentsActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager vpHome;
    ImageView ic_back;

    /**
     * Filled from intent extras in onCreate and read later by the adapters and the details card.
     * These fields have no initializer, so they stay null when an extra is absent.
     */
    String examCategory,coursename,chaptername,CoursePrice,paymentstatus;
    TextView tv_category_flow_title, tv_chapters_title, tv_games_size;
    /**
     * These start as empty strings, so a missing extra reaches the fragment bundles as "" rather
     * than null.
     */
    String chapterid= "",quizcourseid="",examcategoryid="";
    /**
     * The "" default keeps the equalsIgnoreCase call in onCreate from failing when the extra is
     * absent. An absent extra therefore falls into the tournaments branch.
     */
    private String CourseQuizMockType="";
    private CardView cv_details;
    EditText tv_subsearch;
    MockPagerAdapter mockadapter;
    QuizPagerAdapter quizadapter;
    private String jsonobj,type,categoryname,Image;
    ArrayList<String> iconsurls=new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag and setStatusBarColor need API 23 (M) or later; together they
        // give dark status icons on a white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.tournamentsss_list);

        // Each extra is copied only when it is non-null, so a missing key leaves the field at its
        // initializer.
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().getString("examCategory") != null) {
                examCategory = getIntent().getExtras().getString("examCategory");
            }
            if(getIntent().getExtras().getString("coursename") != null) {
                coursename = getIntent().getExtras().getString("coursename");
            }
            if(getIntent().getExtras().getString("chaptername") != null) {
                chaptername = getIntent().getExtras().getString("chaptername");
            }
            if(getIntent().getExtras().getString("quizcourseid") != null) {
                quizcourseid = getIntent().getExtras().getString("quizcourseid");
            }
            if(getIntent().getExtras().getString("examcategoryid") != null) {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");
            }
            if(getIntent().getExtras().getString("chapterid") != null) {
                chapterid = getIntent().getExtras().getString("chapterid");
            }
            if(getIntent().getExtras().getString("CoursePrice") != null) {
                CoursePrice = getIntent().getExtras().getString("CoursePrice");
            }
            if(getIntent().getExtras().getString("paymentstatus") != null) {
                paymentstatus = getIntent().getExtras().getString("paymentstatus");
            }
            if (getIntent().getExtras().getString("jsonobj") != null) {
                jsonobj = getIntent().getExtras().getString("jsonobj");
            }
            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
            }

            if (getIntent().getExtras().getString("categoryname") != null) {
                categoryname = getIntent().getExtras().getString("categoryname");
            }
            if (getIntent().getExtras().getString("Image") != null) {
                Image = getIntent().getExtras().getString("Image");
            }

            if (getIntent().getExtras().getString("CourseQuizMockType") != null) {
                CourseQuizMockType = getIntent().getExtras().getString("CourseQuizMockType");
            }
        }



        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        cv_details = (CardView) findViewById(R.id.cv_details);

        // The card starts hidden. Its click listener is still registered below but cannot fire
        // while the view is GONE.
        cv_details.setVisibility(View.GONE);

        cv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent=new Intent(TournamentsActivity.this, QuizDetailsActivity.class);
                intent.putExtra("jsonobj",jsonobj);
                // The details screen always receives "Quiz" as its type, whatever type this
                // activity was started with.
                intent.putExtra("type","Quiz");
                intent.putExtra("categoryname",categoryname);
                intent.putExtra("Image",Image);
                intent.putExtra("quizcourseid",quizcourseid);
                intent.putExtra("examcategoryid",examcategoryid);
                intent.putExtra("examcategory",examCategory);
                startActivity(intent);


            }
        });

        vpHome = (ViewPager) findViewById(R.id.vpHome);

        tv_category_flow_title = (TextView) findViewById(R.id.tv_category_flow_title);
        tv_chapters_title = (TextView) findViewById(R.id.tv_chapters_title);


        ic_back=(ImageView)findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        tv_chapters_title.setText(chaptername);
        // Html.fromHtml turns the numeric character reference into a separator symbol placed
        // between category, course and chapter.
        tv_category_flow_title.setText(Html.fromHtml(examCategory+ " &#10132 "+coursename+ " &#10132 " + chaptername));
        // "0" (case-insensitive) selects the Mock Test layout; any other value, including the
        // empty default, selects Tournaments. The tabs must be added before the adapter is built,
        // because their count becomes the page count.
        if (CourseQuizMockType.equalsIgnoreCase("0")){
            tabLayout.addTab(tabLayout.newTab().setText("Mock Test"));
            tabLayout.addTab(tabLayout.newTab().setText("History"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabTextColors(Color.LTGRAY, Color.BLACK);

            mockadapter = new MockPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            vpHome.setAdapter(mockadapter);

        }else {
            tabLayout.addTab(tabLayout.newTab().setText("Tournaments"));
            tabLayout.addTab(tabLayout.newTab().setText("History"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabTextColors(Color.LTGRAY, Color.BLACK);
            quizadapter = new QuizPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            vpHome.setAdapter(quizadapter);
        }

        // Swiping the pager updates the selected tab here, and the tab listener below moves the
        // pager when a tab is tapped. Both are needed for the two views to stay in step.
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
     * Supplies the two pages for the tournaments layout. getItem reads the activity's fields at
     * the moment it is called, so a fragment that is recreated gets the values current at that
     * time.
     */
    private class QuizPagerAdapter extends FragmentStatePagerAdapter {

        int mNumOfTabs;
        public QuizPagerAdapter(FragmentManager fm, int NumOfTabs) {
            // With this behaviour only the visible page's fragment is resumed; the others stay
            // started. FragmentStatePagerAdapter may destroy pages that go off screen and rebuild
            // them through getItem, saving their state in between.
            super(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            // Only positions 0 and 1 produce a fragment. Since getCount returns the two tabs added
            // in onCreate, the pager never asks for the null default.
            switch (position) {

                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putString("examCategory",examCategory);
                    bundle.putString("coursename",coursename);
                    bundle.putString("chaptername",chaptername);

                    bundle.putString("quizcourseid",quizcourseid);
                    bundle.putString("examcategoryid",examcategoryid);
                    bundle.putString("chapterid",chapterid);
                    bundle.putString("CoursePrice",CoursePrice);
                    bundle.putString("paymentstatus",paymentstatus);
                    bundle.putString("jsonobj",jsonobj);
                    // As with the details card, the list fragment is told "Quiz" rather than the
                    // incoming type.
                    bundle.putString("type","Quiz");
                    bundle.putString("categoryname",categoryname);
                    bundle.putString("Image",Image);
                    bundle.putString("quizcourseid",quizcourseid);
                    bundle.putString("CourseQuizMockType",CourseQuizMockType);
                    TournamentsListFragment tab1 = new TournamentsListFragment();
                    tab1.setArguments(bundle);
                    return tab1;
                case 1:
                    // The history page gets an empty bundle, so it receives no course or chapter
                    // context from this screen.
                    Bundle bundle1 = new Bundle();
                    HistoryListFragment tab2 = new HistoryListFragment();
                    tab2.setArguments(bundle1);
                    return tab2;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Equals tabLayout.getTabCount() at construction, which is 2 in both branches of
            // onCreate.
            return mNumOfTabs;
        }
    }

    /**
     * Mirrors QuizPagerAdapter, with the same bundle and the same history page, except that page 0
     * is the mock test list.
     */
    private class MockPagerAdapter extends FragmentStatePagerAdapter {

        int mNumOfTabs;
        public MockPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:

                    Bundle bundle = new Bundle();
                    bundle.putString("examCategory",examCategory);
                    bundle.putString("coursename",coursename);
                    bundle.putString("chaptername",chaptername);

                    bundle.putString("quizcourseid",quizcourseid);
                    bundle.putString("examcategoryid",examcategoryid);
                    bundle.putString("chapterid",chapterid);
                    bundle.putString("CoursePrice",CoursePrice);
                    bundle.putString("paymentstatus",paymentstatus);
                    bundle.putString("jsonobj",jsonobj);
                    // The fixed "Quiz" value is used here too, even on the mock test path.
                    bundle.putString("type","Quiz");
                    bundle.putString("categoryname",categoryname);
                    bundle.putString("Image",Image);
                    bundle.putString("quizcourseid",quizcourseid);
                    bundle.putString("CourseQuizMockType",CourseQuizMockType);
                    MockTestListFragment tab1 = new MockTestListFragment();
                    tab1.setArguments(bundle);
                    return tab1;
                 case 1:
                     Bundle bundle1 = new Bundle();
                     HistoryListFragment tab2 = new HistoryListFragment();
                     tab2.setArguments(bundle1);
                     return tab2;
                
                
                default:
                    // Unreachable while the page count stays at 2.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }


    /**
     * Each of the four bottom buttons starts another screen without finishing this one, so Back
     * returns here. overridePendingTransition(0,0) removes the switch animation. If the layout
     * lacks one of these ids, findViewById returns null and the following setOnClickListener
     * throws. The catch then swallows the error, and any listeners after that point are left
     * unset.
     */
    private void loadbottomnavigationmenu() {


        try {
            LinearLayout ll_dashboard = (LinearLayout) findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
            LinearLayout ll_notification = (LinearLayout) findViewById(R.id.ll_notification);
            LinearLayout ll_profile = (LinearLayout) findViewById(R.id.ll_user_dashboard);

            ll_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TournamentsActivity.this,HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            });
            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TournamentsActivity.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            });
            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TournamentsActivity.this, NotificationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            });

            ll_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The role is read from the "Login" preferences on each tap, so a role change
                    // takes effect on the next tap. A missing role reads as "" and leads to the
                    // user dashboard.
                    SharedPreferences sharedPref = getSharedPreferences("Login",
                            Context.MODE_PRIVATE);
                    String Role = sharedPref.getString("Role", "");

                    // The match is case-insensitive, so "Admin" or "ADMIN" also opens the admin
                    // dashboard.
                    if (Role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(TournamentsActivity.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0,0);

                    } else if (Role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(TournamentsActivity.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                    }
                    else {
                        Intent intent = new Intent(TournamentsActivity.this, UserDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }





}
