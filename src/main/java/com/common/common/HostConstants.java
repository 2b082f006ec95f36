package com.common.common;

import java.util.Locale;

/**
 * The business lines whose servers the app calls; a request names its line through getBizName().
 */
public enum HostConstants {
    PAY, REMOTECFG, CDN, EVENT, DADS;

    public String getBizName() {
        // Locale.ENGLISH keeps the lower-casing the same on every device locale, e.g. REMOTECFG
        // gives "remotecfg".
        return name().toLowerCase(Locale.ENGLISH);
    }
}
