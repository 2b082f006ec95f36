package statistics;

import java.util.HashMap;
import java.util.Map;

import app.statistics.Analytics;

/**
 * Reports ad revenue, gathered by AdsRevenueReport until it reaches 0.01 USD, as an ad impression
 * revenue event.
 */
public class AdRevenueReporter {

    public static void reportRevenue(float revenue, int platId, String adzCode, String className, int precision) {
        Map<String, Object> params = new HashMap<>();
        // The value stays a float, e.g. 0.01 once the gathered revenue reaches the threshold.
        params.put("value", revenue);
        params.put("currency", "USD");
        // The platform id is sent as text, e.g. 5 becomes "5".
        params.put("ad_platform", String.valueOf(platId));
        params.put("ad_format", adzCode);
        params.put("ad_source", className);
        params.put("precision_type", precision);
        Analytics.reportEvent("ad_impression", params, 1);
    }
}
