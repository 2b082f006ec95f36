// Stand-in for com.five_corp.ad.FiveAd (FiveAd SDK).
package com.five_corp.ad;

public class FiveAd {
    private static FiveAd singleton;
    // Set only by a test's own call: loads fail with NO_AD.
    public static boolean failLoads;
    /**
     * The config is ignored here; FiveAd reads its app id from it.
     */
    public static synchronized void initialize(android.content.Context context, FiveAdConfig config) {
        if (singleton == null) {
            singleton = new FiveAd();
        }
    }

    public static String getSdkSemanticVersion() {
        return "2.8.0";
    }

    public static FiveAd getSingleton() {
        return singleton;
    }
}
