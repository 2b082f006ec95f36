/*
 * Registers platform id 128 and initializes its SDK through WfSdkManager with the given app key
 * and no callback.
 */
package com.jh.adapters;

import android.app.Application;

public class WfPlatform128Adapter extends BaseSdkAdapter {
    public static final int[] PLAT_IDS = {128};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appKey) {
            WfSdkManager.getInstance().initSDK(application,appKey, null);
    }
}
