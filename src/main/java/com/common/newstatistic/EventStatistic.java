/*
 * Queues statistics events in memory and uploads them in batches from background threads. init
 * binds the server, the global properties and the config, and puts any saved events at the front
 * of the queue. start begins a timer that reschedules itself. onEvent adds a timestamped record
 * and flushes once the queue size reaches the config limit, while onEventNow always flushes. Each
 * flush runs sendQueued on a pool, which sends batches until the queue is empty, upload is turned
 * off or a send fails. Config is read without a null check, so init must run before any event is
 * added.
 */
package com.common.newstatistic;

import android.content.Context;

import com.common.common.utils.NamedThreadFactory;
import com.common.newstatistic.utils.RemoteService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import nds.JsonUtils;
import nds.NdsLog;

/**
 * The event queue of the NDS statistics: events wait in the queue and go to the server in packages
 * of at most {@link PackageSizeProvider#getMaxSize()} events, each package with the global
 * properties. A send starts every {@link IntervalProvider#getInterval()} ms, when the queue reaches
 * the event limit of {@link NDConfig}, on {@link #flush()} and on {@link #onEventNow}. A package the
 * server did not take goes back to the head of the queue for the next send. {@link #saveEvents()}
 * keeps the queue across a restart.
 */
public class EventStatistic {
    private static final String TAG = "NDS-EventStatistic";
    private static final String QUEUE_KEY = "nds_event_queue";
    private static final EventStatistic instance = new EventStatistic();

    public interface IntervalProvider {
        int getInterval();
    }

    public interface TimeProvider {
        long currentTime();
    }

    public interface PackageSizeProvider {
        int getMaxSize();
    }

    public interface GlobalPropsProvider {
        JSONObject getGlobalProps();
    }

    /**
     * Shared by caller threads, sender threads and saveEvents. Every access is synchronized on the
     * list itself.
     */
    private final LinkedList<JSONObject> queue = new LinkedList<>();
    /**
     * One thread runs the timed flushes. The uploads go to the separate sender pool, so a slow
     * send does not delay the timer.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("NDS-EventTimer"));
    /**
     * Each flush is its own task, so several sendQueued loops can drain the queue at once.
     */
    private final ExecutorService senders = Executors.newCachedThreadPool(new NamedThreadFactory("NDS-EventSender"));
    private volatile IntervalProvider intervalProvider;
    private volatile TimeProvider timeProvider;
    private volatile PackageSizeProvider packageSizeProvider;
    private volatile GlobalPropsProvider globalPropsProvider;
    private volatile RemoteService remoteService;
    private volatile NDConfig config;
    private volatile ConfigStore store;
    /**
     * Guarded by the instance monitor, which start and flush take before reading or setting it.
     */
    private boolean started;

    EventStatistic() {
    }

    public static EventStatistic getInstance() {
        return instance;
    }

    public void setIntervalProvider(IntervalProvider provider) {
        intervalProvider = provider;
    }

    public void setTimeProvider(TimeProvider provider) {
        timeProvider = provider;
    }

    public void setPackageSizeProvider(PackageSizeProvider provider) {
        packageSizeProvider = provider;
    }

    /** Binds the queue to the app and its server, and takes back the events kept before a restart. */
    public void init(Context context, GlobalPropsProvider globalProps, RemoteService remote) {
        globalPropsProvider = globalProps;
        remoteService = remote;
        config = NDConfig.getDefaultInstance(context);
        store = ConfigStore.getInstance(context);
        // A null string means nothing was saved, so the queue is left as it is.
        String saved = store.getString(QUEUE_KEY);
        if (saved == null) {
            return;
        }
        try {
            JSONArray events = new JSONArray(saved);
            synchronized (queue) {
                // Walking backwards with addFirst puts the saved events ahead of any already
                // queued, in their saved order. Saved [a, b] plus queued [c] gives [a, b, c].
                for (int i = events.length() - 1; i >= 0; i--) {
                    queue.addFirst(events.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            NdsLog.error(TAG, "kept events unreadable: " + e.getMessage());
        }
    }

    /** Starts the timed sends. */
    public void start(Context context) {
        // The check and the set happen under one lock, so repeated calls start only one timer
        // chain.
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;
        }
        scheduleNext();
    }

    public void onEvent(String event, JSONObject props) {
        // The size returned after adding is compared with the limit. With a limit of 50, the 50th
        // queued event triggers the flush.
        if (enqueue(event, props) >= config.getEventLimit()) {
            flush();
        }
    }

    public void onEventNow(String event, JSONObject props) {
        enqueue(event, props);
        flush();
    }

    /** Sends what is queued (once started). */
    public void flush() {
        // Before start a flush does nothing, and events stay queued until a later flush after
        // start.
        synchronized (this) {
            if (!started) {
                return;
            }
        }
        senders.execute(this::sendQueued);
    }

    /** Keeps the queue across a restart. */
    public void saveEvents() {
        synchronized (queue) {
            // Writes a snapshot of the whole queue as one JSON array under the queue lock. It is
            // also called after each accepted batch.
            store.putString(QUEUE_KEY, new JSONArray(queue).toString());
        }
    }

    private void scheduleNext() {
        IntervalProvider provider = intervalProvider;
        // Without a provider the interval is 30000 ms. Any interval is raised to at least 1000 ms,
        // so a provider returning 200 still waits one second.
        int interval = provider == null ? 30000 : provider.getInterval();
        // Each run flushes and then schedules the next run, so the interval is read again every
        // cycle and timer runs never overlap.
        timer.schedule(() -> {
            flush();
            scheduleNext();
        }, Math.max(interval, 1000), TimeUnit.MILLISECONDS);
    }

    private int enqueue(String event, JSONObject props) {
        // With collecting off, the event is dropped and 0 is returned.
        if (!config.getCollecting()) {
            return 0;
        }
        JSONObject record = new JSONObject();
        // The caller's properties are copied first, so the _event and _time keys put afterwards
        // overwrite any of the same name.
        JsonUtils.merge(props, record);
        try {
            record.put("_event", event);
            record.put("_time", now());
        } catch (JSONException e) {
            NdsLog.error(TAG, "event " + event + " dropped: " + e.getMessage());
            return 0;
        }
        synchronized (queue) {
            queue.addLast(record);
            return queue.size();
        }
    }

    private long now() {
        TimeProvider provider = timeProvider;
        // A provider time is used only when it is positive. A missing provider, or a value of 0 or
        // less, falls back to the system clock.
        long time = provider == null ? 0 : provider.currentTime();
        return time > 0 ? time : System.currentTimeMillis();
    }

    private void sendQueued() {
        // The upload flag is read before each batch, so turning it off stops the loop at the next
        // batch and leaves the rest queued.
        while (config.getUploadEnabled()) {
            PackageSizeProvider provider = packageSizeProvider;
            // The batch size defaults to 200 and is at least 1. A queue of 450 with size 200 is
            // sent as 200, then 200, then 50.
            int maxSize = Math.max(1, provider == null ? 200 : provider.getMaxSize());
            List<JSONObject> batch = new ArrayList<>();
            synchronized (queue) {
                // Batches are taken under the lock, so parallel senders never take the same event.
                while (!queue.isEmpty() && batch.size() < maxSize) {
                    batch.add(queue.removeFirst());
                }
            }
            if (batch.isEmpty()) {
                return;
            }
            try {
                JSONObject pkg = new JSONObject();
                JsonUtils.merge(globalPropsProvider.getGlobalProps(), pkg);
                pkg.put("_events", new JSONArray(batch));
                remoteService.send("event", pkg.toString(), true, config.getSslSocketFactory(), "event");
                // The queue is saved again after each accepted batch, so a restart does not reload
                // events the server already took.
                saveEvents();
            } catch (Exception e) {
                NdsLog.error(TAG, batch.size() + " events not taken, kept for the next send: " + e);
                synchronized (queue) {
                    // A batch that failed goes back to the head in its original order, ahead of
                    // events queued in the meantime. The loop then stops, and a later flush tries
                    // again.
                    queue.addAll(0, batch);
                }
                return;
            }
        }
    }
}
