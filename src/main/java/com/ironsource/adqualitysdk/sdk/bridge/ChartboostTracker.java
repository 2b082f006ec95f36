package com.ironsource.adqualitysdk.sdk.bridge;

// The Chartboost bridge (see MissingBridge).
final class ChartboostTracker extends MissingBridge {

    /**
     * Only passes the name through; all behaviour comes from MissingBridge.
     */
    ChartboostTracker(String name) {
        super(name);
    }
}
