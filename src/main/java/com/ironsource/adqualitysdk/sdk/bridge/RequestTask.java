package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.AsyncTask;

// Runs a request off the main thread once the core is ready (else waits for it), then hands the
// answer to the requester on the main thread. Only AdManager makes one, and its class initialisation
// decodes hidden strings and throws.
final class RequestTask extends AsyncTask<Object, Object, Object> {
    final AdManager manager;

    RequestTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // The caller passes the request first and the supplier second.
        AdRequest2 request = (AdRequest2) args[0];
        AdManager.ValueSupplier supplier = (AdManager.ValueSupplier) args[1];
        AdCore core = AdManager.coreOf(manager);
        if (!core.isReady()) {
            // Nothing is fetched now; the callback sends the same request again once the core is
            // ready.
            core.addCallback(new WaitForCoreCallback(this, request, supplier));
            return null;
        }
        // supplier.get() runs here, off the main thread; only the delivery goes to the main
        // thread.
        ThreadPoster.runOnMainThread(new DeliverResponseTask(supplier.get(), request));
        return null;
    }
}
