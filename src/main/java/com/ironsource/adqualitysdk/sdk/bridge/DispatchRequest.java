package com.ironsource.adqualitysdk.sdk.bridge;

// Asks the frame runner to start its frame loop if subscriptions wait and it is not running.
final class DispatchRequest extends Task {
    final FrameTaskRunner runner;

    DispatchRequest(FrameTaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void perform() {
        // Builds a fresh step on each run, so repeated performs share no step object.
        new DispatchStepAAction(new DispatchStepA(this)).perform();
    }
}
