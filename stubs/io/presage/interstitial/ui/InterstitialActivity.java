// Stand-in for io.presage.interstitial.ui.InterstitialActivity (Ogury Presage SDK).
package io.presage.interstitial.ui;

public class InterstitialActivity {
}
