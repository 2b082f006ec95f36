/*
 * Starts a DispatchTask off the main thread only when the runner is idle and has pending
 * subscriptions. Setting scheduled first keeps a second loop from starting.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;

final class DispatchStepAAction extends Task {

    private DispatchStepA step;

    DispatchStepAAction(DispatchStepA step) {
        this.step = step;
    }

    @Override
    public final void perform() {
        FrameTaskRunner runner = step.request.runner;
        if (!runner.scheduled && !new HashMap(runner.pending).isEmpty()) {
            runner.scheduled = true;
            ThreadPoster.runOffMainThread(new DispatchTask(runner));
        }
    }
}
