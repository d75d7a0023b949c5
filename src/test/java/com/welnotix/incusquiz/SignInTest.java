package com.welnotix.incusquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class SignInTest extends AppTest {

    private static final String PHONE = "91" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);

    /** The launcher signs a new Google account in, registers it with the typed phone number and opens Home. */
    @Test
    public void newAccountSignsInAndOpensHome() {
        LoginActivity login = googleSignIn("asha@learners.example", "Asha", PHONE);
        waitUntil(login::isFinishing);
        assertEquals("asha@learners.example", prefs().getString("Emailid", ""));
        assertEquals("Asha", prefs().getString("Name", ""));
        assertEquals(PHONE, prefs().getString("Phonenumber", ""));
        assertEquals("student", prefs().getString("Role", ""));
        assertTrue(prefs().getString("UserID", "").length() > 0);
    }

    /**
     * A new account needs a 10-digit phone number that no one else holds; the next tap of the Google button goes on.
     * A known account signs in whatever the phone field holds.
     */
    @Test
    public void newAccountNeedsItsOwnPhoneNumber() {
        LoginActivity login = googleSignIn("binu@learners.example", "Binu", "");
        waitUntil(() -> shows(login, "Please enter your 10-digit phone number"));
        assertFalse(login.isFinishing());
        assertTrue(call("POST", "/user/VerifyUser", "{\"emailId\":\"binu@learners.example\"}").contains("User not found"));

        LoginActivity taken = googleSignIn("chitra@learners.example", "Chitra", "9000000001");   // the seeded admin's
        waitUntil(() -> shows(taken, "Registration failed"));
        assertEquals("", prefs().getString("UserID", ""));

        LoginActivity known = googleSignIn("admin@incusquiz.example", "Admin", "");
        waitUntil(known::isFinishing);
        assertEquals("admin", prefs().getString("Role", ""));
    }

    /** A cancelled Google sign-in stores nothing and says so on the sign-in screen. */
    @Test
    public void cancelledSignInStaysOnSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bn_google_signin).performClick();
        Intent signIn = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertTrue(shows(login, "Sign in failed"));
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("UserID", ""));
    }
}
