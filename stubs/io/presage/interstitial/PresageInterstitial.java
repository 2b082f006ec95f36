// Stand-in for io.presage.interstitial.PresageInterstitial (Ogury Presage SDK).
package io.presage.interstitial;

public class PresageInterstitial {
    private PresageInterstitialCallback callback;

    public void setInterstitialCallback(PresageInterstitialCallback interstitialCallback) {
        // Stored, never called, unlike Ogury.
        callback = interstitialCallback;
    }
}
