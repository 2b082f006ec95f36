// Stand-in for com.yandex.mobile.ads.common.VideoEventListener (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.common;

public interface VideoEventListener {
}
