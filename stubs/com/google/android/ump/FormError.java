package com.google.android.ump;

/**
 * Stand-in for Google's consent SDK (UMP) error: the code and message of a failed consent request
 * or form.
 */
public class FormError {
    /**
     * No getters here, unlike the UMP FormError's getErrorCode and getMessage.
     */
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
