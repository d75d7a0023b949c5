/*
 * Robolectric tests for how the app moves between screens: the home category grid and its search,
 * category cards, the bottom bar, the role-based dashboards and their tiles, logout, and back on
 * Home. Each test signs in with signedIn(), which stores the id, contact details and role, then
 * launches a screen and clicks views. next() or started() checks which screen, if any, was
 * started; started() takes the intent off the queue. The bottom-bar test changes the stored "Role"
 * between taps, so the dashboard chosen depends on the role at click time.
 */
package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.incusquiz.Video_Recording.UserUploadVideos;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.createlearning.CreateQuizCourse;
import com.welnotix.incusquiz.createlearning.CreateUsersExcelActivity;
import com.welnotix.incusquiz.dashboards.AdminCourseCoupon;
import com.welnotix.incusquiz.dashboards.AdminCoursesActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.AdminLccActivationGeneration;
import com.welnotix.incusquiz.dashboards.BookAteacherActivity;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.LccCouponsGeneration;
import com.welnotix.incusquiz.dashboards.UserBookmarkVideosActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserExamTicktokPrefActivity;
import com.welnotix.incusquiz.details.BookATeacher;
import com.welnotix.incusquiz.notification.NotificationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.HashSet;
import java.util.Set;

public class NavigationTest extends AppTest {

    /**
     * The user id that the learner tests pass to signedIn().
     */
    private static final String LEARNER = "60d0a1b2c3d4e5f6000000f1";

    private static HomeActivity home() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        RecyclerView grid = home.findViewById(R.id.rv_exams_list);
        // Home is ready only when the grid has an adapter with items, meaning the categories have
        // been fetched.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return home;
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns 0 when there is no adapter yet, so tests can poll the count before loading ends
        // without a null check.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the view and opens the screen it started, which must be of the given type. */
    private static <T extends Activity> T tap(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    /** The type of the screen the activity started last (null if none). */
    private static String started(Activity from) {
        // getNextStartedActivity consumes the intent, so a null result means no screen was started
        // since the last check.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Home lists the published exam categories as lettered cards and filters them by name prefix. */
    @Test
    public void homeListsCategoriesAndSearchesByPrefix() {
        signedIn(LEARNER, "Ravi", "ravi@learners.example", "7000000001", "student");
        HomeActivity home = home();
        assertEquals(5, rows(home, R.id.rv_exams_list));
        assertTrue(shows(home, "Engineering Entrance") && shows(home, "Medical Entrance") && shows(home, "Banking"));
        // The cards show letters as well as names, and "C" is one of the texts shown on Home.
        assertTrue(texts(home).contains("C"));

        EditText search = home.findViewById(R.id.tv_category_search);
        search.setText("en");
        // "en" matches only "Engineering Entrance", even though "Medical Entrance" contains "en",
        // so the filter matches the start of the name rather than any part of it.
        assertEquals(1, rows(home, R.id.rv_exams_list));
        assertTrue(shows(home, "Engineering Entrance"));
        assertFalse(shows(home, "Medical Entrance"));
        search.setText("");
        assertEquals(5, rows(home, R.id.rv_exams_list));

        // Two quick taps on the home tab: both reloads answer, and each category still shows once.
        awaitRequests("examCategory/getAll", 2, () -> {
            home.findViewById(R.id.ll_home_course).performClick();
            home.findViewById(R.id.ll_home_course).performClick();
        });
        assertEquals(5, rows(home, R.id.rv_exams_list));
    }

    /** A category card opens its course tabs. */
    @Test
    public void categoryCardOpensItsCourseTabs() throws Exception {
        signedIn(LEARNER, "Ravi", "ravi@learners.example", "7000000001", "student");
        HomeActivity home = home();
        RecyclerView grid = home.findViewById(R.id.rv_exams_list);
        texts(home);
        // Position 2 is the card whose courses include "Banking", the text checked on the courses
        // screen.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_cards).performClick();
        CoursesActivity courses = next(home, CoursesActivity.class);

        TabLayout tabs = courses.findViewById(R.id.tabLayout);
        // The courses screen has five tabs, and the last one is "Book a Teacher".
        assertEquals(5, tabs.getTabCount());
        assertEquals("Book a Teacher", tabs.getTabAt(4).getText().toString());
        assertTrue(shows(courses, "Banking"));
        tabs.getTabAt(2).select();
        idle();
        // Selecting a tab must move the pager to the same index.
        assertEquals(2, ((ViewPager) courses.findViewById(R.id.vpHome)).getCurrentItem());
    }

    /** The bottom bar opens Home, Chat, Notifications and the dashboard of the stored role. */
    @Test
    public void bottomBarRoutesByRole() {
        signedIn(LEARNER, "Ravi", "ravi@learners.example", "7000000001", "student");
        HomeActivity home = home();
        tap(home, R.id.ll_user_dashboard, UserDashboardActivity.class);
        // commit() writes at once, so the next tap reads the new role; "Admin" opens the admin
        // dashboard and "lcc" opens the LCC one.
        prefs().edit().putString("Role", "Admin").commit();
        tap(home, R.id.ll_user_dashboard, AdminDashboard.class);
        prefs().edit().putString("Role", "lcc").commit();
        tap(home, R.id.ll_user_dashboard, LCCDashboardActivity.class);
        tap(home, R.id.ll_notification, NotificationActivity.class);
        tap(home, R.id.ll_chat, ChatMainActivity.class);

        home.findViewById(R.id.ll_home_course).performClick();
        waitUntil(() -> rows(home, R.id.rv_exams_list) == 5);
        // The home tab on Home reloads the grid in place and starts no screen.
        assertEquals(null, started(home));

        // the LCC dashboard's own bar
        prefs().edit().putString("Role", "").commit();
        LCCDashboardActivity lcc = launch(LCCDashboardActivity.class, new Intent());
        lcc.findViewById(R.id.ll_notification).performClick();
        assertEquals(null, started(lcc));
        tap(lcc, R.id.ll_user_dashboard, UserDashboardActivity.class);
    }

    /** A learner's dashboard shows only the learner tiles, and each opens its screen. */
    @Test
    public void learnerDashboardOpensLearnerTools() {
        signedIn(LEARNER, "Ravi", "ravi@learners.example", "7000000001", "student");
        UserDashboardActivity dash = tap(home(), R.id.ll_user_dashboard, UserDashboardActivity.class);
        assertTrue(shows(dash, "History") && shows(dash, "Bookmarked Videos") && shows(dash, "Set Preference"));
        // Tiles from the admin and LCC dashboards must not show for a learner.
        assertFalse(shows(dash, "Create Course") || shows(dash, "Generate Coupons") || shows(dash, "Book a Teacher"));
        tap(dash, R.id.cv_history, HistoryActivity.class);
        tap(dash, R.id.cv_bookmark_mcqs, BookMarkActivity.class);
        tap(dash, R.id.cv_user_videos_bookmrks, UserBookmarkVideosActivity.class);
        tap(dash, R.id.cv_profile_setting, SettingsonActivity.class);
        tap(dash, R.id.cv_setpreference, UserExamTicktokPrefActivity.class);
        tap(dash, R.id.ll_create_videos, UserUploadVideos.class);
    }

    /** The admin dashboard, reached from the bar or from Settings, opens the admin tools. */
    @Test
    public void adminDashboardOpensAdminTools() {
        signedIn("60d0a1b2c3d4e5f6000000a1", "Admin", "admin@incusquiz.example", "9000000001", "admin");
        AdminDashboard dash = tap(home(), R.id.ll_user_dashboard, AdminDashboard.class);
        assertTrue(shows(dash, "Course Coupons") && shows(dash, "LCC Activation Coupons") && shows(dash, "Users Excel"));
        tap(dash, R.id.cv_course_creation, CreateQuizCourse.class);
        tap(dash, R.id.cv_course_coupons, AdminCourseCoupon.class);
        tap(dash, R.id.cv_lcc_coupons, AdminLccActivationGeneration.class);
        tap(dash, R.id.cv_users_excel, CreateUsersExcelActivity.class);
        tap(dash, R.id.cv_admin_courses, AdminCoursesActivity.class);
        tap(dash, R.id.cv_history, HistoryActivity.class);
        tap(dash, R.id.cv_bookmark_mcqs, BookMarkActivity.class);
        SettingsonActivity settings = tap(dash, R.id.cv_profile_setting, SettingsonActivity.class);
        // Settings has a link to the admin dashboard, so an admin can get back to it from
        // Settings.
        tap(settings, R.id.tv_admin_dashboard, AdminDashboard.class);
    }

    /** The LCC dashboard's tiles open the authoring and learner tools. */
    @Test
    public void lccDashboardOpensItsTools() {
        signedIn("60d0a1b2c3d4e5f6000000a2", "LCC Centre", "lcc@incusquiz.example", "9000000002", "lcc");
        LCCDashboardActivity dash = tap(home(), R.id.ll_user_dashboard, LCCDashboardActivity.class);
        assertTrue(shows(dash, "Generate Coupons") && shows(dash, "Book a Teacher") && shows(dash, "Upload Videos"));
        tap(dash, R.id.cv_course_creation, CreateQuizCourse.class);
        tap(dash, R.id.cv_generate_coupons, LccCouponsGeneration.class);
        tap(dash, R.id.cv_history, HistoryActivity.class);
        tap(dash, R.id.cv_user_videos_bookmrks, UserBookmarkVideosActivity.class);
        tap(dash, R.id.cv_profile_setting, SettingsonActivity.class);
        tap(dash, R.id.cv_create_teacher, BookAteacherActivity.class);
        tap(dash, R.id.cv_bookmark_mcqs, BookMarkActivity.class);
        tap(dash, R.id.ll_create_videos, UserUploadVideos.class);
    }

    /**
     * Logout from Settings blanks the profile and shows sign-in; the LCC logout clears the screens behind sign-in and
     * leaves Book a Teacher working.
     */
    @Test
    public void logoutBlanksProfileAndShowsSignIn() throws Exception {
        signedIn(LEARNER, "Ravi", "ravi@learners.example", "7000000001", "student");
        SettingsonActivity settings = launch(SettingsonActivity.class, new Intent());
        settings.findViewById(R.id.tv_profile_logout).performClick();
        idle();
        LoginActivity login = next(settings, LoginActivity.class);
        assertTrue(shows(login, "Sign in with Google"));
        // The default "x" separates a missing key from an empty one, so the expected "" requires
        // each of the three keys to be present and set to the empty string.
        assertEquals("", prefs().getString("UserID", "x") + prefs().getString("Emailid", "x") + prefs().getString("Role", "x"));

        signedIn("60d0a1b2c3d4e5f6000000a2", "LCC Centre", "lcc@incusquiz.example", "9000000002", "lcc");
        Set<String> registered = new HashSet<>();
        registered.add("60d0a1b2c3d4e5f600000003");
        // The set is seeded with one id before the LCC logout; registering later must leave it
        // with exactly one entry.
        prefs().edit().putStringSet("myTeacherCourse", registered).commit();
        LCCDashboardActivity dash = launch(LCCDashboardActivity.class, new Intent());
        dash.findViewById(R.id.cv_logout).performClick();
        idle();
        // The LCC logout must start sign-in with exactly these two flags, which clear the screens
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                Shadows.shadowOf(dash).peekNextStartedActivity().getFlags());
        next(dash, LoginActivity.class);
        assertEquals("", prefs().getString("Emailid", "x") + prefs().getString("Role", "x"));

        // The first teacher from /teacher/getAll is passed as JSON in the "JsonObject" extra, the
        // form BookATeacher reads.
        String teacher = post("/teacher/getAll", new JSONObject()).getJSONArray("teacherList").getJSONObject(0).toString();
        BookATeacher book = launch(BookATeacher.class, new Intent().putExtra("JsonObject", teacher));
        assertTrue(shows(book, "Register"));
        book.findViewById(R.id.tv_registers).performClick();
        // Registering updates the stored set as well as the button, and the button then reads
        // "Registered".
        waitUntil(() -> prefs().getStringSet("myTeacherCourse", new HashSet<>()).size() == 1);
        assertTrue(shows(book, "Registered"));
    }

    /** The back key on Home sends the app to the background. */
    @Test
    public void backOnHomeGoesToLauncher() {
        signedIn(LEARNER, "Ravi", "ravi@learners.example", "7000000001", "student");
        HomeActivity home = home();
        home.onBackPressed();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        // Back on Home starts the launcher with a HOME category intent and finishes Home, instead
        // of going to an earlier screen.
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
