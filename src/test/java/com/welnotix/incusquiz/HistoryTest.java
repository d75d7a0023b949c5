/*
 * Robolectric tests of the history lists, the leaderboard, answer review, mock-test analysis and
 * the video and slide lists of a played game. Each test builds its own data with POSTs: it
 * registers players, adds tournaments (type "1") or mock tests (type "0") each in a chapter of its
 * own, adds questions and saves answers with marks and an optional date. It then launches a screen
 * and flattens each RecyclerView row into a "|"-joined string of its visible texts to compare. A
 * static counter feeds uniq(), so names, phones and chapters differ between tests and between runs
 * against the same server. The player signed in last, through me(), signedIn or googleSignIn, is
 * the user the screens show.
 */
package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.tournament.HistoryListFragment;
import com.welnotix.incusquiz.tournament.HistoryVideoPPTList;
import com.welnotix.incusquiz.tournament.ReviewHistoryAnswers;
import com.welnotix.incusquiz.tournament.TournamentsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryTest extends AppTest {

    /**
     * Every tournament and saved answer uses this category, and the screens receive it as the
     * examCategory or examcategoryid extra.
     */
    private static final String CATEGORY = "5ffdd2c2eec990652e30027f";   // seed: Engineering Entrance
    /**
     * The counter starts at 700000000 plus up to 89999999, taken from nanoTime in microseconds, so
     * early values have nine digits. For example, "7" + uniq() then gives a ten-digit phone
     * starting with 77 or 78.
     */
    private static long next = 700000000L + System.nanoTime() / 1000 % 90000000L;

    // --- data set-up at the stand-in ---

    private static String uniq() {
        // Post-increment returns the current value and advances the counter, so each call in a run
        // yields a new number.
        return String.valueOf(next++);
    }

    /** Registers a player at the stand-in; returns {id, phone, email}. */
    private static String[] player(String name) {
        try {
            // The email is built from the phone, so both stay unique together.
            String phone = "7" + uniq();
            String email = "p" + phone + "@players.example";
            // Every player lives in Pune; that city shows up as a column in the leaderboard rows.
            JSONObject u = post("/user/WELNOTIXUserRegistration", new JSONObject().put("emailId", email)
                    .put("phoneNo", phone).put("name", name).put("city", "Pune").put("role", "student"));
            // The array order is {id, phone, email}, and callers index into it by position.
            return new String[]{u.getJSONArray("userList").getJSONObject(0).getString("id"), phone, email};
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a player and signs him in; returns his phone number. */
    private static String me(String name) {
        String[] p = player(name);
        // signedIn takes id, name, email, phone and role, which is why the array is read as p[0],
        // p[2], p[1].
        signedIn(p[0], name, p[2], p[1], "student");
        // The phone is returned because answers are saved and looked up by phoneNo.
        return p[1];
    }

    /** A tournament ("1") or mock test ("0") in its own chapter; returns its id. */
    private static String tournament(String title, String type, String[] videos, String[] slides) {
        try {
            // Each game gets a fresh chapter "history-<n>". The videos and slides go as JSON
            // arrays, and the key "tournmentType" is sent exactly as spelled.
            return post("/tournament/add", new JSONObject().put("id", "").put("tournamentTitle", title)
                    .put("examCategory", CATEGORY).put("chapter", "history-" + uniq()).put("tournmentType", type)
                    .put("videoLink", new JSONArray(Arrays.asList(videos))).put("pptLink", new JSONArray(Arrays.asList(slides))))
                    .getString("id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String tournament(String title, String type) {
        // A game with no videos and no slides.
        return tournament(title, type, new String[0], new String[0]);
    }

    private static String question(String tournament, String text) {
        try {
            // The correct answer is always "A", which matches answer() marking only "A" as
            // Correct.
            return post("/quizCourseMCQ/add", new JSONObject().put("id", "").put("tournament", tournament)
                    .put("questionText", text).put("correctAnswer", "A")).getString("id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The player's answer as the game screens save it; date is "yyyy-MM-dd" or "" (now). */
    private static void answer(String phone, String tournament, String question, String userAnswer, int marks, String date) {
        try {
            // answerStatus follows from the answer, and marks and totalMarks get the same value. A
            // date in the "yyyy-MM-dd" form gets "T10:00:00.000" appended, which is why history
            // rows show the time 10:00; an empty date is sent as "".
            post("/quiz/saveAnswer", new JSONObject().put("phoneNo", phone).put("tournamentId", tournament)
                    .put("categoryId", CATEGORY).put("questionCode", question).put("userAnswer", userAnswer)
                    .put("answerStatus", userAnswer.equals("A") ? "Correct" : "Wrong").put("marks", marks)
                    .put("totalMarks", marks).put("createdDate", date.isEmpty() ? "" : date + "T10:00:00.000"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void played(String phone, String tournament, int marks, String date) {
        // Records a game as one correct answer that carries the whole score, under a made-up
        // question code that was never added with question().
        answer(phone, tournament, "q" + uniq(), "A", marks, date);
    }

    // --- reading screens ---

    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        // Returns the first attached fragment of the given type and fails the test if there is
        // none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The fragment's list, once it holds n rows. */
    private static RecyclerView list(FragmentActivity a, Class<? extends Fragment> type, int n) {
        RecyclerView list = fragment(a, type).getView().findViewById(R.id.rv_exams_list);
        // Waits until the adapter exists and holds exactly n rows, so a list with extra rows makes
        // the wait fail rather than pass.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return list;
    }

    /** The texts of each row the list shows, one "|"-joined string per row. */
    private static List<String> rows(Activity a, RecyclerView list) {
        // Windows are laid out first. findViewByPosition returns null for a row that is not laid
        // out, so every row must fit on screen for this to work.
        texts(a);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Strings are joined in view-tree order, which is what the startsWith and endsWith
            // checks in the tests rely on.
            out.add(String.join("|", textsOf(list.getLayoutManager().findViewByPosition(i), new ArrayList<>())));
        }
        return out;
    }

    /**
     * Walks depth-first with each parent before its children. Invisible or gone subtrees are
     * skipped entirely, and empty TextViews add nothing.
     */
    private static List<String> textsOf(View v, List<String> out) {
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                textsOf(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void tap(Activity a, RecyclerView list, int row, int id) {
        // Lays the windows out so the row at that position exists before its child view is
        // clicked.
        texts(a);
        list.getLayoutManager().findViewByPosition(row).findViewById(id).performClick();
    }

    /**
     * Tab 0 is Quiz and tab 1 is Mock Test, as the tests use them; idle() lets the chosen tab's
     * fragment load.
     */
    private static HistoryActivity history(int tab) {
        HistoryActivity a = launch(HistoryActivity.class, new Intent(context(), HistoryActivity.class));
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        idle();
        return a;
    }

    /**
     * The leaderboard is opened for one tournament within the category.
     */
    private static LeaderboardActivity leaderboard(String tournament) {
        LeaderboardActivity a = launch(LeaderboardActivity.class, new Intent(context(), LeaderboardActivity.class)
                .putExtra("examCategory", CATEGORY).putExtra("tournament", tournament));
        RecyclerView list = a.findViewById(R.id.rv_leader_list);
        // Only the adapter's existence is awaited, not a row count, so callers read whatever rows
        // are bound by then.
        waitUntil(() -> list.getAdapter() != null);
        return a;
    }

    private static List<String> leaders(LeaderboardActivity a) {
        return rows(a, a.findViewById(R.id.rv_leader_list));
    }


    /** The final leaderboard lists every player by rank with the user's own row moved to the top. */
    @Test
    public void leaderboardRanksPlayersWithTheUserFirst() {
        String u = uniq();
        // Three players score 3000, 2000 and 1000; the signed-in user is the middle one.
        String t = tournament("Final " + u, "1");
        played(player("Asha L" + u)[1], t, 3000, "");
        played(me("Mira L" + u), t, 2000, "");
        played(player("Ravi L" + u)[1], t, 1000, "");

        List<String> rows = leaders(leaderboard(t));
        assertEquals(3, rows.size());
        // The user's row comes first but keeps its real rank of 2. Each row reads rank, name, and
        // so on, with the score last.
        assertTrue(rows.get(0), rows.get(0).startsWith("Rank: 2|Mira L" + u) && rows.get(0).endsWith("|2000"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Rank: 1|Asha L" + u) && rows.get(1).endsWith("|3000"));
        assertTrue(rows.get(2), rows.get(2).startsWith("Rank: 3|Ravi L" + u) && rows.get(2).endsWith("|1000"));
    }

    /** Leaderboard placement: with no results, or without the user among them, a zero row for the user goes first. */
    @Test
    public void leaderboardAddsAZeroRowForAUserWhoIsNotRanked() {
        String u = uniq();
        me("Nila Z" + u);
        // With no results at all, the list holds only the user's row, with rank 0, city Pune and
        // score 0.
        List<String> none = leaders(leaderboard(tournament("Empty " + u, "1")));
        assertEquals(Arrays.asList("Rank: 0|Nila Z" + u + "|Pune|0"), none);

        String one = tournament("Solo " + u, "1");
        played(player("Omar Z" + u)[1], one, 1000, "");
        List<String> single = leaders(leaderboard(one));
        // The user has no result here, so a zero row is placed first and Omar keeps rank 1.
        assertEquals(Arrays.asList("Rank: 0|Nila Z" + u + "|Pune|0", "Rank: 1|Omar Z" + u + "|Pune|1000"), single);

        String two = tournament("Duo " + u, "1");
        played(player("Omar Y" + u)[1], two, 2000, "");
        played(player("Pia Y" + u)[1], two, 1000, "");
        // With two other players the zero row still goes first, and the others keep ranks 1 and 2.
        List<String> others = leaders(leaderboard(two));
        assertEquals(3, others.size());
        assertEquals("Rank: 0|Nila Z" + u + "|Pune|0", others.get(0));
        assertTrue(others.get(1).startsWith("Rank: 1|Omar Y" + u));
        assertTrue(others.get(2).startsWith("Rank: 2|Pia Y" + u));
    }

    /** The History tab of a chapter lists every game the user played, newest first, and the search box filters by name. */
    @Test
    public void historyTabListsAllGamesNewestFirst() {
        String u = uniq();
        String phone = me("Kiran H" + u);
        played(phone, tournament("Algebra Cup " + u, "1"), 1000, "2024-01-05");
        played(phone, tournament("Mock One " + u, "0"), 4, "2024-02-05");
        played(phone, tournament("Geometry Cup " + u, "1"), 2000, "2024-03-05");

        // These are the extras the chapter screen is opened with. The chapter and course ids are
        // fresh, yet the list must still show all three games.
        TournamentsActivity a = launch(TournamentsActivity.class, new Intent(context(), TournamentsActivity.class)
                .putExtra("examCategory", "Engineering Entrance").putExtra("coursename", "Maths").putExtra("chaptername", "Algebra")
                .putExtra("quizcourseid", "c" + u).putExtra("examcategoryid", CATEGORY).putExtra("chapterid", "ch" + u)
                .putExtra("CoursePrice", "999").putExtra("jsonobj", "{}").putExtra("type", "Quiz")
                .putExtra("categoryname", "Engineering Entrance").putExtra("Image", "").putExtra("CourseQuizMockType", "1"));
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 of this screen holds the HistoryListFragment list, which should show all three
        // games.
        RecyclerView list = list(a, HistoryListFragment.class, 3);
        List<String> rows = rows(a, list);
        assertTrue(rows.get(0), rows.get(0).startsWith("Geometry Cup " + u + "|Score: 2000|2024-03-05 10:00"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Mock One " + u + "|Score: 4|2024-02-05 10:00"));
        // Only the mock-test row offers Analysis; the tournament rows do not.
        assertTrue(rows.get(1), rows.get(1).contains("Analysis"));
        assertTrue(rows.get(2), rows.get(2).startsWith("Algebra Cup " + u + "|Score: 1000") && !rows.get(2).contains("Analysis"));

        ((EditText) fragment(a, HistoryListFragment.class).getView().findViewById(R.id.tv_subsearch)).setText("geo");
        List<String> found = rows(a, list);
        assertEquals(1, found.size());
        assertTrue(found.get(0).startsWith("Geometry Cup " + u));
    }

    /** The Mock Test tab of History lists only the user's mock tests, newest first. */
    @Test
    public void mockTestTabListsOnlyMockTests() {
        String u = uniq();
        String phone = me("Lata M" + u);
        played(phone, tournament("Mock A " + u, "0"), 8, "2024-01-10");
        played(phone, tournament("Cup B " + u, "1"), 1000, "2024-02-10");
        played(phone, tournament("Mock C " + u, "0"), 12, "2024-03-10");

        HistoryActivity a = history(1);
        List<String> rows = rows(a, list(a, HistoryMockFragment.class, 2));
        assertTrue(rows.get(0), rows.get(0).startsWith("Mock C " + u + "|Score: 12|2024-03-10 10:00") && rows.get(0).contains("Analysis"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Mock A " + u + "|Score: 8|2024-01-10 10:00"));
        // The header count shows only the two mock tests.
        assertEquals("2 Games", ((TextView) fragment(a, HistoryMockFragment.class).getView().findViewById(R.id.tv_games_size)).getText().toString());
    }

    /** The Quiz tab of History lists only the user's tournaments, newest first. */
    @Test
    public void quizTabListsOnlyTournaments() {
        String u = uniq();
        String phone = me("Manu Q" + u);
        played(phone, tournament("Cup A " + u, "1"), 1000, "2024-01-12");
        played(phone, tournament("Mock B " + u, "0"), 4, "2024-02-12");
        played(phone, tournament("Cup C " + u, "1"), 3000, "2024-03-12");

        HistoryActivity a = history(0);
        List<String> rows = rows(a, list(a, HistoryQuizFragment.class, 2));
        // Tournament rows in the Quiz tab carry no Analysis entry.
        assertTrue(rows.get(0), rows.get(0).startsWith("Cup C " + u + "|Score: 3000|2024-03-12 10:00") && !rows.get(0).contains("Analysis"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Cup A " + u + "|Score: 1000|2024-01-12 10:00"));
    }

    /** History on the LCC dashboard opens the History screen with its Quiz and Mock Test tabs. */
    @Test
    public void dashboardOpensHistoryWithTwoTabs() {
        String u = uniq();
        String[] p = player("Ojas D" + u);
        // The "lcc" role is what the LCC dashboard is opened under.
        signedIn(p[0], "Ojas D" + u, p[2], p[1], "lcc");

        LCCDashboardActivity dashboard = launch(LCCDashboardActivity.class, new Intent(context(), LCCDashboardActivity.class));
        dashboard.findViewById(R.id.cv_history).performClick();
        HistoryActivity a = next(dashboard, HistoryActivity.class);
        assertTrue(shows(a, "History") && shows(a, "Quiz") && shows(a, "Mock Test"));
    }

    /** Two new learners who sign in on the launcher each see only their own games in History. */
    @Test
    public void newLearnersSeeOnlyTheirOwnGames() {
        String u = uniq();
        // The first learner signs in through the launcher. The phone it stored under "Phonenumber"
        // is used to save that learner's game.
        waitUntil(googleSignIn("first" + u + "@learners.example", "First " + u, "6" + u)::isFinishing);
        played(prefs().getString("Phonenumber", ""), tournament("Cup First " + u, "1"), 1000, "");
        // Clearing the preferences signs the first learner out before the second one signs in with
        // a different phone.
        prefs().edit().clear().commit();
        waitUntil(googleSignIn("second" + u + "@learners.example", "Second " + u, "6" + uniq())::isFinishing);
        played(prefs().getString("Phonenumber", ""), tournament("Cup Second " + u, "1"), 2000, "");

        HistoryActivity h = history(0);
        // Exactly one row, belonging to the second learner, proves the first learner's game is not
        // shown.
        assertTrue(rows(h, list(h, HistoryQuizFragment.class, 1)).get(0).startsWith("Cup Second " + u));
    }

    /** Review on a history row lists each answered question with the correct answer and the user's answer. */
    @Test
    public void reviewListsTheUsersAnswers() {
        String u = uniq();
        String phone = me("Pooja R" + u);
        String t = tournament("Cup R " + u, "1");
        answer(phone, t, question(t, "Speed of light? " + u), "A", 1000, "");
        // The second answer is "C", so it is saved as Wrong with 0 marks, while the correct answer
        // stays "A".
        answer(phone, t, question(t, "Unit of force? " + u), "C", 0, "");

        HistoryActivity h = history(0);
        tap(h, list(h, HistoryQuizFragment.class, 1), 0, R.id.cv_review_board);
        ReviewHistoryAnswers a = next(h, ReviewHistoryAnswers.class);
        waitUntil(() -> shows(a, "2 Questions"));
        List<String> rows = rows(a, a.findViewById(R.id.rv_exams_list));
        assertEquals("Speed of light? " + u + "|Correct Ans:A|Your Ans:A", rows.get(0));
        assertEquals("Unit of force? " + u + "|Correct Ans:A|Your Ans:C", rows.get(1));
    }

    /** Analysis on a mock-test row shows the user's right, wrong and attempted counts, marks and rank. */
    @Test
    public void analysisShowsCountsMarksAndRank() {
        String u = uniq();
        String t = tournament("Mock S " + u, "0");
        // The rival has the same name as the user and 20 marks, so the user's rank of 2 cannot
        // come from matching by name alone.
        String rival = player("Sana S" + u)[1];   // a namesake ranked above the user
        answer(rival, t, question(t, "Q0 " + u), "A", 20, "");
        String phone = me("Sana S" + u);
        answer(phone, t, question(t, "Q1 " + u), "A", 4, "");
        answer(phone, t, question(t, "Q2 " + u), "A", 4, "");
        // The three answers give Correct 2 and Wrong 1, with marks 4 + 4 - 1 = 7.
        answer(phone, t, question(t, "Q3 " + u), "B", -1, "");

        HistoryActivity h = history(1);
        tap(h, list(h, HistoryMockFragment.class, 1), 0, R.id.cv_analysis);
        AnalysisActivity a = next(h, AnalysisActivity.class);
        // Both players are counted, so the user at 7 marks ranks 2 of 2 behind the rival's 20.
        waitUntil(() -> shows(a, "Attempted: 3") && shows(a, "Rank: 2 of 2"));
        assertTrue(shows(a, "Mock S " + u) && shows(a, "Engineering Entrance"));
        assertTrue(shows(a, "Correct: 2") && shows(a, "Wrong: 1") && shows(a, "Marks: 7"));
    }

    /** The Videos and Slides buttons of a history row list that game's links, which open the player or the slides. */
    @Test
    public void historyRowOpensItsVideosAndSlides() {
        String u = uniq();
        String phone = me("Tara V" + u);
        String video = System.getProperty("incusquiz.backend") + "/incusquiz/lesson" + u + ".mp4";
        // The game has two video links, a file URL and the bare string "7654"+u, plus one slide
        // link.
        played(phone, tournament("Cup V " + u, "1", new String[]{video, "7654" + u}, new String[]{"https://docs.example/s" + u}), 1000, "");

        HistoryActivity h = history(0);
        RecyclerView rows = list(h, HistoryQuizFragment.class, 1);
        tap(h, rows, 0, R.id.iv_video_play);
        HistoryVideoPPTList videos = next(h, HistoryVideoPPTList.class);
        assertTrue(shows(videos, "2 Videos") && shows(videos, "Cup V " + u));
        RecyclerView links = videos.findViewById(R.id.rv_chapter_list);
        tap(videos, links, 0, R.id.iv_video_play);
        // The file URL is passed on as the videourl extra, while the bare string on row 1 goes as
        // vimeourl.
        assertEquals(video, Shadows.shadowOf(videos).getNextStartedActivity().getStringExtra("videourl"));
        tap(videos, links, 1, R.id.iv_video_play);
        assertEquals("7654" + u, Shadows.shadowOf(videos).getNextStartedActivity().getStringExtra("vimeourl"));

        tap(h, rows, 0, R.id.cv_pptlink);
        HistoryVideoPPTList slides = next(h, HistoryVideoPPTList.class);
        assertTrue(shows(slides, "1 Slides"));
        tap(slides, slides.findViewById(R.id.rv_chapter_list), 0, R.id.cv_pptlink);
        // The slide link is passed on unchanged as the iframeppturl extra.
        assertEquals("https://docs.example/s" + u, Shadows.shadowOf(slides).getNextStartedActivity().getStringExtra("iframeppturl"));
    }
}
