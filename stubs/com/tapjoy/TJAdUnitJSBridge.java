// Stand-in for com.tapjoy.TJAdUnitJSBridge (Tapjoy SDK).
package com.tapjoy;

public class TJAdUnitJSBridge {
}
