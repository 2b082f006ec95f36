// Stand-in for com.moloco.sdk.publisher.InterstitialAd (Moloco SDK).
package com.moloco.sdk.publisher;

public class InterstitialAd {
}
