/*
 * Robolectric tests of the exam-preference grid, which is opened from the learner dashboard's
 * preference tile. Each test registers a new user with a POST, signs that user in, and may seed
 * saved picks through userPref/setPref before the screen opens. The tests then tap cards and the
 * save button, and read the picks back through userPref/getPref. They compare those picks as JSON
 * strings, so the order of the picks matters. Private helpers find a card in the RecyclerView by
 * its name text and read the background colour of its CardView, which is how a picked card is told
 * apart from an unpicked one.
 */
package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserExamTicktokPrefActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


public class ExamPrefTest extends AppTest {

    /**
     * Background colour a picked card's CardView is expected to carry; an unpicked card is
     * compared with Color.WHITE instead.
     */
    private static final int PICKED = Color.parseColor("#c5c0e1");

    /**
     * u is a per-test token that keeps the email, name and phone of each run distinct; id is the
     * registered user's id and is sent with every preference call.
     */
    private String u, id;

    /** A registered learner, signed in. */
    @Before
    public void learner() throws Exception {
        // nanoTime written in base 36 gives a short token that changes on every run.
        u = Long.toString(System.nanoTime(), 36);
        // The registration reply holds the new user as the first entry of userList, and its id is
        // kept for the preference calls.
        id = post("/user/WELNOTIXUserRegistration", new JSONObject().put("emailId", "pref" + u + "@x.example")
                .put("name", "Pref " + u).put("phoneNo", "4" + u)).getJSONArray("userList").getJSONObject(0).getString("id");
        // Signing in after registering makes the dashboard and grid act for this new user.
        signedIn(id, "Pref " + u, "pref" + u + "@x.example", "4" + u, "student");
    }

    /**
     * The grid marks the saved picks; a pull-to-refresh drops taps not saved; after it, tapping a category picks it
     * and tapping a pick drops it.
     */
    @Test
    public void gridMarksAndTogglesPicks() throws Exception {
        // One saved pick is seeded before the screen opens, so the grid must show Banking as
        // picked from the start.
        post("/userPref/setPref", new JSONObject().put("userId", id).put("userExamPreferences", new JSONArray().put("Banking")));
        UserExamTicktokPrefActivity a = open();
        assertEquals(PICKED, color(a, "Banking"));
        assertEquals(Color.WHITE, color(a, "Civil Services"));
        // This tap is never saved: the final saved list holds only Civil Services, which shows
        // that the refresh below drops it.
        card(a, "Medical Entrance").performClick();

        // After the refresh, the test waits for the Civil Services card to show again before it
        // taps anything.
        pullToRefresh(a.findViewById(R.id.swipeContainer));
        waitUntil(() -> shows(a, "Civil Services"));
        // Banking was a saved pick, so this tap unpicks it; the next tap picks Civil Services.
        card(a, "Banking").performClick();
        card(a, "Civil Services").performClick();
        assertEquals(PICKED, color(a, "Civil Services"));
        assertEquals(Color.WHITE, color(a, "Banking"));

        a.findViewById(R.id.bn_user_selected).performClick();
        // Waiting for the screen to finish lets the save finish before the test reads the picks
        // back with saved().
        waitUntil(a::isFinishing);
        assertEquals(new JSONArray().put("Civil Services").toString(), saved().toString());
    }

    /** A saved pick whose card has not been shown yet is sent again on save. */
    @Test
    @Config(qualifiers = "h160dp")
    public void savesSavedPicksNotYetShown() throws Exception {
        // Under the short h160dp qualifier, the School Olympiad pick is seeded for a card the test
        // never brings into view.
        post("/userPref/setPref", new JSONObject().put("userId", id).put("userExamPreferences", new JSONArray().put("School Olympiad")));
        UserDashboardActivity dash = launch(UserDashboardActivity.class, new Intent());
        dash.findViewById(R.id.cv_setpreference).performClick();
        UserExamTicktokPrefActivity a = next(dash, UserExamTicktokPrefActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_exams_list);
        // The test waits only for the adapter to have items, not for a named card to show, then
        // lets queued main-thread work run.
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        idle();
        a.findViewById(R.id.bn_user_selected).performClick();
        waitUntil(a::isFinishing);
        assertEquals(new JSONArray().put("School Olympiad").toString(), saved().toString());
    }

    /** Saving needs a pick; two picks go to userPref/setPref and the profile's userExams, then Home opens. */
    @Test
    public void savesPicksAndOpensHome() throws Exception {
        UserExamTicktokPrefActivity a = open();
        a.findViewById(R.id.bn_user_selected).performClick();
        // With nothing picked, the save button only raises this toast (the text includes its
        // trailing space) and nothing is saved.
        assertEquals("Please select atleast one ", ShadowToast.getTextOfLatestToast());

        card(a, "Medical Entrance").performClick();
        card(a, "Civil Services").performClick();
        a.findViewById(R.id.bn_user_selected).performClick();
        waitUntil(a::isFinishing);
        // Expected order follows the order of the taps, because the comparison is on toString.
        JSONArray picks = new JSONArray().put("Medical Entrance").put("Civil Services");
        assertEquals(picks.toString(), saved().toString());
        // VerifyUser, looked up by email, returns the profile, whose userExams must hold the same
        // list as the saved preferences.
        JSONObject user = post("/user/VerifyUser", new JSONObject().put("emailId", "pref" + u + "@x.example"))
                .getJSONArray("userList").getJSONObject(0);
        assertEquals(picks.toString(), user.getJSONArray("userExams").toString());
        assertEquals("selected", prefs().getString("SetPreference", ""));
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the screen from the learner dashboard's tile and waits for the grid. */
    private static UserExamTicktokPrefActivity open() {
        // The screen is opened through the dashboard tile rather than launched directly. The Civil
        // Services card showing is taken as the sign that the grid is bound.
        UserDashboardActivity dash = launch(UserDashboardActivity.class, new Intent());
        dash.findViewById(R.id.cv_setpreference).performClick();
        UserExamTicktokPrefActivity a = next(dash, UserExamTicktokPrefActivity.class);
        waitUntil(() -> shows(a, "Civil Services"));
        return a;
    }

    /**
     * Returns the user's saved preferences as a JSONArray, which callers compare by toString.
     */
    private JSONArray saved() throws Exception {
        return post("/userPref/getPref", new JSONObject().put("userId", id)).getJSONArray("userExamPreferences");
    }

    /** The card (item view) showing the category name, the window laid out first. */
    private static View item(Activity a, String name) {
        // Only rows attached to the RecyclerView are searched, so a card that is not laid out
        // raises the AssertionError below.
        texts(a);
        RecyclerView rv = a.findViewById(R.id.rv_exams_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if (((TextView) c.findViewById(R.id.tv_exam_name)).getText().toString().equals(name)) {
                return c;
            }
        }
        throw new AssertionError("no card " + name);
    }

    private static View card(Activity a, String name) {
        // ll_cards is the part of the item that takes the tap.
        return item(a, name).findViewById(R.id.ll_cards);
    }

    private static int color(Activity a, String name) {
        // getDefaultColor turns the card's ColorStateList into one int, which can be compared with
        // PICKED or Color.WHITE.
        return ((CardView) item(a, name).findViewById(R.id.cv_user_selected_cards)).getCardBackgroundColor().getDefaultColor();
    }
}
