package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Facts of a screen's display: whether the status bar shows (not in a full-screen activity).
 */
public class DisplayInfo {
    public final boolean statusBarShown;

    private DisplayInfo(boolean statusBarShown) {
        this.statusBarShown = statusBarShown;
    }

    public static DisplayInfo of(Context context) {
        // A non-activity context has no window to check, so the status bar counts as shown.
        boolean fullScreen = context instanceof Activity
                && (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        return new DisplayInfo(!fullScreen);
    }
}
