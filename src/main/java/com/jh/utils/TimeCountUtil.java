package com.jh.utils;

/**
 * Whether the ads layer still updates its time counter; switched off once the server config is
 * asked for.
 */
public class TimeCountUtil {
    private static final TimeCountUtil instance = new TimeCountUtil();
    /**
     * True from start; only the setter changes it.
     */
    private boolean updateTimeCount = true;

    public static TimeCountUtil getInstance() {
        return instance;
    }

    public void setUpdateTimeCount(boolean updateTimeCount) {
        this.updateTimeCount = updateTimeCount;
    }
}
