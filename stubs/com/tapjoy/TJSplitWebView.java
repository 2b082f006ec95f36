// Stand-in for com.tapjoy.TJSplitWebView (Tapjoy SDK).
package com.tapjoy;

public class TJSplitWebView {
    private String lastUrl;

    public String getLastUrl() {
        return lastUrl;
    }
}
