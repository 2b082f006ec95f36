// Stand-in for com.inmobi.ads.listeners.BannerAdEventListener (InMobi SDK).
package com.inmobi.ads.listeners;

public interface BannerAdEventListener {
}
