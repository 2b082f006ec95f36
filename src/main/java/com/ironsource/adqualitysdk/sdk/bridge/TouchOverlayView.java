/*
 * A transparent RelativeLayout that reports each touch it sees to its TouchOverlayManager and then
 * continues normal dispatch, so the touches still reach their usual handlers.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Using a transparent view to detect touches on certain views on the hierarchy.
 */
final class TouchOverlayView extends RelativeLayout {
    private TouchOverlayManager owner;

    TouchOverlayView(TouchOverlayManager owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent me) {
        // The event is reported first, and super's decision is returned, so interception works as
        // for a plain RelativeLayout.
        owner.dispatchTouch(me);
        return super.onInterceptTouchEvent(me);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each event is also passed to DetectTouchUtils.viewOnTouch with this view before normal
        // dispatch.
        DetectTouchUtils.viewOnTouch("com.supersonicads", this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean b = true;
        if (!b) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
