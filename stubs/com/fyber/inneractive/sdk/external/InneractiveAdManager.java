// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdManager (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static String getVersion() {
        return "8.2.5";
    }
}
