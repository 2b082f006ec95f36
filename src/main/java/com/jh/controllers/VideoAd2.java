package com.jh.controllers;

import android.content.Context;

import config.AdConfig3;
import listener.VideoListener;

/**
 * The video of a placement whose config asks for the clustered request (reqOpzRule 777).
 */
public class VideoAd2 extends VideoInsertAd {

    /**
     * Nothing is overridden, so it acts exactly as VideoInsertAd does.
     */
    public VideoAd2(AdConfig3 config, Context context, VideoListener listener) {
        super(config, context, listener);
    }
}
