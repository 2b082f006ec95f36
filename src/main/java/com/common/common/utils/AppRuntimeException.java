package com.common.common.utils;

/**
 * An error of the app's own layer.
 */
public class AppRuntimeException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public AppRuntimeException(String message) {
        super(message);
    }
}
