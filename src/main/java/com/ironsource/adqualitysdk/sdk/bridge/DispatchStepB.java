package com.ironsource.adqualitysdk.sdk.bridge;

// The second form of a DispatchRequest's step (see DispatchStepBAction); nothing in the code creates one.
final class DispatchStepB {
    final DispatchRequest request;

    DispatchStepB(DispatchRequest request) {
        // Keeps only the request it belongs to; the field is final.
        this.request = request;
    }
}
