package com.common.common.act.v2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.common.AppPrefs;
import com.common.common.onlinetime.OnlineTimeAgent;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities (the Application registers it as activity-lifecycle callbacks): the
 * activity in front, and the time the app is in the foreground (OnlineTimeAgent).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker sInstance = new ActivityTracker();
    /**
     * Held weakly, so a finished activity can be collected. It starts empty, so getCurrentActivity
     * is null until the first activity is created.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityTracker getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    /** Build switch: start-up steps wait without their time limits (e.g. the consent request). */
    public boolean isTimeoutDisabled() {
        return AppPrefs.getBoolean("isLauncherTimeoutDisabled", false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on both create and resume, so the newest created or resumed activity counts as the
        // one in front.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        // Resume and pause bracket foreground time, so OnlineTimeAgent counts only while an
        // activity is resumed.
        OnlineTimeAgent.instance().onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        OnlineTimeAgent.instance().onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held, so destroying one in the
        // background keeps the front one.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
