package com.common.common;

/**
 * Channel (store) names as AppConfig gives them.
 */
public final class Channel {
    /**
     * Compared with AppConfig's channel text, so the lower-case spelling has to match it.
     */
    public static final String OPPO = "oppo";

    private Channel() {
    }
}
