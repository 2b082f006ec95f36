// Stand-in for io.presage.common.PresageSdk (Ogury Presage SDK).
package io.presage.common;

public class PresageSdk {
    public static String getAdsSdkVersion() {
        return "3.2.0";
    }
}
