package com.ironsource.adqualitysdk.sdk.bridge;

// The HyprMX bridge (see MissingBridge).
final class HyprMxTracker extends MissingBridge {

    HyprMxTracker(String name) {
        super(name);
    }
}
