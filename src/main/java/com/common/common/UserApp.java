/*
 * Application subclass that, on process start, records itself as the static instance and registers
 * the activity tracker. It then starts, in a fixed order, the constant reader, the preferences,
 * statistics, remote config, launch tracking and the ads. The main activity is held separately and
 * is set from outside through setMainAct.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;

import app.onlineconfig.RemoteConfig;
import app.statistics.NdStatisticHelper;

import com.common.common.act.v2.ActivityTracker;
import com.common.common.utils.AppLaunchTracker;
import com.jh.sdk.AdsSdkController;
import com.jh.sdk.SdkManager;
import com.sdk.common.SdkConstantReader;
import com.utils.CCUserDefaultUtils;

/**
 * The app's Application: it sets the app-wide parts going at start.
 */
public class UserApp extends Application {
    private static UserApp sApp;
    /**
     * This class never assigns the field itself, so it stays null until some caller uses
     * setMainAct.
     */
    private Activity mainAct;

    /**
     * Returns null until onCreate has run.
     */
    public static UserApp curApp() {
        return sApp;
    }

    public Activity getMainAct() {
        return mainAct;
    }

    public void setMainAct(Activity act) {
        mainAct = act;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before every other start-up step, so curApp() already returns
        // this app during each of them.
        sApp = this;
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        SdkConstantReader.init();
        CCUserDefaultUtils.init(this);
        NdStatisticHelper.preInit(this);
        RemoteConfig.start(this);
        AppLaunchTracker.getInstance().recordVersionLaunch(this);
        initAds();
    }

    /** Sets the ads up: managers, adapters and config, report params, then the SDKs. */
    public void initAds() {
        AdsSdkController.getInstance().initConfig(this);
        SdkManager.getInstance().setReportParams(this);
        AdsSdkController.getInstance().initSplashSdk(this);
        AdsSdkController.getInstance().initAdsSdk(this);
    }
}
