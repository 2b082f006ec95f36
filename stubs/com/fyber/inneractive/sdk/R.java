// Stand-in for com.fyber.inneractive.sdk.R (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk;

public class R {
    public static final class id {
        public static int inneractive_webview_mraid;
    }
}
