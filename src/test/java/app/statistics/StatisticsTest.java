/*
 * Follows statistics events and user reports from the app's start to StatServer. Events stay
 * queued until NdStatisticHelper.flushPendingEvents sends them, so each test flushes before
 * waiting, and the waits run the main looper for up to 30 s of real time. The tests check that
 * events arrive with their own properties plus "_pkg" and "_day", that only Analytics.NDS events
 * reach this server, that an event queued before init gets init's global properties, that a
 * refused package is sent again, and that user properties are reported on the first run and on
 * change.
 */
package app.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.game.AppStartTest;
import com.common.game.MainGameAct;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import servers.StandInServers;
import servers.StatServer;

/** The app's statistics, from the start to the statistics stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    /**
     * True once the server has recorded at least one event with this name.
     */
    private static boolean arrived(String event) {
        return !StatServer.events(event).isEmpty();
    }

    @Test
    public void flushSendsTheQueuedEventsWithTheirProperties() throws Exception {
        MainGameAct act = AppStartTest.start();
        NdStatisticHelper.reportEvent("stats_app_event", "{\"level\":3}");
        Map<String, Object> props = new HashMap<>();
        props.put("result", "ok");
        Analytics.reportEvent("stats_analytics_event", props, Analytics.NDS);
        // Platform 4 is not Analytics.NDS, so this event must never reach the server.
        Analytics.reportEvent("stats_other_platform_event", props, 4);

        NdStatisticHelper.flushPendingEvents();
        assertTrue(AppStartTest.idleUntil(() -> arrived("stats_app_event") && arrived("stats_analytics_event"), 30000));

        JSONObject event = StatServer.events("stats_app_event").get(0);
        assertEquals(3, event.getInt("level"));
        assertEquals(act.getPackageName(), event.getString("_pkg"));
        assertTrue(event.has("_day"));
        assertEquals("ok", StatServer.events("stats_analytics_event").get(0).getString("result"));
        // Checked only after the other two events have arrived.
        assertFalse(arrived("stats_other_platform_event"));
    }

    @Test
    public void anEventReportedBeforeInitIsSentWithTheGlobalPropertiesOfInit() throws Exception {
        // The Application has run (statistics pre-init); MainGameAct, which inits them, has not.
        NdStatisticHelper.reportEvent("stats_before_init_event", "{\"step\":1}");
        MainGameAct act = AppStartTest.start();
        NdStatisticHelper.flushPendingEvents();
        assertTrue(AppStartTest.idleUntil(() -> arrived("stats_before_init_event"), 30000));
        JSONObject event = StatServer.events("stats_before_init_event").get(0);
        assertEquals(1, event.getInt("step"));
        assertEquals(act.getPackageName(), event.getString("_pkg"));
    }

    @Test
    public void aPackageTheServerRefusesStaysQueuedAndIsSentAgain() {
        AppStartTest.start();
        NdStatisticHelper.reportEvent("stats_retry_event", "{}");
        // The server refuses the next package; once failNext reaches 0 the refusal has happened,
        // and the refused body must hold the event.
        StatServer.failNext = 1;
        NdStatisticHelper.flushPendingEvents();
        assertTrue(AppStartTest.idleUntil(() -> StatServer.failNext == 0, 30000));
        assertTrue(StatServer.refused.get(StatServer.refused.size() - 1).toString().contains("stats_retry_event"));
        // Flushing at each loop step resends the queued event until the server accepts it.
        assertTrue(AppStartTest.idleUntil(() -> {
            NdStatisticHelper.flushPendingEvents();
            return arrived("stats_retry_event");
        }, 30000));
    }

    @Test
    public void userPropertiesGoOnTheFirstRunAndWhenTheyChange() throws Exception {
        MainGameAct act = AppStartTest.start();
        // The first-run report has "_trigger_type" 1 and the package inside its "_props".
        assertTrue(AppStartTest.idleUntil(() -> userReport("_trigger_type", 1) != null, 30000));
        assertEquals(act.getPackageName(), userReport("_trigger_type", 1).getJSONObject("_props").getString("_pkg"));

        NdStatisticHelper.getTempProps();
        NdStatisticHelper.setUserInfo("{\"stats_vip\":\"gold\",\"stats_score\":12.5}");
        assertTrue(AppStartTest.idleUntil(() -> userReport("stats_vip", "gold") != null, 30000));
        // A report sent because a user property changed has "_trigger_type" 0.
        assertEquals(0, userReport("stats_vip", "gold").getInt("_trigger_type"));
        // What the online config sends along: the new properties, decimals too.
        assertEquals("gold", NdStatisticHelper.getTempProps().get("stats_vip"));
        // The decimal keeps its fraction; it is read through Number so any boxed numeric type
        // passes.
        assertEquals(12.5, ((Number) NdStatisticHelper.getTempProps().get("stats_score")).doubleValue(), 0);
    }

    /** The first user report whose top level or properties hold key = value, or null. */
    private static JSONObject userReport(String key, Object value) {
        // Reports are searched oldest first, and a key may sit at the top level or inside
        // "_props".
        for (JSONObject report : StatServer.userReports) {
            JSONObject props = report.optJSONObject("_props");
            if (value.equals(report.opt(key)) || (props != null && value.equals(props.opt(key)))) {
                return report;
            }
        }
        return null;
    }
}
