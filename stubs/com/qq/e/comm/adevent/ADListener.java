// Stand-in for com.qq.e.comm.adevent.ADListener (Tencent GDT SDK).
package com.qq.e.comm.adevent;

public interface ADListener {
}
