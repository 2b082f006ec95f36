/*
 * Holds ProviderPair, the two names a ProviderContract reports for a network, both set once in its
 * constructor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class ProviderModel {

    public static final class ProviderPair {
        private final String first;
        private final String second;

        public ProviderPair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
