/*
 * Checks the bookmarked-MCQ screen end to end. Each test gets a fresh learner through bookmarks(),
 * which registers him, adds two questions straight to the backend and bookmarks them, one answered
 * right and one wrong. It then opens his list from the dashboard tile and waits for "2 Questions".
 * The row helpers lay the screen out, finish the RecyclerView's pending animations and read each
 * row's three texts, so the tests compare plain strings and drawable resource ids instead of
 * views.
 */
package com.welnotix.incusquiz;

import static com.welnotix.incusquiz.BrowseTest.learner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.incusquiz.dashboards.UserDashboardActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The bookmarked MCQs for last-moment revision. */
public class BookmarksTest extends AppTest {

    /** The dashboard's bookmarked-MCQs tile lists each question with the correct answer, my answer and a tick or cross. */
    @Test
    public void bookmarkedQuestionsList() throws Exception {
        // bookmarks() has already waited for the header, so the list can be read straight away.
        BookMarkActivity b = bookmarks("T3 Vani");
        assertTrue(shows(b, "2 Questions"));
        // Rows follow the order the bookmarks were added: the first was answered B against a
        // correct B, the second C against a correct A.
        assertEquals(List.of("T3 Speed of light? / Correct Ans:B / Your Ans:B", "T3 Boiling point? / Correct Ans:A / Your Ans:C"),
                rows(b));
        // The status icon is compared by the resource id its drawable came from: the right answer
        // gets the green tick, the wrong one the red cross.
        assertEquals(R.drawable.ic_correct_green, icon(row(b, 0), R.id.iv_ans_status));
        assertEquals(R.drawable.ic_wrong_red, icon(row(b, 1), R.id.iv_ans_status));
    }

    /** The bookmark button of a row removes that bookmark and the list reloads without it. */
    @Test
    public void removeBookmark() throws Exception {
        BookMarkActivity b = bookmarks("T3 Wasim");
        // Removing row 0 (the Speed of light bookmark) should leave only the Boiling point row.
        row(b, 0).findViewById(R.id.ll_bookmarkclick).performClick();
        // Both the delete and the reload go through Volley, so the test polls until the header
        // count drops to 1.
        waitUntil(() -> shows(b, "1 Questions"));
        assertEquals(List.of("T3 Boiling point? / Correct Ans:A / Your Ans:C"), rows(b));
        // Reads the backend directly with the same UserID that bookmarks() signed in, so the
        // removal is checked as stored and not only hidden on screen.
        JSONArray left = new JSONArray(call("POST", "/bookmark/getBookmarkedMCQ",
                new JSONObject().put("userId", prefs().getString("UserID", "")).toString()));
        assertEquals(1, left.length());
    }

    /** A row opens the review at that question; Previous steps back through the bookmarked list. */
    @Test
    public void reviewFromTappedQuestion() throws Exception {
        BookMarkActivity b = bookmarks("T3 Xavier");
        // Row 1 is the second bookmark, so the review should open at position 2/2.
        row(b, 1).performClick();
        BookMarkReviewAnsActivity r = next(b, BookMarkReviewAnsActivity.class);
        assertTrue(shows(r, "2/2") && shows(r, "T3 Boiling point?") && shows(r, "Your Ans:C"));
        r.findViewById(R.id.tv_review_previous).performClick();
        // Previous moves to the first bookmark, which was answered right, so its correct answer B
        // is shown.
        assertTrue(shows(r, "1/2") && shows(r, "T3 Speed of light?") && shows(r, "Correct Ans:B"));
    }

    // --- helpers ---

    /** A new learner with two bookmarked questions (answered right, then wrong); his list opened from the dashboard tile. */
    static BookMarkActivity bookmarks(String name) throws Exception {
        // The email is built from the lowercased, dotted name plus System.nanoTime(), so each run
        // registers a distinct user in the shared backend; for example "T3 Vani" becomes
        // "t3.vani.<nanos>@learners.example". learner() also signs him in, which the dashboard
        // reads.
        String me = learner(name, name.replace(' ', '.').toLowerCase() + "." + System.nanoTime() + "@learners.example");
        bookmark(me, question("T3 Speed of light?", "B"), "B");
        bookmark(me, question("T3 Boiling point?", "A"), "C");
        // The dashboard is launched only after both bookmarks exist, so its list request sees
        // them.
        UserDashboardActivity d = launch(UserDashboardActivity.class, new Intent(context(), UserDashboardActivity.class));
        d.findViewById(R.id.cv_bookmark_mcqs).performClick();
        BookMarkActivity b = next(d, BookMarkActivity.class);
        waitUntil(() -> shows(b, "2 Questions"));
        return b;
    }

    /**
     * Adds one MCQ under a fixed tournament tag with four fixed option texts, and returns the id
     * found in the backend's reply.
     */
    static String question(String text, String correct) throws Exception {
        return post("/quizCourseMCQ/add", new JSONObject().put("id", "").put("tournament", "t3-bookmarks")
                .put("questionText", text).put("optionAText", "One").put("optionBText", "Two").put("optionCText", "Three")
                .put("optionDText", "Four").put("correctAnswer", correct)).getString("id");
    }

    /**
     * Stores a bookmark together with the learner's chosen answer, which the list later shows as
     * "Your Ans".
     */
    static void bookmark(String userId, String mcqId, String answer) throws Exception {
        post("/bookmark/addBookmark", new JSONObject().put("userId", userId).put("mcqId", mcqId).put("userAnswer", answer));
    }

    /** "question / correct / mine" of every row. */
    static List<String> rows(BookMarkActivity b) {
        // The first layout binds the rows. Ending the item animator finishes pending animations,
        // so the views of a removed row leave the list. The second layout then measures the list
        // as it now stands, so getChildCount() counts only the current rows.
        texts(b);
        RecyclerView list = b.findViewById(R.id.rv_exams_list);
        list.getItemAnimator().endAnimations();
        texts(b);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            // Each entry joins the question, correct-answer and user-answer texts with " / ", in
            // the form the tests expect.
            out.add(((TextView) r.findViewById(R.id.tv_bm_questions_text)).getText() + " / "
                    + ((TextView) r.findViewById(R.id.tv_bm_question_correct)).getText() + " / "
                    + ((TextView) r.findViewById(R.id.tv_bm_question_useranswer)).getText());
        }
        return out;
    }

    static View row(BookMarkActivity b, int i) {
        // rows() is called only for its layout side effect, so child i is bound and current; i is
        // a child index among laid-out rows, not an adapter position.
        rows(b);
        return ((RecyclerView) b.findViewById(R.id.rv_exams_list)).getChildAt(i);
    }

    static int icon(View row, int id) {
        // Robolectric's drawable shadow records the resource id the drawable was created from, and
        // the assertions compare that id.
        return Shadows.shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
