/*
 * Tests the admin authoring screens that create tournaments, mock tests, MCQs, flash cards and
 * videos. Each test seeds records through post, launches a create screen with the extras its
 * calling row would send, and fills the dialog that the add button opens. It then checks both the
 * list on screen and the stored records, read back through the same endpoints. author runs before
 * every test: it signs in an admin with a fresh suffix u and grants storage, camera and audio
 * permissions. Every title and id carries u, so records from different tests never match each
 * other. pick answers a picker with a file, and xlsx builds the sheets that the upload modes read.
 */
package com.welnotix.incusquiz;

import static com.welnotix.incusquiz.TournamentTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.incusquiz.createlearning.CreateFlashCardsMCQ;
import com.welnotix.incusquiz.createlearning.CreateQuizMockTest;
import com.welnotix.incusquiz.createlearning.CreateQuizTournament;
import com.welnotix.incusquiz.createlearning.CreateQuizTournamentMCQ;
import com.welnotix.incusquiz.createlearning.CreateVideoLinks;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class ContentAuthoringTest extends AppTest {

    /**
     * This category id is sent in every set of extras and used for every seeded record and lookup.
     */
    private static final String CAT = "5ffdd2c2eec990652e30027f";

    /**
     * This suffix is unique to each test. It is appended to titles, ids, names and the phone
     * number, and the lookups below match on it.
     */
    private String u;

    @Before
    public void author() {
        // nanoTime in base 36 gives a short alphanumeric suffix that differs for each test run.
        u = Long.toString(System.nanoTime(), 36);
        signedIn("author-" + u, "Author " + u, "author" + u + "@x.example", "8" + u, "admin");
        // The permissions are granted on the application shadow before any screen is launched.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** A chapter's mock tests (tournaments left out); create with marks and cover, create again, edit. */
    @Test
    public void mockTests() throws Exception {
        // tournmentType 0 marks a mock test and 1 marks a tournament. The mock-test screen must
        // list Mock A and leave out Cup B.
        seedTournament("Mock A", 0);
        seedTournament("Cup B", 1);
        CreateQuizMockTest a = launch(CreateQuizMockTest.class, chapter(CreateQuizMockTest.class));
        waitUntil(() -> shows(a, "Mock A " + u));
        // The screen's header is the chapter name followed by "MockTests".
        assertTrue(shows(a, "Kinematics " + u + " MockTests"));
        assertFalse(shows(a, "Cup B " + u));

        // Each attempt takes a fresh dialog from fab, which returns whichever dialog opened most
        // recently.
        Dialog d = fab(a);
        type(d, R.id.et_title, "Mock C " + u);
        d.findViewById(R.id.tv_chapter_submit).performClick();
        // With a title but no description, the submit stops at the description check and the alert
        // says so.
        assertEquals("Please enter Tournament Description", alert());

        d = fab(a);
        type(d, R.id.et_title, "Mock C " + u);
        type(d, R.id.et_chapter_description, "Laws of motion");
        type(d, R.id.et_per_right_answer, "4");
        type(d, R.id.et_per_wrong_answer, "-1");
        // The cover is picked before submitting, so Mock C should store an uploaded image URL.
        pick(a, d.findViewById(R.id.ll_chapter_image), file(".png"));
        d.findViewById(R.id.tv_chapter_submit).performClick();
        waitUntil(() -> shows(a, "Mock C " + u));
        // the next create picks no image: it must not reuse the last cover
        d = fab(a);
        type(d, R.id.et_title, "Mock D " + u);
        type(d, R.id.et_chapter_description, "Friction");
        d.findViewById(R.id.tv_chapter_submit).performClick();
        waitUntil(() -> shows(a, "Mock D " + u));
        // Both records are read back from the server, not from the screen.
        JSONObject c = tournament("Mock C"), m = tournament("Mock D");
        assertEquals("4", c.getString("marksPerRightAnswer"));
        assertEquals("-1", c.getString("marksPerWrongAnswer"));
        assertEquals("0", c.getString("tournmentType"));
        // The uploaded cover URL contains "images%2F", which is the images folder path with its
        // slash percent-encoded.
        assertTrue(c.getString("coverImage").contains("images%2F"));
        assertEquals("", m.getString("coverImage"));

        // cv_edit on a row opens the edit dialog, which becomes the latest dialog.
        row(a, R.id.rv_chapter_list, "Mock D " + u).findViewById(R.id.cv_edit).performClick();
        d = ShadowDialog.getLatestDialog();
        type(d, R.id.et_title, "Mock E " + u);
        d.findViewById(R.id.tv_chapter_submit).performClick();
        // The edit renames the same record, so the old title must disappear and no second row may
        // appear.
        waitUntil(() -> shows(a, "Mock E " + u) && !shows(a, "Mock D " + u));
    }

    /** A chapter's tournaments (mock tests left out); create with cover, create again, edit. */
    @Test
    public void tournaments() throws Exception {
        // This is the reverse of the mock-test seeding: the tournament screen must list type 1 and
        // hide type 0.
        seedTournament("Cup A", 1);
        seedTournament("Mock B", 0);
        CreateQuizTournament a = launch(CreateQuizTournament.class, chapter(CreateQuizTournament.class));
        waitUntil(() -> shows(a, "Cup A " + u));
        assertTrue(shows(a, "Kinematics " + u + " Tournaments"));
        assertFalse(shows(a, "Mock B " + u));

        Dialog d = fab(a);
        type(d, R.id.et_chapter_description, "Sprint round");
        d.findViewById(R.id.tv_chapter_submit).performClick();
        // With a description but no title, the title check fails first.
        assertEquals("Please enter Tournament title", alert());

        d = fab(a);
        type(d, R.id.et_title, "Cup C " + u);
        type(d, R.id.et_chapter_description, "Sprint round");
        pick(a, d.findViewById(R.id.ll_chapter_image), file(".png"));
        d.findViewById(R.id.tv_chapter_submit).performClick();
        waitUntil(() -> shows(a, "Cup C " + u));
        d = fab(a);
        type(d, R.id.et_title, "Cup D " + u);
        type(d, R.id.et_chapter_description, "Final round");
        d.findViewById(R.id.tv_chapter_submit).performClick();
        waitUntil(() -> shows(a, "Cup D " + u));
        assertTrue(tournament("Cup C").getString("coverImage").contains("images%2F"));
        // Cup D was submitted without a pick, so its cover stays empty even though Cup C uploaded
        // one just before.
        assertEquals("", tournament("Cup D").getString("coverImage"));

        row(a, R.id.rv_chapter_list, "Cup D " + u).findViewById(R.id.cv_edit).performClick();
        d = ShadowDialog.getLatestDialog();
        type(d, R.id.et_title, "Cup E " + u);
        d.findViewById(R.id.tv_chapter_submit).performClick();
        // As with mock tests, an edit renames the record in place.
        waitUntil(() -> shows(a, "Cup E " + u) && !shows(a, "Cup D " + u));
    }

    /** A tournament or video whose save or cover upload fails says so, and nothing is stored or changed. */
    @Test
    public void failedSavesAndUploadsSaySo() throws Exception {
        seedTournament("Cup A", 1);
        CreateQuizTournament t = launch(CreateQuizTournament.class, chapter(CreateQuizTournament.class));
        waitUntil(() -> shows(t, "Cup A " + u));
        // The create, edit and video dialogs are all filled in before the backend fails, so only
        // their submits run during the failure.
        Dialog create = fab(t);
        type(create, R.id.et_title, "Cup C " + u);
        type(create, R.id.et_chapter_description, "Sprint round");
        row(t, R.id.rv_chapter_list, "Cup A " + u).findViewById(R.id.cv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.et_title, "Cup E " + u);
        // type "add" opens the video screen in the mode where a dialog adds single videos.
        CreateVideoLinks v = launch(CreateVideoLinks.class, chapter(CreateVideoLinks.class).putExtra("type", "add"));
        Dialog video = fab(v);
        type(video, R.id.et_video_title, "Lecture 2 " + u);
        type(video, R.id.et_video_description, "Projectiles");
        type(video, R.id.et_vimeo_links, "https://vimeo.com/4242");
        // After each submit, confirm receives the exact message the screen must show for that
        // failure.
        withBackendFailing(() -> {
            create.findViewById(R.id.tv_chapter_submit).performClick();
            confirm("The tournament could not be created, please try again");
            edit.findViewById(R.id.tv_chapter_submit).performClick();
            confirm("The tournament could not be updated, please try again");
            video.findViewById(R.id.tv_create_video_content).performClick();
            confirm("The video could not be added, please try again");
        });

        // The picked file is deleted before it is used, so reading it for the upload fails while
        // the backend itself keeps working.
        File gone = file(".png");
        gone.delete();
        Dialog d = fab(t);
        type(d, R.id.et_title, "Cup C " + u);
        type(d, R.id.et_chapter_description, "Sprint round");
        pick(t, d.findViewById(R.id.ll_chapter_image), gone);
        d.findViewById(R.id.tv_chapter_submit).performClick();
        confirm("Image upload failed, the tournament was not created. Please try again");
        row(t, R.id.rv_chapter_list, "Cup A " + u).findViewById(R.id.cv_edit).performClick();
        d = ShadowDialog.getLatestDialog();
        pick(t, d.findViewById(R.id.ll_chapter_image), gone);
        d.findViewById(R.id.tv_chapter_submit).performClick();
        confirm("Image upload failed, the tournament was not updated. Please try again");
        d = fab(v);
        type(d, R.id.et_video_title, "Lecture 2 " + u);
        type(d, R.id.et_video_description, "Projectiles");
        type(d, R.id.et_vimeo_links, "https://vimeo.com/4242");
        pick(v, d.findViewById(R.id.ll_cover_image), gone);
        d.findViewById(R.id.tv_create_video_content).performClick();
        confirm("Cover image upload failed, the video was not added. Please try again");
        // After all of the failures, Cup A keeps its empty cover, the seeded tournament is the
        // only one stored, and no video exists.
        assertEquals("", tournament("Cup A").getString("coverImage"));
        assertEquals(1, tournamentList().length());
        assertEquals(0, videoList().length());
    }

    /** A tournament's MCQs; one typed in with option B ticked as correct. */
    @Test
    public void mcqAdd() throws Exception {
        // The tournament id is made up and only needs to match the one sent in the extras.
        String tid = "tour-" + u;
        // One MCQ is seeded so the screen must show it alongside the new one.
        post("/quizCourseMCQ/add", new JSONObject().put("id", "").put("tournament", tid).put("questionText", "Unit of force " + u));
        CreateQuizTournamentMCQ a = launch(CreateQuizTournamentMCQ.class, mcqExtras(tid, "add"));
        waitUntil(() -> shows(a, "Unit of force " + u));
        // The header is the tournament name from the extras followed by "MCQ's".
        assertTrue(shows(a, "Sprint " + u + " MCQ's"));

        Dialog d = fab(a);
        type(d, R.id.et_time_limit, "30");
        type(d, R.id.et_question_text, "Unit of work " + u);
        type(d, R.id.et_optiona_text, "Newton");
        type(d, R.id.et_optionb_text, "Joule");
        type(d, R.id.et_optionc_text, "Watt");
        type(d, R.id.et_optiond_text, "Pascal");
        ((CheckBox) d.findViewById(R.id.cb_option_b)).setChecked(true);
        d.findViewById(R.id.tv_create_learning_content).performClick();
        // Both questions must be on screen: adding one must not replace the seeded one.
        waitUntil(() -> shows(a, "Unit of work " + u) && shows(a, "Unit of force " + u));
        JSONObject q = mcq(tid, "Unit of work " + u);
        // The ticked checkbox cb_option_b is stored as correctAnswer "B".
        assertEquals("B", q.getString("correctAnswer"));
        assertEquals("Joule", q.getString("optionBText"));
        assertEquals(30, q.getInt("timeLimit"));
        // tournamentTitle comes from the tournamentName extra, not from anything typed in the
        // dialog.
        assertEquals("Sprint " + u, q.getString("tournamentTitle"));
    }

    /** The MCQ upload and its import columns: sheet 0, header skipped, columns 0-19, blank question rows dropped, rows after an empty row read. */
    @Test
    public void mcqUpload() throws Exception {
        String tid = "tour-" + u;
        CreateQuizTournamentMCQ a = launch(CreateQuizTournamentMCQ.class, mcqExtras(tid, "upload"));
        // The header row has 20 cells with only the first named, and it is skipped rather than
        // stored.
        Object[] header = new Object[20];
        header[0] = "questionText";
        // The columns map as follows: 0 is the question, 1 the audio, 4 and 5 option A's text and
        // image, up to 12 and 13 for option E, 14 the correct answer, 16 the topic, 17 the time
        // limit, and 19 an explanation image.
        Object[] full = {"Speed of light " + u, "a.mp3", "q.png", "q.mp4", "3e8 m/s", "a.png", "3e6 m/s", "b.png",
                "300 m/s", "c.png", "3 m/s", "d.png", "None", "e.png", "A", "Physics", "Optics", 12.6, "Measured", "x.png"};
        // A row with no question text is dropped, even though it has an option value.
        Object[] blank = {null, null, null, null, "orphan option"};
        Object[] bare = {"Speed of sound " + u};
        // The sheet's rows are 0, 1, 2 and 4. Row 3 does not exist because of the null, and the
        // bare row after that gap must still be read.
        pick(a, a.findViewById(R.id.btn_add_chapters), xlsx(header, full, blank, null, bare));
        waitUntil(() -> shows(a, "Speed of light " + u) && shows(a, "Speed of sound " + u));
        JSONArray all = post("/quizCourseMCQ/getCourseMCQByTournamentId", new JSONObject().put("tournament", tid))
                .getJSONArray("courseMCQList");
        // Exactly two questions are stored: the full row and the bare row. The header and the
        // blank row are not stored.
        assertEquals(2, all.length());
        JSONObject q = mcq(tid, "Speed of light " + u);
        assertEquals("a.mp3", q.getString("audio"));
        assertEquals("3e8 m/s", q.getString("optionAText"));
        assertEquals("e.png", q.getString("optionEImage"));
        assertEquals("A", q.getString("correctAnswer"));
        assertEquals("Optics", q.getString("topic"));
        // The time limit 12.6 is stored as 13, so the value is rounded and not truncated.
        assertEquals(13, q.getInt("timeLimit"));
        assertEquals("x.png", q.getJSONArray("explanationImages").getString(0));
        // The chapter comes from the chapterid extra, "chap-" + u, not from the sheet.
        assertEquals("chap-" + u, q.getString("chapter"));
    }

    /** A deck's flash cards: one typed in (type add), then a sheet of cards (type upload), an empty row among them. */
    @Test
    public void flashCards() throws Exception {
        String deck = "deck-" + u;
        // One card is seeded, so the list must keep it after the typed card is added.
        post("/flashcard/add", new JSONObject().put("id", "").put("deck", deck).put("frontText", "Mitochondria " + u));
        // deckExtras sends the deck id as chapterid, and the flash-card screen uses it as the
        // deck.
        CreateFlashCardsMCQ a = launch(CreateFlashCardsMCQ.class, deckExtras(deck, "add"));
        waitUntil(() -> shows(a, "Mitochondria " + u));
        assertTrue(shows(a, "Cells " + u + " Cards"));
        Dialog d = fab(a);
        type(d, R.id.et_front_text, "Ribosome " + u);
        type(d, R.id.et_back_text, "Makes proteins");
        d.findViewById(R.id.tv_create_learning_content).performClick();
        waitUntil(() -> shows(a, "Ribosome " + u) && shows(a, "Mitochondria " + u));

        // A second screen in upload mode adds to the same deck as the first.
        CreateFlashCardsMCQ b = launch(CreateFlashCardsMCQ.class, deckExtras(deck, "upload"));
        // The column order is front text, back text, front audio, back audio, front image, back
        // image. The row with no front is dropped, and the missing row 3 leaves a gap that must be
        // skipped.
        pick(b, b.findViewById(R.id.btn_add_chapters), xlsx(new Object[]{"front", "back"},
                new Object[]{"Nucleus " + u, "Holds DNA", "f.mp3", "b.mp3", "front.png", "back.png"},
                new Object[]{null, "no front"},
                null,
                new Object[]{"Vacuole " + u, "Stores water"}));
        waitUntil(() -> shows(b, "Nucleus " + u) && shows(b, "Vacuole " + u));
        JSONArray cards = post("/flashcard/getAllByDeck", new JSONObject().put("deck", deck)).getJSONArray("flashcardList");
        // Four cards in all: the seeded Mitochondria, the typed Ribosome, and Nucleus and Vacuole
        // from the sheet.
        assertEquals(4, cards.length());
        JSONObject nucleus = find(cards, "frontText", "Nucleus " + u);
        assertEquals("Holds DNA", nucleus.getString("backText"));
        // The back image from column 5 is stored as the first entry of the backImageFile array.
        assertEquals("back.png", nucleus.getJSONArray("backImageFile").getString(0));
        assertEquals("Makes proteins", find(cards, "frontText", "Ribosome " + u).getString("backText"));
    }

    /** A chapter's videos; one added with an uploaded video and cover, then one that needs its own link. */
    @Test
    public void videoLinks() throws Exception {
        // Videos are stored with the chapter and course names rather than their ids, which matches
        // how videoList queries them.
        post("/courseVideo/add", new JSONObject().put("id", "").put("title", "Intro " + u).put("chapter", "Kinematics " + u)
                .put("course", "Mechanics " + u).put("examCategory", CAT));
        CreateVideoLinks a = launch(CreateVideoLinks.class, chapter(CreateVideoLinks.class).putExtra("type", "add"));
        waitUntil(() -> shows(a, "Intro " + u));
        // The header is the chapter name followed by "Videos's".
        assertTrue(shows(a, "Kinematics " + u + " Videos's"));

        Dialog d = fab(a);
        type(d, R.id.et_video_title, "Lecture 2 " + u);
        type(d, R.id.et_video_description, "Projectiles");
        pick(a, d.findViewById(R.id.ll_cover_image), file(".png"));
        // Both picks go through the picker result; the cover and the video are uploaded to
        // separate folders.
        pick(a, d.findViewById(R.id.ll_upload_videos), file(".mp4"));
        d.findViewById(R.id.tv_create_video_content).performClick();
        waitUntil(() -> shows(a, "Lecture 2 " + u));
        JSONObject v = video("Lecture 2 " + u);
        // The stored URLs carry the percent-encoded folder names videos/ and images/.
        assertTrue(v.getString("videoLink").contains("videos%2F"));
        assertTrue(v.getString("mainImage").contains("images%2F"));

        // the next create has no link and no new pick: the last video must not count
        Dialog e = fab(a);
        type(e, R.id.et_video_title, "Lecture 3 " + u);
        type(e, R.id.et_video_description, "Circular motion");
        e.findViewById(R.id.tv_create_video_content).performClick();
        // A video needs an upload or a link, so the first submit stops at this alert.
        assertEquals("Please enter video or vimeo link or upload video", alert());
        // The same dialog is reused: typing a vimeo link is enough for the second submit to go
        // through.
        type(e, R.id.et_vimeo_links, "https://vimeo.com/4242");
        e.findViewById(R.id.tv_create_video_content).performClick();
        waitUntil(() -> shows(a, "Lecture 3 " + u));
        v = video("Lecture 3 " + u);
        // The uploaded video and cover from Lecture 2 do not carry over, so both fields stay
        // empty.
        assertEquals("", v.getString("videoLink"));
        assertEquals("", v.getString("mainImage"));
        assertEquals("https://vimeo.com/4242", v.getString("vimeoVideoLink"));
    }

    /** Videos read from a sheet (columns 0-10) in one batch; an empty row is skipped and the rows after it read. */
    @Test
    public void videoUpload() throws Exception {
        // type "upload" switches btn_add_chapters from opening a dialog to picking a sheet.
        CreateVideoLinks a = launch(CreateVideoLinks.class, chapter(CreateVideoLinks.class).putExtra("type", "upload"));
        // Sheet rows 0, 1 and 3 exist. Columns 0 and 1 are preview and published, 2 the title, 3
        // the vimeo link, 5 an image link, 6 the video link and 10 the main image.
        pick(a, a.findViewById(R.id.btn_add_chapters), xlsx(new Object[]{"preview", "published", "title"},
                new Object[]{"true", true, "Sheet A " + u, "https://vimeo.com/1", "drive.ppt", "slide.png",
                        "https://v.example/a.mp4", "a.ppt", "notes.png", "First", "main.png"},
                null,
                new Object[]{null, false, "Sheet B " + u, "https://vimeo.com/2"}));
        waitUntil(() -> shows(a, "Sheet A " + u) && shows(a, "Sheet B " + u));
        JSONObject first = video("Sheet A " + u), second = video("Sheet B " + u);
        // preview is read as true both from the text "true" and from a boolean cell.
        assertTrue(first.getBoolean("preview"));
        assertTrue(first.getBoolean("published"));
        assertEquals("slide.png", first.getJSONArray("imageLinks").getString(0));
        assertEquals("https://v.example/a.mp4", first.getString("videoLink"));
        assertEquals("main.png", first.getString("mainImage"));
        // Row B has no preview cell, so preview is stored as false.
        assertFalse(second.getBoolean("preview"));
        assertEquals("https://vimeo.com/2", second.getString("vimeoVideoLink"));
        // Exactly two videos are stored: the header row and the gap add nothing.
        assertEquals(2, videoList().length());
    }

    // --- helpers ---

    /** The extras CreateQuizChapters / CreateVideoChapter send for a chapter row. */
    private Intent chapter(Class<?> target) {
        // Every value here carries u, so each test's chapter, course and ids are its own.
        return new Intent(context(), target).putExtra("examCategoryid", CAT).putExtra("examCategoryname", "Engineering Entrance")
                .putExtra("CourseName", "Mechanics " + u).putExtra("CourseID", "course-" + u)
                .putExtra("chaptername", "Kinematics " + u).putExtra("chapterid", "chap-" + u);
    }

    /** The extras a mock test / tournament row's cv_add or cv_upload sends. */
    private Intent mcqExtras(String tid, String type) {
        // The extras name the tournament, chapter, course and category. type chooses between the
        // add mode and the upload mode.
        return new Intent(context(), CreateQuizTournamentMCQ.class).putExtra("tournamentName", "Sprint " + u)
                .putExtra("tournamentid", tid).putExtra("chaptername", "Kinematics " + u).putExtra("chapterid", "chap-" + u)
                .putExtra("courseid", "course-" + u).putExtra("coursename", "Mechanics " + u)
                .putExtra("examCategoryid", CAT).putExtra("examCategoryname", "Engineering Entrance").putExtra("type", type);
    }

    /** The extras CreateFlashChapter sends for a deck row. */
    private Intent deckExtras(String deck, String type) {
        // This reuses chapter's extras and then puts chaptername and chapterid again. Intent
        // extras keep the last value put for a key, so the deck values win.
        return chapter(CreateFlashCardsMCQ.class).putExtra("chaptername", "Cells " + u).putExtra("chapterid", deck)
                .putExtra("type", type);
    }

    /**
     * Seeds a published, non-preview record with an empty cover. type is 0 for a mock test or 1
     * for a tournament, and the title gets u appended.
     */
    private void seedTournament(String title, int type) throws Exception {
        post("/tournament/add", new JSONObject().put("id", "").put("tournamentTitle", title + " " + u)
                .put("chapter", "chap-" + u).put("course", "course-" + u).put("examCategory", CAT)
                .put("tournmentType", type).put("description", "seeded").put("coverImage", "")
                .put("published", true).put("preview", false));
    }

    /**
     * Reads every tournament of this test's chapter, course and category, whatever its type.
     */
    private JSONArray tournamentList() throws Exception {
        return post("/tournament/getTournamentByCategoryCourseChapterId", new JSONObject().put("chapter", "chap-" + u)
                .put("course", "course-" + u).put("examCategory", CAT)).getJSONArray("tournamentList");
    }

    /**
     * Matches the stored title exactly, with u appended to the given prefix.
     */
    private JSONObject tournament(String title) throws Exception {
        return find(tournamentList(), "tournamentTitle", title + " " + u);
    }

    private JSONObject mcq(String tid, String text) throws Exception {
        return find(post("/quizCourseMCQ/getCourseMCQByTournamentId", new JSONObject().put("tournament", tid))
                .getJSONArray("courseMCQList"), "questionText", text);
    }

    /**
     * The query uses the chapter and course names, the same values the seeded video and the
     * chapter extras carry.
     */
    private JSONArray videoList() throws Exception {
        return post("/courseVideo/getCourseVideoByExamCategoryCourseChapter", new JSONObject()
                .put("chapter", "Kinematics " + u).put("course", "Mechanics " + u).put("examCategory", CAT))
                .getJSONArray("courseVideoList");
    }

    private JSONObject video(String title) throws Exception {
        return find(videoList(), "title", title);
    }

    /**
     * Returns the first object whose key equals the value. optString gives "" for a missing key
     * instead of throwing.
     */
    private static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        // The failure message includes the whole array, so the records that were stored show in
        // the test output.
        throw new AssertionError("no " + key + " " + value + " in " + list);
    }

    /**
     * In add mode btn_add_chapters opens the create dialog. In upload mode the same button opens
     * the sheet picker.
     */
    private static Dialog fab(Activity a) {
        a.findViewById(R.id.btn_add_chapters).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    private static String alert() {
        // The message is the full text of the latest alert, so callers compare it exactly.
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Taps the view that opens a picker and answers it with the file. */
    private static void pick(Activity a, View trigger, File f) {
        // The click must start an activity for result. If it starts none, the request below is
        // null and the next line throws.
        trigger.performClick();
        // The request is consumed here, so each pick answers exactly one picker launch.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(a).getNextStartedActivityForResult();
        // The screen receives RESULT_OK with the file's Uri as data, as if the user had chosen it.
        Shadows.shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    private static File file(String suffix) throws Exception {
        // The file is a temp file that is removed when the JVM exits.
        File f = File.createTempFile("pick", suffix);
        f.deleteOnExit();
        // Eight bytes are written, so the file is not empty when a screen reads it.
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        return f;
    }

    /** A workbook whose first sheet holds the rows (null = no cell; a null row is left out). */
    private static File xlsx(Object[]... rows) throws Exception {
        File f = File.createTempFile("pick", ".xlsx");
        f.deleteOnExit();
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            // The screens read only the first sheet, so every row goes there.
            Sheet sheet = wb.createSheet("Sheet1");
            for (int r = 0; r < rows.length; r++) {
                // A null row is skipped, but r still advances, so the next row's index leaves a
                // gap in the sheet.
                if (rows[r] == null) {
                    continue;
                }
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    Object v = rows[r][c];
                    // Numbers are stored as numeric cells, read as double; booleans as boolean
                    // cells; everything else as text. A null value leaves the cell absent.
                    if (v instanceof Number) {
                        row.createCell(c).setCellValue(((Number) v).doubleValue());
                    } else if (v instanceof Boolean) {
                        row.createCell(c).setCellValue((Boolean) v);
                    } else if (v != null) {
                        row.createCell(c).setCellValue(v.toString());
                    }
                }
            }
            wb.write(out);
        }
        return f;
    }

    /** The RecyclerView row showing the text (the window laid out first). */
    private static View row(Activity a, int list, String text) {
        // texts runs first so the rows reflect the current data before they are searched.
        texts(a);
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The first row that contains a view whose text equals the given text is returned.
            if (has(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Searches depth first through the view tree. A TextView matches only when its whole text is
     * equal to the given text.
     */
    private static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
