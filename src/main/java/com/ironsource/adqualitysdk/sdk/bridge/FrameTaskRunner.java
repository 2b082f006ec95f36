/*
 * A process-wide singleton that keeps a map from event subscriptions to tasks. While any are
 * pending, it drives a DispatchTask loop that calls each subscription's onEvent on the main thread
 * once per frame. register, dispatch and unregister only post work off the main thread, and the
 * scheduled flag keeps the loop from starting twice.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.HashMap;

public final class FrameTaskRunner {
    private static FrameTaskRunner instance;
    boolean scheduled;
    Handler handler;
    /**
     * Holds one entry per subscription; registering the same subscription again replaces its task.
     */
    HashMap<EventSubscription, Task> pending;

    ActivityLifecycleAdapter scheduler;
    Choreographer.FrameCallback frameCallback;

    private FrameTaskRunner() {
        pending = new HashMap<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The subscription is added and the loop is started inside the same off-main task, so the loop
     * never starts before the entry exists.
     */
    public final void register(EventSubscription eventSubscription) {
        ThreadPoster.runOffMainThread(new Task() {
            @Override
            public final void perform() {
                pending.put(eventSubscription, new Task() {
                    @Override
                    public final void perform() {
                        eventSubscription.onEvent();
                    }
                });
                if (!scheduled && !new HashMap(pending).isEmpty()) {
                    scheduled = true;
                    ThreadPoster.runOffMainThread(new DispatchTask(FrameTaskRunner.this));
                }
            }
        });
    }

    /**
     * Creation is lazy and synchronized, so concurrent first callers all get the same instance.
     */
    public static synchronized FrameTaskRunner getInstance() {
        if (instance == null) {
            instance = new FrameTaskRunner();
        }
        return instance;
    }

    public final synchronized void dispatch() {
        ThreadPoster.runOffMainThread(new DispatchRequest(this));
    }

    public final void unregister(EventSubscription eventSubscription) {
        ThreadPoster.runOffMainThread(new UnregisterTask(this, eventSubscription));
    }
}
