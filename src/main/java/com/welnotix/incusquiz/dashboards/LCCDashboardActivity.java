/*
 * Shows a dashboard screen whose cards and bottom bar each open another activity, and handles
 * sign-out. onCreate sets up an edge-to-edge status bar, inflates the layout, binds the views,
 * builds a Google sign-in client and attaches the card click handlers, then calls
 * loadbottomnavigationmenu for the bottom bar. The "Login" SharedPreferences file is the shared
 * state: the bottom bar reads its "Role" key on each tap to pick a dashboard, and logout blanks
 * that key and the profile keys. Logout is a two-step chain: the Google sign-out must finish
 * before checkinglogoutstatus clears the preferences and returns to LoginActivity.
 */
package com.welnotix.incusquiz.dashboards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welnotix.incusquiz.BookMarkActivity;
import com.welnotix.incusquiz.HistoryActivity;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.LoginActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.SettingsonActivity;
import com.welnotix.incusquiz.Video_Recording.UserUploadVideos;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.createlearning.CreateQuizCourse;

public class LCCDashboardActivity extends AppCompatActivity {

    /**
     * Only some of these cards get a click handler in onCreate; the rest are looked up but not
     * wired here.
     */
    CardView cv_create_teacher, cv_logout, cv_history, cv_bookmark_mcqs, cv_generate_coupons,
            cv_profile_setting, cv_setpreference, cv_user_videos_bookmrks, cv_answer_question,
            cv_short_videos, cv_myleads, cv_course_creation;

    /**
     * Set once in onCreate; logout() depends on it and would throw if called before onCreate ran.
     */
    GoogleSignInClient googleSignInClient;

    LinearLayout ll_create_videos;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for setStatusBarColor below to take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lays the content out under the status bar, so with the
        // transparent color the layout shows through behind it.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout must be set before the findViewById calls below, or they would return null
        // and the setOnClickListener calls would throw.
        setContentView(R.layout.dashboard_lcc);
        ll_create_videos = findViewById(R.id.ll_create_videos);
        cv_create_teacher = findViewById(R.id.cv_create_teacher);
        cv_logout = findViewById(R.id.cv_logout);
        cv_history = findViewById(R.id.cv_history);
        cv_bookmark_mcqs = findViewById(R.id.cv_bookmark_mcqs);
        cv_profile_setting = findViewById(R.id.cv_profile_setting);
        cv_setpreference = findViewById(R.id.cv_setpreference);
        cv_user_videos_bookmrks = findViewById(R.id.cv_user_videos_bookmrks);
        cv_answer_question = findViewById(R.id.cv_answer_question);
        cv_short_videos = findViewById(R.id.cv_short_videos);
        cv_myleads = findViewById(R.id.cv_myleads);
        cv_course_creation = findViewById(R.id.cv_course_creation);
        cv_logout = findViewById(R.id.cv_logout);
         cv_generate_coupons = findViewById(R.id.cv_generate_coupons);


        // Requests an ID token for the configured web client plus the email; the resulting client
        // is kept in the field so logout() can sign the same account out.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);


        // Logout is asynchronous; see logout() for when the stored data is actually cleared.
        cv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        cv_course_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LCCDashboardActivity.this, CreateQuizCourse.class);
                startActivity(intent);
                // Passing 0 for both animations turns off the transition, which every navigation
                // on this screen does so screens switch instantly.
                overridePendingTransition(0, 0);
            }
        });

        cv_generate_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LCCDashboardActivity.this, LccCouponsGeneration.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
        cv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LCCDashboardActivity.this, HistoryActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        cv_user_videos_bookmrks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LCCDashboardActivity.this, UserBookmarkVideosActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        cv_profile_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LCCDashboardActivity.this, SettingsonActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });


        cv_create_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LCCDashboardActivity.this, BookAteacherActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        cv_bookmark_mcqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LCCDashboardActivity.this, BookMarkActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        ll_create_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LCCDashboardActivity.this, UserUploadVideos.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        loadbottomnavigationmenu();
    }

    /**
     * Wires the four bottom-bar items; the try block means a missing view makes findViewById
     * return null, the resulting NullPointerException is printed, and the items wired before that
     * point keep their handlers.
     */
    private void loadbottomnavigationmenu() {

        try {
            LinearLayout ll_home_course = findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = findViewById(R.id.ll_chat);
            LinearLayout ll_notification = findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = findViewById(R.id.ll_user_dashboard);

            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LCCDashboardActivity.this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(LCCDashboardActivity.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The role is read at tap time rather than cached, so a role written to preferences
            // after this screen opened is still honoured.
            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SharedPreferences sharedpreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
                    // A missing key yields "", which matches neither branch below and falls
                    // through to UserDashboardActivity.
                    String Role = sharedpreferences.getString("Role", "");

                    // Comparison ignores case, so a stored "Admin" or "ADMIN" opens
                    // AdminDashboard, and "LCC" reopens this dashboard.
                    if (Role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(LCCDashboardActivity.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (Role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(LCCDashboardActivity.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent intent = new Intent(LCCDashboardActivity.this, UserDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the preferences happens only inside the completion callback, so nothing local is
     * cleared until Google sign-out finishes.
     */
    protected void logout() {

        // onComplete fires on success and on failure alike, so a failed sign-out still clears
        // local data. Because the listener is tied to this activity, the Tasks API drops it if the
        // activity stops before the task completes.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                checkinglogoutstatus();
            }
        });
    }

    /**
     * Blanks the stored profile and role, then opens LoginActivity in a new task, clearing this one.
     */
    public void checkinglogoutstatus() {

        // Uses the same "Login" file and keys that the bottom bar reads, so after this runs the
        // stored role is "" and a later role check falls to the default branch.
        SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The profile keys are set to empty strings rather than removed; readers using "" as the
        // default see the same value either way. myTeacherCourse is removed.
        editor.putString("Phonenumber", "");
        editor.putString("Name", "");
        editor.putString("Emailid", "");
        editor.putString("PhotoUrl", "");
        editor.putString("City", "");
        editor.putString("DOB", "");
        editor.putString("shownotification", "");
        editor.putString("Role", "");
        editor.remove("myTeacherCourse");
        // commit() writes synchronously, so the cleared values are on disk before LoginActivity
        // starts; its boolean result is not checked.
        editor.commit();
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, so Back
        // from the login screen cannot return to a dashboard.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        overridePendingTransition(0, 0);
    }

}
