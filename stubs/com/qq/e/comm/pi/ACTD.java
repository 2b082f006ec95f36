// Stand-in for com.qq.e.comm.pi.ACTD (Tencent GDT SDK).
package com.qq.e.comm.pi;

public class ACTD {
}
