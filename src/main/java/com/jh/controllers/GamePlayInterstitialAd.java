package com.jh.controllers;

import android.content.Context;

import config.InterstitialConfig;
import listener.InterstitialListener;

/**
 * The interstitial of a placement whose config asks for the clustered request (reqOpzRule 777).
 */
public class GamePlayInterstitialAd extends InterstitialAd2 {

    /**
     * Nothing is overridden, so it acts exactly as InterstitialAd2 does.
     */
    public GamePlayInterstitialAd(InterstitialConfig config, Context context, InterstitialListener listener) {
        super(config, context, listener);
    }
}
