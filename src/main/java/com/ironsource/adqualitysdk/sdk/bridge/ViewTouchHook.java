package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

// Put in place of a listener the app set (View.OnTouchListener): tells the script's listener first, then the app's own one.
public final class ViewTouchHook implements View.OnTouchListener {
    public interface TouchInterceptor {
        boolean onTouch(ViewTouchHook hook, View view, MotionEvent event);
    }

    private final TouchInterceptor listener;
    private final View.OnTouchListener original;

    public ViewTouchHook(TouchInterceptor listener, View.OnTouchListener original) {
        this.listener = listener;
        this.original = original;
    }

    final View.OnTouchListener getOriginal() {
        return original;
    }

    // The interceptor sees the touch first; true lets it go on to the listener the view had.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Both must say true: a false interceptor skips the app's listener, and with no app
        // listener the result is false. Otherwise the app listener's answer is returned.
        return listener.onTouch(this, view, event) && original != null && original.onTouch(view, event);
    }
}
