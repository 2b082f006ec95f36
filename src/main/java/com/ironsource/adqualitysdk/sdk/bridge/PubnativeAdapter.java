package com.ironsource.adqualitysdk.sdk.bridge;

// The PubNative HyBid bridge (see MissingBridge).
final class PubnativeAdapter extends MissingBridge {

    PubnativeAdapter(String name) {
        super(name);
    }
}
