package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

// A script's listener guarded so that its failure does not reach the app's code that called it (it is dropped).
final class ViewListenerWrapper implements ViewEventHook.ViewListener {
    private final ViewEventHook.ViewListener listener;

    ViewListenerWrapper(ViewEventHook.ViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onView(ViewEventHook hook, View view) {
        try {
            // A failure is swallowed so ViewEventHook goes on to call the app's own listener;
            // Errors still pass.
            listener.onView(hook, view);
        } catch (RuntimeException ignored) {
        }
    }
}
