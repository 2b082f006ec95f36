// Stand-in for com.moloco.sdk.publisher.Banner (Moloco SDK).
package com.moloco.sdk.publisher;

/**
 * Only stores the show listener; nothing loads or shows.
 */
public class Banner {
    private BannerAdShowListener adShowListener;

    public BannerAdShowListener getAdShowListener() {
        return adShowListener;
    }

    public void setAdShowListener(BannerAdShowListener listener) {
        adShowListener = listener;
    }
}
