// Stand-in for com.qq.e.comm.managers.GDTAdSdk (Tencent GDT SDK).
package com.qq.e.comm.managers;

public class GDTAdSdk {
    private static IGDTAdManager manager;

    public static IGDTAdManager getGDTAdManger() {
        return manager;
    }
}
