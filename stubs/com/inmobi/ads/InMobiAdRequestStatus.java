// Stand-in for com.inmobi.ads.InMobiAdRequestStatus (InMobi SDK).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only three codes here; InMobi's enum has more.
     */
    public enum StatusCode { NO_FILL, INTERNAL_ERROR, SDK_NOT_INITIALIZED }
}
