// Stand-in for io.presage.interstitial.PresageInterstitialCallback (Ogury Presage SDK).
package io.presage.interstitial;

public interface PresageInterstitialCallback {
}
