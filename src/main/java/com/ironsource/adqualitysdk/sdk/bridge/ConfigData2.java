/*
 * Holds one touch as four values fixed in the constructor; the numbered getters return them in
 * constructor order, so getFirst is the x position and getFourth the elapsed-realtime time.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// A touch: its screen position, wall-clock time and elapsed-realtime time (ms).
public final class ConfigData2 {
    private final int first;
    private final int second;
    private final long third;
    private final long fourth;

    public ConfigData2(int x, int y, long wallMs, long elapsedMs) {
        this.first = x;
        this.second = y;
        this.third = wallMs;
        this.fourth = elapsedMs;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    public final long getThird() {
        return third;
    }

    public final long getFourth() {
        return fourth;
    }
}
