// Stand-in for com.inmobi.ads.rendering.InMobiAdActivity (InMobi SDK).
package com.inmobi.ads.rendering;

public class InMobiAdActivity {
}
