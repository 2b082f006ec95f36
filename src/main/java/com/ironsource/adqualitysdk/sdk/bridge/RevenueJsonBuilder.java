package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// The values of a revenue report. The report's key names are among the library's hidden strings and
// are not in the repo (its only caller, MediationRevenueReporter, decodes them first and throws), so
// build() throws.
final class RevenueJsonBuilder {
    private boolean enabled;
    /**
     * Boxed, so null and 0.0 are different values. Setters just store their value, and the last
     * call wins.
     */
    private Double revenue;
    private String network;
    private String placement;

    final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    final void setRevenue(Double revenue) {
        this.revenue = revenue;
    }

    final void setNetwork(String network) {
        this.network = network;
    }

    final void setPlacement(String placement) {
        this.placement = placement;
    }

    final JSONObject build() {
        throw new IllegalStateException("hidden string, not part of this build");
    }
}
