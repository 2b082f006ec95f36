// Stand-in for com.fyber.inneractive.sdk.config.IAConfigManager (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.config;

public class IAConfigManager {
}
