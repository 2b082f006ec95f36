// Stand-in for com.bytedance.sdk.openadsdk.api.init.PAGSdk (ByteDance/Pangle SDK).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGSdk {
}
