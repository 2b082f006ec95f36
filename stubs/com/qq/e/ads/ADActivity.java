// Stand-in for com.qq.e.ads.ADActivity (Tencent GDT SDK).
package com.qq.e.ads;

public class ADActivity {
}
