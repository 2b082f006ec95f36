package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

// Put in place of a listener the app set (View.OnClickListener): tells the script's listener first, then the app's own one.
public final class ViewEventHook implements View.OnClickListener {
    public interface ViewListener {
        void onView(ViewEventHook hook, View view);
    }

    private final ViewListener listener;
    private final View.OnClickListener original;

    public ViewEventHook(ViewListener listener, View.OnClickListener original) {
        this.listener = listener;
        this.original = original;
    }

    @Override
    public final void onClick(View view) {
        // A throw here skips the app's listener, unless the listener is wrapped as in
        // ViewListenerWrapper.
        listener.onView(this, view);
        // With no app listener only the script's one is told.
        if (original != null) {
            original.onClick(view);
        }
    }
}
