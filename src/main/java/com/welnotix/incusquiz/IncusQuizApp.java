package com.welnotix.incusquiz;

import android.app.Application;

import com.welnotix.incusquiz.utilities.VolleySingleton;

/**
 * Application class: hands VolleySingleton the Context it needs before any screen runs.
 */
public class IncusQuizApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        VolleySingleton.init(this);
    }
}
