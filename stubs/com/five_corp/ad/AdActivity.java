// Stand-in for com.five_corp.ad.AdActivity (FiveAd SDK).
package com.five_corp.ad;

public class AdActivity {
}
