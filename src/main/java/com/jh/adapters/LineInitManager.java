/*
 * Initializes the FiveAd SDK through a lazily created singleton, applying a child-directed flag
 * when the age helper can give an answer. Success is reported right after initialize is called,
 * without waiting on any SDK callback.
 */
package com.jh.adapters;

import android.content.Context;

import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.NeedChildDirectedTreatment;
import com.jh.utils.AgeRestrictionHelper;

public class LineInitManager extends AdInitHelper{

    static LineInitManager instance;


    private LineInitManager() {
        TAG = "LineInitManager ";
    }

    /**
     * Creates the single instance on the first call under a class lock, checking again inside the
     * lock.
     */
    public static LineInitManager getInstance() {
        if (instance == null) {
            synchronized (LineInitManager.class) {
                if (instance == null) {
                    instance = new LineInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        FiveAdConfig config = new FiveAdConfig(FIRSTID);
        config.isTest = false;
        FiveAd.initialize(context, updatePrivacyStates(config));

        OnInitSuccess("");
    }

    public FiveAdConfig setChildDirected(boolean isAgeRestrictedUser, FiveAdConfig config){
        config.needChildDirectedTreatment =  isAgeRestrictedUser ? NeedChildDirectedTreatment.TRUE :  NeedChildDirectedTreatment.FALSE;
        return config;
    }

    /**
     * Leaves the config untouched when no age answer is available. Otherwise it sets TRUE for
     * age-restricted users and FALSE for all others.
     */
    public FiveAdConfig updatePrivacyStates(FiveAdConfig config){
        if (AgeRestrictionHelper.canReturnAge()) {
            boolean isAgeRestrictedUser = AgeRestrictionHelper.isAgeRestrictedUser();
            return setChildDirected(isAgeRestrictedUser,config);
        }
        return config;
    }
}
