/*
 * Tests the online config sync from the app's start: fetching values, answering from a cache after
 * a restart, retrying a failed sync, and sending A/B callbacks for events. newProcess imitates a
 * fresh process by shutting down the old OnlineConfig's scheduler, nulling its singleton and
 * clearing ConfigServer's recorded requests, callbacks and failure count; it runs once before the
 * class and after each test, so each test starts with no sync running. The requests helper filters
 * the server's log down to this device's id.
 */
package app.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.game.AppStartTest;
import com.google.gson.JsonObject;

import app.statistics.Analytics;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import servers.ConfigServer;
import servers.StandInServers;

/** The app fetches the online config from the stand-in server from its start. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {
    /**
     * The content the config server holds for the file named by "sample_rule_file".
     */
    private static final String RULE_FILE = "{\"rule\":\"sample\",\"limit\":3}";

    /** Each test's Application starts a new process's sync: nothing in memory, nothing running. */
    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.startAll();
        newProcess();
    }

    @After
    public void endProcess() throws Exception {
        newProcess();
    }

    private static void newProcess() throws Exception {
        Field field = OnlineConfig.class.getDeclaredField("instance");
        field.setAccessible(true);
        OnlineConfig old = (OnlineConfig) field.get(null);
        // Stopping the old scheduler first keeps its pending syncs or resends from reaching the
        // server during the next test.
        if (old != null && old.scheduler != null) {
            old.scheduler.shutdownNow();
        }
        field.set(null, null);
        ConfigServer.requests.clear();
        ConfigServer.callbacks.clear();
        // failNext counts how many coming server requests fail; 0 lets them all through.
        ConfigServer.failNext = 0;
    }

    /** The requests of this app (a server on a shared machine may also hear other runs). */
    private static List<JsonObject> requests() {
        String devId = UserAppHelper.getDeviceId(false);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : ConfigServer.requests) {
            // Only requests carrying this device's "_dev_id" count.
            if (devId.equals(r.get("_dev_id").getAsString())) {
                mine.add(r);
            }
        }
        return mine;
    }

    private static boolean synced() {
        // Waits up to 15 s of real time, running the main looper, for the sync to mark its result
        // ready.
        return AppStartTest.idleUntil(() -> OnlineConfig.getInstance().isResultReady(), 15000);
    }

    @Test
    public void theStartFetchesTheServersValues() {
        AppStartTest.start();
        assertTrue(synced());
        assertEquals("50", BaseActivityHelper.getOnlineConfigParams("nds_pkg_max_size"));
        // An unknown key gives an empty string, not null.
        assertEquals("", BaseActivityHelper.getOnlineConfigParams("no_such_key"));
        // a parameter naming a file answers with the file's content
        assertEquals(RULE_FILE, RemoteConfig.getValue("sample_rule_file"));
        // The server time must lie within a minute of the device clock.
        assertTrue(Math.abs(RemoteConfig.getServerTime() - System.currentTimeMillis()) < 60000);
        assertEquals("GMT+08:00", OnlineConfig.getInstance().getTimeZone());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                requests().get(0).get("_pkg").getAsString());
    }

    @Test
    public void aRestartAnswersFromTheCacheAndSendsItsHash() throws Exception {
        // Waits for the sync the Application started before the process is replaced.
        assertTrue(synced());
        newProcess();
        // With the next 100 requests failing, these values can only come from the cache the first
        // sync left.
        ConfigServer.failNext = 100;
        assertEquals("50", RemoteConfig.getValue("nds_pkg_max_size"));
        assertEquals(RULE_FILE, RemoteConfig.getValue("sample_rule_file"));

        // the next sync sends the hash of what it holds; the server answers "same" and the values stay
        ConfigServer.failNext = 0;
        RemoteConfig.start(RuntimeEnvironment.getApplication());
        assertTrue(synced());
        // The first request after the restart carries "cache_code", the hash of the cached config.
        assertTrue(requests().get(0).has("cache_code"));
        assertEquals("50", RemoteConfig.getValue("nds_pkg_max_size"));
        assertEquals(RULE_FILE, RemoteConfig.getValue("sample_rule_file"));
    }

    @Test
    public void aFailedSyncIsTriedAgain() throws Exception {
        assertTrue(synced());
        newProcess();
        // The first sync fails and the retry succeeds, so exactly two requests reach the server.
        ConfigServer.failNext = 1;
        RemoteConfig.start(RuntimeEnvironment.getApplication());
        assertTrue(synced());
        assertEquals(2, requests().size());
        assertEquals("50", RemoteConfig.getValue("nds_pkg_max_size"));
    }

    @Test
    public void anAbEventReachesTheServerOnce() {
        assertTrue(synced());
        // the app's events pass the online config on their way to the statistics
        Analytics.reportEvent("ab_level_start", null, Analytics.NDS);
        // An event the experiment does not name must produce no callback; only ab_level_start's
        // arrives.
        Analytics.reportEvent("not_an_ab_event", null, Analytics.NDS);
        assertTrue(AppStartTest.idleUntil(() -> !ConfigServer.callbacks.isEmpty(), 10000));
        assertEquals("{\"exp_id\":\"exp_1\",\"group\":\"B\",\"event\":\"ab_level_start\"}", ConfigServer.callbacks.get(0));
        // once reported, the event is done with
        Analytics.reportEvent("ab_level_start", null, Analytics.NDS);
        AppStartTest.idleUntil(() -> false, 500);
        assertEquals(1, ConfigServer.callbacks.size());
    }

    @Test
    public void aFailedAbCallbackIsSentAgainTenSecondsLater() {
        assertTrue(synced());
        ConfigServer.failNext = 1;
        Analytics.reportEvent("ab_level_start", null, Analytics.NDS);
        // Waits until the failing request is used up, then 500 ms more, and no callback has
        // arrived.
        AppStartTest.idleUntil(() -> ConfigServer.failNext == 0, 5000);
        AppStartTest.idleUntil(() -> false, 500);
        assertTrue(ConfigServer.callbacks.isEmpty());
        // Moving the looper clock on by 10 s lets the scheduled resend run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(AppStartTest.idleUntil(() -> !ConfigServer.callbacks.isEmpty(), 5000));
    }
}
