/*
 * Shows the admin's tiles and signs the admin out. onCreate makes the status bar transparent with
 * content drawn under it, inflates the layout, binds every tile, builds a Google sign-in client
 * and attaches a click listener to each tile. Every tile except logout starts its screen with the
 * transition animation turned off. The logout tile goes through logout, which waits for Google
 * sign-out to finish before checkinglogoutstatus blanks the stored login and restarts at
 * LoginActivity.
 */
package com.welnotix.incusquiz.dashboards;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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
import com.welnotix.incusquiz.LoginActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.SettingsonActivity;
import com.welnotix.incusquiz.createlearning.CreateQuizCourse;
import com.welnotix.incusquiz.createlearning.CreateUsersExcelActivity;
import com.welnotix.incusquiz.utilities.BottomBar;

/**
 * Dashboard for the admin role: course creation, course and LCC coupons, the users export, the
 * quiz-course tabs, and the shared history, bookmark, profile and logout tiles.
 */
public class AdminDashboard extends AppCompatActivity {

    /**
     * Each tile is bound in onCreate after setContentView, because before that findViewById has no
     * inflated layout to search and would return null.
     */
    CardView cv_course_creation, cv_course_coupons, cv_lcc_coupons, cv_users_excel, cv_admin_courses,
            cv_history, cv_bookmark_mcqs, cv_profile_setting, cv_logout;

    /**
     * Used only by logout in this class, to end the Google session before the local profile is
     * cleared.
     */
    GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing the translucent flag and asking the window to draw system bar backgrounds are
        // both needed before a status bar colour set on the window takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Lays the content out behind the status bar, so together with the transparent colour the
        // layout shows through it.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setStatusBarColor exists only from API 21, so older devices keep their default bar and
        // just get the fullscreen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.admin_dashboard);
        cv_course_creation = findViewById(R.id.cv_course_creation);
        cv_course_coupons = findViewById(R.id.cv_course_coupons);
        cv_lcc_coupons = findViewById(R.id.cv_lcc_coupons);
        cv_users_excel = findViewById(R.id.cv_users_excel);
        cv_admin_courses = findViewById(R.id.cv_admin_courses);
        cv_history = findViewById(R.id.cv_history);
        cv_bookmark_mcqs = findViewById(R.id.cv_bookmark_mcqs);
        cv_profile_setting = findViewById(R.id.cv_profile_setting);
        cv_logout = findViewById(R.id.cv_logout);

        // Asks for an ID token for the app's web client id and for the email address. Here the
        // client only serves signOut.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);

        cv_course_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminDashboard.this, CreateQuizCourse.class));
                // Passing 0 for both enter and exit animations makes the new screen appear without
                // a transition. Every tile listener below repeats this.
                overridePendingTransition(0, 0);
            }
        });
        cv_course_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminDashboard.this, AdminCourseCoupon.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_lcc_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminDashboard.this, AdminLccActivationGeneration.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_users_excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminDashboard.this, CreateUsersExcelActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_admin_courses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminDashboard.this, AdminCoursesActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminDashboard.this, HistoryActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_bookmark_mcqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminDashboard.this, BookMarkActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_profile_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdminDashboard.this, SettingsonActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        // Called last, once the layout is inflated and the tiles are wired.
        BottomBar.wire(this);
    }

    /**
     * signOut runs asynchronously, so the local clean-up waits in the completion callback. The
     * callback is tied to this activity's lifecycle, and it runs whether or not the task
     * succeeded.
     */
    protected void logout() {
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                checkinglogoutstatus();
            }
        });
    }

    /**
     * Blanks the stored profile and role as SettingsonActivity does, then opens LoginActivity.
     */
    public void checkinglogoutstatus() {
        SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Phonenumber", "");
        editor.putString("Name", "");
        editor.putString("Emailid", "");
        editor.putString("PhotoUrl", "");
        editor.putString("City", "");
        editor.putString("DOB", "");
        editor.putString("shownotification", "");
        editor.putString("Gamesplayed", "");
        editor.putString("UserID", "");
        editor.putString("Role", "");
        // commit writes synchronously, so the blanked values are stored before LoginActivity
        // starts. Keys are set to "" rather than removed, so later readers get "" and not their
        // own default.
        editor.commit();
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login screen
        // cannot return to this dashboard.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        overridePendingTransition(0, 0);
    }
}
