// Stand-in for com.qq.e.comm.managers.status.SDKStatus (Tencent GDT SDK).
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "4.530.1400";
    }
}
