// Stand-in for io.presage.interstitial.InterstitialActivity (Ogury Presage SDK).
package io.presage.interstitial;

public class InterstitialActivity {
}
