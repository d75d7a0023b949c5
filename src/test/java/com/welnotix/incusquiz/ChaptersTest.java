/*
 * Drives the chapter screens of the quiz, flash-card, live and video courses from a category's
 * course list. Each test seeds courses and chapters or decks through add, opens CoursesActivity
 * for the category, taps a course row in the matching tab and checks the chapter screen that next
 * returns. The static helpers read what a screen shows: names collects the visible chapter names
 * from rv_chapter_list, row maps a name to the child view at the same index, and lock reads the
 * resource behind a row's lock icon. flashChapters and paid build the state that the flash-card
 * tests share. Each learner address carries System.nanoTime, so repeated runs never reuse an
 * address.
 */
package com.welnotix.incusquiz;

import static com.welnotix.incusquiz.BrowseTest.add;
import static com.welnotix.incusquiz.BrowseTest.courses;
import static com.welnotix.incusquiz.BrowseTest.learner;
import static com.welnotix.incusquiz.BrowseTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.incusquiz.chapters.FlashChapterActivity;
import com.welnotix.incusquiz.chapters.LiveChapterActivity;
import com.welnotix.incusquiz.chapters.QuizChapterActivity;
import com.welnotix.incusquiz.chapters.VideoChapterActivity;
import com.welnotix.incusquiz.dashboards.PaymentLCCActivation;
import com.welnotix.incusquiz.details.BuyDetailsScreen;
import com.welnotix.incusquiz.details.FlashcardsDetailsActivity;
import com.welnotix.incusquiz.details.LiveDetailsActivity;
import com.welnotix.incusquiz.details.QuizDetailsActivity;
import com.welnotix.incusquiz.displays.FlashCardsPlayGame;
import com.welnotix.incusquiz.displays.VideoLinksActivity;
import com.welnotix.incusquiz.fragments.FlashcardsFragment;
import com.welnotix.incusquiz.fragments.LiveclassFragment;
import com.welnotix.incusquiz.fragments.QuizFragment;
import com.welnotix.incusquiz.fragments.VideosFragment;
import com.welnotix.incusquiz.tournament.TournamentsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The chapter lists of quiz, flash-card, live and video courses. */
public class ChaptersTest extends AppTest {

    /**
     * CAT is the category id that courses receives and that courses store as examCategory.
     * CAT_NAME is the display name the screens show as the first breadcrumb segment.
     */
    static final String CAT = "60be1fc5cbc5a303ea89c4cd", CAT_NAME = "School Olympiad";

    /** A quiz course's row opens its published chapters with breadcrumb, price and count; search keeps name prefixes. */
    @Test
    public void quizChaptersListAndSearch() throws Exception {
        // The price "499" stored here is the one the chapter screen must show at the end of this
        // test.
        String course = add("quizCourse", "courseTitle", "T3 Olympiad Physics", "examCategory", CAT, "authorName", "Ravi",
                "priceOfTheCourse", "499", "published", true).getString("id");
        // Two published chapters and one unpublished one: Optics must stay hidden, so the count
        // below is 2 and not 3.
        chapter(course, "T3 Olympiad Physics", "Kinematics", true);
        chapter(course, "T3 Olympiad Physics", "Kinetics", true);
        chapter(course, "T3 Olympiad Physics", "Optics", false);
        CoursesActivity a = courses(CAT_NAME, CAT);
        // Tab 0 of the course list holds the quiz courses.
        BrowseTest.row(tab(a, 0, QuizFragment.class), "T3 Olympiad Physics").performClick();
        QuizChapterActivity c = next(a, QuizChapterActivity.class);
        // The list loads asynchronously, so the test waits for the count line before reading any
        // rows.
        waitUntil(() -> shows(c, "2 Chapters"));
        assertTrue(shows(c, "School Olympiad \u2794 T3 Olympiad Physics") && shows(c, "499"));
        assertEquals(List.of("Kinematics", "Kinetics"), names(c));
        ((EditText) c.findViewById(R.id.tv_historysearch)).setText("kinem");
        // Search is case-insensitive and matches from the start of the name: "kinem" keeps
        // "Kinematics" but drops "Kinetics", because the two names part after "kine".
        assertEquals(List.of("Kinematics"), names(c));
    }

    /**
     * Through the details page, a chapter row opens its tournaments with the paid status the details screen found (a free
     * course counts as paid); a mock-test course's chapter opens its mock tests.
     */
    @Test
    public void chapterOpensTournamentsWithPaidStatus() throws Exception {
        learner("T3 Kiran", "t3.kiran." + System.nanoTime() + "@learners.example");
        // A price of "0" makes the course free, which the details screen reports as "Free" below.
        JSONObject course = add("quizCourse", "courseTitle", "T3 Free Olympiad Maths", "examCategory", CAT,
                "examCategoryName", CAT_NAME, "authorName", "Meena", "priceOfTheCourse", "0", "published", true,
                "courseTypeVal", "0");
        chapter(course.getString("id"), "T3 Free Olympiad Maths", "Number Games", true);
        // The details screen is launched directly with the course JSON and its ids as extras,
        // rather than reached through the course list.
        QuizDetailsActivity d = launch(QuizDetailsActivity.class, new Intent(context(), QuizDetailsActivity.class)
                .putExtra("jsonobj", course.toString()).putExtra("type", "Quiz").putExtra("categoryname", "T3 Free Olympiad Maths")
                .putExtra("Image", "").putExtra("quizcourseid", course.getString("id")).putExtra("examcategoryid", CAT)
                .putExtra("examcategory", CAT_NAME));
        // Tapping only after the status reads "Free" ensures the details screen has worked out the
        // paid state it later hands to the chapter screen.
        waitUntil(() -> ((TextView) d.findViewById(R.id.tv_subscribestatus)).getText().toString().equals("Free"));
        d.findViewById(R.id.cv_course_types).performClick();
        QuizChapterActivity c = next(d, QuizChapterActivity.class);
        waitUntil(() -> shows(c, "1 Chapters"));
        row(c, "Number Games").performClick();
        // peekNextStartedActivity reads the intent without consuming it, so next on the following
        // line can still open the same TournamentsActivity.
        assertEquals("paid", Shadows.shadowOf(c).peekNextStartedActivity().getStringExtra("paymentstatus"));
        TournamentsActivity t = next(c, TournamentsActivity.class);
        // The tournament screen's breadcrumb adds the chapter as a third segment after the
        // category and the course.
        assertTrue(shows(t, "School Olympiad \u2794 T3 Free Olympiad Maths \u2794 Number Games") && shows(t, "Mock Test"));
    }

    /** A flash course's row lists its published decks; a free learner sees the price offer and locks on all but preview decks. */
    @Test
    public void flashDecksWithLocks() throws Exception {
        learner("T3 Lata", "t3.lata." + System.nanoTime() + "@learners.example");
        // flashChapters already waits until exactly the two published decks are shown.
        FlashChapterActivity f = flashChapters("T3 Olympiad Facts");
        assertEquals(List.of("Planets", "Elements"), names(f));
        // A learner without a subscription sees the category's price offer and a Buy button on the
        // subscribe bar.
        assertTrue(shows(f, "Rs.999 Welnotix School Olympiad Pro") && shows(f, "Buy"));
        // Planets is seeded as a preview deck, so it shows as unlocked. Elements is not a preview
        // deck, so it shows the locked icon.
        assertEquals(R.drawable.ic_unlock, lock(row(f, "Planets")));
        assertEquals(R.drawable.ic_lock_preview, lock(row(f, "Elements")));
    }

    /** An open deck starts the flash-card game; a locked one opens the promo page of the category. */
    @Test
    public void deckOpensGameOrPromo() throws Exception {
        learner("T3 Mohan", "t3.mohan." + System.nanoTime() + "@learners.example");
        FlashChapterActivity f = flashChapters("T3 Olympiad Trivia");
        row(f, "Planets").performClick();
        // getNextStartedActivity consumes the intent, so the next call after tapping Elements
        // returns the promo intent and not the game again.
        Intent game = Shadows.shadowOf(f).getNextStartedActivity();
        assertEquals(FlashCardsPlayGame.class.getName(), game.getComponent().getClassName());
        assertEquals("Planets", game.getStringExtra("FlashChaptername"));
        row(f, "Elements").performClick();
        Intent promo = Shadows.shadowOf(f).getNextStartedActivity();
        assertEquals(BuyDetailsScreen.class.getName(), promo.getComponent().getClassName());
        // The promo page receives the category id, which it uses to present that category's offer.
        assertEquals(CAT, promo.getStringExtra("examcategoryid"));
    }

    /** Subscription rule: a learner who paid for the category sees "Subscribed", no locks, and opens every deck. */
    @Test
    public void paidLearnerOpensEveryDeck() throws Exception {
        // learner returns the new user's id, which paid then subscribes to CAT.
        paid(learner("T3 Nisha", "t3.nisha." + System.nanoTime() + "@learners.example"), CAT);
        FlashChapterActivity f = flashChapters("T3 Olympiad Riddles");
        assertTrue(shows(f, "Subscribed") && shows(f, "Details"));
        // Elements is locked for a free learner, but it shows as unlocked once the learner has
        // paid for the category.
        assertEquals(R.drawable.ic_unlock, lock(row(f, "Elements")));
        row(f, "Elements").performClick();
        assertEquals(FlashCardsPlayGame.class.getName(), Shadows.shadowOf(f).getNextStartedActivity().getComponent().getClassName());
    }

    /** The subscribe bar of the quiz and flash chapter screens opens that course's details. */
    @Test
    public void subscribeBarOpensDetails() throws Exception {
        learner("T3 Omkar", "t3.omkar." + System.nanoTime() + "@learners.example");
        String quiz = add("quizCourse", "courseTitle", "T3 Olympiad Biology", "examCategory", CAT, "examCategoryName", CAT_NAME,
                "authorName", "Ravi", "priceOfTheCourse", "999", "published", true).getString("id");
        chapter(quiz, "T3 Olympiad Biology", "Cells", true);
        CoursesActivity a = courses(CAT_NAME, CAT);
        BrowseTest.row(tab(a, 0, QuizFragment.class), "T3 Olympiad Biology").performClick();
        QuizChapterActivity q = next(a, QuizChapterActivity.class);
        // ll_subscribe is the subscribe bar, and tapping it opens the details screen of this
        // chapter screen's course.
        q.findViewById(R.id.ll_subscribe).performClick();
        QuizDetailsActivity qd = next(q, QuizDetailsActivity.class);
        waitUntil(() -> shows(qd, "T3 Olympiad Biology"));

        // A second, flash-card course is created in the same test so that both kinds of subscribe
        // bar are checked.
        FlashChapterActivity f = flashChapters("T3 Olympiad Words");
        f.findViewById(R.id.ll_subscribe).performClick();
        FlashcardsDetailsActivity fd = next(f, FlashcardsDetailsActivity.class);
        waitUntil(() -> shows(fd, "T3 Olympiad Words"));
    }

    /** A live course lists only its own published chapters; a chapter opens the LCC activation page. */
    @Test
    public void liveChaptersOfThisCourse() throws Exception {
        // A live course stores the category name, not the id, as its examCategory.
        add("liveclassCourse", "liveclassTitle", "T3 Live Astronomy", "examCategory", CAT_NAME, "authorName", "Ravi",
                "priceOfTheCourse", "999", "published", true);
        // Each entry holds the course title, the chapter title and the published flag. Live
        // chapters refer to their course by title, so the chapter of another course and the
        // unpublished one must both be filtered out.
        for (String[] c : new String[][]{{"T3 Live Astronomy", "Star Maps", "true"}, {"T3 Live Astronomy", "Telescopes", "true"},
                {"T3 Live Astronomy", "Comets", "false"}, {"T3 Live Chemistry", "Reactions", "true"}}) {
            add("liveclassLiveclassChapter", "liveclassChapterTitle", c[1], "description", "About " + c[1], "course", c[0],
                    "coverImage", "", "published", Boolean.parseBoolean(c[2]), "preview", false);
        }
        CoursesActivity a = courses(CAT_NAME, CAT);
        // Tab 3 of the course list holds the live courses, and a row there opens the details
        // screen before the chapter list.
        BrowseTest.row(tab(a, 3, LiveclassFragment.class), "T3 Live Astronomy").performClick();
        LiveDetailsActivity d = next(a, LiveDetailsActivity.class);
        d.findViewById(R.id.cv_course_types).performClick();
        LiveChapterActivity l = next(d, LiveChapterActivity.class);
        // The live screen shows no chapter count, so the test waits for the first rows to appear
        // instead.
        waitUntil(() -> !names(l).isEmpty());
        assertEquals(List.of("Star Maps", "Telescopes"), names(l));
        assertTrue(shows(l, "T3 Live Astronomy Chapters"));
        row(l, "Telescopes").performClick();
        // Every live chapter row leads to the coupon activation page, whatever the learner's
        // state.
        PaymentLCCActivation p = next(l, PaymentLCCActivation.class);
        assertTrue(shows(p, "Please enter your LCC Activation Coupon Code to activate Live Classes"));
    }

    /** A video course's row lists its published chapters; search keeps prefixes; a chapter opens its videos. */
    @Test
    public void videoChaptersOpenVideos() throws Exception {
        String course = add("videoCourse", "videoTitle", "T3 Olympiad Lectures", "examCategory", CAT, "examCategoryName", CAT_NAME,
                "authorName", "Ravi", "priceOfTheCourse", "999", "published", true).getString("id");
        videoChapter(course, "T3 Olympiad Lectures", "T3 Light", true);
        videoChapter(course, "T3 Olympiad Lectures", "T3 Lenses", true);
        videoChapter(course, "T3 Olympiad Lectures", "T3 Mirrors", false);
        CoursesActivity a = courses(CAT_NAME, CAT);
        // Tab 2 of the course list holds the video courses.
        BrowseTest.row(tab(a, 2, VideosFragment.class), "T3 Olympiad Lectures").performClick();
        VideoChapterActivity v = next(a, VideoChapterActivity.class);
        waitUntil(() -> shows(v, "2 Chapters"));
        assertEquals(List.of("T3 Light", "T3 Lenses"), names(v));
        assertTrue(shows(v, "School Olympiad \u2794 T3 Olympiad Lectures"));
        ((EditText) v.findViewById(R.id.tv_historysearch)).setText("t3 len");
        // "t3 len" keeps only "T3 Lenses": "T3 Light" shares just "t3 l", so the prefix match
        // continues past the space and stays case-insensitive.
        assertEquals(List.of("T3 Lenses"), names(v));
        row(v, "T3 Lenses").performClick();
        VideoLinksActivity links = next(v, VideoLinksActivity.class);
        // The video screen carries the full three-part breadcrumb down to the chapter.
        assertTrue(shows(links, "School Olympiad \u2794 T3 Olympiad Lectures \u2794 T3 Lenses"));
    }

    // --- helpers (the video and bookmark tests use them too) ---

    static void chapter(String course, String courseTitle, String title, boolean published) {
        // Seeds a quiz chapter linked to its course by id and by title, with an empty cover and
        // preview off.
        add("chapter", "chapterTitle", title, "description", "About " + title, "course", course, "courseTitle", courseTitle,
                "coverImage", "", "published", published, "preview", false);
    }

    /**
     * Seeds a video chapter with the same fields as chapter, stored under videoChapter.
     */
    static void videoChapter(String course, String courseTitle, String title, boolean published) {
        add("videoChapter", "chapterTitle", title, "description", "About " + title, "course", course, "courseTitle", courseTitle,
                "coverImage", "", "published", published, "preview", false);
    }

    /** A flash course with decks Planets (preview), Elements and an unpublished Draft, opened from its Flash Cards tab row. */
    static FlashChapterActivity flashChapters(String title) throws Exception {
        // The flash course costs 999, which is the price the free-learner offer shows.
        String course = add("flashcardCourse", "flashcardTitle", title, "examCategory", CAT, "examCategoryName", CAT_NAME,
                "authorName", "Ravi", "priceOfTheCourse", "999", "published", true).getString("id");
        // Each entry holds the deck title, the published flag and the preview flag.
        for (Object[] d : new Object[][]{{"Planets", true, true}, {"Elements", true, false}, {"Draft", false, false}}) {
            add("flashcardDeck", "deckTitle", d[0], "description", "About " + d[0], "flashcardCourse", course,
                    "coverImage", "", "published", d[1], "preview", d[2]);
        }
        // Tab 1 of the course list holds the flash-card courses.
        CoursesActivity a = courses(CAT_NAME, CAT);
        BrowseTest.row(tab(a, 1, FlashcardsFragment.class), title).performClick();
        FlashChapterActivity f = next(a, FlashChapterActivity.class);
        // The test waits for exactly two rows, because the unpublished Draft must never appear in
        // the list.
        waitUntil(() -> names(f).size() == 2);
        return f;
    }

    /** Makes the user a subscriber of the exam category (an exam-category coupon redeemed at the stand-in). */
    static void paid(String userId, String category) {
        try {
            // Generates one exam-category coupon and takes its serial number from the first
            // element of the returned array.
            String code = new JSONArray(call("POST", "/coupon/generateCoupons", new JSONObject().put("couponType", "ECC")
                    .put("numberOfCoupons", "1").put("validUpto", "2099-12-31").put("userRole", "ADMIN").toString()))
                    .getJSONObject(0).getString("couponSerialNumber");
            // Redeeming the coupon for the user and the category makes the user a subscriber of
            // the category.
            post("/coupon/redeem/ECC", new JSONObject().put("couponId", code).put("userId", userId).put("examCategoryId", category));
        } catch (Exception e) {
            // Checked exceptions are wrapped in AssertionError, so callers declare nothing extra
            // and the test fails at this point.
            throw new AssertionError(e);
        }
    }

    /** The names (tv_chapter_name) of the rows the screen's rv_chapter_list shows. */
    static List<String> names(Activity a) {
        List<String> out = new ArrayList<>();
        RecyclerView list = a.findViewById(R.id.rv_chapter_list);
        // texts is called once before the item animations end and once after them, so the children
        // read below are only the rows that are still shown.
        texts(a);
        list.getItemAnimator().endAnimations();    // rows filtered out leave at once
        texts(a);
        // Only the children that RecyclerView has laid out are read, so rows scrolled out of view
        // would be missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_chapter_name)).getText().toString());
        }
        return out;
    }

    static View row(Activity a, String name) {
        // names reads the children in index order, so the position of a name there is also its
        // child index. With duplicate names, the first row is used.
        int i = names(a).indexOf(name);
        assertTrue("no row " + name, i >= 0);
        return ((RecyclerView) a.findViewById(R.id.rv_chapter_list)).getChildAt(i);
    }

    /** The drawable resource the row's lock icon shows. */
    static int lock(View row) {
        // The Robolectric shadow records the resource id the drawable was created from, so callers
        // can compare it with R.drawable constants.
        return Shadows.shadowOf(((ImageView) row.findViewById(R.id.iv_lock_status)).getDrawable()).getCreatedFromResId();
    }
}
