package com.ironsource.adqualitysdk.sdk.bridge;

// Drops a subscription from the frame runner; with none left, the frame loop stops.
final class UnregisterTask extends Task {
    private final FrameTaskRunner runner;
    private final EventSubscription subscription;

    UnregisterTask(FrameTaskRunner runner, EventSubscription subscription) {
        this.runner = runner;
        this.subscription = subscription;
    }

    @Override
    public final void perform() {
        runner.pending.remove(subscription);
        // Removing a subscription that is not there changes nothing; the stop runs at once, in
        // this same task, not posted.
        if (runner.pending.isEmpty()) {
            new ClearScheduledTask(runner).perform();
        }
    }
}
