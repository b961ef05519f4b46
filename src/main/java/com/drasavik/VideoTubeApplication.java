/*
 * Creates the AppPreferences singleton when the process starts, before any activity runs.
 */
package com.drasavik;

import android.app.Application;

import unnamed.AppPreferences;

public class VideoTubeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.init(this);
    }
}
