package com.welnotix.incusquiz;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: with the backend stand-in running, opens the manifest's launcher activity under
 * Robolectric (the app's host here) and prints the texts its first screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(type, launch).setup().get();
        idle();
        System.out.println("Backend stand-in: " + System.getProperty("incusquiz.backend"));
        System.out.println("Launcher " + type.getSimpleName() + " shows:");
        for (String text : texts(first)) {
            System.out.println("  " + text);
        }
    }
}
