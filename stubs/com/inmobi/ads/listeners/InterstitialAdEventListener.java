// Stand-in for com.inmobi.ads.listeners.InterstitialAdEventListener (InMobi SDK).
package com.inmobi.ads.listeners;

public interface InterstitialAdEventListener {
}
