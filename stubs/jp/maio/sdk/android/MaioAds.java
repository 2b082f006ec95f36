// Stand-in for jp.maio.sdk.android.MaioAds (maio SDK).
package jp.maio.sdk.android;

public class MaioAds {
    private static MaioAdsListenerInterface listener;

    public static String getSdkVersion() {
        return "1.1.16";
    }

    public static void setMaioAdsListener(MaioAdsListenerInterface maioAdsListener) {
        // Stored, never called, unlike maio.
        listener = maioAdsListener;
    }
}
