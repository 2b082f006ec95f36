// Stand-in for com.inmobi.ads.NativeVideoView (InMobi SDK).
package com.inmobi.ads;

public class NativeVideoView {
}
