// Stand-in for com.moloco.sdk.BuildConfig (Moloco SDK).
package com.moloco.sdk;

public class BuildConfig {
}
