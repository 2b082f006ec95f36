// Stand-in for com.tapjoy.TJWebView (Tapjoy SDK).
package com.tapjoy;

public class TJWebView {
}
