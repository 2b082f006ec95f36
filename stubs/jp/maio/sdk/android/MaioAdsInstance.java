// Stand-in for jp.maio.sdk.android.MaioAdsInstance (maio SDK).
package jp.maio.sdk.android;

public class MaioAdsInstance {
}
