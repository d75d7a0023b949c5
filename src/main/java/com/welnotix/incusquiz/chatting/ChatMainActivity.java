package com.welnotix.incusquiz.chatting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.notification.NotificationActivity;

/**
 * The footer's chat tab. The app makes no chat calls, so this is a plain titled screen with the
 * bottom bar.
 */
public class ChatMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.chat_main_activity);
        loadbottomnavigationmenu();
        super.onCreate(savedInstanceState);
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
                    Intent i7 = new Intent(ChatMainActivity.this, HomeActivity.class);
                    startActivity(i7);
                    overridePendingTransition(0, 0);
                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i7 = new Intent(ChatMainActivity.this, NotificationActivity.class);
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
                        Intent i7 = new Intent(ChatMainActivity.this, AdminDashboard.class);
                        startActivity(i7);
                        overridePendingTransition(0, 0);
                    } else if (role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent i7 = new Intent(ChatMainActivity.this, LCCDashboardActivity.class);
                        startActivity(i7);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent i7 = new Intent(ChatMainActivity.this, UserDashboardActivity.class);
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
