/*
 * Connects the game's launcher activity to the ads and statistics layers. onCreate does the
 * following in order: it registers the activity with the application and starts statistics. It
 * hands the game callback to UserGameHelper and makes sure the ads controller has adapters. It
 * then starts the network config sync and the consent request, and finally starts the game ads
 * bridge. Later lifecycle events, the back press, activity results and configuration changes are
 * each passed to the AdsSdkController singleton. onPause also saves the pending statistics events.
 * The two callback methods pass a named result on to the native game.
 */
package com.common.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.common.common.UserApp;
import com.common.common.utils.LogUtil;
import com.jh.configmanager.NetConfigManager;
import com.jh.sdk.AdsSdkController;
import com.jh.sdk.GameAdsBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.GameCallbackDispatcher;
import app.consent.UmpHelper;
import app.statistics.NdStatisticHelper;

/**
 * The launcher Activity: it hosts the native game and sets the per-activity parts going.
 */
public class MainGameAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((UserApp) getApplication()).setMainAct(this);
        NdStatisticHelper.init(getApplication());
        UserGameHelper.setGameCallback(GameCallbackDispatcher.getInstance());
        if (AdsSdkController.getInstance().getAdapterClass().isEmpty()) {
            // A destroy dropped the ads controller: set the ads up again before the placements.
            ((UserApp) getApplication()).initAds();
        }
        AdsSdkController.getInstance().startSynNetConfig(this);
        // The server config request sits inside the consent callback, so it is made only after the
        // consent flow reports an end. The null check covers a controller that has no net config
        // manager.
        UmpHelper.getInstance().requestConsent(this, (status, code, reason) -> {
            LogUtil.print("MainGameAct", "consent: " + reason);
            // the consent flow has ended: the server ad config is requested unless the answer is still awaited
            NetConfigManager configManager = AdsSdkController.getInstance().getDAUNetConfig();
            if (configManager != null) {
                configManager.ReqRotaConfig();
            }
        });
        GameAdsBridge.start(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameAdsBridge.onReturn(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsSdkController.getInstance().resume(this);
    }

    @Override
    protected void onPause() {
        // Ads are paused and the event queue is saved before super.onPause, so both happen while
        // the activity is still in its pause step.
        AdsSdkController.getInstance().pause(this);
        NdStatisticHelper.saveEventQueue();
        super.onPause();
    }

    @Override
    protected void onStop() {
        AdsSdkController.getInstance().stop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AdsSdkController.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AdsSdkController.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform's own handling runs first, and then the ads controller sees the same
        // request and result codes unchanged.
        AdsSdkController.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AdsSdkController.getInstance().onConfigurationChanged(this, newConfig);
    }

    /**
     * Both overloads hand the name and data unchanged to GameNative.onCallback. This one carries a
     * map of values; the list form carries rows of string pairs.
     */
    public void commonCallbackByMap(String name, HashMap<String, Object> data) {
        GameNative.onCallback(name, data);
    }

    public void commonCallbackByList(String name, List<Map<String, String>> data) {
        GameNative.onCallback(name, data);
    }
}
