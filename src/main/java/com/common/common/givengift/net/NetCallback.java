package com.common.common.givengift.net;

/**
 * Result of a typed request (NetHelper.sendRequest).
 */
public interface NetCallback<T> {
    /**
     * Exactly one of these two methods is expected per request: onSuccess with the typed response,
     * onFailed with the error code as text.
     */
    void onSuccess(T response);

    void onFailed(String code, String msg);
}
