package com.ironsource.adqualitysdk.sdk.bridge;

// An HTTP answer: its body, its status (code and message) and how long the call took (ms).
public final class AdResponse {
    private final String body;
    private final Status status;
    private final long durationMs;

    /**
     * Code and message are bundled into one Status; duration is in milliseconds.
     */
    public AdResponse(String body, int code, String message, long durationMs) {
        this.body = body;
        this.status = new Status(code, message);
        this.durationMs = durationMs;
    }

    public final String getBody() {
        return body;
    }

    public final Status getStatus() {
        return status;
    }

    public static final class Status {
        private final int code;
        private final String message;

        Status(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public final int getCode() {
            return code;
        }
    }
}
