// Stand-in for SafeDK's touch hook on views: it observes the touch only.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public class DetectTouchUtils {
    public static void viewOnTouch(String sdk, View view, MotionEvent event) {
    }
}
