// Stand-in for com.bytedance.sdk.openadsdk.TTAdSdk (ByteDance/Pangle SDK).
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
}
