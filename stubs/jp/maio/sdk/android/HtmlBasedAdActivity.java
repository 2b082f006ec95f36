// Stand-in for jp.maio.sdk.android.HtmlBasedAdActivity (maio SDK).
package jp.maio.sdk.android;

public class HtmlBasedAdActivity {
}
