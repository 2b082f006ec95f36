package com.ironsource.adqualitysdk.sdk.bridge;

// The three clocks read at one instant: server time (0 when none is known), device time, elapsed realtime (ms).
final class TimeSnapshot {
    /**
     * All final: the three readings stay from one instant however long the snapshot is kept.
     */
    private final long serverTime;
    private final long deviceTime;
    private final long elapsedTime;

    TimeSnapshot(long serverTime, long deviceTime, long elapsedTime) {
        this.serverTime = serverTime;
        this.deviceTime = deviceTime;
        this.elapsedTime = elapsedTime;
    }

    final long getServerTime() {
        return serverTime;
    }

    final long getDeviceTime() {
        return deviceTime;
    }

    final long getElapsedTime() {
        return elapsedTime;
    }
}
