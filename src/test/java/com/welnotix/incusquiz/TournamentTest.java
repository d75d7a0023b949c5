/*
 * Drives the tournament screens under Robolectric against the backend. Static helpers register
 * learners, create tournaments and questions over HTTP, and build the intents the chapter screens
 * send; the tests launch activities and read their views. Game tests move the main looper's clock
 * a second at a time, so the countdown, the score card, the 2 s pause, the chart and the next
 * question happen in that order. Each test's tournaments go into the chapter held by the instance
 * field, so list counts only see that test's data.
 */
package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.incusquiz.details.BuyDetailsScreen;
import com.welnotix.incusquiz.tournament.QuizTournamentActivity;
import com.welnotix.incusquiz.tournament.StartTournamentActivity;
import com.welnotix.incusquiz.tournament.TournamentsActivity;
import com.welnotix.incusquiz.tournament.TournamentsListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Tournaments of a chapter: the list, its locks, and the timed game. */
public class TournamentTest extends AppTest {

    static final String CAT = "5ffdd2c2eec990652e30027f";  // seed category "Engineering Entrance"
    /**
     * Course id put on every created tournament and on every chapter intent, so the screens and
     * the data agree on the course.
     */
    static final String COURSE = "quizcourse-physics";

    /**
     * JUnit builds a new instance for each test method, so each test gets its own chapter from
     * nanoTime. This keeps counts such as "2 Tournaments" from picking up other tests'
     * tournaments.
     */
    final String chapter = "chapter-" + System.nanoTime();

    // --- data and screen helpers (MockTestTest uses them too) ---

    /** Registers a new learner and signs him in; a paid one redeems an exam-category coupon. Returns his phone. */
    static String learner(boolean paid) throws Exception {
        // One nanoTime value makes the phone, email and name of this learner distinct from earlier
        // calls.
        long n = System.nanoTime();
        // The phone is "7" followed by the last nine digits of n, zero-padded, so it has ten
        // digits. For example, n = 123456789012 gives 456789012 and phone "7456789012", and n %
        // 10^9 = 42 gives "7000000042".
        String phone = "7" + String.format("%09d", n % 1000000000L), email = "player" + n + "@learners.example";
        // The registration reply carries the new user as the first entry of userList; his id and
        // name are what the sign-in state stores.
        JSONObject u = post("/user/WELNOTIXUserRegistration", new JSONObject().put("emailId", email)
                .put("name", "Player " + n).put("phoneNo", phone).put("role", "student"))
                .getJSONArray("userList").getJSONObject(0);
        // The learner is signed in before any screen is launched, so the screens see him from
        // their first request.
        signedIn(u.getString("id"), u.getString("name"), email, phone, "student");
        if (paid) {
            // generateCoupons answers with a bare JSON array, so it is read through call and
            // parsed here. The first coupon's serial number is the code that gets redeemed, and
            // the far-off validity keeps it usable.
            String code = new JSONArray(call("POST", "/coupon/generateCoupons", new JSONObject().put("couponType", "ECC")
                    .put("numberOfCoupons", "1").put("validUpto", "2099-12-31").put("userRole", "ADMIN").toString()))
                    .getJSONObject(0).getString("couponSerialNumber");
            // Redeeming against CAT, the category every test tournament uses, is what turns the
            // locked rows into open ones in paidLearnerOpensEveryRow.
            post("/coupon/redeem/ECC", new JSONObject().put("couponId", code).put("userId", u.getString("id"))
                    .put("examCategoryId", CAT));
        }
        return phone;
    }

    /** A tournament (type null, as the tournament creator sends none) or a mock test (type 0 and marks); its id. */
    static String tournament(String chapter, String title, boolean published, boolean preview, Integer type,
                             String right, String wrong) throws Exception {
        // The empty id lets the backend assign one. The published and preview flags are the inputs
        // the list's filter and lock icons react to in the tests below.
        JSONObject t = new JSONObject().put("id", "").put("tournamentTitle", title).put("description", "About " + title)
                .put("chapter", chapter).put("course", COURSE).put("examCategory", CAT).put("courseType", "QuizGame")
                .put("coverImage", "").put("musicFile", "").put("tournamentPIN", 0).put("preview", preview)
                .put("published", published).put("createdBy", "9000000001").put("modifiedBy", "9000000001");
        // With a null type, the type and marks fields are left out entirely. Such rows are listed
        // as tournaments, while a type of 0 keeps a row out of the TournamentsActivity list.
        if (type != null) {
            t.put("tournmentType", type).put("marksPerRightAnswer", right).put("marksPerWrongAnswer", wrong)
                    .put("marksPerUnAnswered", "0");
        }
        // The id comes from the add reply, and later calls (questions, game intents, answer
        // lookups) refer to the tournament by it.
        return post("/tournament/add", t).getString("id");
    }

    /** A question with options A-D and a 20 s limit; its id. */
    static String mcq(String tournament, String text, String a, String b, String c, String d, String correct) throws Exception {
        // The correct answer may be given as option text ("Newton") or as a letter ("A"); the
        // tests use both forms. The 20 s limit is the base that tap and countdown count from.
        return post("/quizCourseMCQ/add", new JSONObject().put("id", "").put("tournament", tournament)
                .put("questionText", text).put("optionAText", a).put("optionBText", b).put("optionCText", c)
                .put("optionDText", d).put("correctAnswer", correct).put("timeLimit", 20)).getString("id");
    }

    /** What QuizChapterActivity sends to TournamentsActivity for a chapter row. */
    static Intent chapterIntent(String chapter, String mockType) {
        // The category, course and chapter names here are what the breadcrumb and the chapter
        // title show. CourseQuizMockType "1" is the value every tournament test passes.
        return new Intent(context(), TournamentsActivity.class).putExtra("examCategory", "Engineering Entrance")
                .putExtra("coursename", "Physics").putExtra("chaptername", "Kinematics").putExtra("quizcourseid", COURSE)
                .putExtra("examcategoryid", CAT).putExtra("chapterid", chapter).putExtra("CoursePrice", "999")
                .putExtra("jsonobj", "{}").putExtra("type", "Quiz").putExtra("categoryname", "Engineering Entrance")
                .putExtra("Image", "").putExtra("CourseQuizMockType", mockType);
    }

    /** The list row with this title in the given fragment's (or activity's) rv_exams_list. */
    static View row(Activity a, Class<? extends Fragment> page, String title) {
        texts(a);
        View root = a.getWindow().getDecorView();
        // With a fragment class, the search root becomes the view of the last attached fragment of
        // that class. With null, as for QuizTournamentActivity, the root stays the window's decor
        // view.
        if (page != null) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                root = page.isInstance(f) ? f.getView() : root;
            }
        }
        // QuizTournamentActivity holds its rows in rv_chapter_list, and the other screens hold
        // them in rv_exams_list.
        RecyclerView list = root.findViewById(a instanceof QuizTournamentActivity ? R.id.rv_chapter_list : R.id.rv_exams_list);
        // Only the RecyclerView's attached children are searched, so a row that has not been laid
        // out is not found and the assertion below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (((TextView) r.findViewById(R.id.tv_chapter_name)).getText().toString().equals(title)) {
                return r;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * A row counts as open when its play icon is visible; the locked rows in the tests hide it.
     */
    static boolean open(View row) {
        return row.findViewById(R.id.iv_video_play).getVisibility() == View.VISIBLE;
    }

    /**
     * Gives the resource id the ImageView's drawable, or any other view's background, was built
     * from, so tests can compare it with R.drawable ids.
     */
    static int drawable(View v) {
        return Shadows.shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the alert with this message (a ProgressDialog is an alert too), then taps its OK. */
    static void confirm(String message) {
        // The message has to match as well, because a progress dialog can be the latest alert
        // while a request is still running.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(
                String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // After the OK tap, idle lets the click's handlers and any activity start run before the
        // test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The tests read the entries by position, in the order the answers were saved.
     */
    static JSONArray answers(String phone, String tournament) throws Exception {
        return post("/quiz/getPlayerAnswers", new JSONObject().put("phoneNo", phone).put("tournamentId", tournament))
                .getJSONArray("answerList");
    }

    /** What TournamentsListFragment sends to StartTournamentActivity after registering. */
    StartTournamentActivity game(String tournament) {
        // Reuses the chapter intent and retargets it, so the game gets the same chapter extras a
        // real registration would pass on.
        Intent i = chapterIntent(chapter, "1").setClass(context(), StartTournamentActivity.class)
                .putExtra("tournamentName", "Game").putExtra("tournamentid", tournament).putExtra("paymentstatus", "free");
        StartTournamentActivity g = launch(StartTournamentActivity.class, i);
        // A counter starting with "1/" means the questions have loaded and the first one is on
        // screen.
        waitUntil(() -> text(g, R.id.tv_question_number).startsWith("1/"));
        return g;
    }

    /** Lets the 20 s countdown run until it shows 20 - seconds (one tick a second), then taps an option. */
    static void tap(Activity g, int option, int seconds) {
        // The countdown shows the seconds left out of 20. For seconds = 4, it waits until "16" is
        // shown, then taps, so the answer takes 4 s.
        countdown(g, String.valueOf(20 - seconds));
        g.findViewById(option).performClick();
    }

    /** Runs the clock a second at a time until the countdown shows this text. */
    static void countdown(Activity g, String shown) {
        // The loop is capped at 30 one-second steps, which is more than a 20 s limit needs. If the
        // text never matches, the assertion below fails instead of looping forever.
        for (int i = 0; i < 30 && !text(g, R.id.tv_times).equals(shown); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(shown, text(g, R.id.tv_times));
    }

    /** Waits for the saved answer's score card "marks+bonus / bonus / total". */
    static void card(Activity g, String marks, String bonus, String total) {
        // Marks and total are waited on together because both change when the answer is scored.
        // The bonus is then checked once.
        waitUntil(() -> text(g, R.id.tv_user_marks).equals(marks) && text(g, R.id.tv_user_totalscore).equals(total));
        assertEquals(bonus, text(g, R.id.tv_user_bonus));
    }

    /** The 2 s pause, the players' chart (quiz/graphresponse) for 5 s, then the next question. */
    static void chart(Activity g) {
        // The first 2 s are the pause before the chart. Once the chart is visible, 5 s more brings
        // the next question, or the leaderboard after the last question.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitUntil(() -> g.findViewById(R.id.ll_exam_answer_dashboard).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    // --- jobs ---

    /** A chapter opens with the breadcrumb, a Tournaments tab and a History tab that the pager follows. */
    @Test
    public void chapterShowsTournamentAndHistoryTabs() throws Exception {
        learner(false);
        TournamentsActivity a = launch(TournamentsActivity.class, chapterIntent(chapter, "1"));
        // The breadcrumb joins the category, course and chapter extras with arrows.
        assertTrue(shows(a, "Engineering Entrance ➔ Physics ➔ Kinematics"));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("Tournaments", tabs.getTabAt(0).getText());
        assertEquals("History", tabs.getTabAt(1).getText());
        // idle lets the ViewPager follow the selected tab before its page is read.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vpHome)).getCurrentItem());
    }

    /** The list keeps published tournaments of type 1 only, counts them and filters by title prefix. */
    @Test
    public void listKeepsPublishedTournaments() throws Exception {
        learner(false);
        // Four tournaments: two published ones are listed, while the draft (not published) and the
        // mock (type 0) are left out, hence "2 Tournaments".
        tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        tournament(chapter, "Motion Marathon", true, false, null, null, null);
        tournament(chapter, "Draft Tournament", false, true, null, null, null);
        tournament(chapter, "Motion Mock", true, true, 0, "4", "-1");
        TournamentsActivity a = launch(TournamentsActivity.class, chapterIntent(chapter, "1"));
        waitUntil(() -> shows(a, "2 Tournaments"));
        assertTrue(shows(a, "Vectors Sprint") && shows(a, "Motion Marathon"));
        assertFalse(shows(a, "Draft Tournament") || shows(a, "Motion Mock"));
        ((TextView) a.findViewById(R.id.tv_subsearch)).setText("mot");
        assertTrue(shows(a, "Motion Marathon"));
        assertFalse(shows(a, "Vectors Sprint"));
    }

    /** For a free learner a preview row registers the play and starts the game; a locked row opens the promo. */
    @Test
    public void previewRowStartsGameLockedRowOpensPromo() throws Exception {
        String phone = learner(false);
        String preview = tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        tournament(chapter, "Motion Marathon", true, false, null, null, null);
        TournamentsActivity a = launch(TournamentsActivity.class, chapterIntent(chapter, "1"));
        waitUntil(() -> shows(a, "2 Tournaments"));
        // For a free learner, a published row without preview is locked and shows the lock-preview
        // icon.
        View locked = row(a, TournamentsListFragment.class, "Motion Marathon");
        assertFalse(open(locked));
        assertEquals(R.drawable.ic_lock_preview, drawable(locked.findViewById(R.id.iv_lock_status)));
        locked.performClick();
        next(a, BuyDetailsScreen.class);

        View free = row(a, TournamentsListFragment.class, "Vectors Sprint");
        assertTrue(open(free));
        free.performClick();
        // The start follows the reply to the play's registration, so the test waits for it.
        waitUntil(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        StartTournamentActivity g = next(a, StartTournamentActivity.class);
        assertEquals(preview, g.getIntent().getStringExtra("tournamentid"));
        // The play was registered when the learner's history, fetched with a page size that holds
        // every entry, contains the preview tournament's id.
        assertTrue(post("/quiz/playerHistory", new JSONObject().put("phoneNumber", phone).put("pageNumber", 0)
                .put("pageSize", 1000)).toString().contains(preview));
    }

    /** Leaving the list before the play's registration answers starts no game and does not crash. */
    @Test
    public void leavingBeforeRegistrationStartsNoGame() throws Exception {
        learner(false);
        tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        // A controller is used instead of launch so the test can pause, stop and destroy the
        // activity itself.
        ActivityController<TournamentsActivity> c = Robolectric.buildActivity(TournamentsActivity.class, chapterIntent(chapter, "1")).setup();
        TournamentsActivity a = c.get();
        waitUntil(() -> shows(a, "1 Tournaments"));
        View r = row(a, TournamentsListFragment.class, "Vectors Sprint");
        // The click and the teardown run in the same block given to awaitRequests with the
        // register path. The activity is therefore destroyed by the time the test moves past that
        // request.
        awaitRequests("gameRegister/register", 1, () -> {
            r.performClick();
            c.pause().stop().destroy();
        });
        assertNull(Shadows.shadowOf(a).peekNextStartedActivity());
    }

    /** Locks: a learner subscribed to the exam category gets every row open and can start a non-preview one. */
    @Test
    public void paidLearnerOpensEveryRow() throws Exception {
        // This learner has redeemed a category coupon, so every row, preview or not, is open and
        // shows the unlock icon.
        learner(true);
        String paid = tournament(chapter, "Motion Marathon", true, false, null, null, null);
        tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        TournamentsActivity a = launch(TournamentsActivity.class, chapterIntent(chapter, "1"));
        waitUntil(() -> shows(a, "2 Tournaments"));
        assertTrue(open(row(a, TournamentsListFragment.class, "Vectors Sprint")));
        View r = row(a, TournamentsListFragment.class, "Motion Marathon");
        assertTrue(open(r));
        assertEquals(R.drawable.ic_unlock, drawable(r.findViewById(R.id.iv_lock_status)));
        r.performClick();
        waitUntil(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(paid, next(a, StartTournamentActivity.class).getIntent().getStringExtra("tournamentid"));
    }

    /** The game shows the first question with its options and "n/total"; no questions gives a message. */
    @Test
    public void gameShowsFirstQuestion() throws Exception {
        learner(false);
        String t = tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        // Two questions, so the counter reads "1/2". Only options A to D are filled, so option E
        // stays hidden.
        mcq(t, "Unit of force?", "Newton", "Joule", "Watt", "Pascal", "Newton");
        mcq(t, "Unit of power?", "Newton", "Joule", "Watt", "Pascal", "C");
        StartTournamentActivity g = game(t);
        assertEquals("1/2", text(g, R.id.tv_question_number));
        assertEquals("Unit of force?", text(g, R.id.tv_question));
        assertEquals("Newton", text(g, R.id.bn_optionA));
        assertEquals("Pascal", text(g, R.id.bn_optionD));
        assertEquals(View.GONE, g.findViewById(R.id.bn_optionE).getVisibility());

        String empty = tournament(chapter, "Empty Sprint", true, true, null, null, null);
        // Without questions, the game shows the alert, and its OK leads back to the chapter's
        // tournaments.
        Intent i = chapterIntent(chapter, "1").setClass(context(), StartTournamentActivity.class).putExtra("tournamentid", empty);
        StartTournamentActivity none = launch(StartTournamentActivity.class, i);
        confirm("No Questions Found!");
        next(none, TournamentsActivity.class);
    }

    /** A wrong tap scores 0, colours the pick red and the right option green, and saves the answer as Wrong. */
    @Test
    public void wrongAnswerIsSavedAndColoured() throws Exception {
        String phone = learner(false);
        String t = tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        // The right answer is A and the tap is C at 0 s: the pick turns red, A turns green, the
        // options are disabled and the saved entry is Wrong with "C".
        mcq(t, "Unit of force?", "Newton", "Joule", "Watt", "Pascal", "A");
        StartTournamentActivity g = game(t);
        tap(g, R.id.bn_optionC, 0);
        card(g, "0", "0", "0");
        assertEquals(R.drawable.quiz_bg_question_wrong, drawable(g.findViewById(R.id.bn_optionC)));
        assertEquals(R.drawable.quiz_bg_question_corret, drawable(g.findViewById(R.id.bn_optionA)));
        assertFalse(g.findViewById(R.id.bn_optionA).isEnabled());
        JSONObject saved = answers(phone, t).getJSONObject(0);
        assertEquals("Wrong", saved.getString("answerStatus"));
        assertEquals("C", saved.getString("userAnswer"));
    }

    /** Timed scoring: right = 1000 + 100 under 5 s, 50 under 10 s, 25 under 15 s, else 0; a timeout is Wrong, 0. */
    @Test
    public void scoreBonusFollowsAnswerTime() throws Exception {
        String phone = learner(false);
        String t = tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        // Five questions, each answered by B ("Joule").
        for (int i = 0; i < 5; i++) {
            mcq(t, "Question " + i, "Newton", "Joule", "Watt", "Pascal", "Joule");
        }
        StartTournamentActivity g = game(t);
        // Trace: at 4 s, 1000 + 100 = 1100 and the total is 1100. At 5 s, 1050 and total 2150. At
        // 14 s, 1025 and total 3175. At 15 s, 1000 with no bonus and total 4175. The bonus limits
        // are strict: 4 s earns 100 but 5 s earns 50, and 14 s earns 25 but 15 s earns 0.
        tap(g, R.id.bn_optionB, 4);
        card(g, "1100", "100", "1100");
        chart(g);
        tap(g, R.id.bn_optionB, 5);
        card(g, "1050", "50", "2150");
        chart(g);
        tap(g, R.id.bn_optionB, 14);
        card(g, "1025", "25", "3175");
        chart(g);
        tap(g, R.id.bn_optionB, 15);
        card(g, "1000", "0", "4175");
        chart(g);
        assertEquals("5/5", text(g, R.id.tv_question_number));
        // The fifth question gets no tap and runs down to 0; it is saved as Wrong with an empty
        // answer and 0 marks, so the total stays 4175.
        countdown(g, "0");
        card(g, "0", "0", "4175");
        JSONArray saved = answers(phone, t);
        assertEquals("Correct", saved.getJSONObject(3).getString("answerStatus"));
        assertEquals("Wrong", saved.getJSONObject(4).getString("answerStatus"));
        assertEquals("", saved.getJSONObject(4).getString("userAnswer"));
        // The final leaderboard's first entry holds this player's total, the sum of the four right
        // answers.
        assertEquals(4175, post("/quiz/finalLeaderboardGraph", new JSONObject().put("tournament", t))
                .getJSONArray("finalResponseModel").getJSONObject(0).getInt("totalMarks"));
    }

    /** A question of 60 s or more counts down from its own limit, shown from the start, and the bonus counts from it. */
    @Test
    public void longQuestionCountsDownFromItsLimit() throws Exception {
        learner(false);
        String t = tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        // Posted directly because mcq always sets 20 s.
        post("/quizCourseMCQ/add", new JSONObject().put("id", "").put("tournament", t).put("questionText", "Unit of work?")
                .put("optionAText", "Newton").put("optionBText", "Joule").put("optionCText", "Watt")
                .put("optionDText", "Pascal").put("correctAnswer", "Joule").put("timeLimit", 75));
        StartTournamentActivity g = game(t);
        // The 75 is shown as soon as the question appears.
        assertEquals("75", text(g, R.id.tv_times));
        // Reaching "70" means 5 s have passed, and 5 s is not under 5, so the bonus is 50: 1000 +
        // 50 = 1050.
        countdown(g, "70");
        g.findViewById(R.id.bn_optionB).performClick();
        card(g, "1050", "50", "1050");
    }

    /** 2 s after an answer the players' picks are charted, 5 s later the next question; after the last, the leaderboard. */
    @Test
    public void chartThenNextQuestionThenLeaderboard() throws Exception {
        learner(false);
        String t = tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        String q1 = mcq(t, "Unit of force?", "Newton", "Joule", "Watt", "Pascal", "A");
        mcq(t, "Unit of power?", "Newton", "Joule", "Watt", "Pascal", "C");
        // Another player's saved B on the first question, so the chart counts one A (this learner)
        // and one B.
        post("/quiz/saveAnswer", new JSONObject().put("phoneNo", "7999999991").put("tournamentId", t)
                .put("questionCode", q1).put("userAnswer", "B").put("answerStatus", "Wrong").put("marks", 0));
        StartTournamentActivity g = game(t);
        // At 0 s the right answer gives 1000 + 100 = 1100.
        tap(g, R.id.bn_optionA, 0);
        card(g, "1100", "100", "1100");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitUntil(() -> g.findViewById(R.id.ll_exam_answer_dashboard).getVisibility() == View.VISIBLE);
        assertEquals("1", text(g, R.id.tv_optionAcount));
        assertEquals("1", text(g, R.id.tv_optionBcount));
        assertEquals("0", text(g, R.id.tv_optionCcount));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("2/2", text(g, R.id.tv_question_number));
        assertEquals("Unit of power?", text(g, R.id.tv_question));
        // At 1 s the second right answer adds another 1100, so the total is 2200.
        tap(g, R.id.bn_optionC, 1);
        card(g, "1100", "100", "2200");
        chart(g);
        // After the last question's chart, the leaderboard starts with that total and the game
        // finishes.
        LeaderboardActivity board = next(g, LeaderboardActivity.class);
        waitUntil(() -> shows(board, "2200"));
        assertTrue(g.isFinishing());
    }

    /** Back asks "Do you want to Quit from Exam?"; OK returns to the chapter's tournaments. */
    @Test
    public void backQuitsToTournaments() throws Exception {
        learner(false);
        String t = tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        mcq(t, "Unit of force?", "Newton", "Joule", "Watt", "Pascal", "A");
        StartTournamentActivity g = game(t);
        g.onBackPressed();
        confirm("Do you want to Quit from Exam?");
        TournamentsActivity a = next(g, TournamentsActivity.class);
        // OK leads back to the chapter's tournaments, whose header carries the chapter name.
        assertTrue(shows(a, "Kinematics"));
        assertTrue(g.isFinishing());
    }

    /** The unreached QuizTournamentActivity lists every tournament of the chapter and starts a preview one. */
    @Test
    public void quizTournamentActivityListsAndStarts() throws Exception {
        learner(false);
        String preview = tournament(chapter, "Vectors Sprint", true, true, null, null, null);
        tournament(chapter, "Draft Tournament", false, false, null, null, null);
        tournament(chapter, "Motion Mock", true, false, 0, "4", "-1");
        // Unlike TournamentsActivity, this screen lists all three rows, including the draft and
        // the type-0 mock, hence "3 Tournaments". The draft row is still not open.
        QuizTournamentActivity a = launch(QuizTournamentActivity.class, chapterIntent(chapter, "1")
                .setClass(context(), QuizTournamentActivity.class).putExtra("paymentstatus", "free"));
        waitUntil(() -> shows(a, "3 Tournaments"));
        assertTrue(shows(a, "Kinematics Tournaments"));
        assertFalse(open(row(a, null, "Draft Tournament")));
        // A null fragment class is passed because this screen's list sits directly in the
        // activity.
        row(a, null, "Vectors Sprint").performClick();
        waitUntil(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(preview, next(a, StartTournamentActivity.class).getIntent().getStringExtra("tournamentid"));
    }
}
