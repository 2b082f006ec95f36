// Stand-in for com.qq.e.comm.managers.status.APPStatus (Tencent GDT SDK).
package com.qq.e.comm.managers.status;

public class APPStatus {
    private String appId;

    public String getAPPID() {
        return appId;
    }
}
