package com.common.common;

import android.app.Activity;
import android.app.Application;

/**
 * The app's Application: it sets the app-wide parts going at start.
 */
public class UserApp extends Application {
    private static UserApp sApp;
    private Activity mainAct;

    public static UserApp curApp() {
        return sApp;
    }

    public Activity getMainAct() {
        return mainAct;
    }

    public void setMainAct(Activity act) {
        mainAct = act;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }
}
