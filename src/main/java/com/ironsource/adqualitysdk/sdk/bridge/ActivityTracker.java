/*
 * Once start has registered it with an Application, the singleton gets every activity lifecycle
 * event. It remembers the most recently resumed activity and passes each event on unchanged to the
 * added callbacks, in the order they were added. The callback list is the only state guarded by
 * the instance lock. Each event loops over a copy taken under that lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// Follows the app's activities once started with its Application: keeps the one in front and hands
// every lifecycle event to the callbacks added.
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();
    /**
     * Weak so the tracker never keeps an activity alive; empty at first, so getActivity returns
     * null until an activity resumes after start.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityTracker getInstance() {
        return instance;
    }

    public final void start(Application application) {
        // Unregistering first makes start repeatable: two calls with the same Application leave
        // one registration, not two that would forward every event twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public final Activity getActivity() {
        return current.get();
    }

    public final synchronized void addCallbacks(Application.ActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
    }

    public final synchronized void removeCallbacks(Application.ActivityLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    /**
     * The copy lets the events be passed on outside the lock, so a callback that adds or removes
     * callbacks while notified does not change the list being looped over; the change applies from
     * the next event.
     */
    private synchronized List<Application.ActivityLifecycleCallbacks> copy() {
        return new ArrayList<>(callbacks);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        for (Application.ActivityLifecycleCallbacks callback : copy()) {
            callback.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : copy()) {
            callback.onActivityStarted(activity);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Set before the callbacks run, so a callback calling getActivity already sees this
        // activity.
        current = new WeakReference<>(activity);
        for (Application.ActivityLifecycleCallbacks callback : copy()) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : copy()) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : copy()) {
            callback.onActivityStopped(activity);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (Application.ActivityLifecycleCallbacks callback : copy()) {
            callback.onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the remembered one, compared by identity;
        // destroying a background activity leaves the front one in place.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
        for (Application.ActivityLifecycleCallbacks callback : copy()) {
            callback.onActivityDestroyed(activity);
        }
    }
}
