package com.ironsource.adqualitysdk.sdk.bridge;

// The SuperAwesome bridge (see MissingBridge).
final class ProbeRequest extends MissingBridge {

    ProbeRequest(String name) {
        super(name);
    }
}
