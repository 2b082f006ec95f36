// Stand-in for jp.maio.sdk.android.MaioAdsListener (maio SDK).
package jp.maio.sdk.android;

public interface MaioAdsListener {
}
