/*
 * Tests the game's key-value bridge. batchCommits takes a JSON array of entries with key k,
 * operation o and value v, and asyncSharedPreferences returns the whole store as such a k/v array,
 * which prefs() folds into a map. The tests expect o 0 to store a value and o 1 to remove it. A
 * batch fails as a whole when one entry lacks its key, and a repeated JS error message is logged
 * once.
 */
package com.utils;

import static org.junit.Assert.assertEquals;

import com.common.game.AppStartTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import servers.StandInServers;

/** The game's prefs bridge and the JS error report. */
@RunWith(RobolectricTestRunner.class)
public class CCUserDefaultUtilsTest {

    @BeforeClass
    public static void startServers() {
        StandInServers.startAll();
    }

    /**
     * A key listed twice keeps its later value in the map.
     */
    private static Map<String, Object> prefs() throws Exception {
        JSONArray all = new JSONArray(CCUserDefaultUtils.asyncSharedPreferences());
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            map.put(o.getString("k"), o.get("v"));
        }
        return map;
    }

    @Test
    public void prefsTheGameWritesAreReadBackWithTheirTypes() throws Exception {
        AppStartTest.start();
        // Six keys are stored; tmp is removed by the next batch, which leaves the five counted
        // below.
        CCUserDefaultUtils.batchCommits("[{\"k\":\"name\",\"o\":0,\"v\":\"hero\"},{\"k\":\"level\",\"o\":0,\"v\":7},"
                + "{\"k\":\"speed\",\"o\":0,\"v\":1.5},{\"k\":\"sound\",\"o\":0,\"v\":false},{\"k\":\"tmp\",\"o\":0,\"v\":\"x\"},"
                + "{\"k\":\"savedAt\",\"o\":0,\"v\":1765000000000}]");
        CCUserDefaultUtils.batchCommits("[{\"k\":\"tmp\",\"o\":1}]");
        Map<String, Object> map = prefs();
        assertEquals(5, map.size());
        assertEquals("hero", map.get("name"));
        // assertEquals with boxed values also checks the type: 7 must come back as Integer and
        // 1765000000000 as Long.
        assertEquals(7, map.get("level"));
        assertEquals(1.5, ((Number) map.get("speed")).doubleValue(), 1e-6);
        assertEquals(false, map.get("sound"));
        assertEquals(1765000000000L, map.get("savedAt"));
    }

    @Test
    public void aBatchWithABadEntrySavesNothing() throws Exception {
        AppStartTest.start();
        CCUserDefaultUtils.batchCommits("[{\"k\":\"a\",\"o\":0,\"v\":1},{\"o\":0,\"v\":2}]");
        // The valid first entry is not kept either, so the store stays empty.
        assertEquals(0, prefs().size());
    }

    @Test
    public void eachJsErrorIsReportedOncePerRun() {
        AppStartTest.start();
        // System.nanoTime() gives a message new to this JVM, so a report from an earlier test
        // cannot hide this one.
        String message = "TypeError: hero is undefined at level.js:" + System.nanoTime();
        BuglyExceptionHandler.postJSException(message);
        BuglyExceptionHandler.postJSException(message);
        BuglyExceptionHandler.postJSException("");
        // ShadowLog holds what went through android.util.Log, and only lines containing the
        // message are counted, so the empty message above does not count.
        long reports = ShadowLog.getLogsForTag("COM-ExceptionLogger").stream()
                .filter(l -> l.msg.contains(message)).count();
        assertEquals(1, reports);
    }
}
