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

    /** The launcher signs a new Google account in, registers it and opens Home. */
    @Test
    public void newAccountSignsInAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bn_google_signin).performClick();
        Intent signIn = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("email", "asha@learners.example").putExtra("displayName", "Asha"));
        waitUntil(login::isFinishing);
        assertEquals("asha@learners.example", prefs().getString("Emailid", ""));
        assertEquals("Asha", prefs().getString("Name", ""));
        assertEquals("student", prefs().getString("Role", ""));
        assertTrue(prefs().getString("UserID", "").length() > 0);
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
