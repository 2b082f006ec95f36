// Stand-in for com.qq.e.ads.RewardvideoLandscapeADActivity (Tencent GDT SDK).
package com.qq.e.ads;

public class RewardvideoLandscapeADActivity {
}
