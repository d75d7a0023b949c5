package com.welnotix.incusquiz;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.welnotix.incusquiz.utilities.VolleySingleton;

/**
 * Application class: hands VolleySingleton and Firebase the Context they need before any screen runs.
 */
public class IncusQuizApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        VolleySingleton.init(this);
        FirebaseApp.initializeApp(this);
    }
}
