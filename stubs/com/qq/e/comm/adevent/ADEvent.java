// Stand-in for com.qq.e.comm.adevent.ADEvent (Tencent GDT SDK).
package com.qq.e.comm.adevent;

public class ADEvent {
}
