package com.google.android.gms.ads;

/** Stand-in for AdMob's full-screen content callback. */
public abstract class FullScreenContentCallback {
    /**
     * Unlike AdMob's callback, this stub has no onAdImpression.
     */
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
