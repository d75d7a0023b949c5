/*
 * Tests the chapter screens an author reaches from Create Course: quiz chapters, flash-card decks,
 * video chapters and live-class chapters. Each test gets an array from author(); its first entry
 * is appended to every title, and its second or third entry is sent as createdBy. The test writes
 * a course and some chapters straight to the backend, then opens the screen either through the
 * course row (opened) or directly with the row's extras (chapters). createAndEdit drives the add
 * and edit dialogs, and chapter() reads the results back through the matching list endpoint, so
 * both what the screen shows and what the backend stored are checked.
 */
package com.welnotix.incusquiz;

import static com.welnotix.incusquiz.CourseAuthoringTest.alert;
import static com.welnotix.incusquiz.CourseAuthoringTest.author;
import static com.welnotix.incusquiz.CourseAuthoringTest.course;
import static com.welnotix.incusquiz.CourseAuthoringTest.file;
import static com.welnotix.incusquiz.CourseAuthoringTest.grant;
import static com.welnotix.incusquiz.CourseAuthoringTest.PERMISSIONS;
import static com.welnotix.incusquiz.CourseAuthoringTest.open;
import static com.welnotix.incusquiz.CourseAuthoringTest.pick;
import static com.welnotix.incusquiz.CourseAuthoringTest.row;
import static com.welnotix.incusquiz.CourseAuthoringTest.stored;
import static com.welnotix.incusquiz.CourseAuthoringTest.tab;
import static com.welnotix.incusquiz.CourseAuthoringTest.titles;
import static com.welnotix.incusquiz.TournamentTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welnotix.incusquiz.createlearning.CreateFlashChapter;
import com.welnotix.incusquiz.createlearning.CreateFlashFragment;
import com.welnotix.incusquiz.createlearning.CreateLiveChapter;
import com.welnotix.incusquiz.createlearning.CreateLiveclassFragment;
import com.welnotix.incusquiz.createlearning.CreateQuizChapters;
import com.welnotix.incusquiz.createlearning.CreateQuizCourse;
import com.welnotix.incusquiz.createlearning.CreateQuizFragment;
import com.welnotix.incusquiz.createlearning.CreateVideoChapter;
import com.welnotix.incusquiz.createlearning.CreateVideosFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

/** Chapter authoring under quiz, flash-card, video and live courses. */
public class ChapterAuthoringTest extends AppTest {

    /** A Quiz-tab row opens "<course> Chapters", listing that course's chapters with MockTest and Tournament. */
    @Test
    public void quizCourseRowOpensItsChapters() throws Exception {
        // me[0] is added to each title so that the lists can be compared against this test's own
        // titles only.
        String[] me = author("lcc");
        String id = course("quizCourse", "courseTitle", "Statics " + me[0], "createdBy", me[1]).getString("id");
        add("/chapter/add", "chapterTitle", "Forces " + me[0], "course", id);
        add("/chapter/add", "chapterTitle", "Moments " + me[0], "course", id);
        // This chapter belongs to another course id and must not appear in the list.
        add("/chapter/add", "chapterTitle", "Elsewhere " + me[0], "course", "x" + id);
        // The Quiz tab is index 0 in Create Course.
        Activity screen = opened(CreateQuizChapters.class, 0, CreateQuizFragment.class, "Statics " + me[0]);
        // The list loads asynchronously, so the test polls until exactly these two titles appear,
        // in this order.
        waitUntil(() -> titles(screen, list(screen)).equals(Arrays.asList("Forces " + me[0], "Moments " + me[0])));
        assertTrue(shows(screen, "Statics " + me[0] + " Chapters"));
        assertTrue(shows(screen, "MockTest") && shows(screen, "Tournament"));
    }

    /** The chapter dialog checks the title, creates chapters under the course (cover uploaded, or none) and edits one. */
    @Test
    public void quizChapterDialogCreatesAndEditsChapters() throws Exception {
        String[] me = author("lcc");
        grant();
        String id = course("quizCourse", "courseTitle", "Dynamics " + me[0], "createdBy", me[1]).getString("id");
        // Opened directly with its row's extras; this list endpoint takes the course id under
        // "id".
        Activity screen = chapters(CreateQuizChapters.class, "Dynamics " + me[0], id);
        createAndEdit(screen, "/chapter/getChapterByCourseId", new JSONObject().put("id", id), "chapterTitle", me[0],
                "course", id);
    }

    /** A Flash Cards-tab row opens the course's decks, with add, upload and edit actions. */
    @Test
    public void flashCourseRowOpensItsDecks() throws Exception {
        String[] me = author("lcc");
        String id = course("flashcardCourse", "flashcardTitle", "Idioms " + me[0], "createdBy", me[1]).getString("id");
        add("/flashcardDeck/add", "deckTitle", "Animals " + me[0], "flashcardCourse", id);
        add("/flashcardDeck/add", "deckTitle", "Colours " + me[0], "flashcardCourse", id);
        // This deck belongs to another course id and must not be listed.
        add("/flashcardDeck/add", "deckTitle", "Elsewhere " + me[0], "flashcardCourse", "x" + id);
        // Flash Cards is index 2 in Create Course, where the Videos tab takes index 1.
        Activity screen = opened(CreateFlashChapter.class, 2, CreateFlashFragment.class, "Idioms " + me[0]);
        waitUntil(() -> titles(screen, list(screen)).equals(Arrays.asList("Animals " + me[0], "Colours " + me[0])));
        assertTrue(shows(screen, "Idioms " + me[0] + " Chapters"));
    }

    /** The deck dialog creates decks under the flash course and edits one. */
    @Test
    public void deckDialogCreatesAndEditsDecks() throws Exception {
        String[] me = author("lcc");
        grant();
        String id = course("flashcardCourse", "flashcardTitle", "Phrases " + me[0], "createdBy", me[1]).getString("id");
        Activity screen = chapters(CreateFlashChapter.class, "Phrases " + me[0], id);
        // Decks are listed by getDeckByCourseId, titled under "deckTitle" and linked to the course
        // through "flashcardCourse".
        createAndEdit(screen, "/flashcardDeck/getDeckByCourseId", new JSONObject().put("id", id), "deckTitle", me[0],
                "flashcardCourse", id);
    }

    /** A Videos-tab row opens the video course's chapters. */
    @Test
    public void videoCourseRowOpensItsChapters() throws Exception {
        String[] me = author("lcc");
        String id = course("videoCourse", "videoTitle", "Lenses " + me[0], "createdBy", me[1]).getString("id");
        add("/videoChapter/add", "chapterTitle", "Mirrors " + me[0], "course", id);
        add("/videoChapter/add", "chapterTitle", "Prisms " + me[0], "course", id);
        add("/videoChapter/add", "chapterTitle", "Elsewhere " + me[0], "course", "x" + id);
        // The Videos tab is index 1 here.
        Activity screen = opened(CreateVideoChapter.class, 1, CreateVideosFragment.class, "Lenses " + me[0]);
        waitUntil(() -> titles(screen, list(screen)).equals(Arrays.asList("Mirrors " + me[0], "Prisms " + me[0])));
        assertTrue(shows(screen, "Lenses " + me[0] + " Chapters"));
    }

    /** The video-chapter dialog creates chapters (cover uploaded, or none) and edits one. */
    @Test
    public void videoChapterDialogCreatesAndEditsChapters() throws Exception {
        String[] me = author("lcc");
        grant();
        String id = course("videoCourse", "videoTitle", "Sound " + me[0], "createdBy", me[1]).getString("id");
        Activity screen = chapters(CreateVideoChapter.class, "Sound " + me[0], id);
        // The video chapter list takes the course id under "course", not "id".
        createAndEdit(screen, "/videoChapter/getChapterByCourseId", new JSONObject().put("course", id), "chapterTitle",
                me[0], "course", id);
    }

    /**
     * A Live Class-tab row opens "Liveclass Chapters" with that course's chapters only, each once after two quick
     * refreshes; its dialog adds and edits, and an edit's cover picked once the camera is granted (storage and microphone
     * denied) goes to that chapter.
     */
    @Test
    public void liveCourseRowOpensAndAuthorsItsChapters() throws Exception {
        String[] me = author("lcc");
        grant();
        // The live course is created with me[2] as creator, and its chapters are tied to it by
        // course title, not id.
        course("liveclassCourse", "liveclassTitle", "Seminar " + me[0], "createdBy", me[2]);
        add("/liveclassLiveclassChapter/add", "liveclassChapterTitle", "Intro " + me[0], "course", "Seminar " + me[0]);
        // This chapter belongs to another course title and must be left out.
        add("/liveclassLiveclassChapter/add", "liveclassChapterTitle", "Elsewhere " + me[0], "course", "Other " + me[0]);
        Activity screen = opened(CreateLiveChapter.class, 3, CreateLiveclassFragment.class, "Seminar " + me[0]);
        waitUntil(() -> titles(screen, list(screen)).equals(Arrays.asList("Intro " + me[0])));
        assertTrue(shows(screen, "Liveclass Chapters"));
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeContainer);
        // Two refreshes in a row; awaitRequests waits until both getAll calls finish, after which
        // "Intro" must still be listed once, not twice.
        awaitRequests("liveclassLiveclassChapter/getAll", 2, () -> {
            pullToRefresh(swipe);
            pullToRefresh(swipe);
        });
        assertEquals(Arrays.asList("Intro " + me[0]), titles(screen, list(screen)));
        // The live list endpoint takes an empty body, so chapter() finds the new chapters by title
        // among all the chapters it returns.
        createAndEdit(screen, "/liveclassLiveclassChapter/getAll", new JSONObject(), "liveclassChapterTitle", me[0],
                "course", "Seminar " + me[0]);

        // The permissions are withdrawn from here on, so the cover pick below sets off a runtime
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        // "Statics II" is the title that createAndEdit left behind.
        Dialog edit = open(row(screen, list(screen), "Statics II " + me[0]), R.id.cv_edit);
        edit.findViewById(R.id.ll_chapter_image).performClick();
        // The permission request the screen just made; its request code and permission list are
        // passed back below.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
        Shadows.shadowOf(screen).getNextStartedActivityForResult();    // the system's permission screen
        int no = PackageManager.PERMISSION_DENIED, yes = PackageManager.PERMISSION_GRANTED;   // storage and microphone denied
        // Only the second entry is granted, which the test's description names as the camera.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{no, yes, no, no});
        // pick() hands over a file whose content is this text, so the stored cover can be matched
        // against that text afterwards.
        pick(screen, file("edit-" + me[0] + ".png", "edited cover " + me[0]));
        fill(edit, "Statics III " + me[0]);
        // Finding the renamed row confirms that the edit reached the list.
        row(screen, list(screen), "Statics III " + me[0]);
        // stored() maps the saved cover reference back to the uploaded text; matching it shows the
        // upload went to this chapter.
        assertEquals("edited cover " + me[0], stored(chapter("/liveclassLiveclassChapter/getAll", new JSONObject(),
                "liveclassChapterTitle", "Statics III " + me[0]).getString("coverImage")));
    }

    /** A live chapter whose save or cover upload fails says so, and the course's chapters stay as they were. */
    @Test
    public void liveChapterFailuresSaySo() throws Exception {
        String[] me = author("lcc");
        grant();
        String id = course("liveclassCourse", "liveclassTitle", "Optics " + me[0], "createdBy", me[2]).getString("id");
        add("/liveclassLiveclassChapter/add", "liveclassChapterTitle", "Mirrors " + me[0], "course", "Optics " + me[0]);
        Activity screen = chapters(CreateLiveChapter.class, "Optics " + me[0], id);
        // The add-chapter button sits in the activity's content view, not in the list.
        View content = screen.findViewById(android.R.id.content);
        // Both dialogs are opened before the backend is made to fail, so only their save requests
        // go to the failing path.
        Dialog edit = open(row(screen, list(screen), "Mirrors " + me[0]), R.id.cv_edit);
        Dialog create = open(content, R.id.btn_add_chapters);
        withBackendFailing(() -> {
            // Each save is checked by the message it shows; confirm takes the expected alert text.
            fill(create, "Lenses " + me[0]);
            confirm("The chapter could not be created, please try again");
            fill(edit, "Prisms " + me[0]);
            confirm("The chapter could not be updated, please try again");
        });

        Dialog withCover = open(content, R.id.btn_add_chapters);
        withCover.findViewById(R.id.ll_chapter_image).performClick();
        // The file is picked and then deleted before saving, so the upload has nothing to read.
        File gone = file("gone-" + me[0] + ".png", "cover");
        pick(screen, gone);
        gone.delete();
        fill(withCover, "Lenses " + me[0]);
        // A failed upload means the chapter is not created, as the message says.
        confirm("Image upload failed, the chapter was not created. Please try again");
        Dialog editCover = open(row(screen, list(screen), "Mirrors " + me[0]), R.id.cv_edit);
        editCover.findViewById(R.id.ll_chapter_image).performClick();
        pick(screen, gone);
        fill(editCover, "Prisms " + me[0]);
        confirm("Image upload failed, the chapter was not updated. Please try again");
        // The existing chapter still has an empty cover, so neither the failed edit nor the failed
        // upload changed it.
        assertEquals("", chapter("/liveclassLiveclassChapter/getAll", new JSONObject(), "liveclassChapterTitle",
                "Mirrors " + me[0]).getString("coverImage"));
    }

    // --- helpers ---

    /** Opens Create Course, picks the tab and taps the course row's chapters action; returns the screen it started. */
    /** The chapters screen of a Banking course, opened with the extras its course row sends. */
    private static Activity chapters(Class<? extends Activity> type, String course, String id) {
        // Uses the same extras the course row sends: the course title, the Banking category id and
        // name, and the course id.
        return launch(type, new Intent().putExtra("CourseName", course).putExtra("examCategoryid", "606302413ec3b0411aa9ce70")
                .putExtra("examCategoryname", "Banking").putExtra("CourseID", id));
    }

    /**
     * Launches Create Course, selects the given tab, finds the row by title and taps its chapters
     * action. It then returns the activity that action started, checked to be of the given type.
     */
    private static Activity opened(Class<? extends Activity> type, int index, Class<? extends Fragment> tab, String title) {
        CreateQuizCourse host = launch(CreateQuizCourse.class, new Intent());
        row(host, tab(host, index, tab), title).findViewById(R.id.cv_create_chapter).performClick();
        return next(host, type);
    }

    /**
     * Creates "Kinetics" with a picked cover and "Statics" without picking one (the empty-title message first), checks
     * the stored covers and course link, then renames "Statics" to "Statics II" through the row's edit action.
     */
    private static void createAndEdit(Activity screen, String listPath, JSONObject listBody, String titleKey, String u,
                                      String courseKey, String course) throws Exception {
        View content = screen.findViewById(android.R.id.content);
        Dialog first = open(content, R.id.btn_add_chapters);
        // Submitting with an empty title must show the title prompt before anything is saved.
        first.findViewById(R.id.tv_chapter_submit).performClick();
        assertEquals("Please enter Chapter title", alert());
        first.findViewById(R.id.ll_chapter_image).performClick();
        // A cover is picked before the first save only, so Kinetics gets an uploaded cover and
        // Statics, saved without a pick, gets none.
        pick(screen, file("chapter-" + u + ".png", "chapter cover " + u));
        fill(first, "Kinetics " + u);
        // Finding the row confirms that the new chapter is listed before the next dialog opens.
        row(screen, list(screen), "Kinetics " + u);
        fill(open(content, R.id.btn_add_chapters), "Statics " + u);
        row(screen, list(screen), "Statics " + u);
        JSONObject kinetics = chapter(listPath, listBody, titleKey, "Kinetics " + u);
        assertEquals("chapter cover " + u, stored(kinetics.getString("coverImage")));
        // The course link key depends on the screen: "course" or "flashcardCourse". It holds the
        // course id, or the course title for live chapters.
        assertEquals(course, kinetics.getString(courseKey));
        assertEquals("", chapter(listPath, listBody, titleKey, "Statics " + u).getString("coverImage"));
        // Renames through the row's edit dialog; fill also sets the description to "About " plus
        // the title, which is checked below.
        fill(open(row(screen, list(screen), "Statics " + u), R.id.cv_edit), "Statics II " + u);
        row(screen, list(screen), "Statics II " + u);
        assertEquals("About Statics II " + u, chapter(listPath, listBody, titleKey, "Statics II " + u).getString("description"));
    }

    /**
     * Types the title and an "About <title>" description, ticks publish and submits; the add and
     * edit dialogs are both filled this way.
     */
    private static void fill(Dialog d, String title) {
        ((TextView) d.findViewById(R.id.et_title)).setText(title);
        ((TextView) d.findViewById(R.id.et_chapter_description)).setText("About " + title);
        ((CheckBox) d.findViewById(R.id.cb_publish)).setChecked(true);
        d.findViewById(R.id.tv_chapter_submit).performClick();
    }

    private static View list(Activity screen) {
        return screen.findViewById(R.id.rv_chapter_list);
    }

    /**
     * Writes a published, non-preview chapter with an empty description and cover straight to the
     * backend, without going through the screen.
     */
    private static void add(String path, String titleKey, String title, String courseKey, String course) throws Exception {
        post(path, new JSONObject().put("id", "").put(titleKey, title).put(courseKey, course).put("description", "")
                .put("coverImage", "").put("published", true).put("preview", false));
    }

    private static JSONObject chapter(String path, JSONObject body, String titleKey, String title) throws Exception {
        // Every list endpoint used here returns its chapters under "chapterList"; the first one
        // whose title matches exactly is returned.
        JSONArray list = post(path, body).getJSONArray("chapterList");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(titleKey).equals(title)) {
                return list.getJSONObject(i);
            }
        }
        throw new AssertionError("no chapter " + title);
    }
}
