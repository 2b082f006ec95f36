package com.ironsource.adqualitysdk.sdk.bridge;

// The Meta Audience Network bridge (see MissingBridge).
final class FacebookAdapter extends MissingBridge {

    FacebookAdapter(String name) {
        super(name);
    }
}
