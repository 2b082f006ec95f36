/*
 * Does the same check as DispatchStepAAction, in nested form. Only an idle runner that has pending
 * subscriptions is marked scheduled and gets a DispatchTask started off the main thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;

final class DispatchStepBAction extends Task {

    private DispatchStepB step;

    DispatchStepBAction(DispatchStepB step) {
        this.step = step;
    }

    @Override
    public final void perform() {
        FrameTaskRunner runner = step.request.runner;
        if (!runner.scheduled) {
            if (!new HashMap(runner.pending).isEmpty()) {
                runner.scheduled = true;
                ThreadPoster.runOffMainThread(new DispatchTask(runner));
            }
        }
    }
}
