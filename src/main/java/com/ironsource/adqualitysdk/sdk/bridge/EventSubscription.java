package com.ironsource.adqualitysdk.sdk.bridge;

// Something run on every frame while it is registered with FrameTaskRunner.
public interface EventSubscription {
    /**
     * Runs once per frame, so it should return quickly.
     */
    void onEvent();
}
