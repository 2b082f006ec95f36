package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Told of the impression messages a tracker sends: V is the WebView type, S the type of the ad view.
public interface ImpressionListener<V, S> {
    void onAttached(JSONObject payload, Object view, Object source);

    void onDetached(JSONObject payload, Object view, Object source);

    void onClicked(JSONObject payload, Object view, Object source);

    void onLoaded(JSONObject payload, Object view, Object source);

    void onUpdated(JSONObject payload, Object view, Object source);

    /**
     * The WithData forms add a data argument between view and source. Attached, detached and
     * loaded have both forms; clicked and updated have only the plain one.
     */
    void onAttachedWithData(JSONObject payload, Object view, Object data, Object source);

    void onDetachedWithData(JSONObject payload, Object view, Object data, Object source);

    void onLoadedWithData(JSONObject payload, Object view, Object data, Object source);
}
