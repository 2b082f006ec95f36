package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

// When the app's activity pauses, sends the revenue report the reporter has pending.
final class ReporterListener extends ActivityLifecycleAdapter {
    final MediationRevenueReporter reporter;

    ReporterListener(MediationRevenueReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Handed to a background thread, since lifecycle callbacks arrive on the main thread.
        ThreadPoster.postToBackground(new RevenueReportTask(this));
    }
}
