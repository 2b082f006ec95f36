package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

// The core AdManager creates. AdManager's class initialisation decodes hidden strings and throws, so
// nothing reaches it; the members called have the plainest bodies: start checks activation once (see
// ActivationCheckTask), and activation tells the callbacks waiting for the core.
final class AdCore {
    private final Context context;
    /**
     * Guarded by the core's monitor, as active is.
     */
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean active;

    AdCore(Context context) {
        this.context = context;
    }

    final void start() {
        // The check runs on the main thread with a fresh intent and the core's context.
        ThreadPoster.postToMain(new ActivationCheckTask(this, new Intent(), context));
    }

    final synchronized boolean isReady() {
        return active;
    }

    final synchronized void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    final synchronized void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    final void onActivated() {
        List<Callback> waiting;
        synchronized (this) {
            // The list is copied under the lock and the callbacks run outside it. A callback may
            // therefore add or remove callbacks without a ConcurrentModificationException or a
            // lock held during its call.
            waiting = new ArrayList<>(callbacks);
        }
        for (Callback callback : waiting) {
            callback.onReady();
        }
    }

    final void onDeactivated() {
    }

    // The log tag: the one AdManager keeps.
    static String logTag() {
        return AdManager.getLogTag();
    }

    static void setActive(AdCore core, boolean active) {
        // Locking the core keeps this write paired with isReady's synchronized read.
        synchronized (core) {
            core.active = active;
        }
    }

    // Whether the core may work in this context: it has one.
    static boolean hasContext(AdCore core, Context context) {
        return context != null;
    }
}
