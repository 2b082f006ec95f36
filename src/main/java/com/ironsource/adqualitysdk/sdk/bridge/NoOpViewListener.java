/*
 * Provides an ImpressionListener whose callbacks all do nothing. Each generic interface callback
 * casts its view argument to View and its host to Activity, then forwards to a typed onView method
 * for the same event. A subclass can therefore override only the typed hooks it needs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public class NoOpViewListener implements ImpressionListener {

    /**
     * Typed hooks are empty; each receives the arguments after the casts made in the interface
     * overrides below.
     */
    public void onViewAttached(JSONObject payload, View view, Activity host) {
    }

    public void onViewDetached(JSONObject payload, View view, Activity host) {
    }

    public void onViewClicked(JSONObject payload, View view, Activity host) {
    }

    public void onViewLoaded(JSONObject payload, View view, Activity host) {
    }

    public void onViewUpdated(JSONObject payload, View view, Activity host) {
    }

    public void onViewAttachedWithData(JSONObject payload, View view, Object data, Activity host) {

    }

    public void onViewDetachedWithData(JSONObject payload, View view, Object data, Activity host) {

    }

    /**
     * The casts follow Java rules: null passes through unchanged, and any object of another type
     * throws ClassCastException before the hook runs.
     */
    @Override
    public void onAttached(JSONObject payload, Object view, Object host) {
        onViewAttached(payload, (View) view, (Activity) host);
    }

    public void onViewLoadedWithData(JSONObject payload, View view, Object data, Activity host) {

    }

    @Override
    public void onClicked(JSONObject payload, Object view, Object host) {
        onViewClicked(payload, (View) view, (Activity) host);
    }

    @Override
    public void onDetached(JSONObject payload, Object view, Object host) {
        onViewDetached(payload, (View) view, (Activity) host);
    }

    @Override
    public void onUpdated(JSONObject payload, Object view, Object host) {
        onViewUpdated(payload, (View) view, (Activity) host);
    }

    @Override
    public void onLoaded(JSONObject payload, Object view, Object host) {
        onViewLoaded(payload, (View) view, (Activity) host);
    }

    /**
     * data is forwarded without a cast, so its type is agreed between the caller and whatever
     * subclass overrides the hook.
     */
    @Override
    public void onAttachedWithData(JSONObject payload, Object view, Object data, Object host) {
        onViewAttachedWithData(payload, (View) view, data, (Activity) host);
    }

    @Override
    public void onDetachedWithData(JSONObject payload, Object view, Object data, Object host) {
        onViewDetachedWithData(payload, (View) view, data, (Activity) host);
    }

    @Override
    public void onLoadedWithData(JSONObject payload, Object view, Object data, Object host) {
        onViewLoadedWithData(payload, (View) view, data, (Activity) host);
    }
}
