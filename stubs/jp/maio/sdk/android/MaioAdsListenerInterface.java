// Stand-in for jp.maio.sdk.android.MaioAdsListenerInterface (maio SDK).
package jp.maio.sdk.android;

public interface MaioAdsListenerInterface {
}
