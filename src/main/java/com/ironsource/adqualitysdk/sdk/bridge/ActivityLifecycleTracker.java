/*
 * Detects when the app comes back to an activity after being away for a while, and reports that
 * resume to a listener. Each pause posts a task on a main-thread handler that sets awayAfterPause
 * after DETECTION_DELAY milliseconds. Every other lifecycle event clears pending tasks, so the
 * flag is set only if no create, start, resume, save-state, stop or destroy event arrives within
 * that window. The next resume consumes the flag and calls the listener once. The constructor
 * registers the callbacks with ActivityTracker, and stop removes them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

// Watches activity lifecycle events; after a pause, a delayed task sets a flag that makes the next resume notify the listener
public final class ActivityLifecycleTracker {
    /**
     * May be null; the resume handler then clears the flag without calling anything.
     */
    ActivityResumeListener listener;
    private ActivityLifecycleCallbacks callbacks;
    /**
     * Milliseconds between a pause and the flag being set; a pause followed quickly by another
     * lifecycle event cancels the task before it runs.
     */
    private static final long DETECTION_DELAY = 500L;
    boolean awayAfterPause = false;
    private Handler handler;

    // Constructor: starts watching activity lifecycle with a custom callback
    public ActivityLifecycleTracker(ActivityResumeListener listener) {
        this.listener = listener;
        // The main looper makes the delayed task run on the same thread as the lifecycle callbacks
        // that read and clear the flag.
        this.handler = new Handler(Looper.getMainLooper());
        this.callbacks = new ActivityLifecycleAdapter() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                // Passing null removes every pending task and message on this handler, cancelling
                // any flag-setting task posted by a pause.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityStarted(Activity activity) {
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                // The flag is cleared before the listener runs, so each away period is reported at
                // most once.
                if (awayAfterPause) {
                    awayAfterPause = false;
                    if (ActivityLifecycleTracker.this.listener != null) {
                        ActivityLifecycleTracker.this.listener.onResumed(activity);
                    }
                }
                // Cancels a pause task that has not run yet, so a short pause followed by a resume
                // never sets the flag.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityPaused(Activity activity) {
                // Repeated pauses each post their own task; the next non-pause event clears them
                // all together.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        awayAfterPause = true;
                    }
                }, DETECTION_DELAY);
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onActivityDestroyed(Activity activity) {
                handler.removeCallbacksAndMessages(null);
            }
        };
        // Tracking starts as soon as the object is built; stop must be called to unregister.
        ActivityTracker.getInstance().addCallbacks(this.callbacks);
    }

    // Unregisters lifecycle listener and clears pending handlers
    public final void stop() {
        // Cancels a pending pause task so the flag is not set after stopping.
        handler.removeCallbacksAndMessages(null);
        if (callbacks != null) {
            ActivityTracker.getInstance().removeCallbacks(callbacks);
            // Clearing the field makes a second stop call only clear the handler.
            callbacks = null;
        }
    }
}
