/*
 * Clears the runner's scheduled flag; this ends the current DispatchTask loop and lets a later
 * register or dispatch start a new one.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ClearScheduledTask extends Task {

    private FrameTaskRunner runner;

    ClearScheduledTask(FrameTaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void perform() {
        runner.scheduled = false;
    }
}
