package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.AsyncTask;

// Runs a request off the main thread once the core is ready (else waits for it), then hands the
// answer to the requester on the main thread. Only AdManager makes one, and its class initialisation
// decodes hidden strings and throws.
final class AdManager$2 extends AsyncTask<Object, Object, Object> {
    final AdManager this$0;

    AdManager$2(AdManager this$0) {
        this.this$0 = this$0;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // args must hold the request first, then the supplier. Any other types throw
        // ClassCastException.
        AdRequest2 request = (AdRequest2) args[0];
        AdManager.ValueSupplier supplier = (AdManager.ValueSupplier) args[1];
        AdCore core = AdManager.access$31100(this$0);
        // Not ready yet: the request is parked as a core callback and answered when the core
        // reports ready, not here.
        if (!core.isReady()) {
            core.addCallback(new AdManager$2$2(this, request, supplier));
            return null;
        }
        // supplier.get() runs here on the background thread; only delivering the result moves to
        // the main thread.
        ThreadPoster.runOnMainThread(new AdManager$2$3(supplier.get(), request));
        return null;
    }
}
