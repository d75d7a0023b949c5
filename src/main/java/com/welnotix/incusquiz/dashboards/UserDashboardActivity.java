/*
 * Learner home screen built on the shared dashboard_lcc layout. onCreate hides the authoring and
 * LCC tiles and wires the remaining ones to open their screens with no transition animation. It
 * also builds a Google sign-in client so the logout tile can sign the Google account out. Only
 * when that sign-out task completes does checkinglogoutstatus blank the "Login" preferences and
 * restart the app at LoginActivity in a fresh task.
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
import com.welnotix.incusquiz.LoginActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.SettingsonActivity;
import com.welnotix.incusquiz.Video_Recording.UserUploadVideos;
import com.welnotix.incusquiz.utilities.BottomBar;

/**
 * Dashboard for learners: the LCC dashboard's layout with only the learner tiles (history,
 * bookmarks, profile, exam preferences, own videos, logout).
 */
public class UserDashboardActivity extends AppCompatActivity {

    /**
     * Six of these cards are looked up only to be hidden. Click listeners go to logout, history,
     * bookmarks, video bookmarks, profile and preferences.
     */
    CardView cv_create_teacher, cv_logout, cv_history, cv_bookmark_mcqs, cv_generate_coupons,
            cv_profile_setting, cv_setpreference, cv_user_videos_bookmrks, cv_answer_question,
            cv_short_videos, cv_myleads, cv_course_creation;

    /**
     * Built in onCreate and used only by logout.
     */
    GoogleSignInClient googleSignInClient;

    LinearLayout ll_create_videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the translucent flag and enabling system-bar backgrounds lets the window paint
        // the status bar itself. Together with LAYOUT_FULLSCREEN, the layout extends under the
        // bar, which is then made transparent.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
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
        cv_generate_coupons = findViewById(R.id.cv_generate_coupons);

        // Authoring and LCC tiles do not apply to learners.
        cv_create_teacher.setVisibility(View.GONE);
        cv_generate_coupons.setVisibility(View.GONE);
        cv_course_creation.setVisibility(View.GONE);
        cv_answer_question.setVisibility(View.GONE);
        cv_short_videos.setVisibility(View.GONE);
        cv_myleads.setVisibility(View.GONE);

        // Requests the ID token and email with the app's web client ID; in this screen the client
        // is only used to sign out.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);

        cv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        // Each tile opens its screen on top of the dashboard, so Back returns here.
        // overridePendingTransition(0, 0) suppresses the open animation.
        cv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserDashboardActivity.this, HistoryActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_bookmark_mcqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserDashboardActivity.this, BookMarkActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_user_videos_bookmrks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserDashboardActivity.this, UserBookmarkVideosActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_profile_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserDashboardActivity.this, SettingsonActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        cv_setpreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserDashboardActivity.this, UserExamTicktokPrefActivity.class));
                overridePendingTransition(0, 0);
            }
        });
        // The create-videos row is a LinearLayout rather than a card, and opens the learner's own
        // video uploads.
        ll_create_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserDashboardActivity.this, UserUploadVideos.class));
                overridePendingTransition(0, 0);
            }
        });

        BottomBar.wire(this);
    }

    protected void logout() {
        // signOut runs asynchronously. Passing this activity scopes the listener to it, so the
        // listener is removed when the activity stops.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // onComplete fires whether the sign-out succeeded or failed, so the local logout
                // happens either way.
                checkinglogoutstatus();
            }
        });
    }

    /**
     * Blanks the stored profile and role as SettingsonActivity does, then opens LoginActivity.
     */
    public void checkinglogoutstatus() {
        // Values are overwritten with empty strings rather than removed. Readers such as
        // PaymentLCCActivation's getString(..., "") therefore get "", while contains() still
        // reports the keys.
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
        // commit writes synchronously, so the blanks are stored before LoginActivity starts and
        // reads them.
        editor.commit();
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, so Back from the login
        // screen cannot return to the dashboard.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        overridePendingTransition(0, 0);
    }
}
