// Stand-in for com.five_corp.ad.CreativeType (FiveAd SDK).
package com.five_corp.ad;

public class CreativeType {
}
