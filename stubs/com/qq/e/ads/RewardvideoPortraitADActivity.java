// Stand-in for com.qq.e.ads.RewardvideoPortraitADActivity (Tencent GDT SDK).
package com.qq.e.ads;

public class RewardvideoPortraitADActivity {
}
