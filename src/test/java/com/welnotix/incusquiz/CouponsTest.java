/*
 * Exercises the coupon screens, the users workbook download and the teacher-course screen under
 * Robolectric, checking both what the screens show and what the endpoints reached through call and
 * post have stored. Each test signs in a fresh user whose tag comes from the @Before method, opens
 * a screen from a dashboard tile, and drives its dialog through fab, type and validUpto. Each test
 * then waits with waitUntil for the result and reads the records back, for coupons through the
 * coupons helper. The helpers read the most recent dialog from the Robolectric shadows, so each
 * dialog must be opened just before its fields are set.
 */
package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnotix.incusquiz.createlearning.CreateUsersExcelActivity;
import com.welnotix.incusquiz.dashboards.AdminCourseCoupon;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.AdminLccActivationGeneration;
import com.welnotix.incusquiz.dashboards.BookAteacherActivity;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.LccCouponsGeneration;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

public class CouponsTest extends AppTest {

    /**
     * Per-test tag and user id, reset before every test so records from other tests or runs never
     * match this test's filters.
     */
    private String u, id;

    @Before
    public void ids() {
        // Base-36 text of System.nanoTime() is short and differs between tests, so names, e-mails
        // and phone numbers built from it stay unique.
        u = Long.toString(System.nanoTime(), 36);
        id = "user-" + u;
    }

    /** An LCC user's course coupons: the dialog refuses a blank discount, generates two, search by serial. */
    @Test
    public void lccCoupons() throws Exception {
        signedIn(id, "Centre " + u, "lcc" + u + "@x.example", "7" + u, "lcc");
        LCCDashboardActivity dash = launch(LCCDashboardActivity.class, new Intent());
        // The tile opens the coupon screen, and next() picks up the activity that the dashboard
        // started.
        dash.findViewById(R.id.cv_generate_coupons).performClick();
        LccCouponsGeneration a = next(dash, LccCouponsGeneration.class);
        assertTrue(shows(a, "LCC Activation Coupons"));

        Dialog d = fab(a);
        // The coupon count and the valid-upto date are set, but the discount is left blank, so the
        // first submit below must be refused.
        type(d, R.id.et_no_coupons, "2");
        validUpto(d);
        d.findViewById(R.id.tv_generate_couponse).performClick();
        assertEquals("Please enter discount", alert());
        type(d, R.id.et_discount, "15");
        d.findViewById(R.id.tv_generate_couponse).performClick();
        // Generation is asynchronous, so the test waits until both coupon rows and the discount
        // label are shown.
        waitUntil(() -> shows(a, "Discount: 15%") && texts(a).stream().filter(t -> t.startsWith("Coupon:")).count() == 2);
        assertEquals("Please enter discount", alert());     // no failure is reported after the coupons are made
        // Reads back the records made by this LCC user with role "LCC", expecting exactly the two
        // just generated.
        JSONArray made = coupons("Course", "LCC");
        assertEquals(2, made.length());
        String first = made.getJSONObject(0).getString("couponSerialNumber");
        String second = made.getJSONObject(1).getString("couponSerialNumber");

        ((EditText) a.findViewById(R.id.tv_historysearch)).setText(first.toLowerCase());
        assertTrue(shows(a, first));
        assertFalse(shows(a, second));
        ((EditText) a.findViewById(R.id.tv_historysearch)).setText("");
        assertTrue(shows(a, first) && shows(a, second));
    }

    /**
     * The admin coupon lists and the coupon amount rule: the admin's course coupons with the used one marked; a percent coupon
     * needs its max amount and sends discount + maxDiscountAmount, a fixed one only fixedDiscountAmount.
     */
    @Test
    public void adminCourseCoupons() throws Exception {
        signedIn(id, "Admin " + u, "admin" + u + "@x.example", "6" + u, "admin");
        // Two percent coupons are seeded directly with discount 10 and max amount 50, valid to a
        // far date; the response is the array of created coupons.
        JSONArray seeded = new JSONArray(call("POST", "/coupon/generateCoupons", new JSONObject().put("couponType", "Course")
                .put("createdBy", id).put("userRole", "ADMIN").put("numberOfCoupons", 2).put("discount", "10")
                .put("maxDiscountAmount", "50").put("validUpto", "2099-01-01").toString()));
        String used = seeded.getJSONObject(0).getString("couponSerialNumber");
        // Only the first seeded coupon is redeemed, so exactly one row on the list must read
        // "Used".
        redeem("Course", used);
        AdminCourseCoupon a = open(R.id.cv_course_coupons, AdminCourseCoupon.class);
        waitUntil(() -> shows(a, used));
        assertTrue(shows(a, "Course Coupons") && shows(a, seeded.getJSONObject(1).getString("couponSerialNumber")));
        // count() matches whole texts only, so this counts rows whose label is exactly "Used".
        assertEquals(1, count(a, "Used"));

        Dialog d = fab(a);
        type(d, R.id.et_no_coupons, "2");
        validUpto(d);
        // A percent discount without a max discount amount must be refused with its own alert.
        type(d, R.id.et_discount, "20");
        d.findViewById(R.id.tv_generate_couponse).performClick();
        assertEquals("Please enter max discount amount", alert());
        type(d, R.id.et_max_discount_amount, "150");
        d.findViewById(R.id.tv_generate_couponse).performClick();
        // 2 seeded plus 2 new gives 4 stored coupons for this admin.
        waitUntil(() -> coupons("Course", "ADMIN").length() == 4 && shows(a, "Discount: 20%"));
        assertFalse(shows(a, used));     // the new coupons replace the list

        d = fab(a);
        type(d, R.id.et_no_coupons, "1");
        validUpto(d);
        // Switching to a fixed discount makes the fixed amount the field that is required.
        d.findViewById(R.id.rb_fixed).performClick();
        d.findViewById(R.id.tv_generate_couponse).performClick();
        assertEquals("Please enter fixed discount amount", alert());
        type(d, R.id.et_fixed_discount_amount, "250");
        d.findViewById(R.id.tv_generate_couponse).performClick();
        waitUntil(() -> coupons("Course", "ADMIN").length() == 5);
        JSONArray all = coupons("Course", "ADMIN");
        // With the records in creation order, indexes 0–1 are the seeded coupons, 2–3 the batch at
        // 20%, and 4 the single fixed coupon.
        JSONObject percent = all.getJSONObject(2), fixed = all.getJSONObject(4);
        assertEquals("20", percent.getString("couponDiscount"));
        assertEquals("150", percent.getString("maxDiscountAmount"));
        assertTrue(percent.isNull("fixedDiscountAmount"));
        assertEquals("250", fixed.getString("fixedDiscountAmount"));
        assertTrue(fixed.isNull("maxDiscountAmount"));
        // The date picked in validUpto must be sent as yyyy-MM-dd.
        assertTrue(fixed.getString("couponValidUpto").matches("\\d{4}-\\d\\d-\\d\\d"));
    }

    /** LCC coupons generated by an admin stay listed on reopening (listed by UserID), the used one marked. */
    @Test
    public void adminLccCoupons() throws Exception {
        signedIn(id, "Admin " + u, "admin" + u + "@x.example", "6" + u, "admin");
        AdminLccActivationGeneration a = open(R.id.cv_lcc_coupons, AdminLccActivationGeneration.class);
        assertTrue(shows(a, "LCC Coupons"));
        Dialog d = fab(a);
        type(d, R.id.et_no_coupons, "2");
        validUpto(d);
        d.findViewById(R.id.rb_fixed).performClick();
        type(d, R.id.et_fixed_discount_amount, "500");
        d.findViewById(R.id.tv_generate_couponse).performClick();
        // The rows are counted by their "Coupon:" prefix, since a fixed coupon has no percent
        // label to wait for.
        waitUntil(() -> texts(a).stream().filter(t -> t.startsWith("Coupon:")).count() == 2);
        JSONArray made = coupons("LCC", "ADMIN");
        assertEquals("500", made.getJSONObject(0).getString("fixedDiscountAmount"));
        String used = made.getJSONObject(0).getString("couponSerialNumber");
        String fresh = made.getJSONObject(1).getString("couponSerialNumber");
        // The coupon is redeemed after the first screen was filled, so only a reopened screen can
        // show it as used.
        redeem("LCC", used);

        // The screen is reopened from a new admin dashboard; both coupons must be listed again,
        // now loaded from the server.
        AdminLccActivationGeneration b = open(R.id.cv_lcc_coupons, AdminLccActivationGeneration.class);
        waitUntil(() -> shows(b, used) && shows(b, fresh));
        assertEquals(1, count(b, "Used"));
    }

    /** The users workbook lists every user once, also after a second tap. */
    @Test
    public void usersExcel() throws Exception {
        signedIn(id, "Admin " + u, "admin" + u + "@x.example", "6" + u, "admin");
        // Registers one learner whose row the workbook must contain; the registration reply
        // carries the new user in userList.
        JSONObject learner = post("/user/WELNOTIXUserRegistration", new JSONObject().put("emailId", "xl" + u + "@x.example")
                .put("name", "Excel Learner " + u).put("phoneNo", "5" + u)).getJSONArray("userList").getJSONObject(0);
        // The download writes to external storage, so the write permission is granted up front.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateUsersExcelActivity a = open(R.id.cv_users_excel, CreateUsersExcelActivity.class);
        a.findViewById(R.id.bn_download).performClick();
        // The shown-toast count is cumulative, so the second wait expects 2 after the second tap.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        a.findViewById(R.id.bn_download).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        // The full user list from the server is the expected row count.
        int users = post("/user/getAll", new JSONObject()).getJSONArray("userList").length();
        // The download writes this fixed path under external storage, and each tap writes it
        // again.
        File file = new File(Environment.getExternalStorageDirectory(), "FolderName/WelnotixUsersone.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = wb.getSheet("Users");
            // One physical row per user: a second tap that appended rows, or any extra header row,
            // would break this count.
            assertEquals(users, sheet.getPhysicalNumberOfRows());
            int found = 0;
            for (Row row : sheet) {
                // Column 0 holds the user id, column 1 the name, column 2 the phone and column 8
                // the payment status, which is "notpaid" for a learner who has just registered.
                if (row.getCell(0).getStringCellValue().equals(learner.getString("id"))) {
                    found++;
                    assertEquals("Excel Learner " + u, row.getCell(1).getStringCellValue());
                    assertEquals("5" + u, row.getCell(2).getStringCellValue());
                    assertEquals("notpaid", row.getCell(8).getStringCellValue());
                }
            }
            // The learner's id must appear on exactly one row.
            assertEquals(1, found);
        }
    }

    /** An LCC user's teacher courses; the dialog needs a category, then the new course is listed. */
    @Test
    public void teacherCourses() throws Exception {
        signedIn(id, "Centre " + u, "lcc" + u + "@x.example", "7" + u, "lcc");
        // Seeds one published online course for this creator, so the list shows it before the
        // dialog is used.
        post("/teacher/add", new JSONObject().put("id", "").put("courseTitle", "Organic Chemistry " + u).put("courseType", "Online")
                .put("examCategory", "5ffdd2edeec990652e300280").put("createdBy", id).put("offerPrice", "999").put("publish", true));
        LCCDashboardActivity dash = launch(LCCDashboardActivity.class, new Intent());
        dash.findViewById(R.id.cv_create_teacher).performClick();
        BookAteacherActivity a = next(dash, BookAteacherActivity.class);
        waitUntil(() -> shows(a, "Organic Chemistry " + u + " (Online)"));

        a.findViewById(R.id.btn_add_course).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner categories = d.findViewById(R.id.sp_categories);
        // The categories load asynchronously; the test waits for more than three entries before
        // tapping submit.
        waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 3);
        d.findViewById(R.id.tv_create_learning_content).performClick();
        // No category has been picked yet, so submitting must be refused.
        assertEquals("Please select Exam Category", alert());
        // The loop finds "Banking" by its displayed item, whatever its position, and selects it.
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if (categories.getAdapter().getItem(i).equals("Banking")) {
                categories.setSelection(i);
            }
        }
        type(d, R.id.et_title, "Reasoning Batch " + u);
        ((Spinner) d.findViewById(R.id.sp_course_type)).setSelection(3);
        type(d, R.id.et_price, "1999");
        d.findViewById(R.id.tv_create_learning_content).performClick();
        waitUntil(() -> shows(a, "Reasoning Batch " + u + " (Blended Learning)") && shows(a, "Organic Chemistry " + u));
        JSONArray mine = post("/teacher/getCourseByCreator", new JSONObject().put("createdBy", id)).getJSONArray("teacherList");
        // Index 1 is the course made through the dialog, after the one seeded above, with the list
        // in creation order.
        JSONObject made = mine.getJSONObject(1);
        // The picked category must be stored by its id together with its name.
        assertEquals("606302413ec3b0411aa9ce70", made.getString("examCategory"));
        assertEquals("Banking", made.getString("examCategoryName"));
        assertEquals("1999", made.getString("offerPrice"));
    }

    // --- helpers ---

    /** Opens the admin screen from its AdminDashboard tile. */
    private static <T extends Activity> T open(int tile, Class<T> type) {
        AdminDashboard dash = launch(AdminDashboard.class, new Intent());
        dash.findViewById(tile).performClick();
        return next(dash, type);
    }

    /**
     * Any failure is rethrown as an unchecked AssertionError, so the waitUntil conditions can call
     * it without handling checked exceptions.
     */
    private JSONArray coupons(String type, String role) {
        try {
            // The filter is by the generator's id and role ("LCC" or "ADMIN"), so only this test's
            // coupons come back.
            return new JSONArray(call("GET", "/coupon/getAllCoupons/" + type + "?generatedBy=" + id + "&generatedByRole=" + role, null));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void redeem(String type, String serial) throws Exception {
        // A buyer id derived from the tag is used, and lccactivationStatus is true only for LCC
        // coupons.
        post("/coupon/redeem/" + type, new JSONObject().put("couponId", serial).put("courseId", "").put("userId", "buyer-" + u)
                .put("examCategoryId", "606302413ec3b0411aa9ce70").put("lccactivationStatus", type.equals("LCC")));
    }

    /**
     * Taps the screen's add button and returns the dialog it opened, which is the latest dialog at
     * that moment.
     */
    private static Dialog fab(Activity a) {
        a.findViewById(R.id.btn_add_chapters).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /**
     * Returns the message of the most recent alert; an older alert's message is returned again
     * until a new alert appears, which is what the repeated discount check relies on.
     */
    private static String alert() {
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Picks a date a year ahead in the valid-upto date picker. */
    private static void validUpto(Dialog d) {
        // Tapping the date field must open a DatePickerDialog as the latest dialog, or the cast
        // fails.
        d.findViewById(R.id.tv_valid_upto).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        // Calendar.MONTH and the picker both count months from 0, so the values pass through
        // unchanged; for example, March 5 of one year becomes (next year, 2, 5).
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's date callback run before the test goes on.
        idle();
    }

    /**
     * Counts texts on the screen equal to the given text, not texts that merely contain it.
     */
    private static long count(Activity a, String text) {
        return texts(a).stream().filter(text::equals).count();
    }
}
