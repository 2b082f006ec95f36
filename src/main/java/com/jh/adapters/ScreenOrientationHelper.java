package com.jh.adapters;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * The app-open ad orientation for an Activity: 2 in landscape, else 1 (portrait).
 */
public class ScreenOrientationHelper {
    public static int getOrientation(Activity activity) {
        // Any orientation other than landscape, undefined included, gives 1.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }
}
