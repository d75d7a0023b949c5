/*
 * Tests the course lists shown in CoursesActivity's tabs, each against records the test first
 * writes into the backend with add() or teacher(). courses() opens the activity with the category
 * name and id extras, and tab() selects a tab and finds its attached fragment. rows() waits for
 * the RecyclerView adapter, lays the screen out and reads each row's title and second line. The
 * static helpers are shared with other test classes; BookmarksTest imports learner(), for example.
 */
package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.welnotix.incusquiz.fragments.BookATeacherFragment;
import com.welnotix.incusquiz.fragments.FlashcardsFragment;
import com.welnotix.incusquiz.fragments.LiveclassFragment;
import com.welnotix.incusquiz.fragments.QuizFragment;
import com.welnotix.incusquiz.fragments.VideosFragment;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The course lists in the tabs of CoursesActivity, with their search and filters. */
public class BrowseTest extends AppTest {

    /**
     * Category id sent as "examcategoryid" alongside the name "Banking". Quiz, flash and video
     * courses are tagged with this id, while live courses are tagged with the category name.
     */
    static final String BANKING = "606302413ec3b0411aa9ce70";

    /** The Quiz tab lists the category's published quiz courses (title, author); search keeps title prefixes, also after a refresh. */
    @Test
    public void quizTabListsPublishedCoursesAndSearches() {
        // Titles start with "T2" so that the search and contains checks pick out this test's
        // records from other data in the shared backend.
        add("quizCourse", "courseTitle", "T2 Optics Drill", "examCategory", BANKING, "authorName", "Ravi", "published", true);
        add("quizCourse", "courseTitle", "T2 Organic Drill", "examCategory", BANKING, "authorName", "Meena", "published", true);
        // This course is not published, and the assertions expect it to be missing from the tab.
        add("quizCourse", "courseTitle", "T2 Draft Drill", "examCategory", BANKING, "authorName", "Ravi", "published", false);
        // Tab index 0 is the Quiz tab.
        QuizFragment f = tab(courses("Banking", BANKING), 0, QuizFragment.class);
        List<String> rows = rows(f);
        assertTrue(rows.contains("T2 Optics Drill / Ravi") && rows.contains("T2 Organic Drill / Meena"));
        assertFalse(rows.toString().contains("T2 Draft Drill"));
        ((EditText) f.requireView().findViewById(R.id.tv_subsearch)).setText("t2 op");
        // The query "t2 op" keeps only "T2 Optics Drill". The match ignores case, and "T2 Organic
        // Drill" drops out because its title does not start with the query.
        assertEquals(List.of("T2 Optics Drill / Ravi"), rows(f));

        RecyclerView rv = f.requireView().findViewById(R.id.rv_exams_list);     // a pull to refresh keeps the search
        // The refresh installs a new adapter once its reply is handled, so a change from this
        // reference shows the reload has finished.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        pullToRefresh(f.requireView().findViewById(R.id.swipeContainer));
        waitUntil(() -> rv.getAdapter() != before);
        // After the reload, the typed search is still applied to the new list.
        assertEquals(List.of("T2 Optics Drill / Ravi"), rows(f));
    }

    /** The Flash Cards tab lists published flash courses of this category id only. */
    @Test
    public void flashTabListsThisCategorysCourses() {
        add("flashcardCourse", "flashcardTitle", "T2 Formula Deck", "examCategory", BANKING, "authorName", "Ravi", "published", true);
        add("flashcardCourse", "flashcardTitle", "T2 Idiom Deck", "examCategory", BANKING, "authorName", "Meena", "published", true);
        // Published like the others, but under another category id, so only the category filter
        // can exclude it.
        add("flashcardCourse", "flashcardTitle", "T2 Other Deck", "examCategory", "5ffdd2c2eec990652e30027f", "authorName", "Ravi", "published", true);
        // Index 1 is the Flash Cards tab.
        List<String> rows = rows(tab(courses("Banking", BANKING), 1, FlashcardsFragment.class));
        assertTrue(rows.contains("T2 Formula Deck / Ravi") && rows.contains("T2 Idiom Deck / Meena"));
        assertFalse(rows.toString().contains("T2 Other Deck"));
    }

    /** The Videos tab lists the category's published video courses. */
    @Test
    public void videosTabListsPublishedCourses() {
        add("videoCourse", "videoTitle", "T2 Ratio Lectures", "examCategory", BANKING, "authorName", "Ravi", "published", true);
        add("videoCourse", "videoTitle", "T2 Essay Lectures", "examCategory", BANKING, "authorName", "Meena", "published", true);
        add("videoCourse", "videoTitle", "T2 Draft Lectures", "examCategory", BANKING, "authorName", "Ravi", "published", false);
        // Index 2 is the Videos tab.
        List<String> rows = rows(tab(courses("Banking", BANKING), 2, VideosFragment.class));
        assertTrue(rows.contains("T2 Ratio Lectures / Ravi") && rows.contains("T2 Essay Lectures / Meena"));
        assertFalse(rows.toString().contains("T2 Draft Lectures"));
    }

    /** The Live Class tab keeps published live courses whose category is this category's name. */
    @Test
    public void liveTabMatchesCategoryName() {
        // Live courses carry the category name instead of an id. The next record uses lowercase
        // "banking" and is still expected to appear, so the name match ignores case.
        add("liveclassCourse", "liveclassTitle", "T2 Live Puzzles", "examCategory", "Banking", "authorName", "Ravi", "published", true);
        add("liveclassCourse", "liveclassTitle", "T2 Live Grammar", "examCategory", "banking", "authorName", "Meena", "published", true);
        add("liveclassCourse", "liveclassTitle", "T2 Live Draft", "examCategory", "Banking", "authorName", "Ravi", "published", false);
        // Index 3 is the Live Class tab.
        List<String> rows = rows(tab(courses("Banking", BANKING), 3, LiveclassFragment.class));
        assertTrue(rows.contains("T2 Live Puzzles / Ravi") && rows.contains("T2 Live Grammar / Meena"));
        assertFalse(rows.toString().contains("T2 Live Draft"));
    }

    /** The Book a Teacher tab lists published teacher courses and filters by title, course type and venue. */
    @Test
    public void teacherTabFiltersByTitleTypeAndVenue() {
        // teacher() writes published Banking teacher courses; the online course has an empty
        // venue.
        teacher("T2 Reasoning Online", "Online", "");
        teacher("T2 Reasoning Classroom", "Offline Face to Face Classroom", "Hyderabad");
        teacher("T2 Maths Blended", "Blended Learning", "Bengaluru");
        // teacherTab() is used instead of tab() so that the list arrives after the course-type
        // spinner's first selection.
        BookATeacherFragment f = teacherTab(courses("Banking", BANKING));
        List<String> rows = rows(f);
        assertTrue(rows.containsAll(List.of("T2 Reasoning Online / Online", "T2 Maths Blended / Blended Learning",
                "T2 Reasoning Classroom / Offline Face to Face Classroom")));
        assertFalse(rows.toString().contains("Quantitative Aptitude Online"));   // seed course, not published

        ((EditText) f.requireView().findViewById(R.id.tv_subsearch)).setText("t2 reas");
        // "t2 reas" keeps both Reasoning courses and drops "T2 Maths Blended"; the expected order
        // is the list's own order.
        assertEquals(List.of("T2 Reasoning Online / Online", "T2 Reasoning Classroom / Offline Face to Face Classroom"), rows(f));

        ((Spinner) f.requireView().findViewById(R.id.et_course_type)).setSelection(1);    // Online
        // Spinner position 1 filters by course type alone, so only the online course remains.
        assertTrue(rows(f).contains("T2 Reasoning Online / Online"));
        assertFalse(rows(f).toString().contains("Blended"));
        ((Spinner) f.requireView().findViewById(R.id.et_course_type)).setSelection(0);    // Select Course Type: all again
        // Position 0 clears the type filter, so the blended course comes back.
        assertTrue(rows(f).contains("T2 Maths Blended / Blended Learning"));

        ((Spinner) f.requireView().findViewById(R.id.et_course_type)).setSelection(2);    // Offline: pick a venue
        // rows() is called to lay out and settle the screen, so the venue options shown for
        // Offline are in place before the test reads them.
        rows(f);
        AutoCompleteTextView venue = f.requireView().findViewById(R.id.sp_venue_list);
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.ll_venue_options).getVisibility());
        venue.showDropDown();
        // The AutoCompleteTextView shows its suggestions in a ListPopupWindow, which Robolectric
        // exposes through the application shadow as the latest one.
        ListView cities = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        cities.performItemClick(cities.getAdapter().getView(2, null, cities), 2, 2);    // Bengaluru
        // Only the course with venue Bengaluru stays; the Reasoning courses, with no venue and
        // with Hyderabad, are gone.
        assertTrue(rows(f).contains("T2 Maths Blended / Blended Learning"));
        assertFalse(rows(f).toString().contains("T2 Reasoning"));
    }

    // --- helpers shared by the browse, details and payment tests ---

    static JSONObject obj(Object... keyValues) {
        // Builds a JSONObject from alternating key and value arguments, so obj("a", 1) gives
        // {"a":1]. Keys must be Strings. An odd argument count throws on the last key, and the
        // catch turns that into a test failure.
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
            return o;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Saves a record through the stand-in's "<table>/add" and returns it. */
    static JSONObject add(String table, Object... keyValues) {
        JSONObject o = obj(keyValues);
        try {
            // Each record is sent with an empty "id"; callers read the id the backend assigned
            // from the returned reply.
            o.put("id", "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The table name becomes the path, so add("quizCourse", ...) posts to "/quizCourse/add".
        return post("/" + table + "/add", o);
    }

    static JSONObject teacher(String title, String type, String venue) {
        // Every teacher course goes to the Banking category, with a fixed price, rating and
        // creator, and is marked with the key "publish".
        return add("teacher", "examCategory", BANKING, "examCategoryName", "Banking", "courseTitle", title,
                "courseType", type, "venueOfOfflineF2FClassRoom", venue, "venueFullAddress", venue, "aboutCourse",
                "About " + title, "aboutTeacher", "Banking exams trainer", "offerPrice", "1999", "rating", "4",
                "createdBy", "60d0a1b2c3d4e5f6000000a2", "publish", true);
    }

    /** Registers a learner with the stand-in and signs him in; returns his id. */
    static String learner(String name, String email) {
        try {
            // Registers through the google path with role student and an empty phone number.
            JSONObject u = post("/user/WELNOTIXUserRegistration", obj("emailId", email, "name", name, "gcmId", "",
                    "profilePic", "", "phoneNo", "", "registerFrom", "google", "role", "student"));
            // The reply holds the new user as the first entry of userList. signedIn stores his id
            // as UserID, which the screens later read.
            String id = u.getJSONArray("userList").getJSONObject(0).getString("id");
            signedIn(id, name, email, "", "student");
            return id;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** CoursesActivity opened as Home's category card opens it. */
    static CoursesActivity courses(String name, String id) {
        // Uses the same extras as Home's category card: the display name under "examcategory" and
        // the id under "examcategoryid".
        return launch(CoursesActivity.class, new Intent(context(), CoursesActivity.class)
                .putExtra("examcategory", name).putExtra("examcategoryid", id));
    }

    static <F extends Fragment> F tab(CoursesActivity a, int index, Class<F> type) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Runs the work that the tab selection queued on the main looper, so the tab's fragment is
        // attached before the search below.
        idle();
        // Returns the first attached fragment of the requested class; if none is found, the test
        // fails.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The Book a Teacher tab; its list answers after the tab's first layout, as on a device (that layout fires the
     *  course-type spinner's first selection, which would otherwise filter a list already there). */
    static BookATeacherFragment teacherTab(CoursesActivity a) {
        // Stopping the shared Volley queue holds back the teacher list request while the tab is
        // selected and laid out.
        RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
        queue.stop();
        BookATeacherFragment f = tab(a, 4, BookATeacherFragment.class);
        // texts() measures and lays out the screen, which fires the course-type spinner's first
        // selection while the list is still empty.
        texts(a);
        idle();
        // Restarting the queue lets the held request run, so its reply lands after that first
        // selection.
        queue.start();
        return f;
    }

    /** "title / second line" of every row of the fragment's course list, once it has loaded. */
    static List<String> rows(Fragment f) {
        RecyclerView rv = f.requireView().findViewById(R.id.rv_exams_list);
        // The adapter is set only once the reply is handled, so a null adapter means the list has
        // not loaded yet.
        waitUntil(() -> rv.getAdapter() != null);
        // Lays out, drains the looper, then lays out again: the first pass binds the rows, the
        // idle runs the work that pass posted, and the second pass shows the result.
        texts(f.requireActivity());
        idle();
        texts(f.requireActivity());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            // Each row reads as its title plus its second line. The tests expect the author name
            // there for most tabs, and the course type for teacher rows.
            out.add(((TextView) r.findViewById(R.id.tv_course_name)).getText() + " / "
                    + ((TextView) r.findViewById(R.id.tv_course_authorname)).getText());
        }
        return out;
    }

    static View row(Fragment f, String title) {
        // Requires " / " right after the title, so a title that is only the start of a longer one
        // does not match. The index is valid because rows() read the children in child order.
        List<String> rows = rows(f);
        RecyclerView rv = f.requireView().findViewById(R.id.rv_exams_list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(title + " / ")) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + rows);
    }
}
