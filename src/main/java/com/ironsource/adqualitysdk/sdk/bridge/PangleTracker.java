package com.ironsource.adqualitysdk.sdk.bridge;

// The Pangle (ByteDance) bridge (see MissingBridge).
final class PangleTracker extends MissingBridge {

    /**
     * Adds nothing of its own; every lookup gives MissingBridge's empty results.
     */
    PangleTracker(String name) {
        super(name);
    }
}
