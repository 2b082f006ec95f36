// Stand-in for com.tapjoy.Tapjoy (Tapjoy SDK).
package com.tapjoy;

public class Tapjoy {
    public static String getVersion() {
        return "13.0.1";
    }
}
