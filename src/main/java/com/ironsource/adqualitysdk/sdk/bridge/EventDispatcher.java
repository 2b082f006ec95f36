package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

import java.util.List;

// The library's event pipe as its callers use it: named events with arguments, and the data merged
// into device reports. Its implementation is not in the repo (nothing in it creates one).
public interface EventDispatcher {
    void send(String event);

    /**
     * Arguments go as a List, so their order is kept; the interface sets no rule on null.
     */
    void send(String event, List<Object> args);

    void sendList(String event, List<Object> args);

    void dispatch(String event, List<Object> args);

    JSONObject getPrimaryData();

    JSONObject getSecondaryData();
}
