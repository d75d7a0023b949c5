/*
 * Exercises SettingsonActivity as reached from the dashboard's profile tile, against the server.
 * newLearner registers a unique user and signs him in, and stored re-reads his server record by
 * email. Tests compare the screen and prefs() with that record. Cases cover form prefill,
 * birth-date limits, saving with name and duplicate-phone checks, a gallery photo upload, the
 * notification switch, the Payments tab and two navigation links. Each test opens a fresh screen.
 */
package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.createlearning.CreateQuizCourse;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SettingsTest extends AppTest {

    /** Registers a new learner with the stand-in and signs him in (City Pune, DOB 1990-01-01); returns his record. */
    private static JSONObject newLearner(String name) throws Exception {
        // nanoTime makes each call's email and phone unique. The phone is "8" plus the last nine
        // digits zero-padded, so n ending in 000123456 gives 8000123456.
        long n = System.nanoTime();
        JSONObject user = post("/user/WELNOTIXUserRegistration", new JSONObject().put("emailId", "u" + n + "@settings.example")
                .put("name", name).put("phoneNo", "8" + String.format("%09d", n % 1000000000L)).put("role", "student")
                .put("registerFrom", "google").put("city", "Pune").put("dob", "1990-01-01"))
                .getJSONArray("userList").getJSONObject(0);
        // The client is signed in with the id the server just assigned, so the settings screen
        // loads this record.
        signedIn(user.getString("id"), name, user.getString("emailId"), user.getString("phoneNo"), "student");
        return user;
    }

    /**
     * Looks the user up by email and takes the first entry of userList.
     */
    private static JSONObject stored(JSONObject user) throws Exception {
        return post("/user/VerifyUser", new JSONObject().put("emailId", user.getString("emailId")))
                .getJSONArray("userList").getJSONObject(0);
    }

    /** Settings opened the way a learner does: the dashboard's Profile Settings tile. */
    private static SettingsonActivity open() {
        // A new dashboard each time, so every open() yields a screen that reads the current prefs
        // and server state.
        UserDashboardActivity dash = launch(UserDashboardActivity.class, new Intent());
        dash.findViewById(R.id.cv_profile_setting).performClick();
        return next(dash, SettingsonActivity.class);
    }

    /** The message of the app's alert on screen, or "". */
    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" unless the latest dialog is an iOSDialog that is still showing. A dismissed
        // alert therefore never satisfies a later wait. String.valueOf turns a null message into
        // "null".
        return d instanceof iOSDialog && d.isShowing() ? String.valueOf(Shadows.shadowOf(d).getMessage()) : "";
    }

    private static void okAlert() {
        // Assumes a latest dialog exists; calling it with none throws NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** The profile form shows the stored profile, and the push token is stored. */
    @Test
    public void profileFormShowsStoredProfile() throws Exception {
        JSONObject user = newLearner("Asha Rao");
        SettingsonActivity s = open();
        assertEquals("Asha Rao", text(s, R.id.et_setting_username));
        assertEquals(user.getString("emailId"), text(s, R.id.et_setting_useremail));
        assertEquals(user.getString("phoneNo"), text(s, R.id.et_setting_usernumber));
        assertEquals("Pune", text(s, R.id.et_setting_usercity));
        assertEquals("1990-01-01", text(s, R.id.tv_ba_user_date_of_birth));
        // Opening settings must also have stored a non-empty push token in prefs.
        assertFalse(prefs().getString("fcmtoken", "").isEmpty());
    }

    /** The birth-date picker starts at the stored date, allows no date later than 13 years ago, and writes yyyy-MM-dd. */
    @Test
    public void birthDatePickerWritesTheChosenDate() throws Exception {
        newLearner("Kiran Das");
        SettingsonActivity s = open();
        s.findViewById(R.id.tv_ba_user_date_of_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(picker.getDatePicker().getMaxDate());
        // The picker's maximum date falls 13 years back; in any year Y, its year is Y - 13.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 13, max.get(Calendar.YEAR));
        // DatePicker months are zero-based, so month 2 is March and the field reads 2005-03-07.
        // The expected text keeps the trailing space that the field holds.
        picker.updateDate(2005, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2005-03-07 ", text(s, R.id.tv_ba_user_date_of_birth));
    }

    /** Save checks the name, then stores name, phone, city and birth date on the server and in prefs. */
    @Test
    public void saveProfileStoresTheTypedValues() throws Exception {
        JSONObject user = newLearner("Meera Iyer");
        // A fresh ten-digit number starting with 9, so it cannot clash with the learner's number
        // or earlier runs.
        String phone = "9" + String.format("%09d", System.nanoTime() % 1000000000L);
        SettingsonActivity s = open();
        // A single space is rejected as an empty name.
        type(s, R.id.et_setting_username, " ");
        s.findViewById(R.id.tv_profile_continue).performClick();
        assertEquals("Please enter Name", alert());
        // Dismissing the alert keeps alert() from matching it during the next wait.
        okAlert();

        type(s, R.id.et_setting_username, "Meera I");
        type(s, R.id.et_setting_usernumber, phone);
        type(s, R.id.et_setting_usercity, "Nagpur");
        s.findViewById(R.id.tv_profile_continue).performClick();
        waitUntil(() -> alert().equals("Profile Updated Successfully"));
        okAlert();
        // The four prefs are joined with | to check them in one assertion. DOB stays 1990-01-01
        // because the picker was not touched.
        assertEquals("Meera I|" + phone + "|Nagpur|1990-01-01", prefs().getString("Name", "") + "|"
                + prefs().getString("Phonenumber", "") + "|" + prefs().getString("City", "") + "|" + prefs().getString("DOB", ""));
        JSONObject saved = stored(user);
        assertEquals(phone + "|Nagpur", saved.getString("phoneNo") + "|" + saved.getString("city"));
        // A reopened screen must show the saved city and the unchanged birth date.
        SettingsonActivity again = open();
        assertEquals("Nagpur", text(again, R.id.et_setting_usercity));
        assertEquals("1990-01-01", text(again, R.id.tv_ba_user_date_of_birth));

        // Types into the first screen s, not the reopened one, and reuses a number already held by
        // another account.
        type(s, R.id.et_setting_usernumber, "9000000001");   // the admin's number
        s.findViewById(R.id.tv_profile_continue).performClick();
        waitUntil(() -> alert().equals("Phone number is already exists."));
        // The rejected save leaves the phone number stored in prefs unchanged.
        assertEquals(phone, prefs().getString("Phonenumber", ""));
    }

    /** A photo picked from the gallery is uploaded to storage and becomes the profile picture; the user keeps his role. */
    @Test
    public void changePhotoUploadsAndStoresIt() throws Exception {
        JSONObject user = newLearner("Nikhil Sen");
        // Role is set before opening so the test can check that the photo update sends it
        // unchanged.
        prefs().edit().putString("Role", "lcc").commit();
        List<JSONObject> updates = new ArrayList<>();
        // Captures the JSON body of every finished request whose URL ends in /user/update. A body
        // that fails to parse becomes an AssertionError.
        RequestQueue.RequestFinishedListener<Object> sent = r -> {
            try {
                if (r.getUrl().endsWith("/user/update")) {
                    updates.add(new JSONObject(new String(r.getBody())));
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
        // Registered before the screen opens so no update is missed, and removed after the wait
        // because the request queue comes from a shared singleton.
        VolleySingleton.getInstance().getRequestQueue().addRequestFinishedListener(sent);
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        // Eight bytes are written; the stored copy is later checked by length alone.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        SettingsonActivity s = open();
        s.findViewById(R.id.tv_user_changeprofile).performClick();
        String[] asked = Shadows.shadowOf(s).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // 0 is PackageManager.PERMISSION_GRANTED, so every requested permission is reported
        // granted.
        s.onRequestPermissionsResult(SettingsonActivity.RequestPermissionCode, asked, new int[]{0, 0, 0});
        Intent pick = Shadows.shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The temp file's URI is returned as the picked image.
        Shadows.shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        waitUntil(() -> alert().equals("Profile Updated Successfully"));
        VolleySingleton.getInstance().getRequestQueue().removeRequestFinishedListener(sent);
        assertEquals("lcc", updates.get(0).getString("role"));
        assertEquals("Image Uploaded!!", ShadowToast.getTextOfLatestToast());
        String url = prefs().getString("PhotoUrl", "");
        assertEquals(url, stored(user).getString("profilePic"));
        // The stored file name sits between "images%2F" (nine characters, %2F being an encoded
        // slash) and "?alt=media". For example, images%2Fa.jpg?alt=media gives a.jpg.
        String name = url.substring(url.indexOf("images%2F") + 9, url.indexOf("?alt=media"));
        // The storage root comes from the incusquiz.storage.dir property, or else
        // incusquiz-storage under the temp directory.
        File root = new File(System.getProperty("incusquiz.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "incusquiz-storage").getPath()));
        assertEquals(8, Files.readAllBytes(new File(root, "images/" + name).toPath()).length);
    }

    /** The notification switch is on by default and stores yes/no. */
    @Test
    public void notificationSwitchStoresChoice() throws Exception {
        newLearner("Tara Bose");
        SettingsonActivity s = open();
        SwitchMaterial sw = s.findViewById(R.id.swith_notification_status);
        // The switch starts checked; each click toggles it and writes yes or no to prefs.
        assertTrue(sw.isChecked());
        sw.performClick();
        assertEquals("no", prefs().getString("shownotification", ""));
        // A newly opened screen reads the stored "no" and shows the switch off.
        assertFalse(((SwitchMaterial) open().findViewById(R.id.swith_notification_status)).isChecked());
        sw.performClick();
        assertEquals("yes", prefs().getString("shownotification", ""));
    }

    /** The Payments tab lists the user's subscribed courses with their duration; Settings switches back. */
    @Test
    public void paymentsTabListsSubscriptions() throws Exception {
        JSONObject user = newLearner("Uma Pillai");
        String title = "Organic Chemistry " + System.nanoTime();
        // Two courses with 365 and 180 days are subscribed directly on the server, each by
        // redeeming a 100-discount coupon.
        for (String days : new String[]{"365", "180"}) {
            // The nanoTime suffix keeps the titles unique, so the list checks cannot match courses
            // from other runs.
            String course = post("/quizCourse/add", new JSONObject().put("id", "").put("courseTitle", title + " " + days)
                    .put("examCategory", "5ffdd2edeec990652e300280").put("priceOfTheCourse", "999")
                    .put("subscriptionDuration", days).put("published", "true")).getString("id");
            String coupon = new JSONArray(call("POST", "/coupon/generateCoupons", new JSONObject()
                    .put("couponType", "Course").put("numberOfCoupons", 1).put("discount", "100").put("validUpto", "2099-12-31")
                    .put("createdBy", "60d0a1b2c3d4e5f6000000a1").put("userRole", "ADMIN").toString()))
                    .getJSONObject(0).getString("couponSerialNumber");
            post("/coupon/redeem/Course", new JSONObject().put("couponId", coupon).put("courseId", course)
                    .put("userId", user.getString("id")).put("courseType", "QuizCourse"));
        }
        SettingsonActivity s = open();
        s.findViewById(R.id.tv_user_payments).performClick();
        // The Payments tab hides the settings layout while its list loads.
        assertEquals(View.GONE, s.findViewById(R.id.ll_user_settings).getVisibility());
        waitUntil(() -> shows(s, title + " 180"));
        assertTrue(shows(s, title + " 365") && shows(s, "Duration Upto 365 days") && shows(s, "Duration Upto 180 days"));
        s.findViewById(R.id.tv_user_settings).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.ll_user_payments).getVisibility());
        assertTrue(s.findViewById(R.id.ll_user_settings).isShown());
    }

    /** Settings links open course creation and the admin dashboard. */
    @Test
    public void settingsLinksOpenCreationAndAdmin() throws Exception {
        newLearner("Vikram Jain");
        SettingsonActivity s = open();
        // next() is given the same screen both times, so the second link is tapped on s after the
        // first activity starts.
        s.findViewById(R.id.tv_create_learning_content).performClick();
        next(s, CreateQuizCourse.class);
        s.findViewById(R.id.tv_admin_dashboard).performClick();
        next(s, AdminDashboard.class);
    }
}
