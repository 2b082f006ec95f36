// Stand-in for com.inmobi.ads.NativeRecyclerViewAdapter (InMobi SDK).
package com.inmobi.ads;

public class NativeRecyclerViewAdapter {
}
