/*
 * Drives PaymentCourseActivation and PaymentLCCActivation through their own views. payment()
 * builds the launch intent, coupon() creates a fresh coupon over the server API, and redeem() and
 * pay() type and tap. amount() reads what PayU would charge, answer() feeds a PayU result back,
 * and message() reads the latest dialog after idling. Tests follow one order: launch, redeem or
 * pay, wait for the dialog text, then reopen course details through DetailsTest helpers to see
 * whether the category reads Subscribed.
 */
package com.welnotix.incusquiz;

import static com.welnotix.incusquiz.BrowseTest.BANKING;
import static com.welnotix.incusquiz.BrowseTest.add;
import static com.welnotix.incusquiz.BrowseTest.learner;
import static com.welnotix.incusquiz.BrowseTest.obj;
import static com.welnotix.incusquiz.DetailsTest.quiz;
import static com.welnotix.incusquiz.DetailsTest.quizDetails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowActivity;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.welnotix.incusquiz.chapters.LiveChapterActivity;
import com.welnotix.incusquiz.dashboards.PaymentLCCActivation;
import com.welnotix.incusquiz.details.BuyDetailsScreen;
import com.welnotix.incusquiz.details.PaymentCourseActivation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Course activation by coupon or PayU, and live-class (LCC) activation by coupon. */
public class PaymentTest extends AppTest {

    /**
     * Package-visible category ids that several tests reuse; each pairs with a fixed price in
     * priceTableByCategory.
     */
    static final String ENGINEERING = "5ffdd2c2eec990652e30027f";
    static final String MEDICAL = "5ffdd2edeec990652e300280";
    /**
     * The dialog text that both a full coupon and a successful payment end with; tests poll
     * message() against it.
     */
    static final String REDEEMED = "Coupon code applied and Redeemed Successfully.";

    /** The price comes from the category id alone (7078 / 5899 / else 1179), shown and charged through PayU. */
    @Test
    public void priceTableByCategory() {
        learner("Hari Price", "hari.price@t2.example");
        // Each row holds the category id, its name, the shown price with GST, and the charged
        // total: 5999 + 1079 = 7078, 4999 + 900 = 5899, 999 + 180 = 1179.
        String[][] table = {{ENGINEERING, "Engineering Entrance", "5999 + ₹1079 GST", "7078"},
                {MEDICAL, "Medical Entrance", "4999 + ₹900 GST", "5899"}, {BANKING, "Banking", "999 + ₹180 GST", "1179"}};
        for (String[] row : table) {
            // Every course here is priced 499, so differing totals prove the price follows the
            // category rather than the course.
            Activity a = launch(PaymentCourseActivation.class, payment(quiz("T2 Priced " + row[1], row[0], "499"), row[1]));
            assertTrue(shows(a, "Please Pay ₹" + row[2] + " to Subscribe All Courses of " + row[1] + " for 3 Years"));
            assertEquals("₹" + row[3], text(a, R.id.et_payment_amount));
            // The charged amount is read back from the PayU intent's extras as a string and must
            // equal the total.
            assertEquals(row[3], amount(pay(a, "9876543210")));
        }
    }

    /**
     * A coupon covering the whole price activates the category: thanks, then Home; the details say Subscribed. From the
     * Buy page, which names no course, it activates the page's category.
     */
    @Test
    public void couponRedeemedInFullActivatesCategory() {
        learner("Indu Coupon", "indu.coupon@t2.example");
        JSONObject course = quiz("T2 Coupon Full", BANKING, "800");
        Activity a = launch(PaymentCourseActivation.class, payment(course, "Banking"));
        // The fixed discount of 800 equals this course's own price of 800.
        redeem(a, coupon("Course", "fixedDiscountAmount", 800));
        waitUntil(() -> message().equals(REDEEMED));
        // Tapping the thanks dialog's positive button and idling records the next started
        // activity, which must be Home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Activity d = quizDetails(course, "Banking");
        waitUntil(() -> shows(d, "Subscribed"));

        // The Buy page intent carries no course id, and tapping its category opens
        // PaymentCourseActivation. A different Medical course then reading Subscribed shows the
        // whole category was activated.
        Activity buy = launch(BuyDetailsScreen.class, DetailsTest.buy(MEDICAL, "Medical Entrance"));
        buy.findViewById(R.id.tv_buy_category).performClick();
        redeem(next(buy, PaymentCourseActivation.class), coupon("Course", "fixedDiscountAmount", 999));
        // isShowing is required because the Banking REDEEMED dialog from the first half stays the
        // latest dialog after dismissal. Without it, that old message would satisfy this wait
        // before the new redeem finishes.
        waitUntil(() -> message().equals(REDEEMED) && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Activity m = quizDetails(quiz("T2 Coupon Medical", MEDICAL, "800"), "Medical Entrance");
        waitUntil(() -> shows(m, "Subscribed"));
    }

    /** Coupon amounts: none typed or unknown -> message; a partial one -> the new amount, which PayU is then charged. */
    @Test
    public void couponAmounts() {
        learner("Jay Partial", "jay.partial@t2.example");
        Activity a = launch(PaymentCourseActivation.class, payment(quiz("T2 Coupon Half", ENGINEERING, "800"), "Engineering Entrance"));
        // An empty code is answered at once, so no wait is needed. The unknown code's message
        // appears only after waiting.
        redeem(a, "");
        assertEquals("Please enter Coupon Code", message());
        redeem(a, "T2NOSUCHCOUPON");
        waitUntil(() -> message().equals("Please enter Valid Coupon Code"));
        // A discount of 50 on the course price 800 leaves 400, so this key acts as a percentage.
        // The screen then switches to course wording instead of the category offer.
        redeem(a, coupon("Course", "discount", 50));
        waitUntil(() -> shows(a, "Please Pay ₹400 to Subscribe Quiz Course for 365 Days"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_payment).getVisibility());
        assertEquals("400", amount(pay(a, "9876543210")));
    }

    /** A 10-digit phone starts PayU; a successful payment activates the category, for known and new users alike. */
    @Test
    public void paidPaymentActivatesCategory() throws Exception {
        learner("Kavya Paid", "kavya.paid@t2.example");
        JSONObject course = quiz("T2 Paid Course", MEDICAL, "499");
        Activity a = launch(PaymentCourseActivation.class, payment(course, "Medical Entrance"));
        // Tapping Pay with an empty phone field, then with a 5-digit one, gives two different
        // messages before any PayU flow starts.
        a.findViewById(R.id.cv_payment_pay).performClick();
        assertEquals("Please enter Phone Number", message());
        ((TextView) a.findViewById(R.id.et_payment_phoneno)).setText("98765");
        a.findViewById(R.id.cv_payment_pay).performClick();
        assertEquals("Please enter Valid Phone Number", message());
        // The SUCCESSFUL response with RESULT_OK is delivered to the activity as if PayU had
        // returned it.
        answer(a, pay(a, "9876543210"), Activity.RESULT_OK, TransactionResponse.TransactionStatus.SUCCESSFUL);
        waitUntil(() -> message().equals(REDEEMED));
        Activity d = quizDetails(course, "Medical Entrance");
        waitUntil(() -> shows(d, "Subscribed"));

        // With no user id known locally, the later check reads the subscription through the
        // server's lookup by email.
        signedIn("", "Lata New", "lata.new@t2.example", "", "student");    // not registered yet
        Activity b = launch(PaymentCourseActivation.class, payment(course, "Medical Entrance"));
        answer(b, pay(b, "9876543211"), Activity.RESULT_OK, TransactionResponse.TransactionStatus.SUCCESSFUL);
        waitUntil(() -> message().equals(REDEEMED));
        // The subscription list is nested twice under the same key, once as an object and once as
        // the array inside it.
        JSONArray subs = post("/user/VerifyUser", obj("emailId", "lata.new@t2.example")).getJSONArray("userList")
                .getJSONObject(0).getJSONObject("subscribedCoursesList").getJSONArray("subscribedCoursesList");
        assertEquals(MEDICAL, subs.getJSONObject(0).getJSONObject("subscribedCourse").getString("examCategory"));
    }

    /** PayU's unpaid answer shows "Payment Cancelled", a failed one "Payment Failed"; the category stays locked. */
    @Test
    public void unpaidPaymentLeavesCategoryLocked() {
        learner("Mohan Unpaid", "mohan.unpaid@t2.example");
        JSONObject course = quiz("T2 Unpaid Course", ENGINEERING, "499");
        Activity a = launch(PaymentCourseActivation.class, payment(course, "Engineering Entrance"));
        Intent payU = pay(a, "9876543210");
        // Runs the real PayUmoneyFlowActivity on the same intent and forwards whatever result code
        // and intent it sets without a payment. The screen reports that result as cancelled.
        ShadowActivity flow = Shadows.shadowOf(Robolectric.buildActivity(PayUmoneyFlowActivity.class, payU).setup().get());
        Shadows.shadowOf(a).receiveResult(payU, flow.getResultCode(), flow.getResultIntent());
        assertEquals("Payment Cancelled", message());
        answer(a, pay(a, "9876543210"), Activity.RESULT_OK, TransactionResponse.TransactionStatus.FAILED);
        assertEquals("Payment Failed", message());
        Activity d = quizDetails(course, "Engineering Entrance");
        // The details still show the Pro purchase offer rather than Subscribed, so neither answer
        // activated the category.
        waitUntil(() -> shows(d, "Rs.999 Welnotix Engineering Entrance Pro"));
    }

    /** A live chapter opens LCC activation; an LCC coupon activates in full, or leaves an amount; others are refused. */
    @Test
    public void liveChapterOpensLccActivation() {
        learner("Nila Live", "nila.live@t2.example");
        // Adds a published, non-preview live chapter to the course named T2 LCC Live; the
        // arguments after the collection name are key and value pairs.
        add("liveclassLiveclassChapter", "liveclassChapterTitle", "T2 LCC Session One", "description", "Warm-up",
                "course", "T2 LCC Live", "coverImage", "", "published", true, "preview", false);
        Activity l = launch(LiveChapterActivity.class, new Intent(context(), LiveChapterActivity.class)
                .putExtra("CourseName", "T2 LCC Live").putExtra("examCategory", "Banking")
                .putExtra("quizcourseid", "").putExtra("examcategoryid", BANKING));
        RecyclerView rv = l.findViewById(R.id.rv_chapter_list);
        waitUntil(() -> rv.getAdapter() != null);
        texts(l);
        // Only children that are currently laid out are scanned, and the one whose title matches
        // is clicked.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_chapter_name)).getText().toString().equals("T2 LCC Session One")) {
                rv.getChildAt(i).performClick();
            }
        }
        Activity p = next(l, PaymentLCCActivation.class);
        assertTrue(shows(p, "Please enter your LCC Activation Coupon Code to activate Live Classes"));
        p.findViewById(R.id.cv_coupons_pay).performClick();
        assertEquals("Please enter Coupon Code", message());
        // A Course-type coupon is refused on the LCC screen even with a large amount, because only
        // LCC coupons apply there.
        redeem(p, coupon("Course", "fixedDiscountAmount", 999));
        waitUntil(() -> message().equals("Please enter Valid Coupon Code"));
        // A fixed 499 leaving 500 to pay implies a live-class price of 999.
        redeem(p, coupon("LCC", "fixedDiscountAmount", 499));
        waitUntil(() -> shows(p, "Please Pay ₹500 to activate Live Classes"));
        // A discount of 100 covers the full price, so activation completes and the positive button
        // leads to Home.
        redeem(p, coupon("LCC", "discount", 100));
        waitUntil(() -> message().equals(REDEEMED));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    // --- helpers ---

    /** PaymentCourseActivation's intent as a details screen's Subscribe sends it. */
    static Intent payment(JSONObject course, String categoryName) {
        // Extras use the keys a details screen's Subscribe sends. optString yields an empty string
        // for any key the course JSON lacks.
        return new Intent(context(), PaymentCourseActivation.class).putExtra("CoursePrice", course.optString("priceOfTheCourse"))
                .putExtra("quizcourseid", course.optString("id")).putExtra("typeofpayment", "QuizCourse")
                .putExtra("examcategoryid", course.optString("examCategory")).putExtra("examcategory", categoryName);
    }

    /** A new coupon of the type from the stand-in (admin-made, valid to 2099); returns its serial number. */
    static String coupon(String type, String discountKey, int discount) {
        // Creates exactly one coupon. discountKey chooses between a fixed amount and a discount,
        // and the far validUpto date keeps it from expiring. The response is an array, and its
        // first element's serial is returned. Any failure becomes an AssertionError so callers
        // need no checked exceptions.
        try {
            return new JSONArray(call("POST", "/coupon/generateCoupons", obj("couponType", type, "numberOfCoupons", 1,
                    "userRole", "ADMIN", "createdBy", "60d0a1b2c3d4e5f6000000a1", "validUpto", "2099-01-01",
                    discountKey, discount).toString())).getJSONObject(0).getString("couponSerialNumber");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Types the code into the coupon panel (opening it when it has its check box) and taps Apply. */
    static void redeem(Activity a, String code) {
        View box = a.findViewById(R.id.cb_coupon_codes);
        // The check box is clicked only when it is visible and the panel is hidden. A second
        // redeem on the same screen therefore does not toggle the open panel shut.
        if (box.getVisibility() == View.VISIBLE && a.findViewById(R.id.ll_coupon_code).getVisibility() != View.VISIBLE) {
            box.performClick();
        }
        ((TextView) a.findViewById(R.id.et_coupon_code)).setText(code);
        a.findViewById(R.id.cv_coupons_pay).performClick();
    }

    /** Types the phone number, taps Pay and returns the PayU flow it started (its extras hold the payment parameters). */
    static Intent pay(Activity a, String phone) {
        ((TextView) a.findViewById(R.id.et_payment_phoneno)).setText(phone);
        a.findViewById(R.id.cv_payment_pay).performClick();
        // The peek does not consume the start, but getNextStartedActivityForResult does. This way
        // the next pay() call sees only its own PayU start.
        waitUntil(() -> Shadows.shadowOf(a).peekNextStartedActivityForResult() != null);
        return Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
    }

    static String amount(Intent payU) {
        // payment_params is stored as a serializable Map; the amount is cast to String, so any
        // other type throws ClassCastException.
        return (String) ((Map<?, ?>) payU.getSerializableExtra("payment_params")).get("amount");
    }

    /** Answers the PayU flow with the given result (a test may answer it as paid). */
    static void answer(Activity a, Intent payU, int resultCode, TransactionResponse.TransactionStatus status) {
        // The response wraps the status with a minimal JSON payload that names the same status.
        Intent data = new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE,
                new TransactionResponse(status, "{\"status\":\"" + status + "\"}"));
        Shadows.shadowOf(a).receiveResult(payU, resultCode, data);
    }

    static String message() {
        // Idling first lets pending dialogs appear. The result is empty when no dialog or no
        // message exists. The latest dialog may already be dismissed, so callers that need a new
        // one also check isShowing.
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence m = d == null ? null : Shadows.shadowOf(d).getMessage();
        return m == null ? "" : m.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
