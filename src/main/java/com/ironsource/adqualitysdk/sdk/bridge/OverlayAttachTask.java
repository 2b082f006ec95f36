package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewGroup;

// Adds the touch overlay over a view group (on the main thread) and keeps its layout listener on the group.
final class OverlayAttachTask extends Task {
    private final ViewGroup group;
    private final View overlay;
    private final View.OnLayoutChangeListener listener;

    OverlayAttachTask(ViewGroup group, View overlay, View.OnLayoutChangeListener listener) {
        this.group = group;
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public final void perform() {
        // MATCH_PARENT makes the overlay cover the whole group.
        group.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Removing first keeps the listener from being registered twice when the task runs again
        // for the same group.
        group.removeOnLayoutChangeListener(listener);
        group.addOnLayoutChangeListener(listener);
    }
}
