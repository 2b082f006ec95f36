package com.ironsource.adqualitysdk.sdk.bridge;

// The myTarget bridge (see MissingBridge).
final class MyTargetAdapter extends MissingBridge {

    /**
     * Adds nothing of its own; every lookup gives MissingBridge's empty results.
     */
    MyTargetAdapter(String name) {
        super(name);
    }
}
