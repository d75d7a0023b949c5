/*
 * Robolectric tests that drive the course details screens, the teacher page and the buy page
 * against the test backend through the BrowseTest helpers. Each test signs in a user, seeds
 * courses or teachers with add, quiz or teacher, and launches a screen with the same extras the
 * course lists send, built by details or buy. Screens load data asynchronously, so most assertions
 * wait with waitUntil before checking text or visibility. Launched activities are read back
 * through Robolectric's started-activity queue in next and chapterPaymentStatus.
 */
package com.welnotix.incusquiz;

import static com.welnotix.incusquiz.BrowseTest.add;
import static com.welnotix.incusquiz.BrowseTest.courses;
import static com.welnotix.incusquiz.BrowseTest.learner;
import static com.welnotix.incusquiz.BrowseTest.obj;
import static com.welnotix.incusquiz.BrowseTest.row;
import static com.welnotix.incusquiz.BrowseTest.tab;
import static com.welnotix.incusquiz.BrowseTest.teacher;
import static com.welnotix.incusquiz.BrowseTest.teacherTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welnotix.incusquiz.chapters.VideoChapterActivity;
import com.welnotix.incusquiz.details.BookATeacher;
import com.welnotix.incusquiz.details.BuyDetailsScreen;
import com.welnotix.incusquiz.details.FlashcardsDetailsActivity;
import com.welnotix.incusquiz.details.LiveDetailsActivity;
import com.welnotix.incusquiz.details.PaymentCourseActivation;
import com.welnotix.incusquiz.details.QuizDetailsActivity;
import com.welnotix.incusquiz.details.VideosDetailsActivity;
import com.welnotix.incusquiz.fragments.BookATeacherFragment;
import com.welnotix.incusquiz.fragments.QuizFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

/** The course details screens (subscription check, reviews, subscribe, course types), BookATeacher and BuyDetailsScreen. */
public class DetailsTest extends AppTest {

    /**
     * Category id stored as examCategory on seeded courses and sent as examcategoryid; it is the
     * category that subscribe grants in subscriptionPaidOrFree.
     */
    static final String CIVIL = "60be1f88cbc5a303ea89c4cc";
    /**
     * A second category id that the subscribed user never receives, so its courses show as unpaid.
     */
    static final String OLYMPIAD = "60be1fc5cbc5a303ea89c4cd";

    /** A course's info icon opens its details with the unsubscribed label; flash, video and live details show theirs too. */
    @Test
    public void detailsShowCourseAndSubscriptionLabel() {
        // Signs in a learner with no subscriptions, so every details screen here should show the
        // unsubscribed price label.
        learner("Asha Details", "asha.details@t2.example");
        quiz("T2 Polity Basics", CIVIL, "499");
        // Opens the course list for CIVIL and takes the QuizFragment at tab index 0, where the
        // seeded quiz course is listed.
        QuizFragment list = tab(courses("Civil Services", CIVIL), 0, QuizFragment.class);
        row(list, "T2 Polity Basics").findViewById(R.id.iv_info_details).performClick();
        Activity d = next(list.requireActivity(), QuizDetailsActivity.class);
        // The subscription check completes asynchronously, so the label is awaited before the
        // other fields are read.
        waitUntil(() -> shows(d, "Rs.999 Welnotix Civil Services Pro"));
        // The expected strings map to the quiz helper's fields: 365 is subscriptionDuration, 499
        // the price, 120 totalNumberOfMCQsOffered.
        for (String s : new String[]{"T2 Polity Basics", "Kiran Rao", "365 days", "499", "120", "Explains the constitution"}) {
            assertTrue(s, shows(d, s));
        }
        JSONObject flash = add("flashcardCourse", "flashcardTitle", "T2 Polity Cards", "examCategory", CIVIL, "authorName",
                "Kiran Rao", "aboutCourse", "Cards", "priceOfTheCourse", "299", "subscriptionDuration", 90, "published", true);
        // Flashcard details are launched with kind "Quiz", as the lists send it; the title is read
        // from flashcardTitle by details.
        Activity f = launch(FlashcardsDetailsActivity.class, details(FlashcardsDetailsActivity.class, "Quiz", flash, "Civil Services"));
        waitUntil(() -> shows(f, "T2 Polity Cards"));
        // The flashcard course's subscriptionDuration of 90 is expected to appear as "90 days".
        assertTrue(shows(f, "Rs.999 Welnotix Civil Services Pro") && shows(f, "90 days"));
        JSONObject video = add("videoCourse", "videoTitle", "T2 Polity Lectures", "examCategory", CIVIL, "authorName",
                "Kiran Rao", "aboutCourse", "Lectures", "priceOfTheCourse", "399", "subscriptionDuration", 30, "published", true);
        Activity v = launch(VideosDetailsActivity.class, details(VideosDetailsActivity.class, "Videos", video, "Civil Services"));
        waitUntil(() -> shows(v, "T2 Polity Lectures"));
        assertTrue(shows(v, "Rs.999 Welnotix Civil Services Pro") && shows(v, "399"));
        // The live course stores the category name rather than an id in examCategory, which is why
        // details substitutes CIVIL for kind "Live".
        JSONObject live = add("liveclassCourse", "liveclassTitle", "T2 Polity Live", "examCategory", "Civil Services",
                "authorName", "Kiran Rao", "aboutCourse", "Live sessions", "priceOfTheCourse", "599",
                "totalDurationOfLiveclasses", 40, "totalNumberOfLivesessions", 12, "published", true);
        Activity l = launch(LiveDetailsActivity.class, details(LiveDetailsActivity.class, "Live", live, "Civil Services"));
        // The expected strings include totalDurationOfLiveclasses 40 and totalNumberOfLivesessions
        // 12.
        for (String s : new String[]{"T2 Polity Live", "Live sessions", "599", "40", "12"}) {
            assertTrue(s, shows(l, s));
        }
    }

    /** VerifyUser: a subscription to the category means paid; price "0" or "null" means Free (paid); no user, details unpaid. */
    @Test
    public void subscriptionPaidOrFree() {
        // Keeps the user id so it can be subscribed here and reused by signedIn below.
        String user = learner("Ben Subscribed", "ben.subscribed@t2.example");
        subscribe(user, CIVIL);
        Activity paid = quizDetails(quiz("T2 Ethics Paid", CIVIL, "499"), "Civil Services");
        waitUntil(() -> shows(paid, "Subscribed"));
        // A subscription to the course's category makes the course-type card pass "paid" to the
        // chapter screen.
        assertEquals("paid", chapterPaymentStatus(paid));

        Activity other = quizDetails(quiz("T2 Ethics Other", OLYMPIAD, "499"), "School Olympiad");
        waitUntil(() -> shows(other, "Rs.999 Welnotix School Olympiad Pro"));
        // The subscription covers CIVIL only, so an OLYMPIAD course priced 499 stays unsubscribed
        // and hands over "free".
        assertEquals("free", chapterPaymentStatus(other));

        Activity zero = quizDetails(quiz("T2 Ethics Zero", OLYMPIAD, "0"), "School Olympiad");
        waitUntil(() -> shows(zero, "T2 Ethics Zero"));
        assertTrue(shows(zero, "Free"));
        // A price of "0" shows Free and is treated as paid even though the user has no OLYMPIAD
        // subscription.
        assertEquals("paid", chapterPaymentStatus(zero));

        // A JSON null price is expected to show Free in the status label and "0" in the price
        // field.
        Activity none = quizDetails(quiz("T2 Ethics Null", OLYMPIAD, JSONObject.NULL), "School Olympiad");
        waitUntil(() -> shows(none, "T2 Ethics Null"));
        assertEquals("Free", ((TextView) none.findViewById(R.id.tv_subscribestatus)).getText().toString());
        assertEquals("0", ((TextView) none.findViewById(R.id.tv_price)).getText().toString());

        signedIn(user, "Ben Subscribed", "nobody@t2.example", "", "student");    // VerifyUser fails
        Activity blank = quizDetails(quiz("T2 Ethics Unknown", CIVIL, "499"), "Civil Services");
        waitUntil(() -> shows(blank, "T2 Ethics Unknown"));
        // With the check failing, even a CIVIL course the user is subscribed to loses the
        // Subscribed label and passes "free".
        assertFalse(shows(blank, "Subscribed"));
        assertEquals("free", chapterPaymentStatus(blank));
    }

    /** A rating is sent and the reviews panel shows the course's new average; BookATeacher's Reviews tab too. */
    @Test
    public void ratingsUpdateAverage() throws Exception {
        learner("Chitra Reviews", "chitra.reviews@t2.example");
        JSONObject course = quiz("T2 Geography Atlas", CIVIL, "499");
        // Seeds a rating of 5 from another user so the new average blends two ratings.
        post("/review/reviewCourse", obj("id", "", "userId", "t2-other-reviewer", "rating", 5, "courseId", course.getString("id")));
        Activity d = quizDetails(course, "Civil Services");
        waitUntil(() -> shows(d, "T2 Geography Atlas"));
        ((RatingBar) d.findViewById(R.id.rb_ratings)).setRating(4);
        d.findViewById(R.id.cv_submit_ratings).performClick();
        TextView average = d.findViewById(R.id.tv_titleratings);
        // The average is (5 + 4) / 2 = 4.5 once the submitted rating of 4 is counted.
        waitUntil(() -> average.getText().toString().equals("4.5"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_about_reviews).getVisibility());

        JSONObject t = teacher("T2 Geography Tutor", "Online", "");
        post("/review/reviewCourse", obj("id", "", "userId", "t2-other-reviewer", "rating", 3, "courseId", t.getString("id")));
        Activity b = launch(BookATeacher.class, new Intent(context(), BookATeacher.class).putExtra("JsonObject", t.toString()));
        // The rating views live in the Reviews panel, so that tab is opened before the average is
        // read.
        b.findViewById(R.id.tv_reviews).performClick();
        TextView teacherAverage = b.findViewById(R.id.tv_titleratings);
        // Only the seeded rating of 3 exists yet, so the average reads "3".
        waitUntil(() -> teacherAverage.getText().toString().equals("3"));
        ((RatingBar) b.findViewById(R.id.rb_ratings)).setRating(5);
        b.findViewById(R.id.cv_submit_ratings).performClick();
        // After submitting 5 the average becomes (3 + 5) / 2 = 4, shown without a decimal part.
        waitUntil(() -> teacherAverage.getText().toString().equals("4"));
    }

    /** Subscribe opens payment only under the "Rs.999 ..." label; flash courses carry the category id. */
    @Test
    public void subscribeOpensPayment() {
        learner("Dev Subscribe", "dev.subscribe@t2.example");
        JSONObject flash = add("flashcardCourse", "flashcardTitle", "T2 History Cards", "examCategory", CIVIL,
                "authorName", "Kiran Rao", "priceOfTheCourse", "299", "published", true);
        Activity f = launch(FlashcardsDetailsActivity.class, details(FlashcardsDetailsActivity.class, "Quiz", flash, "Civil Services"));
        waitUntil(() -> shows(f, "T2 History Cards"));
        // The course is priced 299 and the user is unsubscribed, so the subscribe control carries
        // the price label and opens payment.
        f.findViewById(R.id.ll_subscribe).performClick();
        Activity pay = next(f, PaymentCourseActivation.class);
        // The payment text names the category from the flash course's CIVIL id, which is the point
        // of this check.
        assertTrue(shows(pay, "Please Pay ₹999 + ₹180 GST to Subscribe All Courses of Civil Services for 3 Years"));

        Activity free = quizDetails(quiz("T2 History Free", CIVIL, "0"), "Civil Services");
        waitUntil(() -> shows(free, "T2 History Free"));
        free.findViewById(R.id.ll_subscribe).performClick();
        // For a course priced "0" the label is Free, so the click starts no activity and the queue
        // is empty.
        assertNull(Shadows.shadowOf(free).getNextStartedActivity());
    }

    /** A video course's course-type card opens its chapters. */
    @Test
    public void videoCourseTypeOpensChapters() {
        learner("Esha Chapters", "esha.chapters@t2.example");
        JSONObject video = add("videoCourse", "videoTitle", "T2 Economy Videos", "examCategory", CIVIL, "authorName",
                "Kiran Rao", "priceOfTheCourse", "399", "published", true);
        Activity v = launch(VideosDetailsActivity.class, details(VideosDetailsActivity.class, "Videos", video, "Civil Services"));
        waitUntil(() -> shows(v, "T2 Economy Videos"));
        v.findViewById(R.id.cv_course_types).performClick();
        // The chapter screen's header joins the category name and the course title with an arrow.
        assertTrue(shows(next(v, VideoChapterActivity.class), "Civil Services ➔ T2 Economy Videos"));
    }

    /** A teacher row opens BookATeacher with the course and its creator; the tabs switch panels. */
    @Test
    public void teacherPageShowsCourseAndTabs() {
        learner("Farah Teacher", "farah.teacher@t2.example");
        teacher("T2 Banking Classroom", "Offline Face to Face Classroom", "Pune");
        // Opens the teacher list for the Banking category from BrowseTest, where the seeded
        // classroom appears.
        BookATeacherFragment list = teacherTab(courses("Banking", BrowseTest.BANKING));
        row(list, "T2 Banking Classroom").performClick();
        Activity b = next(list.requireActivity(), BookATeacher.class);
        // The expected strings are the classroom's values as seeded by the teacher helper, shown
        // on the About panel.
        for (String s : new String[]{"T2 Banking Classroom", "Offline Face to Face Classroom", "LCC", "1999", "Register",
                "About T2 Banking Classroom", "Banking exams trainer"}) {
            assertTrue(s, shows(b, s));
        }
        b.findViewById(R.id.tv_reviews).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_about_reviews).getVisibility());
        // Each tab shows its own panel and hides the others, so About goes away when Reviews is
        // chosen.
        assertEquals(View.GONE, b.findViewById(R.id.ll_about_course).getVisibility());
        b.findViewById(R.id.tv_media).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_about_media).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.ll_about_reviews).getVisibility());
        b.findViewById(R.id.tv_about).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_about_course).getVisibility());
    }

    /** Register sends a lead and the course stays "Registered" on this device; other courses still offer Register. */
    @Test
    public void registerKeepsCourseRegistered() throws Exception {
        learner("Gita Lead", "gita.lead@t2.example");
        JSONObject t = teacher("T2 Lead Classroom", "Online", "");
        Intent open = new Intent(context(), BookATeacher.class).putExtra("JsonObject", t.toString());
        Activity b = launch(BookATeacher.class, open);
        TextView register = b.findViewById(R.id.tv_registers);
        assertEquals("Register", register.getText().toString());
        register.performClick();
        waitUntil(() -> register.getText().toString().equals("Registered"));
        // Registration is remembered in the shared preference set myTeacherCourse under the
        // teacher course id.
        assertTrue(prefs().getStringSet("myTeacherCourse", null).contains(t.getString("id")));
        // Relaunching with the same intent reads that set again, so the label starts as Registered
        // without another click.
        assertTrue(shows(launch(BookATeacher.class, open), "Registered"));
        JSONObject other = teacher("T2 Lead Other", "Online", "");
        Activity o = launch(BookATeacher.class, new Intent(context(), BookATeacher.class).putExtra("JsonObject", other.toString()));
        // The stored set is checked per course id, so a different teacher course still offers
        // Register.
        assertEquals("Register", ((TextView) o.findViewById(R.id.tv_registers)).getText().toString());
    }

    /** The buy page's background follows the category id; Buy opens payment for that category. */
    @Test
    public void buyPageOpensPaymentForCategory() {
        Activity eng = launch(BuyDetailsScreen.class, buy("5ffdd2c2eec990652e30027f", "Engineering Entrance"));
        // Compares the background's source drawable id with the one the test expects for this
        // category id.
        assertEquals(R.drawable.a_buy_neet_pg,
                Shadows.shadowOf(eng.findViewById(R.id.ll_buy_background).getBackground()).getCreatedFromResId());
        eng.findViewById(R.id.tv_buy_category).performClick();
        // The payment text is expected to show this category's own price and name.
        assertTrue(shows(next(eng, PaymentCourseActivation.class),
                "Please Pay ₹5999 + ₹1079 GST to Subscribe All Courses of Engineering Entrance for 3 Years"));
    }

    // --- helpers ---

    static JSONObject quiz(String title, String category, Object price) {
        // Seeds a published quiz course with the fixed fields the details tests assert; price is
        // an Object so tests can pass a string or JSONObject.NULL.
        return add("quizCourse", "courseTitle", title, "examCategory", category, "authorName", "Kiran Rao",
                "aboutCourse", "Explains the constitution", "priceOfTheCourse", price, "subscriptionDuration", 365,
                "totalNumberOfMCQsOffered", 120, "totalNumberOfTournaments", 6, "published", true, "coverImage", "");
    }

    /** The details screen's intent as the course lists send it. */
    static Intent details(Class<? extends Activity> type, String kind, JSONObject course, String categoryName) {
        // Takes the first title present among the four course kinds; for a flashcard course
        // courseTitle is absent, so flashcardTitle is used.
        String title = course.optString("courseTitle", course.optString("flashcardTitle",
                course.optString("videoTitle", course.optString("liveclassTitle"))));
        // The title is sent under the categoryname extra and the category display name under
        // examcategory, matching what the list screens send.
        return new Intent(context(), type).putExtra("jsonobj", course.toString()).putExtra("type", kind)
                .putExtra("categoryname", title).putExtra("Image", course.optString("coverImage"))
                .putExtra("quizcourseid", course.optString("id")).putExtra("examcategory", categoryName)
                .putExtra("examcategoryid", kind.equals("Live") ? CIVIL : course.optString("examCategory"));
    }

    /**
     * Launches the quiz details screen for a course under the given category name.
     */
    static Activity quizDetails(JSONObject course, String categoryName) {
        return launch(QuizDetailsActivity.class, details(QuizDetailsActivity.class, "Quiz", course, categoryName));
    }

    /** The paymentstatus the course-type card hands to the chapter screen. */
    static String chapterPaymentStatus(Activity details) {
        // The click starts the chapter screen, which the shadow records instead of launching.
        details.findViewById(R.id.cv_course_types).performClick();
        // getNextStartedActivity removes the intent from the queue, so each call needs a fresh
        // click first.
        return Shadows.shadowOf(details).getNextStartedActivity().getStringExtra("paymentstatus");
    }

    /** Gives the user the category, as a redeemed activation coupon does. */
    static void subscribe(String userId, String category) {
        // Generates one ECC coupon as an admin, then redeems it for the category, which records
        // the subscription on the backend.
        try {
            // The generate call returns a JSON array of coupons; the first one's
            // couponSerialNumber is the id to redeem.
            JSONArray c = new JSONArray(call("POST", "/coupon/generateCoupons", obj("couponType", "ECC",
                    "numberOfCoupons", 1, "userRole", "ADMIN", "validUpto", "2099-01-01", "createdBy", userId).toString()));
            post("/coupon/redeem/ECC", obj("couponId", c.getJSONObject(0).getString("couponSerialNumber"),
                    "examCategoryId", category, "userId", userId, "courseId", ""));
        } catch (Exception e) {
            // Checked exceptions become an AssertionError so the helper fails the test while
            // keeping a plain signature.
            throw new AssertionError(e);
        }
    }

    static Intent buy(String categoryId, String categoryName) {
        // Builds the buy page intent for a quiz-course payment with no specific course id, keyed
        // by the category id and name.
        return new Intent(context(), BuyDetailsScreen.class).putExtra("CoursePrice", "999").putExtra("quizcourseid", "")
                .putExtra("typeofpayment", "QuizCourse").putExtra("examcategoryid", categoryId)
                .putExtra("examcategory", categoryName);
    }
}
