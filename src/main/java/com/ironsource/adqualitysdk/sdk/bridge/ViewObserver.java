/*
 * A lazily made singleton that registers itself once with ActivityTracker and forwards each resume
 * and destroy to its callbacks, passing the activity's decor view.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Tells its callbacks of the window view of each activity that resumes (attached) or is destroyed
// (detached), from the activities ActivityTracker follows.
final class ViewObserver extends ActivityLifecycleAdapter {
    private static ViewObserver instance;
    private final List<ViewCallback2> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so that concurrent first calls create and register only one instance.
     */
    static synchronized ViewObserver getInstance() {
        if (instance == null) {
            instance = new ViewObserver();
            ActivityTracker.getInstance().addCallbacks(instance);
        }
        return instance;
    }

    final void register(ViewCallback2 callback) {
        callbacks.add(callback);
    }

    final void unregister(ViewCallback2 callback) {
        callbacks.remove(callback);
    }

    /**
     * Runs on every resume, so a callback can see the same decor view attached several times
     * before it is detached.
     */
    @Override
    public final void onActivityResumed(Activity activity) {
        for (ViewCallback2 callback : callbacks) {
            callback.onViewAttached(activity.getWindow().getDecorView());
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        for (ViewCallback2 callback : callbacks) {
            callback.onViewDetached(activity.getWindow().getDecorView());
        }
    }
}
