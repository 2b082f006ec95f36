package com.ironsource.adqualitysdk.sdk;

// How much the library logs, from least to most.
public enum ISAdQualityLogLevel {
    /**
     * The order is the level scale, so it must stay from least to most.
     */
    ERROR, INFO, DEBUG, VERBOSE;

    // Whether a message of the given level is printed at this level.
    public boolean shouldPrintLog(ISAdQualityLogLevel level) {
        // At DEBUG, for example, ERROR, INFO and DEBUG print and VERBOSE does not.
        return level.ordinal() <= ordinal();
    }
}
