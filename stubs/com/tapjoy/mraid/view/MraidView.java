// Stand-in for com.tapjoy.mraid.view.MraidView (Tapjoy SDK).
package com.tapjoy.mraid.view;

public class MraidView {
}
