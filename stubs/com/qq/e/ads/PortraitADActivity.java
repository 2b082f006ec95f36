// Stand-in for com.qq.e.ads.PortraitADActivity (Tencent GDT SDK).
package com.qq.e.ads;

public class PortraitADActivity {
}
