/*
 * Gives EEA consent, starts the game and waits until SdkManager's report parameters hold the
 * server appId and the online config holds ads_up_dbtclient. Then ads_up_advclient is reset by
 * reflection, the report log is cleared and one ad report built by getParam is sent, and each
 * field that arrives at the report server is checked. The EEA flag is static, so it is cleared
 * after each test.
 */
package com.jh.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.common.game.AppStartTest;
import com.common.game.MainGameAct;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.onlineconfig.RemoteConfig;
import servers.ReportServer;
import servers.StandInServers;

/**
 * After consent the server ad config sets the report parameters; an ad report with them,
 * signed, reaches the report server.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    @After
    public void outsideTheEuAgain() {
        ConsentInformation.inEea = false;
    }

    @Test
    public void theSignedReportReachesTheReportServer() throws Exception {
        ConsentInformation.inEea = true;
        MainGameAct act = AppStartTest.start();
        SdkManager manager = SdkManager.getInstance();
        assertTrue(AppStartTest.idleUntil(() -> manager.getReportParams().contains("appId=server-app")
                && !RemoteConfig.getValue("ads_up_dbtclient").isEmpty(), 10000));
        Field readOnce = SdkManager.class.getDeclaredField("ads_up_advclient");
        readOnce.setAccessible(true);
        // Set to -1 before the report is built and sent, as PlacementsTest also does before its
        // click report.
        readOnce.set(null, -1);
        // Cleared so index 0 is this test's report.
        ReportServer.reports.clear();

        HashMap<String, Object> ad = new HashMap<>();
        ad.put("adzType", 2);
        ad.put("platformId", 760);
        ad.put("adzId", "video-1");
        ad.put("rotaId", 1);
        // getParam builds the request from these four ad fields plus the stored report parameters,
        // and reportSever sends it.
        manager.reportSever(manager.getParam(ad));

        assertTrue(AppStartTest.idleUntil(() -> !ReportServer.reports.isEmpty(), 5000));
        Map<String, String> report = ReportServer.reports.get(0);
        assertEquals("server-app", report.get("appId"));
        assertEquals("760", report.get("platformId"));
        assertEquals("video-1", report.get("adzId"));
        // None of these come from the ad map above.
        assertEquals("A", report.get("rotaTest"));
        assertEquals("g1", report.get("groupTest"));
        assertEquals("4.0", report.get("upVer"));
        assertEquals("1", report.get("devType"));
        // The OS version is whatever Robolectric reports, so it is compared with
        // Build.VERSION.RELEASE rather than a fixed string.
        assertEquals(Build.VERSION.RELEASE, report.get("osVer"));
        assertEquals(act.getPackageName(), report.get("pkg"));
        assertFalse(report.get("uuid").isEmpty());
    }
}
