// Stand-in for com.tapjoy.mraid.view.Browser (Tapjoy SDK).
package com.tapjoy.mraid.view;

public class Browser {
}
