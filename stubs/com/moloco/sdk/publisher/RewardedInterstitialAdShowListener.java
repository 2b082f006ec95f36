// Stand-in for com.moloco.sdk.publisher.RewardedInterstitialAdShowListener (Moloco SDK).
package com.moloco.sdk.publisher;

public interface RewardedInterstitialAdShowListener {
}
