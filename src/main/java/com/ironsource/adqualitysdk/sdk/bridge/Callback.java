package com.ironsource.adqualitysdk.sdk.bridge;

// Told once the core is ready.
public interface Callback {
    /**
     * Stays registered after it runs unless removed, so each activation calls it again.
     */
    void onReady();
}
