/*
 * Task that reports through the scheduler's reporter when the config is disabled, schedules
 * another check when it is enabled but the scheduler is idle, and does nothing when enabled and
 * running.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReportCheckTask extends Task {
    private ReportScheduler reportScheduler;

    ReportCheckTask(ReportScheduler reportScheduler) {
        this.reportScheduler = reportScheduler;
    }

    @Override
    public final void perform() {
        if (!reportScheduler.getState().getConfig().isEnabled()) {
            ReportScheduler.getReporter(reportScheduler).report();
        } else if (!reportScheduler.isRunning()) {
            ReportScheduler.getReporter(reportScheduler).scheduleCheck();
        }
    }
}
