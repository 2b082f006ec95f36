package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

// A script's listener guarded so that its failure does not reach the app's code that called it (it is dropped).
final class TouchListenerWrapper implements ViewTouchHook.TouchInterceptor {
    private final ViewTouchHook.TouchInterceptor listener;

    TouchListenerWrapper(ViewTouchHook.TouchInterceptor listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(ViewTouchHook hook, View view, MotionEvent event) {
        try {
            return listener.onTouch(hook, view, event);
        } catch (RuntimeException e) {
            // Only RuntimeException is caught, so an Error still reaches the caller; a failure
            // answers true.
            return true;
        }
    }
}
