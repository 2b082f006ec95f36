// Stand-in for com.five_corp.ad.FiveAdErrorCode (FiveAd SDK).
package com.five_corp.ad;

public enum FiveAdErrorCode {
    NO_AD(5), INTERNAL_ERROR(9), BAD_APP_ID(12), PLAYER_ERROR(14);

    public final int value;

    FiveAdErrorCode(int value) {
        this.value = value;
    }
}
