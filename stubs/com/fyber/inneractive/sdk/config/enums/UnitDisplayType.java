// Stand-in for com.fyber.inneractive.sdk.config.enums.UnitDisplayType (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.config.enums;

public enum UnitDisplayType {
    INTERSTITIAL, LANDSCAPE, MRECT, BANNER, REWARDED, SQUARE, VERTICAL, DEFAULT
}
