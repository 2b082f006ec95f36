// Stand-in for com.qq.e.comm.constants.LoadAdParams (Tencent GDT SDK).
package com.qq.e.comm.constants;

public class LoadAdParams {
}
