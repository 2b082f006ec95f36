// Stand-in for jp.maio.sdk.android.AdFullscreenActivity (maio SDK).
package jp.maio.sdk.android;

public class AdFullscreenActivity {
}
