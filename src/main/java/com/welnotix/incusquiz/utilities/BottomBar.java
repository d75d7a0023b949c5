/*
 * Wires an activity's shared footer to navigation. wire looks up the four footer views by id in
 * the activity's current layout, so it must be called after setContentView. Three tabs go to fixed
 * screens through tab. The dashboard tab reads the "Role" preference at click time, so a role
 * saved after wiring still counts. Every launch goes through open, which compares classes exactly
 * and starts the target without a transition animation.
 */
package com.welnotix.incusquiz.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.notification.NotificationActivity;

/**
 * The footer's tabs: Home, chat, notifications, and the dashboard of the role stored in the "Login"
 * prefs. A tab that leads to the screen already shown does nothing.
 */
public class BottomBar {

    public static void wire(final Activity activity) {
        try {
            // The tabs are wired in this order. If a layout lacks one of these ids, findViewById
            // returns null, the exception is caught below, and the tabs after it stay unwired.
            tab(activity, R.id.ll_home_course, HomeActivity.class);
            tab(activity, R.id.ll_chat, ChatMainActivity.class);
            tab(activity, R.id.ll_notification, NotificationActivity.class);
            activity.findViewById(R.id.ll_user_dashboard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String role = activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Role", "");
                    // Case-insensitive: "Admin" or "ADMIN" opens AdminDashboard, while an empty or
                    // unknown role opens UserDashboardActivity.
                    if (role.toLowerCase().equalsIgnoreCase("admin")) {
                        open(activity, AdminDashboard.class);
                    } else if (role.toLowerCase().equalsIgnoreCase("lcc")) {
                        open(activity, LCCDashboardActivity.class);
                    } else {
                        open(activity, UserDashboardActivity.class);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void tab(final Activity activity, int id, final Class<?> target) {
        activity.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(activity, target);
            }
        });
    }

    private static void open(Activity activity, Class<?> target) {
        if (target != activity.getClass()) {
            activity.startActivity(new Intent(activity, target));
            // Zero resources turn off the open animation, so switching tabs looks instant.
            activity.overridePendingTransition(0, 0);
        }
    }
}
