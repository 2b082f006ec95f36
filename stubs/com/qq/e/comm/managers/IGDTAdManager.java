// Stand-in for com.qq.e.comm.managers.IGDTAdManager (Tencent GDT SDK).
package com.qq.e.comm.managers;

public class IGDTAdManager {
}
