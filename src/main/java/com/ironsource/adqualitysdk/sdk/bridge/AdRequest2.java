package com.ironsource.adqualitysdk.sdk.bridge;

// Told the answer to a request made through AdManager.requestAd, with a status line.
public interface AdRequest2 {
    /**
     * Called on the main thread with the response and a status line.
     */
    void onResult(AdResponse response, String status);
}
