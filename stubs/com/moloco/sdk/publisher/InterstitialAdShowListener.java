// Stand-in for com.moloco.sdk.publisher.InterstitialAdShowListener (Moloco SDK).
package com.moloco.sdk.publisher;

public interface InterstitialAdShowListener {
}
