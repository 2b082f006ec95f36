package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The library's background executor and clock: tasks run one after another off the main thread. No
// server time is known in this build (the start that would set it is not in the repo), so snapshots
// carry 0 for it; reports wait no extra delay.
public final class ExecutorHolder {
    private static final ExecutorHolder instance = new ExecutorHolder();
    /**
     * A single thread runs submitted tasks in order and never two at once, so one task that blocks
     * holds up all later ones.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorHolder getInstance() {
        return instance;
    }

    public final void submit(Task task) {
        // If a task throws, the executor replaces the dead thread, and later tasks still run.
        executor.execute(task);
    }

    public final long getDelay() {
        return 0L;
    }

    public final TimeSnapshot getTimeSnapshot() {
        // All three values are read in one call: a server time of 0, then wall-clock time, then
        // elapsed-realtime time.
        return new TimeSnapshot(0L, System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }

    // What scripts read through SdkInfoBridge: the library switched on in the client settings (off
    // while its start has set none), the user not opted out, the share of sessions sampled (no
    // server setting for it in this build, so all of them), and the device facts.
    public final boolean isEnabled() {
        ClientConfig config = Dispatcher.getInstance().getConfig();
        // Null settings count as disabled rather than throwing.
        return config != null && config.isEnabled();
    }

    public final boolean isTrackingEnabled() {
        ClientConfig config = Dispatcher.getInstance().getConfig();
        return config != null && !config.isOptedOut();
    }

    public final double getSampleRate() {
        return 1d;
    }

    public final JSONObject getDeviceInfo() {
        return DeviceInfoCollector.getDeviceInfo();
    }
}
