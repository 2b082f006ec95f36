package com.jh.controllers;

import android.content.Context;

import com.jh.adapters.AdAdapter;

import config.AdConfig3;
import config.AdPlatConfig;
import listener.AdCallbackSet;
import listener.VideoListener;

/**
 * A video placement (rewarded, insert or custom video), shown full screen; the game hears
 * completed and rewarded besides the common events.
 */
public class VideoInsertAd extends AdController {

    public VideoInsertAd(AdConfig3 config, Context context, VideoListener listener) {
        setUp("video", config, context, listener);
    }

    @Override
    public AdAdapter newDAUAdsdapter(Class<?> cls, AdPlatConfig platform) {
        // The types are in the adapter constructor's order, and this controller is passed as the
        // AdCallbackSet.
        return newAdapter(cls, new Class<?>[]{Context.class, AdConfig3.class, AdPlatConfig.class, AdCallbackSet.class},
                ctx, config, platform, this);
    }

    public void show() {
        showLoaded();
    }

    /**
     * The reports send an event name only; nothing else is added here.
     */
    public void reportVideoRequest() {
        report("video_request");
    }

    public void reportVideoClick() {
        report("video_click");
    }

    public void reportVideoBack() {
        report("video_back");
    }
}
