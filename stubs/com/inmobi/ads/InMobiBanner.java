// Stand-in for com.inmobi.ads.InMobiBanner (InMobi SDK).
package com.inmobi.ads;

public class InMobiBanner {
}
