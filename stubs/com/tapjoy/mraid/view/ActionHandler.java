// Stand-in for com.tapjoy.mraid.view.ActionHandler (Tapjoy SDK).
package com.tapjoy.mraid.view;

public class ActionHandler {
}
