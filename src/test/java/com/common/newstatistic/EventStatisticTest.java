/*
 * Checks EventStatistic's batching through a sender callback that records the JSON of each posted
 * package instead of using the network. The queue helper starts an instance with a fixed package
 * size. sentNames flattens every recorded package's _events array into event names in send order.
 * Tests idle the main looper until packages arrive. One test sends on the twentieth event and
 * splits the queue into packages; the other saves events from an instance whose sender throws,
 * then expects a newly started instance to send them on flush.
 */
package com.common.newstatistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.game.AppStartTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The event queue's rules: packages by size and event limit, the queue kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class EventStatisticTest {
    /**
     * Both instances in the restart test are built on this one application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The sender callback appends here, possibly on a different thread from the test's reads
     * inside idleUntil; a copy-on-write list lets those reads iterate while appends happen.
     */
    private final List<JSONObject> sent = new CopyOnWriteArrayList<>();

    private EventStatistic queue(int maxSize) {
        EventStatistic stat = new EventStatistic();
        stat.setPackageSizeProvider(() -> maxSize);
        // Each posted content string is parsed and kept, and the callback always answers {code:0},
        // so every send counts as accepted.
        stat.init(context, () -> new JSONObject(), (tag, content, async, ssl, bizId) -> {
            sent.add(new JSONObject(content));
            return "{code:0}";
        });
        stat.start(context);
        return stat;
    }

    private List<String> sentNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject pkg : sent) {
            JSONArray events = pkg.getJSONArray("_events");
            for (int i = 0; i < events.length(); i++) {
                names.add(events.getJSONObject(i).getString("_event"));
            }
        }
        return names;
    }

    @Test
    public void reachingTheEventLimitSendsTheQueueInPackagesOfTheMaxSize() throws Exception {
        EventStatistic stat = queue(8);
        for (int i = 0; i < 19; i++) {
            stat.onEvent("e" + i, new JSONObject());
        }
        // The condition never holds, so this only idles 300 ms, giving any premature send time to
        // show up before asserting there was none.
        AppStartTest.idleUntil(() -> false, 300);
        assertTrue(sent.isEmpty());
        // The twentieth event triggers the send: 20 events at a package size of 8 split as 8 + 8 +
        // 4, which is the three packages awaited below.
        stat.onEvent("e19", new JSONObject());
        assertTrue(AppStartTest.idleUntil(() -> sent.size() == 3, 5000));
        assertEquals(8, sent.get(0).getJSONArray("_events").length());
        assertEquals(8, sent.get(1).getJSONArray("_events").length());
        assertEquals(4, sent.get(2).getJSONArray("_events").length());
        // Flattened across packages, event order is kept: e0 comes first and e19 is at index 19.
        assertEquals("e0", sentNames().get(0));
        assertEquals("e19", sentNames().get(19));
    }

    @Test
    public void savedEventsAreSentAfterARestart() throws Exception {
        EventStatistic before = new EventStatistic();
        before.init(context, () -> new JSONObject(), (tag, content, async, ssl, bizId) -> {
            // Every send from this instance throws, so the queued event cannot leave and must
            // survive through saveEvents.
            throw new com.common.newstatistic.utils.RemoteService.ServiceUnavailableException("down");
        });
        before.onEvent("kept_event", new JSONObject("{\"level\":7}"));
        // This instance is never started; saveEvents is what carries kept_event over to the next
        // instance.
        before.saveEvents();

        // A fresh, started instance with a large package size; flush sends whatever it loaded, so
        // the saved event arrives without waiting for the event limit.
        queue(200).flush();
        assertTrue(AppStartTest.idleUntil(() -> !sent.isEmpty(), 5000));
        JSONObject event = sent.get(0).getJSONArray("_events").getJSONObject(0);
        assertEquals("kept_event", event.getString("_event"));
        // The event's own parameters are stored in the sent event object next to its _event name,
        // so level reads back as 7.
        assertEquals(7, event.getInt("level"));
    }
}
