/*
 * Robolectric tests for a chapter's mock tests, run against the app's real screens and the backend
 * that the AppTest and TournamentTest helpers reach. Each test builds its data first: a learner,
 * then papers made by paper(), which creates a type-0 tournament with one MCQ per question. It
 * then opens the Mock Test list through list() or opens a paper directly through mock(). The paper
 * is driven by clicking views and advancing the main looper, and the results are checked on screen
 * or read back from the backend with answers() and post(). Because each test gets its own chapter
 * name, papers from other tests never show in a list.
 */
package com.welnotix.incusquiz;

import static com.welnotix.incusquiz.TournamentTest.answers;
import static com.welnotix.incusquiz.TournamentTest.chapterIntent;
import static com.welnotix.incusquiz.TournamentTest.confirm;
import static com.welnotix.incusquiz.TournamentTest.drawable;
import static com.welnotix.incusquiz.TournamentTest.learner;
import static com.welnotix.incusquiz.TournamentTest.mcq;
import static com.welnotix.incusquiz.TournamentTest.open;
import static com.welnotix.incusquiz.TournamentTest.row;
import static com.welnotix.incusquiz.TournamentTest.text;
import static com.welnotix.incusquiz.TournamentTest.tournament;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.incusquiz.details.BuyDetailsScreen;
import com.welnotix.incusquiz.roomdatabase.AppDatabase;
import com.welnotix.incusquiz.roomdatabase.MockTestPlayedStatus;
import com.welnotix.incusquiz.tournament.MockTestListFragment;
import com.welnotix.incusquiz.tournament.StartMockTestActivity;
import com.welnotix.incusquiz.tournament.TournamentsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Mock tests of a chapter: the list with "Resume", and the timed paper with marks, pause and submit. */
public class MockTestTest extends AppTest {

    /**
     * JUnit makes a new instance for each test method, so the nanoTime suffix gives each test a
     * chapter of its own; the "2 MockTests" count depends on that.
     */
    final String chapter = "mockchapter-" + System.nanoTime();

    /** A published mock test (4 marks right, -1 wrong) with questions Q1..Qn, all answered right by A. */
    String paper(String title, boolean preview, int questions) throws Exception {
        // The marks strings "4" and "-1" must match the marksPerRightAnswer and
        // marksPerWrongAnswer extras that mock() sends, because the marks test checks both on the
        // answers sent.
        String t = tournament(chapter, title, true, preview, 0, "4", "-1");
        // Questions are numbered from 1 and option A is always right, so the tests can predict
        // every mark: choosing A earns 4, and B, C or D costs 1.
        for (int i = 1; i <= questions; i++) {
            mcq(t, "Q" + i, "Newton", "Joule", "Watt", "Pascal", "A");
        }
        return t;
    }

    TournamentsActivity list() {
        // chapterIntent(chapter, "0") opens the list filtered to this test's chapter; the wait for
        // "MockTests" means the count header has been drawn.
        TournamentsActivity a = launch(TournamentsActivity.class, chapterIntent(chapter, "0"));
        waitUntil(() -> shows(a, "MockTests"));
        return a;
    }

    /** What MockTestListFragment sends to StartMockTestActivity for an open row; waits for question 1. */
    StartMockTestActivity mock(String tournament) {
        // The extras are built by hand, so the paper can be opened without going through the list;
        // the list test checks the same tournamentid, marks and paymentstatus keys on the real
        // intent.
        Intent i = chapterIntent(chapter, "0").setClass(context(), StartMockTestActivity.class)
                .putExtra("tournamentName", "Mock").putExtra("tournamentid", tournament).putExtra("paymentstatus", "free")
                .putExtra("createdby", "9000000001").putExtra("modifiedby", "9000000001")
                .putExtra("marksPerRightAnswer", "4").putExtra("marksPerWrongAnswer", "-1").putExtra("marksPerUnAnswered", "0");
        // Launching again with the same tournament is how the resume test reopens a paused paper.
        return started(launch(StartMockTestActivity.class, i));
    }

    static StartMockTestActivity started(StartMockTestActivity m) {
        // Question 1's text together with a grid adapter shows that the questions have loaded and
        // the grid is bound; tests that click options before this point would act on an empty
        // paper.
        waitUntil(() -> text(m, R.id.tv_question).equals("Q1") && cells(m).getAdapter() != null);
        return m;
    }

    static RecyclerView cells(Activity m) {
        return m.findViewById(R.id.rv_button_list);
    }

    /** The grid cell's drawable: green = current, gray = not answered, blue = answered. */
    static int cell(Activity m, int number) {
        texts(m);
        // getChildAt(number - 1) turns the 1-based question number into a child index, so this
        // assumes the grid shows every cell in question order. texts(m) runs first, the same call
        // the navigation test makes before it reads grid children.
        return drawable(cells(m).getChildAt(number - 1).findViewById(R.id.tv_button_name));
    }

    static String play(View row) {
        return ((TextView) row.findViewById(R.id.tv_play)).getText().toString();
    }

    static void click(Activity m, int id) {
        // idle() after the click runs the queued main-thread work, so the views show the click's
        // result before the caller asserts.
        m.findViewById(id).performClick();
        idle();
    }

    static void submitted(Activity m) {
        click(m, R.id.tv_submit_answerss);
        // Submitting finishes by starting another screen, so a pending started intent is the
        // signal that the answers have been posted.
        waitUntil(() -> Shadows.shadowOf(m).peekNextStartedActivity() != null);
    }

    /** The Mock Test tab lists published type-0 tests, counts them, and marks this user's paused one "Resume". */
    @Test
    public void listKeepsMockTestsAndShowsResume() throws Exception {
        // Of the four tournaments made here, only the two published type-0 papers count: "Draft
        // Mock" passes false as the third argument, and "Vectors Sprint" has a null type and null
        // marks.
        learner(false);
        String algebra = paper("Algebra Mock", true, 1);
        String calculus = paper("Calculus Mock", true, 1);
        tournament(chapter, "Draft Mock", false, true, 0, "4", "-1");
        tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        AppDatabase db = AppDatabase.getInstance(context());
        // A paused row for the signed-in user's id should turn Algebra's button into "Resume". The
        // row at 110 for another user on Calculus checks that rows are matched by user as well as
        // by tournament.
        db.tournamentDao().insertMock(new MockTestPlayedStatus(prefs().getString("UserID", ""), algebra, "30", "pause"));
        db.tournamentDao().insertMock(new MockTestPlayedStatus("someone-else", calculus, "30", "pause"));
        TournamentsActivity a = list();
        assertEquals("Mock Test", ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(0).getText());
        // The expected 2 counts Algebra and Calculus only, so neither the draft nor the untyped
        // tournament may be counted.
        assertTrue(shows(a, "2 MockTests"));
        assertFalse(shows(a, "Draft Mock") || shows(a, "Vectors Sprint"));
        // The Resume label is awaited separately because the played-status lookup can finish after
        // the list is drawn.
        waitUntil(() -> shows(a, "Resume"));
        assertEquals("Resume", play(row(a, MockTestListFragment.class, "Algebra Mock")));
        assertEquals("Play", play(row(a, MockTestListFragment.class, "Calculus Mock")));
        ((TextView) a.findViewById(R.id.tv_subsearch)).setText("cal");
        // After the search text "cal" filters the list, the Calculus row must still read "Play",
        // so filtering keeps each row's own status.
        waitUntil(() -> play(row(a, MockTestListFragment.class, "Calculus Mock")).equals("Play"));
    }

    /** An open row starts the paper with its marks per right and wrong answer; a locked row opens the promo. */
    @Test
    public void openRowStartsPaperLockedRowOpensPromo() throws Exception {
        learner(false);
        String algebra = paper("Algebra Mock", true, 1);
        // With preview set to false and the learner made by learner(false), this paper must show
        // as locked and open the purchase screen rather than the paper.
        paper("Calculus Mock", false, 1);
        TournamentsActivity a = list();
        View locked = row(a, MockTestListFragment.class, "Calculus Mock");
        assertFalse(open(locked));
        locked.performClick();
        // next() checks that the screen started by the locked row is BuyDetailsScreen, before the
        // open row is clicked.
        next(a, BuyDetailsScreen.class);
        row(a, MockTestListFragment.class, "Algebra Mock").performClick();
        // getNextStartedActivity takes the intent off the queue, and it is then relaunched at 140
        // to prove that those extras alone are enough to load question 1.
        Intent started = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(StartMockTestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(algebra, started.getStringExtra("tournamentid"));
        assertEquals("4", started.getStringExtra("marksPerRightAnswer"));
        assertEquals("-1", started.getStringExtra("marksPerWrongAnswer"));
        assertEquals("free", started.getStringExtra("paymentstatus"));
        started(launch(StartMockTestActivity.class, started));
    }

    /** The paper opens on question 1 with a h:m:s timer of timeLimit x questions and a numbered grid. */
    @Test
    public void paperOpensWithTimerAndGrid() throws Exception {
        learner(false);
        StartMockTestActivity m = mock(paper("Algebra Mock", true, 3));
        assertEquals("1", text(m, R.id.tv_question_numberss));
        assertEquals("Newton", text(m, R.id.bn_optionA));
        // Previous is hidden on question 1, and the navigation test checks that Next is hidden on
        // the last question.
        assertEquals(View.GONE, m.findViewById(R.id.tv_question_previous).getVisibility());
        // The timer is expected to read 00:01:00 for three questions once one second of
        // main-looper time has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:01:00", text(m, R.id.tv_times));
        assertEquals(3, cells(m).getAdapter().getItemCount());
        // Question 1 is current, so its cell is green; question 3 is neither current nor answered,
        // so it is gray.
        assertEquals(R.drawable.bg_buttons_layout_green, cell(m, 1));
        assertEquals(R.drawable.bg_buttons_layouts_gray, cell(m, 3));
    }

    /** An option turns blue with its grid cell, and stays chosen when the question is opened again. */
    @Test
    public void chosenOptionTurnsBlue() throws Exception {
        learner(false);
        StartMockTestActivity m = mock(paper("Algebra Mock", true, 2));
        click(m, R.id.bn_optionB);
        assertEquals(R.drawable.bg_cor_button_blue, drawable(m.findViewById(R.id.bn_optionB)));
        // Choosing an option marks the current question's cell as answered (blue) at once, not
        // only after moving on.
        assertEquals(R.drawable.bg_buttons_layout_blue, cell(m, 1));
        click(m, R.id.tv_question_next);
        click(m, R.id.tv_question_previous);
        // The wait allows the saved choice to be restored after navigating, which may happen after
        // the click's idle.
        waitUntil(() -> drawable(m.findViewById(R.id.bn_optionB)) == R.drawable.bg_cor_button_blue);
        // Only the chosen option may be blue when a question is shown again; the others stay
        // white.
        assertEquals(R.drawable.bg_cor_button_white, drawable(m.findViewById(R.id.bn_optionA)));
    }

    /** Next, Previous and the grid's numbers move between questions; the ends hide Previous and Next. */
    @Test
    public void nextPreviousAndGridChangeQuestion() throws Exception {
        learner(false);
        StartMockTestActivity m = mock(paper("Algebra Mock", true, 3));
        click(m, R.id.tv_question_next);
        assertEquals("Q2", text(m, R.id.tv_question));
        assertEquals(View.VISIBLE, m.findViewById(R.id.tv_question_previous).getVisibility());
        texts(m);
        // Child index 2 is question 3, so a grid click jumps two questions ahead of Q2.
        cells(m).getChildAt(2).findViewById(R.id.tv_button_name).performClick();
        assertEquals("Q3", text(m, R.id.tv_question));
        assertEquals("3", text(m, R.id.tv_question_numberss));
        // Next is hidden on the last question, so the only way onward from here is submit.
        assertEquals(View.GONE, m.findViewById(R.id.tv_question_next).getVisibility());
        click(m, R.id.tv_question_previous);
        assertEquals("Q2", text(m, R.id.tv_question));
    }

    /** Clear resets the options and drops the question's answer, so submit sends only the others. */
    @Test
    public void clearDropsTheAnswer() throws Exception {
        String phone = learner(false);
        String t = paper("Algebra Mock", true, 2);
        StartMockTestActivity m = mock(t);
        // Q1 gets A and Q2 gets C, then the test returns to Q1 and clears it, so exactly one
        // answer is left to send.
        click(m, R.id.bn_optionA);
        click(m, R.id.tv_question_next);
        click(m, R.id.bn_optionC);
        click(m, R.id.tv_question_previous);
        waitUntil(() -> drawable(m.findViewById(R.id.bn_optionA)) == R.drawable.bg_cor_button_blue);
        click(m, R.id.tv_options_clear);
        // Clearing must turn option A white again, and the submit at 202 then sends only Q2's
        // answer.
        waitUntil(() -> drawable(m.findViewById(R.id.bn_optionA)) == R.drawable.bg_cor_button_white);
        submitted(m);
        JSONArray sent = answers(phone, t);
        assertEquals(1, sent.length());
        assertEquals("Q2", sent.getJSONObject(0).getString("questionText"));
    }

    /** Pause -> OK keeps the seconds left and returns to the list, where the paper now shows "Resume". */
    @Test
    public void pauseReturnsToListWithResume() throws Exception {
        learner(false);
        paper("Algebra Mock", true, 2);
        TournamentsActivity a = list();
        row(a, MockTestListFragment.class, "Algebra Mock").performClick();
        // The paper is opened from the list here, not through mock(), so that pausing returns to a
        // real list screen.
        StartMockTestActivity m = started(next(a, StartMockTestActivity.class));
        // Three seconds are played before pausing, so some time has already been used when the
        // remaining seconds are saved.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(m, R.id.tv_playing_pause);
        // confirm() accepts the dialog with this text; the pause happens only after that.
        confirm("Do you want to Pause from MockTest?");
        waitUntil(() -> Shadows.shadowOf(m).peekNextStartedActivity() != null);
        TournamentsActivity back = next(m, TournamentsActivity.class);
        // The list shown after pausing must mark the paper "Resume", which means a paused row was
        // stored for this user.
        waitUntil(() -> shows(back, "Resume"));
    }

    /** Pause and resume: reopening a paused paper goes on from the seconds left and shows the answers given. */
    @Test
    public void resumeKeepsTimeAndAnswers() throws Exception {
        learner(false);
        String t = paper("Algebra Mock", true, 2);
        StartMockTestActivity m = mock(t);
        click(m, R.id.tv_question_next);
        click(m, R.id.bn_optionC);
        // Question 2 is answered with C before the pause, so after resuming its cell must be blue
        // and option C chosen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        String[] shown = text(m, R.id.tv_times).split(":");
        // Converts the shown mm:ss to seconds, minus one. For example, 00:00:37 gives 0*60 + 37 -
        // 1 = 36, and after resuming plus one second the timer must read 00:00:36. The format at
        // 242 assumes zero hours and minutes, which holds for this two-question paper.
        int left = Integer.parseInt(shown[1]) * 60 + Integer.parseInt(shown[2]) - 1;
        click(m, R.id.tv_playing_pause);
        confirm("Do you want to Pause from MockTest?");
        waitUntil(() -> Shadows.shadowOf(m).peekNextStartedActivity() != null);
        // Pausing finishes the paper activity, so the reopen at 240 is a new instance that must
        // restore its state from storage.
        assertTrue(m.isFinishing());

        StartMockTestActivity again = mock(t);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(String.format("00:00:%02d", left), text(again, R.id.tv_times));
        assertEquals(R.drawable.bg_buttons_layout_blue, cell(again, 2));
        click(again, R.id.tv_question_next);
        waitUntil(() -> drawable(again.findViewById(R.id.bn_optionC)) == R.drawable.bg_cor_button_blue);
    }

    /** Submit with no answer asks for one; otherwise it sends the answers, registers the play and returns. */
    @Test
    public void submitSendsAnswersAndRegisters() throws Exception {
        String phone = learner(false);
        String t = paper("Algebra Mock", true, 3);
        StartMockTestActivity m = mock(t);
        // With no answer given, submit must only show the toast and must not start any screen.
        click(m, R.id.tv_submit_answerss);
        waitUntil(() -> "Please answer atleast one question".equals(ShadowToast.getTextOfLatestToast()));
        click(m, R.id.bn_optionA);
        click(m, R.id.tv_question_next);
        click(m, R.id.bn_optionB);
        // Q1 gets A and Q2 gets B, and Q3 is left blank, so two answers are sent, in question
        // order.
        submitted(m);
        next(m, TournamentsActivity.class);
        JSONArray sent = answers(phone, t);
        assertEquals(2, sent.length());
        assertEquals("A", sent.getJSONObject(0).getString("userAnswer"));
        assertEquals("B", sent.getJSONObject(1).getString("userAnswer"));
        // The playerHistory query with this phone number must contain the tournament id, which
        // shows that submitting also records the play.
        assertTrue(post("/quiz/playerHistory", new JSONObject().put("phoneNumber", phone).put("pageNumber", 0)
                .put("pageSize", 1000)).toString().contains(t));
    }

    /** Mock marks: right = marksPerRightAnswer, wrong = marksPerWrongAnswer, unanswered not sent; a changed answer is re-marked. */
    @Test
    public void marksFollowTheLastAnswer() throws Exception {
        String phone = learner(false);
        String t = paper("Algebra Mock", true, 4);
        StartMockTestActivity m = mock(t);
        // Q1 gets B and is then changed to A, Q2 gets A, Q3 gets D and Q4 is left blank. The last
        // choice counts, so the marks are 4 + 4 - 1 = 7 over three sent answers, the number the
        // leaderboard must report.
        click(m, R.id.bn_optionB);
        click(m, R.id.bn_optionA);
        click(m, R.id.tv_question_next);
        click(m, R.id.bn_optionA);
        click(m, R.id.tv_question_next);
        click(m, R.id.bn_optionD);
        submitted(m);
        JSONArray sent = answers(phone, t);
        assertEquals(3, sent.length());
        assertEquals("Correct", sent.getJSONObject(0).getString("answerStatus"));
        assertEquals("4", sent.getJSONObject(0).getString("marks"));
        // Index 2 is Q3, the wrong answer D, so it carries the negative mark.
        assertEquals("-1", sent.getJSONObject(2).getString("marks"));
        assertEquals(7, post("/quiz/finalLeaderboardGraph", new JSONObject().put("tournament", t))
                .getJSONArray("finalResponseModel").getJSONObject(0).getInt("totalMarks"));
    }

    /** Back asks "Do you want to Exit from MockTest?"; OK returns to the chapter's mock tests. */
    @Test
    public void backExitsToList() throws Exception {
        learner(false);
        StartMockTestActivity m = mock(paper("Algebra Mock", true, 1));
        // Back does not leave at once; it asks first, and leaves only after confirm() accepts.
        m.onBackPressed();
        confirm("Do you want to Exit from MockTest?");
        TournamentsActivity a = next(m, TournamentsActivity.class);
        assertTrue(shows(a, "Mock Test"));
    }
}
