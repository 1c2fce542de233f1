/*
 * onCreate runs the base setup, then onInit once, so a subclass registers its handlers before any
 * activity starts.
 */
package com.pritatec.sdk;

import android.app.Application;

/**
 * The game's Application: onInit is where a channel registers its handlers.
 */
public class BaseMainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        onInit();
    }

    protected void onInit() {
    }
}
