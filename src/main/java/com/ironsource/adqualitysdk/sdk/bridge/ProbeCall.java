package com.ironsource.adqualitysdk.sdk.bridge;

// The Unity services bridge (see MissingBridge).
final class ProbeCall extends MissingBridge {

    /**
     * No behaviour of its own; see MissingBridge.
     */
    ProbeCall(String name) {
        super(name);
    }

    // The bridge for Unity's ad unit activity (the fallback probe of UnityServicesProbe).
    static final class ProbeCallResult extends MissingBridge {

        /**
         * Likewise empty.
         */
        ProbeCallResult(String name) {
            super(name);
        }
    }
}
