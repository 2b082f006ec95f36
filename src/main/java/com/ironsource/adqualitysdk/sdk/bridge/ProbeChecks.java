package com.ironsource.adqualitysdk.sdk.bridge;

public final class ProbeChecks {

    // True when the network's SDK class is in the app.
    static boolean matches(ProviderContract provider) {
        try {
            return provider.getSdkClass() != null;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }
}
