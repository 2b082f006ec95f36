// Stand-in for com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.video.playback;

public interface VideoAdPlaybackListener {
}
