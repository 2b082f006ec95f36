package com.ironsource.adqualitysdk.sdk.bridge;

// Sends the library's reports when due. Only ReportCheckTask uses it, and nothing in the repo creates
// either; the members called have the plainest bodies: the state is the library's shared state, a
// check reports now or schedules the next check.
final class ReportScheduler {
    private final Reporter reporter = new Reporter();
    private boolean running;

    final Dispatcher getState() {
        return Dispatcher.getInstance();
    }

    final synchronized boolean isRunning() {
        return running;
    }

    static Reporter getReporter(ReportScheduler scheduler) {
        return scheduler.reporter;
    }

    final class Reporter {
        final void report() {
            synchronized (ReportScheduler.this) {
                // Cleared on report and set before the check is posted, so isRunning stays true
                // while a check is pending.
                running = false;
            }
        }

        final void scheduleCheck() {
            synchronized (ReportScheduler.this) {
                running = true;
            }
            ThreadPoster.postToBackground(new ReportCheckTask(ReportScheduler.this));
        }
    }
}
