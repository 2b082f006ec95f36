// Stand-in for com.qq.e.ads.DialogActivity (Tencent GDT SDK).
package com.qq.e.ads;

public class DialogActivity {
}
