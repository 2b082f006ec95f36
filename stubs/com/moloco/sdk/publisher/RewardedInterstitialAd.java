// Stand-in for com.moloco.sdk.publisher.RewardedInterstitialAd (Moloco SDK).
package com.moloco.sdk.publisher;

public class RewardedInterstitialAd {
}
