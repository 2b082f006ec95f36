package com.ironsource.adqualitysdk.sdk.bridge;

// The step of a DispatchRequest that starts the frame loop (see DispatchStepAAction).
final class DispatchStepA {
    final DispatchRequest request;

    DispatchStepA(DispatchRequest request) {
        // Keeps only the request; the action class does the work.
        this.request = request;
    }
}
