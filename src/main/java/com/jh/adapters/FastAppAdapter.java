/*
 * Marks platform 872 as a fast-app adapter: getPLAT_IDS returns that id list, isFastApp answers
 * true, and initAdsSdk does no work.
 */
package com.jh.adapters;

import android.app.Application;

public class FastAppAdapter extends BaseSdkAdapter {

    public static final int[] PLAT_IDS = new int[]{872};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public boolean isFastApp() {
        return true;
    }

    @Override
    public void initAdsSdk(Application application, String pid) {

    }
}
