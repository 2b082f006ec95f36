package com.ironsource.adqualitysdk.sdk;

// The library's facade; the code reads only its version, which the build does not record (null then).
public final class IronSourceAdQuality {
    public static String getSDKVersion() {
        // Read from the package's manifest entry on each call.
        return IronSourceAdQuality.class.getPackage().getImplementationVersion();
    }
}
