/*
 * Waits until the core of the task's manager is ready, then sends the held request with its
 * supplier.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class WaitForCoreCallback implements Callback
{
    private AdRequest2 request;
    private AdManager.ValueSupplier supplier;
    private RequestTask task;
    
    WaitForCoreCallback(final RequestTask task, final AdRequest2 request, final AdManager.ValueSupplier supplier) {
        this.task = task;
        this.request = request;
        this.supplier = supplier;
    }
    
    @Override
    public final void onReady() {
        // Removed first so that this one-shot callback does not run again.
        AdManager.coreOf(this.task.manager).removeCallback(this);
        AdManager.dispatchRequest(this.task.manager, this.request, this.supplier);
    }
}
