// Stand-in for com.inmobi.ads.InMobiAdRequest (InMobi SDK).
package com.inmobi.ads;

public class InMobiAdRequest {
}
