// Stand-in for com.inmobi.ads.listeners.VideoEventListener (InMobi SDK).
package com.inmobi.ads.listeners;

public interface VideoEventListener {
}
