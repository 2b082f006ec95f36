/*
 * Lacks IronSource's code and message getters.
 */
package com.ironsource.mediationsdk.logger;

/** Stand-in for the IronSource error. */
public class IronSourceError {
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " : " + message;
    }
}
