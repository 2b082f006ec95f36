// Stand-in for com.moloco.sdk.publisher.BannerAdShowListener (Moloco SDK).
package com.moloco.sdk.publisher;

public interface BannerAdShowListener {
}
