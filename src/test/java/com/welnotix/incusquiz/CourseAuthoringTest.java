/*
 * Covers course authoring on the Create Course tabs (Quiz, Videos, Flash Cards, Live Class) and on
 * the admin's Courses and LCC Courses tabs. Tests seed courses through course(), open a host
 * activity, select a tab, and compare the titles shown with the records read back through find().
 * The shared round createTwo/createAndEdit opens the add dialog, checks its refusals, picks a
 * cover through pick(), and submits through fill(). It then reads the stored cover bytes with
 * cover()/stored(). The static helpers are shared by other test classes, and the order of calls
 * matters because dialogs and picker intents are read as "latest" or "next" from the Robolectric
 * shadows.
 */
package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.incusquiz.createlearning.CreateFlashFragment;
import com.welnotix.incusquiz.createlearning.CreateLiveclassFragment;
import com.welnotix.incusquiz.createlearning.CreateQuizChapters;
import com.welnotix.incusquiz.createlearning.CreateQuizCourse;
import com.welnotix.incusquiz.createlearning.CreateQuizFragment;
import com.welnotix.incusquiz.createlearning.CreateVideosFragment;
import com.welnotix.incusquiz.dashboards.AdminCoursesActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.CourseFragment;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.LCCFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Course authoring: the Create Course tabs and the admin's quiz-course tabs. */
public class CourseAuthoringTest extends AppTest {

    /**
     * These four permissions are granted by grant() before any test that picks a cover image.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /** The LCC dashboard's Course Creation tile opens "Create Course" with the Quiz, Videos, Flash Cards and Live Class tabs. */
    @Test
    public void lccDashboardOpensCreateCourseTabs() {
        author("lcc");
        LCCDashboardActivity dash = launch(LCCDashboardActivity.class, new Intent());
        dash.findViewById(R.id.cv_course_creation).performClick();
        CreateQuizCourse host = next(dash, CreateQuizCourse.class);
        assertTrue(shows(host, "Create Course"));
        for (String tab : new String[]{"Quiz", "Videos", "Flash Cards", "Live Class"}) {
            assertTrue(tab, shows(host, tab));
        }
        assertNotNull(tab(host, 3, CreateLiveclassFragment.class));
        // Tapping the tab must also move the pager to page 3.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.vpHome)).getCurrentItem());
    }

    /** The Quiz tab lists the quiz courses created under the author's phone number, no one else's. */
    @Test
    public void quizTabListsOwnCourses() {
        String[] me = author("lcc");
        // Quiz courses are listed by the author's phone (me[1]); the third course belongs to a
        // different phone and must not be listed.
        course("quizCourse", "courseTitle", "Algebra " + me[0], "createdBy", me[1]);
        course("quizCourse", "courseTitle", "Geometry " + me[0], "createdBy", me[1]);
        course("quizCourse", "courseTitle", "Other " + me[0], "createdBy", "8" + me[1]);
        CreateQuizCourse host = launch(CreateQuizCourse.class, new Intent());
        Fragment quiz = tab(host, 0, CreateQuizFragment.class);
        // The exact list, in creation order, must be shown: nothing from the other creator and no
        // duplicates.
        waitUntil(() -> titles(host, quiz).equals(Arrays.asList("Algebra " + me[0], "Geometry " + me[0])));
    }

    /** The Quiz tab's dialog checks its fields, creates courses (cover uploaded, or none) and edits one. */
    @Test
    public void quizTabCreatesAndEditsCourses() throws Exception {
        String[] me = author("lcc");
        grant();
        CreateQuizCourse host = launch(CreateQuizCourse.class, new Intent());
        createAndEdit(host, tab(host, 0, CreateQuizFragment.class), "quizCourse", "courseTitle", me[1], me[0]);
    }

    /** The Videos tab lists the video courses created under the author's phone number. */
    @Test
    public void videosTabListsOwnCourses() {
        String[] me = author("lcc");
        course("videoCourse", "videoTitle", "Optics " + me[0], "createdBy", me[1]);
        course("videoCourse", "videoTitle", "Waves " + me[0], "createdBy", me[1]);
        course("videoCourse", "videoTitle", "Other " + me[0], "createdBy", "8" + me[1]);
        CreateQuizCourse host = launch(CreateQuizCourse.class, new Intent());
        Fragment videos = tab(host, 1, CreateVideosFragment.class);
        waitUntil(() -> titles(host, videos).equals(Arrays.asList("Optics " + me[0], "Waves " + me[0])));
    }

    /** The Videos tab's dialog creates video courses (cover uploaded, or none) and edits one. */
    @Test
    public void videosTabCreatesAndEditsCourses() throws Exception {
        String[] me = author("lcc");
        grant();
        CreateQuizCourse host = launch(CreateQuizCourse.class, new Intent());
        createAndEdit(host, tab(host, 1, CreateVideosFragment.class), "videoCourse", "videoTitle", me[1], me[0]);
    }

    /** The Flash Cards tab lists the author's flash courses, also after the screen is re-created. */
    @Test
    public void flashTabListsOwnCoursesAndSurvivesRecreation() {
        String[] me = author("lcc");
        course("flashcardCourse", "flashcardTitle", "Verbs " + me[0], "createdBy", me[1]);
        course("flashcardCourse", "flashcardTitle", "Nouns " + me[0], "createdBy", me[1]);
        List<String> mine = Arrays.asList("Verbs " + me[0], "Nouns " + me[0]);
        // A controller is used instead of launch so the same activity can be recreated below.
        ActivityController<CreateQuizCourse> controller = Robolectric.buildActivity(CreateQuizCourse.class).setup();
        Fragment flash = tab(controller.get(), 2, CreateFlashFragment.class);
        waitUntil(() -> titles(controller.get(), flash).equals(mine));
        controller.recreate();
        // After recreate the old fragment has no view, so the fragment is looked up again in the
        // new activity.
        Fragment restored = fragment(controller.get(), CreateFlashFragment.class);
        waitUntil(() -> titles(controller.get(), restored).equals(mine));
    }

    /** The Flash Cards tab's dialog creates flash courses and edits one. */
    @Test
    public void flashTabCreatesAndEditsCourses() throws Exception {
        String[] me = author("lcc");
        grant();
        CreateQuizCourse host = launch(CreateQuizCourse.class, new Intent());
        createAndEdit(host, tab(host, 2, CreateFlashFragment.class), "flashcardCourse", "flashcardTitle", me[1], me[0]);
    }

    /** The Live Class tab lists the author's live courses (by name), creates with a schedule and edits. */
    @Test
    public void liveTabListsCreatesAndEditsCourses() throws Exception {
        String[] me = author("lcc");
        grant();
        // Live-class courses are keyed by the author's name (me[2]), not the phone, so the creator
        // passed here and below is the name.
        course("liveclassCourse", "liveclassTitle", "Seminar " + me[0], "createdBy", me[2]);
        course("liveclassCourse", "liveclassTitle", "Other " + me[0], "createdBy", me[2] + "x");
        CreateQuizCourse host = launch(CreateQuizCourse.class, new Intent());
        Fragment live = tab(host, 3, CreateLiveclassFragment.class);
        waitUntil(() -> titles(host, live).equals(Arrays.asList("Seminar " + me[0])));
        createAndEdit(host, live, "liveclassCourse", "liveclassTitle", me[2], me[0]);
        // "Mon 6pm" is the schedule value that fill() types, and it must be stored on the created
        // course.
        assertEquals("Mon 6pm", find("liveclassCourse", me[2], "liveclassTitle", "Optics " + me[0])
                .getString("scheduleOfLiveClasses"));
    }

    /**
     * The admin dashboard's Quiz Courses tile opens the Courses and LCC Courses tabs; courses made there are
     * listed in both, and each row opens that course's chapters.
     */
    @Test
    public void adminCourseTabsCreateCoursesAndOpenTheirChapters() throws Exception {
        String[] me = author("admin");
        grant();
        AdminDashboard dash = launch(AdminDashboard.class, new Intent());
        dash.findViewById(R.id.cv_admin_courses).performClick();
        AdminCoursesActivity host = next(dash, AdminCoursesActivity.class);
        Fragment courses = tab(host, 0, CourseFragment.class);
        // Admin-made quiz courses are found by the admin's name (me[2]).
        createTwo(host, courses, "quizCourse", "courseTitle", me[2], me[0]);
        String optics = find("quizCourse", me[2], "courseTitle", "Optics " + me[0]).getString("id");
        String waves = find("quizCourse", me[2], "courseTitle", "Waves " + me[0]).getString("id");
        // Each course gets a single chapter, so the chapter screen must show only the chapter of
        // the row that was tapped.
        post("/chapter/add", new JSONObject().put("id", "").put("chapterTitle", "Lenses " + me[0]).put("course", optics));
        post("/chapter/add", new JSONObject().put("id", "").put("chapterTitle", "Tides " + me[0]).put("course", waves));

        row(host, courses, "Optics " + me[0]).findViewById(R.id.cv_create_chapter).performClick();
        CreateQuizChapters chapters = next(host, CreateQuizChapters.class);
        waitUntil(() -> titles(chapters, chapters.findViewById(R.id.rv_chapter_list))
                .equals(Arrays.asList("Lenses " + me[0])));

        // The admin screen is opened afresh from the dashboard to reach the LCC Courses tab, where
        // the same courses must also be listed.
        dash.findViewById(R.id.cv_admin_courses).performClick();
        AdminCoursesActivity again = next(dash, AdminCoursesActivity.class);
        Fragment lcc = tab(again, 1, LCCFragment.class);
        row(again, lcc, "Waves " + me[0]).findViewById(R.id.cv_create_chapter).performClick();
        CreateQuizChapters lccChapters = next(again, CreateQuizChapters.class);
        waitUntil(() -> titles(lccChapters, lccChapters.findViewById(R.id.rv_chapter_list))
                .equals(Arrays.asList("Tides " + me[0])));
    }

    /**
     * A first-time permission grant from the cover area opens the image picker, in every course-authoring tab; also as
     * from Android 13, where the system denies the two storage permissions.
     */
    @Test
    public void permissionGrantOpensCoverPicker() {
        author("admin");
        Object[][] tabs = {{CreateQuizCourse.class, 0, CreateQuizFragment.class},
                {CreateQuizCourse.class, 1, CreateVideosFragment.class}, {CreateQuizCourse.class, 2, CreateFlashFragment.class},
                {CreateQuizCourse.class, 3, CreateLiveclassFragment.class}, {AdminCoursesActivity.class, 0, CourseFragment.class},
                {AdminCoursesActivity.class, 1, LCCFragment.class}};
        // Every tab is run twice: once with the storage permissions granted and once with them
        // denied.
        for (int storage : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED})
        for (Object[] t : tabs) {
            @SuppressWarnings("unchecked")
            FragmentActivity host = launch((Class<? extends FragmentActivity>) t[0], new Intent());
            @SuppressWarnings("unchecked")
            Fragment f = tab(host, (Integer) t[1], (Class<? extends Fragment>) t[2]);
            open(f, R.id.btn_add_course).findViewById(R.id.ll_cover_image).performClick();
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(host).getLastRequestedPermission();
            // Every requested permission starts as granted; then only the storage results are
            // overwritten.
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            granted[0] = granted[2] = storage;    // WRITE_ and READ_EXTERNAL_STORAGE
            // The first started-for-result activity is discarded, so the next one read is the
            // picker.
            Shadows.shadowOf(host).getNextStartedActivityForResult();    // the system's permission screen
            host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            ShadowActivity.IntentForResult picker = Shadows.shadowOf(host).getNextStartedActivityForResult();
            // The failure message names the fragment class and the storage result that failed.
            assertNotNull(t[2] + " storage " + storage, picker);
            assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        }
    }

    // --- the create/edit round used by the course tests ---

    /**
     * Creates "Optics" with a picked cover and "Waves" without one (createTwo); then edits "Optics" with a new cover
     * and renames "Waves", which must keep having no cover.
     */
    private static void createAndEdit(Activity host, Fragment f, String table, String titleKey, String creator,
                                      String u) throws Exception {
        // createTwo leaves "Optics" with a cover and "Waves" without one.
        createTwo(host, f, table, titleKey, creator, u);
        Dialog edit = open(row(host, f, "Optics " + u), R.id.cv_chapter_dit);
        edit.findViewById(R.id.ll_cover_image).performClick();
        // The picker answer must be given before fill() submits, so the new cover is uploaded with
        // the edit.
        pick(host, file("new-" + u + ".png", "new cover of " + u));
        fill(edit, "Optics " + u);
        // The upload and the update are asynchronous, so the test waits for the new cover bytes to
        // be stored.
        waitUntil(() -> ("new cover of " + u).equals(cover(table, creator, titleKey, "Optics " + u)));
        fill(open(row(host, f, "Waves " + u), R.id.cv_chapter_dit), "Waves II " + u);
        // Waits until the renamed row is listed before the stored cover is read.
        row(host, f, "Waves II " + u);
        // Editing without picking a cover must leave the stored cover empty.
        assertEquals("", cover(table, creator, titleKey, "Waves II " + u));
    }

    static void createTwo(Activity host, Fragment f, String table, String titleKey, String creator, String u)
            throws Exception {
        Dialog first = open(f, R.id.btn_add_course);
        // The result of this early tap is not asserted; the dialog only has to survive it.
        first.findViewById(R.id.tv_create_learning_content).performClick();    // before the categories have come
        loaded(first.findViewById(R.id.sp_categories));
        first.findViewById(R.id.tv_create_learning_content).performClick();
        // With the categories loaded and the title empty, the title is the field that must be
        // reported.
        assertEquals("Please enter Course Title", alert());
        first.findViewById(R.id.ll_cover_image).performClick();
        pick(host, file("cover-" + u + ".png", "cover of " + u));
        fill(first, "Optics " + u);
        // Waits until "Optics" is listed before the add button is tapped again.
        row(host, f, "Optics " + u);
        fill(open(f, R.id.btn_add_course), "Waves " + u);
        row(host, f, "Waves " + u);
        assertEquals("cover of " + u, cover(table, creator, titleKey, "Optics " + u));
        // A course created without picking a cover must store an empty coverImage.
        assertEquals("", cover(table, creator, titleKey, "Waves " + u));
    }

    /** Fills every field of create_course_popup (category "Banking") and taps its submit text. */
    static void fill(Dialog d, String title) {
        // The category is picked first, since select() waits for the category list to load.
        select(d.findViewById(R.id.sp_categories), "Banking");
        // Parallel arrays: ids[i] gets values[i]; "Mon 6pm" goes into the live-class schedule
        // field.
        int[] ids = {R.id.et_authorname, R.id.et_total_mcq_offers, R.id.et_price, R.id.et_total_no_tournaments,
                R.id.et_subscription_days, R.id.et_about_course, R.id.et_about_author, R.id.et_schedule_live_classes};
        String[] values = {"R. Rao", "40", "499", "4", "90", "About it", "About me", "Mon 6pm"};
        ((TextView) d.findViewById(R.id.et_title)).setText(title);
        for (int i = 0; i < ids.length; i++) {
            ((TextView) d.findViewById(ids[i])).setText(values[i]);
        }
        d.findViewById(R.id.tv_create_learning_content).performClick();
    }

    // --- shared helpers (also used by ChapterAuthoringTest and UserVideosTest) ---

    /** Signs in a new author with the role; returns {unique tag, phone, name}. */
    static String[] author(String role) {
        // The tag is nanoTime modulo 10^9, and the phone is "7" followed by the tag zero-padded to
        // nine digits; for example, tag 12345 gives phone 7000012345.
        String u = Long.toString(System.nanoTime() % 1000000000L);
        String phone = "7" + String.format("%09d", Long.parseLong(u));
        String name = "Author " + u;
        // The user id and e-mail also carry the tag, so every call signs in a user not seen
        // before.
        signedIn("id" + u, name, "a" + u + "@authors.example", phone, role);
        return new String[]{u, phone, name};
    }

    static void grant() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Stores a course record through the stand-in (keys and values alternate). */
    static JSONObject course(String table, String... keyValues) {
        // Default fields come first, and any pair in keyValues overrides them, such as createdBy
        // or the title key.
        try {
            JSONObject b = new JSONObject().put("id", "").put("examCategory", "606302413ec3b0411aa9ce70")
                    .put("examCategoryName", "Banking").put("coverImage", "").put("priceOfTheCourse", "0");
            // Keys and values are read in pairs; an odd count makes keyValues[i + 1] throw, which
            // the catch turns into an AssertionError.
            for (int i = 0; i < keyValues.length; i += 2) {
                b.put(keyValues[i], keyValues[i + 1]);
            }
            return post("/" + table + "/add", b);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's course of that creator with that title. */
    static JSONObject find(String table, String creator, String titleKey, String title) throws Exception {
        // This asks for the creator's courses and scans them for the first exact title match.
        JSONArray list = post("/" + table + "/getCourseByCreator", new JSONObject().put("createdBy", creator))
                .getJSONArray("courseList");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(titleKey).equals(title)) {
                return list.getJSONObject(i);
            }
        }
        // No course with that title means the test fails here.
        throw new AssertionError("no " + table + " " + title);
    }

    /** Selects the tab by tapping it; returns the fragment of that class once its view exists. */
    static Fragment tab(FragmentActivity host, int index, Class<? extends Fragment> type) {
        ((TabLayout) host.findViewById(R.id.tabLayout)).getTabAt(index).view.performClick();
        // Idling lets the tab's fragment create its view before the lookup.
        idle();
        return fragment(host, type);
    }

    static Fragment fragment(FragmentActivity host, Class<? extends Fragment> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // Only a fragment of the class whose view exists counts; after a recreation this skips
            // instances that have no view.
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the view and returns the dialog it opened. */
    static Dialog open(Fragment f, int id) {
        return open(f.getView(), id);
    }

    static Dialog open(View parent, int id) {
        // The dialog returned is the latest one, so the tap must open a dialog for the result to
        // be the right one.
        parent.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the picker the screen started with a file:// Uri of the given file. */
    static void pick(Activity host, File file) {
        // The screen must already have started the picker; the intent is taken from the
        // started-for-result queue.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("no picker started", picker);
        Shadows.shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static File file(String name, String content) throws Exception {
        // Each call uses a fresh temp directory, so files with the same name never overwrite each
        // other.
        File f = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The stored cover of the creator's course with that title: "" for none, else the bytes the Firebase Storage stand-in holds. */
    static String cover(String table, String creator, String titleKey, String title) {
        try {
            // find() fails if no such course exists, and any failure is rethrown as an
            // AssertionError.
            return stored(find(table, creator, titleKey, title).getString("coverImage"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The bytes the Firebase Storage stand-in holds for a cover URL ".../o/images%2F<name>?alt=media" ("" for none). */
    static String stored(String url) throws Exception {
        if (url.isEmpty()) {
            return "";
        }
        // "images%2F" has 9 characters, so the name is what lies between it and the '?'; for
        // example, ".../o/images%2Fcover-1.png?alt=media" gives "cover-1.png".
        String name = url.substring(url.indexOf("images%2F") + 9, url.indexOf('?'));
        // The directory comes from the incusquiz.storage.dir property, or else from
        // incusquiz-storage under java.io.tmpdir; the file is read from images/<name> there.
        File root = new File(System.getProperty("incusquiz.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "incusquiz-storage").getPath()));
        return new String(Files.readAllBytes(new File(root, "images/" + name).toPath()), StandardCharsets.UTF_8);
    }

    static String alert() {
        // Idling first lets a pending alert be shown before it is read.
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert has been shown; otherwise it returns the message as a String.
        return d == null ? null : String.valueOf(Shadows.shadowOf(d).getMessage());
    }

    static void loaded(Spinner spinner) {
        // Waits for more than one entry before anything is selected.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
    }

    static void select(Spinner spinner, String item) {
        loaded(spinner);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, so items that are not Strings match by
            // their text.
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** The row of the fragment's list showing the text, once it shows. */
    static View row(Activity host, Fragment f, String text) {
        return row(host, f.getView().findViewById(R.id.rv_exams_list), text);
    }

    static View row(Activity host, View list, String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            // texts(host) is called in each round before the rows are read, and its result is
            // discarded.
            texts(host);
            ViewGroup rows = (ViewGroup) list;
            // The loop stops at the first row whose titles contain the text; rows that don't match
            // leave found[0] null, so a round without a match returns false.
            for (int i = 0; i < rows.getChildCount() && found[0] == null; i++) {
                found[0] = titles(rows.getChildAt(i)).contains(text) ? rows.getChildAt(i) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The titles (tv_course_name / tv_chapter_name) of the rows a fragment's list shows. */
    static List<String> titles(Activity host, Fragment f) {
        return titles(host, f.getView().findViewById(R.id.rv_exams_list));
    }

    static List<String> titles(Activity host, View list) {
        texts(host);
        List<String> out = new ArrayList<>();
        // Only the rows the RecyclerView has as children are read, so the list gives just the
        // titles on screen, in row order.
        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.addAll(titles(rows.getChildAt(i)));
        }
        return out;
    }

    private static List<String> titles(View row) {
        List<String> out = new ArrayList<>();
        // Both ids are tried, so course rows and chapter rows share this helper; a row with
        // neither id adds nothing.
        for (int id : new int[]{R.id.tv_course_name, R.id.tv_chapter_name}) {
            TextView t = row.findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }
}
