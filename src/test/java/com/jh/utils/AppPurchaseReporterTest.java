package com.jh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.game.AppStartTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.onlineconfig.RemoteConfig;
import app.statistics.NdStatisticHelper;
import servers.StandInServers;
import servers.StatServer;

/**
 * Per-impression revenue with the outlier filters of the online config, and the cumulative
 * revenue labels ("ad_top_revenue": 1 day, b1 0.01, b2 0.02, b3 0.03; "ad_cumulative_revenue" 0.05).
 */
@RunWith(RobolectricTestRunner.class)
public class AppPurchaseReporterTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    /** Starts the app and waits for the online config; the reporter then reads it afresh. */
    @Before
    public void startWithOnlineConfig() {
        // Clearing first leaves only the events of this start and this test, so the splash test
        // can expect exactly one.
        StatServer.events.clear();
        AppStartTest.start();
        assertTrue(AppStartTest.idleUntil(() -> !RemoteConfig.getValue("ad_top_revenue").isEmpty(), 10000));
        AppPurchaseReporter.instance = null;
    }

    private static AppPurchaseReporter.PurchaseInfo info(double revenue, String className) {
        // Every test ad uses platId 760, the id sent() filters on; precision "exact" is expected
        // back as precision_type 3.
        AppPurchaseReporter.PurchaseInfo info = new AppPurchaseReporter.PurchaseInfo(revenue, 760, "VIDEO", className);
        info.setPrecisionTypeStr("exact");
        return info;
    }

    /** The events of this test's ad (platId 760) that reached the statistics server under name. */
    private static List<JSONObject> sent(Predicate<String> name, int atLeast) {
        // Events with no platId pass too, since optInt falls back to 760 when the key is absent.
        return sent(atLeast, e -> name.test(e.optString("_event")) && e.optInt("platId", 760) == 760);
    }

    private static List<JSONObject> sent(int atLeast, Predicate<JSONObject> which) {
        NdStatisticHelper.flushPendingEvents();
        List<JSONObject> found = new ArrayList<>();
        // The result of idleUntil is ignored, so after the 5 s timeout the partial list is
        // returned and the caller's size assertion shows the shortfall. found is cleared on each
        // poll so that no event is counted twice.
        AppStartTest.idleUntil(() -> {
            found.clear();
            for (JSONObject e : StatServer.events) {
                if (which.test(e)) {
                    found.add(e);
                }
            }
            return found.size() >= atLeast;
        }, 5000);
        return found;
    }

    private static List<String> labelsSent(int atLeast) {
        List<String> names = new ArrayList<>();
        for (JSONObject e : sent(n -> n.startsWith("ads_revenue_1days_"), atLeast)) {
            // Keeps the suffix in arrival order, e.g. ads_revenue_1days_b2 gives b2.
            names.add(e.optString("_event").substring("ads_revenue_1days_".length()));
        }
        return names;
    }

    @Test
    public void theSplashAdsPaidRevenueAtStartIsReported() {
        // Nothing is reported here: the one SPLASH event comes from the app start in @Before, with
        // the adapter class shortened to AdMobAdapter.
        List<JSONObject> splash = sent(1, e -> "ads_revenue".equals(e.optString("_event"))
                && "SPLASH".equals(e.optString("adzCode")));
        assertEquals(1, splash.size());
        assertEquals("AdMobAdapter", splash.get(0).optString("ad_class_name"));
        assertTrue(splash.get(0).optDouble("revenue") > 0);
    }

    @Test
    public void revenueIsReportedAndEachLabelIsSentOnceWhenItsLimitIsReached() {
        AppPurchaseReporter reporter = AppPurchaseReporter.getInstance();
        // Running sums: 0.015 passes b1 (0.01) but stays under b2 (0.02), even with the splash
        // revenue. Adding 0.01 and 0.001 reaches 0.026, passing b2. Adding 0.03 reaches 0.056,
        // passing b3 and the 0.05 cumulative limit.
        reporter.reportMaxAppPurchase(info(0.015, "AppLovin"));
        assertEquals(List.of("b1"), labelsSent(1));
        reporter.reportMaxAppPurchase(info(0.01, "AppLovin"));
        reporter.reportMaxAppPurchase(info(0.001, "AppLovin"));
        assertEquals(List.of("b1", "b2"), labelsSent(2));
        reporter.reportMaxAppPurchase(info(0.03, "AppLovin"));
        assertEquals(List.of("b1", "b2", "b3"), labelsSent(3));

        List<JSONObject> revenue = sent("ads_revenue"::equals, 4);
        assertEquals(4, revenue.size());
        assertEquals(0.015, revenue.get(0).optDouble("revenue"), 1e-9);
        assertEquals(3, revenue.get(0).optInt("precision_type"));
        // Both sums also hold the start's splash revenue (0.0025 at most).
        List<JSONObject> impressions = sent("ad_impression"::equals, 3);
        assertEquals(3, impressions.size());
        assertEquals(0.031, impressions.get(2).optDouble("value"), 1e-6);
        List<JSONObject> cumulative = sent("client_ad_revenue"::equals, 1);
        assertEquals(1, cumulative.size());
        assertEquals(0.057, cumulative.get(0).optDouble("af_revenue"), 0.0016);
    }

    @Test
    public void outliersOfTheOnlineFiltersAreReportedAsSuch() {
        AppPurchaseReporter reporter = AppPurchaseReporter.getInstance();
        String admob = "com.google.ads.mediation.admob.AdMobAdapter";
        // The AdMob limits come from the online config. Here 4.99 passes while 5.0 and the next
        // two values do not, and 5.0 from the Unity adapter passes, so the filter depends on the
        // adapter class.
        assertFalse(reporter.canReportAdmobPurchase(info(5.0, admob)));
        assertFalse(reporter.canReportAdmobPurchase(info(1.234, admob)));
        assertFalse(reporter.canReportAdmobPurchase(info(0.752802, admob)));
        assertTrue(reporter.canReportAdmobPurchase(info(4.99, admob)));
        assertTrue(reporter.canReportAdmobPurchase(info(5.0, "com.unity3d.ads.UnityAdapter")));
        assertFalse(reporter.reportAdvAppPurchaseIfCan(info(2.0, "inmobi")));
        assertTrue(reporter.reportAdvAppPurchaseIfCan(info(1.5, "inmobi")));

        // Seven events are awaited, one per call above. The first, for the rejected 5.0, carries
        // revenue 0 and the amount under outlier.
        JSONObject outlier = sent("ads_revenue"::equals, 7).get(0);
        assertEquals(0, outlier.optInt("revenue"));
        assertEquals(5.0, outlier.optDouble("outlier"), 1e-9);
        assertEquals("AdMobAdapter", outlier.optString("ad_class_name"));
    }
}
