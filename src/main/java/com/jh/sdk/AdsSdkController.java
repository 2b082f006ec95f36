/*
 * Routes every ad placement in the app (three banner kinds, interstitials, game-play
 * interstitials, rewarded, insert and custom video, cold and hot splash, icon) to a per-network
 * manager, and keeps the placement configs and listeners needed to do so. initConfig fills the
 * manager map and loads the local configs. Each initX call then finds its config by ad type and
 * subtype, maps the config's adzUnionType to a manager through getAdsManager, and stores both the
 * manager and the listener. Load, ready, show and report calls go only to those stored managers.
 * When the network config changes, onConfigChange reloads adzConfigs and re-runs the init of every
 * placement whose listener is already stored. So initConfig must come before any initX, and initX
 * before load or show, or those calls find nothing and do nothing.
 */
package com.jh.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adv.core.AdsClassLoader;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.common.common.UserAppHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.MetaValueParser;
import com.common.route.privacy.UmpResultListener;
import com.jh.ads.manager.AbstractAdsSdk;
import com.jh.adapters.BaseSdkAdapter;
import com.jh.configmanager.AdsTypeConfig;
import com.jh.configmanager.NetConfigManager;
import com.jh.utils.AdsShowUtil;
import com.jh.utils.LogUtil;
import com.jh.utils.ReqCountUtil;
import com.jh.utils.TimeCountUtil;

import gson.config.bean.local.AdzTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AdConfig2;
import config.AdConfig3;
import config.AdPlatListener;
import config.AdzConfig;
import config.InterstitialConfig;
import config.PlatformConfig;
import config.VirIdRecord;

import listener.AdCallback;
import listener.BannerListener;
import listener.CollapseBannerListener;
import listener.InterstitialListener;
import listener.SplashListener;
import listener.VideoListener;

import app.consent.UmpHelper;

public class AdsSdkController {

    /**
     * Keys into mManagerMap; getAdsManager, openTestMode and postCollapseInterClose look managers
     * up by these exact strings, so a manager registered under any other name is never chosen.
     */
    static final String ADV_MANAGER = "DAUAdsManagerADV";
    static final String GDT_MANAGER = "DAUAdsManagerGDT";
    static final String ADMOB_MANAGER = "DAUAdsManagerAdmob";
    static final String MAX_MANAGER = "DAUAdsManagerMAX";
    static final String IRONSOURCE_MANAGER = "DAUAdsManagerIronsource";
    static final String TRADPLUS_MANAGER = "DAUAdsManagerTradplus";

    /**
     * Read and written with double-checked locking in getInstance. onDestroy sets it back to null,
     * so the next getInstance builds a new controller whose maps and lists start empty.
     */
    private static volatile AdsSdkController instance;

    /**
     * One full-screen layer for the hot splash. It is handed to the manager when the ad is loaded
     * and attached to the activity only when shown, then detached and reused for later shows.
     */
    private RelativeLayout hotSplashRootView;
    /**
     * Each listener is stored by its init method even when no config exists yet, so initAdsManager
     * can re-run that init after a config change; a null listener means the placement was never
     * initialised and is skipped.
     */
    private VideoListener videoListener;
    private VideoListener insertVideoListener;
    private InterstitialListener interstitialListener;
    private BannerListener bannerListener;
    private BannerListener collaspBannerListener;
    private BannerListener banner3Listener;
    private SplashListener splashListener;
    private VideoListener customVideoListener;
    private AdCallback iconListener;
    /**
     * Shared parent for the normal, collapsible and third banner. It is created once, by whichever
     * banner init runs first with a config, and stays attached to the activity it was first added
     * to.
     */
    private volatile RelativeLayout mBannerRootView;
    /**
     * Written only through setBannerDstY, which keeps it at zero or above.
     */
    public int mBannerDstY;

    /**
     * Each stays -1 until an init finds a config whose adzUnionType is 0; it then holds that
     * config's reqOpzRule. A later config with another union type leaves the old value in place.
     */
    private int videoReqOpzRule = -1;
    private int interReqOpzRule = -1;
    private int gameInterReqOpzRule = -1;
    private int customVideoReqOpRule = -1;
    /**
     * Single-manager placements hold the manager picked by their latest init and stay null until a
     * config names a known union type.
     */
    AbstractAdsSdk bannerManager = null;
    /**
     * Manager lists keep the newest manager at index 0 and the one before it at index 1, which the
     * ready and show methods fall back to. A manager is added only when it differs from the head,
     * so switching A, then B, then A gives [A, B, A]; the list is never trimmed.
     */
    List<AbstractAdsSdk> interstitialManagers = new ArrayList<>();
    AbstractAdsSdk splashManager = null;
    List<AbstractAdsSdk> videoManagers = new ArrayList<>();
    List<AbstractAdsSdk> gameInterstitialManagers = new ArrayList<>();
    AbstractAdsSdk insertVideoManager = null;
    List<AbstractAdsSdk> customVideoManagers = new ArrayList<>();
    AbstractAdsSdk collaspBannerManager = null;
    AbstractAdsSdk banner3Manager = null;
    AbstractAdsSdk iconManager = null;

    public String appId = "";
    public String adsUpMoreDtl = "0";
    public String cfgVer = "";
    public String chanl_TestAB = "";
    public String storeUrl = "";
    public String category = "";
    public String mInterName = "";
    public List<AdzTag> adzTag = null;
    public HashMap<Integer, AdzTag> adzMap = new HashMap<>();
    /**
     * Placement configs by key. Every getXConfig scans the values and returns the first match on
     * adzType and subtype, so when two entries match, the map's iteration order decides.
     * loadLocalConfig and onConfigChange keep this field non-null.
     */
    public Map<String, PlatformConfig> adzConfigs = new HashMap<>();
    /**
     * appId to (virId to record). putVirIds fills it, getVirIds and getChildConfig read it, and
     * clearVirIds empties it together with the three public child maps.
     */
    private Map<String, Map<String, VirIdRecord>> virIdConfigs = new HashMap<>();
    public Map<String, VirIdRecord> admobChildConfigs = new HashMap<>();
    public Map<String, VirIdRecord> maxChildConfigs = new HashMap<>();
    public Map<String, VirIdRecord> ironsourceChildConfigs = new HashMap<>();
    public boolean fbBannerRota = true;
    NetConfigManager configManager;

    /**
     * Replaced whole by initManagerClass; every lifecycle fan-out in this class iterates its
     * values, so they do nothing until initConfig has run.
     */
    private HashMap<String, AbstractAdsSdk> mManagerMap = new HashMap<>();// 初始 Manager 管理Map
    private HashMap<String, List<Class<?>>> mAdapterMap = new HashMap<>();//Adapter 类Map

    /**
     * Each flag is set true by the matching load method, and no method in this class sets it back
     * to false; isRequestAds reports them.
     */
    private volatile boolean isRequestVideo = false; //激励
    private volatile boolean isRequestVideo2 = false; //插屏视频
    private volatile boolean isRequestVideo3 = false; //自定义激励
    private volatile boolean isRequestINTERSTITAL = false; //插屏
    private volatile boolean isRequestBanner = false; //Banner
    private volatile boolean isRequestIcon = false; //icon广告

    /**
     * The type value that makes isInterstitialReady check the game-play interstitial list instead
     * of the regular one.
     */
    private static final String GAME_TIME_INTERS_TYPE = "1";

    public HashMap<String, List<Class<?>>> getAdapterClass() {
        return mAdapterMap;
    }

    /**
     * Returns null both for a name that was never registered and for one mapped to null.
     */
    public AbstractAdsSdk getAdsManagerAdapter(String managerName) {
        if (mManagerMap != null && mManagerMap.containsKey(managerName)) {
            return mManagerMap.get(managerName);
        } else {
            return null;
        }
    }

    /**
     * Replaces the map rather than merging into it, so managers registered before this call are
     * dropped.
     */
    public void initManagerClass(HashMap<String, AbstractAdsSdk> managerMap) {
        this.mManagerMap = managerMap;
    }

    public void initAdapterClass(HashMap<String, List<Class<?>>> adapterMap) {
        mAdapterMap = adapterMap;
    }

    /**
     * Fills the manager and adapter maps before anything else, because every initX resolves its
     * manager through getAdsManager, which reads mManagerMap. It then loads the locally stored
     * placement configs so that the getXConfig lookups have data before any network reply, and
     * finally starts the request counter that canBaseConfigReqMaxNum later consults.
     */
    public void initConfig(Application application) {
        initManagerClass(AdsClassLoader.getManagerClass());
        initAdapterClass(AdsClassLoader.getAdapterClass());
        BaseSdkAdapter.getInstance().getAllAppPlatId();
        loadLocalConfig(application);
        startSynNumUtil(application);
    }

    /**
     * Double-checked locking: the unsynchronised null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from both constructing it.
     */
    public static AdsSdkController getInstance() {
        if (instance == null) {
            synchronized (AdsSdkController.class) {
                if (instance == null) {
                    instance = new AdsSdkController();
                }
            }
        }
        return instance;
    }

    private AdsSdkController() {

    }

    /**
     * Fans out to every registered manager; the order follows the HashMap's iteration and is not
     * fixed.
     */
    public void initSplashSdk(Application application) {
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.initSplashSdk(application);
        }
    }

    /**
     * Same fan-out as initSplashSdk, for the full ad SDK initialisation.
     */
    public void initAdsSdk(Application application) {
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.initAdsSdk(application);
        }
    }

    /**
     * Fans the first-load call out to every manager.
     */
    public void loadAdsFirstinit() {
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.loadAdsFirstinit();
        }
    }

    /**
     * Started by initConfig after the configs are loaded.
     */
    private void startSynNumUtil(Application application) {
        ReqCountUtil.getInstance().initUtil(application);
    }

    /**
     * 网络请求最新配置
     */
    public void startSynNetConfig(final Context context) {
        // Both the Volley queue and the config manager get the application context, not the passed
        // context.
        RequestQueue request = Volley.newRequestQueue(context.getApplicationContext());
        configManager = new NetConfigManager(context.getApplicationContext(), request);
        configManager.ReqRotaConfig();
        // The listener is attached after the first rotation request is issued; onConfigChange
        // replaces adzConfigs and then reconciles the managers with it.
        configManager.setConfigChangeListener(new NetConfigManager.ConfigChangeListener() {
            // Re-runs each stored placement init first, so the stored managers match the new
            // configs, and only then passes the new adzConfigs to every manager.
            private void reSetConfig() {
                initAdsManager();
                for (AbstractAdsSdk manager : mManagerMap.values()) {
                    manager.reSetConfig(adzConfigs);
                }
            }

            @Override
            public void onConfigChange() {
                // loadConfig may return null here. As in loadLocalConfig, null is replaced with an
                // empty map, so the getConfig loops can iterate it.
                adzConfigs = AdsTypeConfig.getInstance().loadConfig(context);
                if (adzConfigs == null) {
                    adzConfigs = new HashMap<>();
                }
                // Report parameters are refreshed before the placements are re-initialised;
                // resetSpaceTime comes last and pushes the new spacing to configManager.
                SdkManager.getInstance().setReportParams(context);
                LogUtil.LogDForConfig("onConfigChange adzConfigs : " + adzConfigs);
                reSetConfig();
                resetSpaceTime();
            }
        });
        // When the consent flow reports a result, the time-count update flag is cleared and the
        // config request starts. The null check is needed because onDestroy clears configManager,
        // and a result may still arrive after that.
        UmpHelper.getInstance().setResultListener(new UmpResultListener() {
            @Override
            public void onResult() {
                TimeCountUtil.getInstance().setUpdateTimeCount(false);
                if (configManager != null) {
                    configManager.startReqCfg();
                }
            }
        });
    }

    public void stopSynNetConfig() {
    }

    /**
     * Stops every manager; stopSynNetConfig has no body, so nothing else happens.
     */
    public void stop(Context context) {
        stopSynNetConfig();
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.stop(context);
        }
    }

    /**
     * Fans the request start out to every manager.
     */
    public void startRquestAds(Context context) {
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.startRquestAds(context);
        }
    }

    /**
     * Managers are told first, then the request counters, configs and network config are cleared,
     * and the singleton is dropped last. After this the stored managers, lists and listeners live
     * only in the discarded instance.
     */
    public void onDestroy() {
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.onDestroy();
        }
        ReqCountUtil.getInstance().clear();
        if (adzConfigs != null) {
            adzConfigs.clear();
        }
        if (configManager != null) {
            configManager.onDestroy();
            configManager = null;
        }
        instance = null;
    }

    /**
     * 恢复Activity 的生命周期
     */
    public void StarActResume() {
        // Forwards activity resume to every manager.
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.StarActResume();
        }
    }

    /**
     * 暂停Activity 的生命周期
     */
    public void StarActPause() {
        // Forwards activity pause to every manager.
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.StarActPause();
        }
    }

    /**
     * 暂停各广告管理器
     */
    public void pause(Context context) {
        // Besides the managers, pauses the request counter and the show-rule helper; resume undoes
        // both in the same order.
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.pause(context);
        }
        ReqCountUtil.getInstance().pause();
        AdsShowUtil.getInstance().pause();
    }

    /**
     * Mirror of pause.
     */
    public void resume(Context context) {
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.resume(context);
        }
        ReqCountUtil.getInstance().resume();
        AdsShowUtil.getInstance().resume();
    }

    /**
     * Empties the per-app virId map and all three network child maps in one step.
     */
    public void clearVirIds() {
        virIdConfigs.clear();
        maxChildConfigs.clear();
        admobChildConfigs.clear();
        ironsourceChildConfigs.clear();
    }

    public int getVideoReqOpzRule() {
        return videoReqOpzRule;
    }

    public int getInterReqOpzRule() {
        return interReqOpzRule;
    }

    public int getGameInterReqOpzRule() {
        return gameInterReqOpzRule;
    }

    public int getCustomVideoReqOpRule() {
        return customVideoReqOpRule;
    }

    /**
     * Replaces any record map already stored for appId.
     */
    public void putVirIds(String appId, Map<String, VirIdRecord> record) {
        virIdConfigs.put(appId, record);
    }

    public Map<String, VirIdRecord> getVirIds(String appId) {
        return virIdConfigs.get(appId);
    }

    /**
     * Returns null when the appId is unknown or when its map has no record for virId.
     */
    public VirIdRecord getChildConfig(String appId, String virId) {
        if (virIdConfigs.get(appId) != null) {
            return virIdConfigs.get(appId).get(virId);
        } else {
            return null;
        }
    }

    public NetConfigManager getDAUNetConfig() {
        return configManager;
    }

    /**
     * An empty list is returned when no config of that type exists, so callers can iterate without
     * a null check.
     */
    public List<String> getEcpmLevels(int adzType) {
        PlatformConfig adzAdConfig = getInstance().getConfig(adzType);
        if (adzAdConfig != null) {
            return adzAdConfig.ecpmLevels;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Zero when the type has no config.
     */
    public int getCalculationTimes(int adzType) {
        PlatformConfig adzAdConfig = getInstance().getConfig(adzType);
        if (adzAdConfig != null) {
            return adzAdConfig.timesShow;
        } else {
            return 0;
        }
    }

    /**
     * resetPeriod is parsed with MetaValueParser.toInt; zero when the type has no config.
     */
    public int getCalculationDays(int adzType) {
        PlatformConfig adzAdConfig = getInstance().getConfig(adzType);
        if (adzAdConfig != null) {
            return MetaValueParser.toInt(adzAdConfig.resetPeriod);
        } else {
            return 0;
        }
    }

    /**
     * Each timeLimit counts only when above 4 and is multiplied by 60. With inters timeLimit 10
     * and video timeLimit 20 the result is min(600, 1200) = 600. With inters 10 and video 3 only
     * the inters counts, giving max(600, 0) = 600. With neither above 4, or with no configs at
     * all, it returns 1200.
     */
    public int getConfigRateSpaceTime() {
        if (adzConfigs == null) {
            return 1200;
        }
        PlatformConfig adzAdConfig = getInstance().getConfig(AdsTypeConfig.ADS_TYPE_INTERS);
        int interTime = 0;
        if (adzAdConfig != null && adzAdConfig.timeLimit > 4) {
            interTime = MetaValueParser.toInt(adzAdConfig.timeLimit) * 60;
        }
        PlatformConfig videoConfig = getInstance().getConfig(AdsTypeConfig.ADS_TYPE_VIDEO);
        int videoTime = 0;
        if (videoConfig != null && videoConfig.timeLimit > 4) {
            videoTime = MetaValueParser.toInt(videoConfig.timeLimit) * 60;
        }
        if (interTime == 0 && videoTime == 0) {
            return 1200;
        }
        if (interTime == 0 || videoTime == 0) {
            return Math.max(interTime, videoTime);
        }
        return Math.min(interTime, videoTime);
    }

    /**
     * Null when startSynNetConfig never ran or onDestroy cleared it.
     */
    private void resetSpaceTime() {
        if (configManager != null) {
            configManager.resetSpaceTime();
        }
    }

    /**
     * Returns the config of the given ad type
     */
    public PlatformConfig getConfig(int adsType) {
        for (PlatformConfig config : getInstance().adzConfigs.values()) {
            if (adsType == config.adzType) {
                return config;
            }
        }
        return null;
    }

    /**
     * bannerType 0, 1 and 2 select the normal, collapsible and third banner, as used by
     * initBanner, initCollaspBanner and initBanner3; a config of the right adzType but another
     * class is skipped.
     */
    public AdPlatListener getBannerConfig(int type, int bannerType) {
        for (PlatformConfig config : getInstance().adzConfigs.values()) {
            if (type == config.adzType) {
                if (config instanceof AdPlatListener) {
                    AdPlatListener adPlatListener = (AdPlatListener) config;
                    if (adPlatListener.bannerType == bannerType) {
                        return adPlatListener;
                    }
                }
            }
        }
        return null;
    }

    /**
     * isPlay 0 selects the regular interstitial and 3 the game-play interstitial, as
     * initInterstitial uses them.
     */
    public InterstitialConfig getIntersConfig(int type, int isPlay) {
        for (PlatformConfig config : getInstance().adzConfigs.values()) {
            if (type == config.adzType) {
                if (config instanceof InterstitialConfig) {
                    InterstitialConfig interstitialConfig = (InterstitialConfig) config;
                    if (interstitialConfig.playinters == isPlay) {
                        return interstitialConfig;
                    }
                }
            }
        }
        return null;
    }

    /**
     * isHot 1 selects the hot splash and 0 the cold splash.
     */
    public AdzConfig getSplashConfig(int type, int isHot) {
        for (PlatformConfig config : getInstance().adzConfigs.values()) {
            if (type == config.adzType) {
                if (config instanceof AdzConfig) {
                    AdzConfig adzConfig = (AdzConfig) config;
                    if (adzConfig.hotsplash == isHot) {
                        return adzConfig;
                    }
                }
            }
        }
        return null;
    }

    /**
     * videoType 0 is the rewarded video, 1 the insert video and 2 the custom video, matching
     * initVideo, initInsertVideo and initCustomVideo.
     */
    public AdConfig3 getVideoConfig(int type, int videoType) {
        for (PlatformConfig config : getInstance().adzConfigs.values()) {
            if (type == config.adzType) {
                if (config instanceof AdConfig3) {
                    AdConfig3 adConfig3 = (AdConfig3) config;
                    if (adConfig3.videotype == videoType) {
                        return adConfig3;
                    }
                }
            }
        }

        return null;
    }

    /**
     * No subtype here: the first AdConfig2 of that type wins.
     */
    public AdConfig2 getIconConfig(int type) {
        for (PlatformConfig config : getInstance().adzConfigs.values()) {
            if (type == config.adzType) {
                if (config instanceof AdConfig2) {
                    return (AdConfig2) config;
                }
            }
        }
        return null;
    }

    /**
     * A null result from the loader becomes an empty map, so the getXConfig scans never iterate
     * null.
     */
    void loadLocalConfig(final Context context) {
        adzConfigs = AdsTypeConfig.getInstance().loadConfig(context);
        LogUtil.LogDForConfig("loadLocalConfig adzConfigs : " + adzConfigs);
        if (adzConfigs == null) {
            adzConfigs = new HashMap<>();
        }
    }

    /**
     * Re-initialize the ad placements that already have listeners
     */
    private void initAdsManager() {
        final Context context = UserAppHelper.getInstance().getMainAct();
        if (bannerListener != null) {
            initBanner(context, bannerListener);
        }

        if (collaspBannerListener != null) {
            initCollaspBanner(context, collaspBannerListener);
        }

        if (banner3Listener != null) {
            initBanner3(context, banner3Listener);
        }

        if (interstitialListener != null) {
            initInterstitial(context, interstitialListener);
        }

        if (videoListener != null) {
            initVideo(context, videoListener);
        }

        if (insertVideoListener != null) {
            initInsertVideo(context, insertVideoListener);
        }

        if (customVideoListener != null) {
            initCustomVideo(context, customVideoListener);
        }

        if (splashListener != null) {
            initAndLoadHotSplash(context, splashListener);
        }

        if (iconListener != null) {
            initIconAds(context, iconListener);
        }

    }

    /**
     * Fans the first-scene-loaded signal out to every manager.
     */
    public void initInGameFirstSceneLoadEnd(final Context context) {
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.initInGameFirstSceneLoadEnd(context);
        }
    }

    /**
     * 按需创建 banner 根布局
     */
    private void initBannerRootViewIfNeed(Context context) {
        if (mBannerRootView == null) {
            mBannerRootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity) context).addContentView(mBannerRootView, lp);
        }
    }

    /**
     * If no normal banner config exists, bannerManager keeps whatever value it had before; the
     * listener is still stored for a later config change.
     */
    public void initBanner(Context context, BannerListener listen) {
        bannerListener = listen;
        AdPlatListener bannerConfig = getBannerConfig(AdsTypeConfig.ADS_TYPE_BANNER, 0);
        LogUtil.LogDByDebug("initBanner adzConfig : " + bannerConfig);
        if (bannerConfig != null) {
            initBannerRootViewIfNeed(context);
            LogUtil.LogDByDebug("initBanner adzUnionType: " + bannerConfig.adzUnionType);
            bannerManager = getAdsManager(bannerConfig.adzUnionType);
            if (bannerManager != null) {
                LogUtil.LogDByDebug("服务器配置了 banner");
                bannerManager.initBanner(bannerConfig, context, listen, mBannerRootView);
            }
        }
    }

    /**
     * Same flow as initBanner with bannerType 1, the same root layer and the manager's collapsible
     * init.
     */
    public void initCollaspBanner(final Context context, BannerListener listen) {
        collaspBannerListener = listen;
        AdPlatListener collaspBannerConfig = getBannerConfig(AdsTypeConfig.ADS_TYPE_BANNER, 1);
        LogUtil.LogDByDebug("initBanner collaspBannerConfig : " + collaspBannerConfig);
        if (collaspBannerConfig != null) {
            initBannerRootViewIfNeed(context);
            collaspBannerManager = getAdsManager(collaspBannerConfig.adzUnionType);
            LogUtil.LogDByDebug("initcollaspBanner adzUnionType: " + collaspBannerConfig.adzUnionType);
            if (collaspBannerManager != null) {
                LogUtil.LogDByDebug("服务器配置了 折叠banner");
                collaspBannerManager.initCollaspBanner(collaspBannerConfig, context, listen, mBannerRootView);
            }
        }
    }

    /**
     * Same flow with bannerType 2 and the manager's third-banner init.
     */
    public void initBanner3(Context context, BannerListener listen) {
        banner3Listener = listen;
        AdPlatListener banner3Config = getBannerConfig(AdsTypeConfig.ADS_TYPE_BANNER, 2);
        LogUtil.LogDByDebug("initBanner banner3Config : " + banner3Config);
        if (banner3Config != null) {
            initBannerRootViewIfNeed(context);
            banner3Manager = getAdsManager(banner3Config.adzUnionType);
            if (banner3Manager != null) {
                LogUtil.LogDByDebug("服务器配置了 banner3");
                banner3Manager.initBanner3(banner3Config, context, listen, mBannerRootView);
            }
        }
    }

    /**
     * Runs two independent steps with one listener: the regular interstitial (subtype 0), then the
     * game-play interstitial (subtype 3). Each step is gated by canBaseConfigReqMaxNum, and a
     * failure in one does not stop the other.
     */
    public void initInterstitial(final Context context, InterstitialListener listen) {
        interstitialListener = listen;
        InterstitialConfig intersConfig = getIntersConfig(AdsTypeConfig.ADS_TYPE_INTERS, 0);
        LogUtil.LogDByDebug("initInterstitial adzConfig : " + intersConfig);
        if (intersConfig != null) {
            if (ReqCountUtil.getInstance().canBaseConfigReqMaxNum(intersConfig)) {
                AbstractAdsSdk adsManager = getAdsManager(intersConfig.adzUnionType);
                LogUtil.LogDByDebug("initInterstitial adzUnionType : " + intersConfig.adzUnionType);
                if (adsManager != null) {
                    // Pushes the manager to the head only when it is not already there, so
                    // repeated inits with the same network add no duplicates and index 1 keeps the
                    // previous network for fallback.
                    if (interstitialManagers.isEmpty() || interstitialManagers.get(0) != adsManager) {
                        interstitialManagers.add(0, adsManager);
                    }
                    // Only configs served by union type 0 carry the request rule into
                    // interReqOpzRule.
                    if (intersConfig.adzUnionType == 0) {
                        interReqOpzRule = intersConfig.reqOpzRule;
                    }
                    LogUtil.LogDByDebug("服务器配置了 inters");
                    adsManager.initInterstitial(intersConfig, context, listen);
                }
            }
        }

        // Game-play half: the same steps feed gameInterstitialManagers and gameInterReqOpzRule
        // instead.
        InterstitialConfig gameInterAdzConfig = getIntersConfig(AdsTypeConfig.ADS_TYPE_INTERS, 3);
        LogUtil.LogDByDebug("initInterstitial gameInterAdzConfig : " + gameInterAdzConfig);
        if (gameInterAdzConfig != null) {
            if (ReqCountUtil.getInstance().canBaseConfigReqMaxNum(gameInterAdzConfig)) {
                AbstractAdsSdk adsManager = getAdsManager(gameInterAdzConfig.adzUnionType);
                LogUtil.LogDByDebug("gameInterAdzConfig adzUnionType : " + gameInterAdzConfig.adzUnionType);
                if (adsManager != null) {
                    if (gameInterstitialManagers.isEmpty() || gameInterstitialManagers.get(0) != adsManager) {
                        gameInterstitialManagers.add(0, adsManager);
                    }
                    if (gameInterAdzConfig.adzUnionType == 0) {
                        gameInterReqOpzRule = gameInterAdzConfig.reqOpzRule;
                    }
                    LogUtil.LogDByDebug("服务器配置了 游戏插屏");
                    adsManager.initGamePlayInterstitial(gameInterAdzConfig, context, listen);
                }
            }
        }
    }

    /**
     * Rewarded video: the chosen manager is pushed to the head of videoManagers as for
     * interstitials, and a union type 0 config sets videoReqOpzRule.
     */
    public void initVideo(Context context, VideoListener listen) {
        videoListener = listen;
        AdConfig3 adzConfig = getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 0);
        LogUtil.LogDByDebug("initVideo adzConfig : " + adzConfig);
        if (adzConfig != null) {
            if (ReqCountUtil.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
                AbstractAdsSdk adsManager = getAdsManager(adzConfig.adzUnionType);
                if (adsManager != null) {
                    if (videoManagers.isEmpty() || videoManagers.get(0) != adsManager) {
                        videoManagers.add(0, adsManager);
                    }
                    if (adzConfig.adzUnionType == 0) {
                        videoReqOpzRule = adzConfig.reqOpzRule;
                    }
                    adsManager.initVideo(adzConfig, context, listen);
                }
            }
        }
    }

    /**
     * Insert video keeps one manager with no fallback. It is assigned even when getAdsManager
     * returns null, so a config naming an unregistered network clears the previous manager.
     */
    public void initInsertVideo(Context context, VideoListener listen) {
        insertVideoListener = listen;
        AdConfig3 adzConfig = getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 1);
        LogUtil.LogDByDebug("initInsertVideo adzConfig : " + adzConfig);
        if (adzConfig != null) {
            if (ReqCountUtil.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
                AbstractAdsSdk adsManager = getAdsManager(adzConfig.adzUnionType);
                insertVideoManager = adsManager;
                if (adsManager != null) {
                    adsManager.initInsertVideo(adzConfig, context, listen);
                }
            }
        }
    }

    /**
     * A null listener returns before anything is stored, so the previous splashListener stays in
     * place for later config changes.
     */
    public void initAndLoadHotSplash(final Context context, SplashListener listen) {
        LogUtil.LogDByDebug("loadHotSplash ");
        if (listen == null) {
            return;
        }
        splashListener = listen;
        AdzConfig adzConfig = getSplashConfig(AdsTypeConfig.ADS_TYPE_SPLASH, 1);
        if (adzConfig != null) {
            if (ReqCountUtil.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
                splashManager = getAdsManager(adzConfig.adzUnionType);
                if (splashManager != null) {
                    // The layer is made here, unattached, so the hot splash holds the one that
                    // addHosSplashContainer attaches when it is shown.
                    if (hotSplashRootView == null) {
                        hotSplashRootView = new RelativeLayout(context);
                    }
                    splashManager.initAndLoadHotSplash(hotSplashRootView, adzConfig, context, listen);
                }
            }
        }
    }

    /**
     * Icon ads keep one manager; it is only replaced when the config passes the count check.
     */
    public void initIconAds(final Context context, AdCallback listen) {
        iconListener = listen;
        AdConfig2 adzConfig = getIconConfig(AdsTypeConfig.ADS_TYPE_ICON);
        LogUtil.LogDByDebug("initIconAds adzConfig : " + adzConfig);
        if (adzConfig != null) {
            if (ReqCountUtil.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
                iconManager = getAdsManager(adzConfig.adzUnionType);
                LogUtil.LogDByDebug("initIconAds adzUnionType : " + adzConfig.adzUnionType);
                if (iconManager != null) {
                    LogUtil.LogDByDebug("服务器配置了 icon");
                    iconManager.initIcon(adzConfig, context, listen);
                }
            }
        }
    }

    /**
     * Custom video follows the rewarded-video flow with its own list and customVideoReqOpRule.
     */
    public void initCustomVideo(Context context, VideoListener listen) {
        customVideoListener = listen;
        AdConfig3 adzConfig = getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 2);
        LogUtil.LogDByDebug("initCustomVideo adzConfig : " + adzConfig);
        if (adzConfig != null && ReqCountUtil.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
            AbstractAdsSdk adsManager = getAdsManager(adzConfig.adzUnionType);
            LogUtil.LogDByDebug("customVideoManger ： " + adsManager);
            if (adsManager != null) {
                if (customVideoManagers.isEmpty() || customVideoManagers.get(0) != adsManager) {
                    customVideoManagers.add(0, adsManager);
                }
                if (adzConfig.adzUnionType == 0) {
                    customVideoReqOpRule = adzConfig.reqOpzRule;
                }
                adsManager.initCustomVideo(adzConfig, context, listen);
            }
        } else {
            LogUtil.LogDByDebug("服务器没有配置 customVideo");
        }
    }

    /**
     * True as soon as a custom-video config exists, whether or not a manager or the request count
     * would allow it.
     */
    public boolean isOpenCustomVideo() {
        AdConfig3 videoConfig = getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 2);
        return videoConfig != null;
    }

    /**
     * True when a hot-splash config exists; nothing is loaded or checked beyond that.
     */
    public boolean hasHotSplash() {
        AdzConfig splashConfig = getSplashConfig(AdsTypeConfig.ADS_TYPE_SPLASH, 1);
        LogUtil.LogDByDebug("hasHotSplash splashConfig : " + splashConfig);
        if (splashConfig != null) {
            return true;
        }
        return false;
    }

    /**
     * The layer is attached before the show so the manager draws into an on-screen view. When no
     * manager exists or its show returns false, onCloseAd tells the caller to carry on; the layer
     * stays attached until removeHotSplash.
     */
    public void ShowHotSplash(Context context, SplashListener listen) {
        LogUtil.LogDByDebug("showHotSplash ");
        addHosSplashContainer(context);
        if (splashManager == null || !splashManager.showHotSplash()) {
            if (listen != null) {
                listen.onCloseAd();
            }
        }
    }

    /**
     * Cold splash: the config decides the manager, which is initialised and shown at once. Both
     * failure paths report through onReceiveAdFailed, and a null listener just gets no callback.
     */
    public void loadAndShowSplash(ViewGroup splashParent, Context context, SplashListener listen) {
        AdzConfig adzConfig = getSplashConfig(AdsTypeConfig.ADS_TYPE_SPLASH, 0);
        LogUtil.LogDByDebug("showSplashDelay adzConfig : " + adzConfig);
        if (adzConfig != null) {
            splashManager = getAdsManager(adzConfig.adzUnionType);
            if (splashManager != null) {
                splashManager.initSplash(splashParent, adzConfig, context, listen);
                splashManager.showSplash();
            } else if (listen != null) {
                listen.onReceiveAdFailed("splash manager not loaded");
            }
        } else {
            if (listen != null) {
                listen.onReceiveAdFailed("服务器没有配置 splash");
            }
        }
    }

    /**
     * Show rules are delegated to AdsShowUtil.
     */
    public boolean canShowSplash(String location) {
        return AdsShowUtil.getInstance().canShowSplash(location);
    }

    public boolean canShowBanner() {
        return AdsShowUtil.getInstance().canShowNormalBanner();
    }

    public boolean canShowBanner3() {
        return AdsShowUtil.getInstance().canShowBanner3();
    }

    public boolean canShowCollaspBanner() {
        return AdsShowUtil.getInstance().canShowCollaspBanner();
    }

    /**
     * Delegates the interstitial rule, which also takes location and ad code.
     */
    public boolean canShowIntertitial(Context context, String location, String adCode) {
        return AdsShowUtil.getInstance().canShowIntertitial(context, location, adCode);
    }

    public boolean canShowVideo(final Context context) {
        return AdsShowUtil.getInstance().canShowVideo(context);
    }

    public boolean canShowInsertVideo(Context context) {
        return AdsShowUtil.getInstance().canShowInsertVideo(context);
    }

    public boolean canShowCustomVideo(Context context) {
        return AdsShowUtil.getInstance().canShowCustomVideo(context);
    }

    /**
     * Either interstitial code maps to one flag, and either banner code maps to one flag. Any
     * other type, null included, returns true.
     */
    public boolean isRequestAds(String type) {
        if (TextUtils.equals(type, AdsTypeConfig.ADS_CODE_INTERSTITAL) || TextUtils.equals(type, AdsTypeConfig.ADS_CODE_INTERSTITAL5)) {
            return isRequestINTERSTITAL;
        } else if (TextUtils.equals(type, AdsTypeConfig.ADS_CODE_VIDEO)) {
            return isRequestVideo;
        } else if (TextUtils.equals(type, AdsTypeConfig.ADS_CODE_VIDEO2)) {
            return isRequestVideo2;
        } else if (TextUtils.equals(type, AdsTypeConfig.ADS_CODE_VIDEO3)) {
            return isRequestVideo3;
        } else if (TextUtils.equals(type, AdsTypeConfig.ADS_CODE_BANNER2) || TextUtils.equals(type, AdsTypeConfig.ADS_CODE_BANNER3)) {
            return isRequestBanner;
        } else if (TextUtils.equals(type, AdsTypeConfig.ADS_CODE_ICON)) {
            return isRequestIcon;
        }
        return true;
    }

    /**
     * False until a collapsible banner manager has been chosen.
     */
    public boolean isCollaspBannerReady() {
        boolean isReady = false;
        if (collaspBannerManager != null) {
            isReady = collaspBannerManager.isCollaspBannerReady();
        }
        return isReady;
    }

    /**
     * False until a third-banner manager has been chosen.
     */
    public boolean isBanner3Ready() {
        boolean isReady = false;
        if (banner3Manager != null) {
            isReady = banner3Manager.isBanner3Ready();
        }
        return isReady;
    }

    /**
     * Type "1" checks the game-play list and any other type, null included, checks the regular
     * list. The result is true when either the head or the previous manager is ready for this
     * location, so an older network's loaded ad still counts after a switch.
     */
    public boolean isInterstitialReady(String location, String type) {
        LogUtil.LogDByDebug("isInterstitialReady location ： " + location + " type :" + type);
        boolean isReady = false;
        if (GAME_TIME_INTERS_TYPE.equals(type)) {
            if (gameInterstitialManagers.isEmpty()) {
                return false;
            }
            AbstractAdsSdk gameInterstitial = gameInterstitialManagers.get(0);
            AbstractAdsSdk gameInterstitialOld = null;
            if (gameInterstitialManagers.size() > 1) {
                gameInterstitialOld = gameInterstitialManagers.get(1);
            }
            isReady = (gameInterstitial != null && gameInterstitial.isGamePlayInterstitialReady(location)) ||
                    (gameInterstitialOld != null && gameInterstitialOld.isGamePlayInterstitialReady(location));
        } else {
            if (interstitialManagers.isEmpty()) {
                return false;
            }
            AbstractAdsSdk interstitial = interstitialManagers.get(0);
            AbstractAdsSdk interstitialOld = null;
            if (interstitialManagers.size() > 1) {
                interstitialOld = interstitialManagers.get(1);
            }
            isReady = (interstitial != null && interstitial.isInterstitialReady(location)) ||
                    (interstitialOld != null && interstitialOld.isInterstitialReady(location));
        }
        return isReady;
    }

    /**
     * False until an insert-video manager has been chosen.
     */
    public boolean isInsertVideoReady() {
        boolean isReady = false;
        if (insertVideoManager != null) {
            isReady = insertVideoManager.isInsertVideoReady();
        }
        return isReady;
    }

    /**
     * True if the head or, failing that, the previous manager has a video ready.
     */
    public boolean isVideoReady() {
        if (videoManagers.isEmpty()) {
            return false;
        }
        AbstractAdsSdk video = videoManagers.get(0);
        AbstractAdsSdk videoOld = null;
        if (videoManagers.size() > 1) {
            videoOld = videoManagers.get(1);
        }
        return (video != null && video.isVideoReady()) ||
                (videoOld != null && videoOld.isVideoReady());
    }

    /**
     * Same head-then-previous check over the custom video list.
     */
    public boolean isCustomVideoReady() {
        if (customVideoManagers.isEmpty()) {
            return false;
        }
        AbstractAdsSdk customVideo = customVideoManagers.get(0);
        AbstractAdsSdk customVideoOld = null;
        if (customVideoManagers.size() > 1) {
            customVideoOld = customVideoManagers.get(1);
        }
        return (customVideo != null && customVideo.isCustomVideoReady()) ||
                (customVideoOld != null && customVideoOld.isCustomVideoReady());
    }

    /**
     * False until an icon manager has been chosen.
     */
    public boolean isIconReady() {
        LogUtil.LogDByDebug("isIconReady");
        boolean isReady = false;
        if (iconManager != null) {
            isReady = iconManager.isIconReady();
        }
        return isReady;
    }

    /**
     * Without an insert-video manager the call does nothing, and location is not passed on.
     */
    public void showInsertVideo(String location) {
        if (insertVideoManager != null) {
            insertVideoManager.showInsertVideo();
        }
    }

    /**
     * Prefers the previous manager only when the head is not ready and the previous one is.
     * Example: with [B, A], B not loaded and A loaded, A shows; if neither is loaded, B is still
     * asked to show and handles that itself.
     */
    public void showVideo(String location) {
        if (videoManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk video = videoManagers.get(0);
        if (video != null && !video.isVideoReady() && videoManagers.size() > 1) {
            AbstractAdsSdk videoOld = videoManagers.get(1);
            if (videoOld != null && videoOld.isVideoReady()) {
                LogUtil.LogDByDebug("showVideo old ");
                videoOld.showVideo(location);
            } else {
                if (video != null) {
                    video.showVideo(location);
                }
            }
        } else {
            if (video != null) {
                video.showVideo(location);
            }
        }
    }

    /**
     * Same head-then-previous rule as showVideo, for the custom video list.
     */
    public void showCustomVideo(String location) {
        if (customVideoManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk customVideo = customVideoManagers.get(0);
        // Same fallback as showVideo.
        if (customVideo != null && !customVideo.isCustomVideoReady() && customVideoManagers.size() > 1) {
            AbstractAdsSdk customVideoOld = customVideoManagers.get(1);
            if (customVideoOld != null && customVideoOld.isCustomVideoReady()) {
                LogUtil.LogDByDebug("showCustomVideo old ");
                customVideoOld.showCustomVideo();
            } else {
                if (customVideo != null) {
                    customVideo.showCustomVideo();
                }
            }
        } else {
            if (customVideo != null) {
                customVideo.showCustomVideo();
            }
        }

    }

    /**
     * Same fallback as showVideo, with readiness checked for the given location.
     */
    public void showInterstitial(String location) {
        LogUtil.LogDByDebug("showInterstitial location ： " + location);
        if (interstitialManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk interstitial = interstitialManagers.get(0);
        if (interstitial != null && !interstitial.isInterstitialReady(location) && interstitialManagers.size() > 1) {
            AbstractAdsSdk interstitialOld = interstitialManagers.get(1);
            if (interstitialOld != null && interstitialOld.isInterstitialReady(location)) {
                LogUtil.LogDByDebug("showInterstitial old location ： " + location);
                interstitialOld.showInterstitial(location);
            } else {
                if (interstitial != null) {
                    interstitial.showInterstitial(location);
                }
            }
        } else {
            if (interstitial != null) {
                interstitial.showInterstitial(location);
            }
        }

    }


    /**
     * Same fallback over the game-play interstitial list.
     */
    public void showGamePlayInterstitial(String location) {
        LogUtil.LogDByDebug("showGameTimeInterstitial location ： " + location);
        if (gameInterstitialManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk gameTimeinterstitial = gameInterstitialManagers.get(0);
        if (gameTimeinterstitial != null && !gameTimeinterstitial.isGamePlayInterstitialReady(location) && gameInterstitialManagers.size() > 1) {
            AbstractAdsSdk gameTimeinterstitialOld = gameInterstitialManagers.get(1);
            if (gameTimeinterstitialOld != null && gameTimeinterstitialOld.isGamePlayInterstitialReady(location)) {
                LogUtil.LogDByDebug("showGameTimeInterstitial old location ： " + location);
                gameTimeinterstitialOld.showGamePlayInterstitial(location);
            } else {
                if (gameTimeinterstitial != null) {
                    gameTimeinterstitial.showGamePlayInterstitial(location);
                }
            }
        } else {
            if (gameTimeinterstitial != null) {
                gameTimeinterstitial.showGamePlayInterstitial(location);
            }
        }
    }

    /**
     * No icon manager means no call and no callback.
     */
    public void showIconAds() {
        LogUtil.LogDByDebug("showIconAds");
        if (iconManager != null) {
            iconManager.showIconAds();
        }
    }

    /**
     * Shows the normal banner only; the other two banner kinds have their own show methods.
     */
    public void showBanner(int showLocation, boolean canClose, int adPosY) {
        if (bannerManager != null) {
            bannerManager.showBanner(showLocation, canClose, adPosY);
        }
    }

    /**
     * Hides only the third banner.
     */
    public void hiddenBanner3() {
        if (banner3Manager != null) {
            banner3Manager.hiddenBanner3();
        }
    }

    /**
     * Hides all three banner kinds, each only if its manager exists.
     */
    public void hiddenBanner() {
        if (bannerManager != null) {
            bannerManager.hiddenBanner();
        }
        if (collaspBannerManager != null) {
            collaspBannerManager.hiddenCollaspBanner();
        }
        if (banner3Manager != null) {
            banner3Manager.hiddenBanner3();
        }
    }

    /**
     * Without a banner manager, it returns 50 dp converted to pixels against the main activity.
     */
    public int getBannerHeight() {
        int bannerHeight;
        if (bannerManager != null) {
            bannerHeight = bannerManager.getBannerHeight();
        } else {
            bannerHeight = CommonUtil.dip2px(UserAppHelper.getInstance().getMainAct(), 50);
        }
        return bannerHeight;
    }

    public void showBanner3(int showLocation, boolean canClose, int adPosY) {
        if (banner3Manager != null) {
            banner3Manager.showBanner3(showLocation, canClose, adPosY);
        }
    }

    /**
     * If a collapsible manager exists and the show rules allow it, a listener is set that shows
     * the normal banner with the same arguments once the collapsible result arrives, and then the
     * collapsible is shown. Otherwise the normal banner is shown directly. The listener is
     * replaced on every call.
     */
    public void showCollaspBanner(final int showLocation, final boolean canClose, final int adPosY) {
        if (collaspBannerManager != null && canShowCollaspBanner()) {
            collaspBannerManager.setCollaspBannerShowListener(new CollapseBannerListener() {
                @Override
                public void onCollaspBannerResult() {
                    if (bannerManager != null) {
                        bannerManager.showBanner(showLocation, canClose, adPosY);
                    }
                }
            });
            collaspBannerManager.showCollaspBanner(showLocation, canClose, adPosY);
        } else {
            if (bannerManager != null) {
                bannerManager.showBanner(showLocation, canClose, adPosY);
            }
        }

    }

    /**
     * The layer is cleared and detached, and kept for the next show, as the hot splash holds it.
     * Extra decor view children are then removed as well.
     */
    public void removeHotSplash(final Context context) {
        if (hotSplashRootView != null) {
            // The ad views are cleared first, then the layer is taken off its parent so the next
            // addHosSplashContainer can attach it again.
            hotSplashRootView.removeAllViews();
            ViewGroup parent = (ViewGroup) hotSplashRootView.getParent();
            if (parent != null) {
                parent.removeView(hotSplashRootView);
            }
        }
        onDestroySplash(context);
    }

    /**
     * The manager removes its splash before the hot-splash layer and extra decor views go.
     */
    public void removeSplash(final Context context) {
        if (splashManager != null) {
            splashManager.removeSplash(context);
        }
        removeHotSplash(context);
    }

    /**
     * 关闭本页 折叠banner
     */
    public void setCollaspBannerClose() {
        // Page-level close flags are delegated to AdsShowUtil.
        AdsShowUtil.getInstance().setCollaspBannerClose();
    }

    /**
     * 关闭本页 banner3
     */
    public void setBanner3Close() {
        AdsShowUtil.getInstance().setBanner3Close();
    }

    /**
     * 关闭本页 inters
     */
    public void setIntersClose(String location, String type) {
        AdsShowUtil.getInstance().setIntersClose(location, type);
    }

    /**
     * 关闭本页 video
     */
    public void setVideoClose() {
        AdsShowUtil.getInstance().setVideoClose();
    }

    /**
     * 关闭本页 custom video
     */
    public void setCustomVideoClose() {
        AdsShowUtil.getInstance().setCustomVideoClose();
    }

    /**
     * 关闭本页 insert video
     */
    public void setInsertVideoClose() {
        AdsShowUtil.getInstance().setInsertVideoClose();
    }

    /**
     * Zero and negative targets are stored as 0.
     */
    public void setBannerDstY(final int bannerTargetY) {
        if (bannerTargetY > 0) {
            mBannerDstY = bannerTargetY;
        } else {
            mBannerDstY = 0;
        }
    }

    /**
     * Forwards configuration changes to every manager.
     */
    public void onConfigurationChanged(Context context, Configuration configuration) {
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.onConfigurationChanged(context, configuration);
        }
    }

    /**
     * Only the manager registered under ADV_MANAGER gets this call; without it, nothing happens.
     */
    public void postCollapseInterClose() {
        AbstractAdsSdk adsManagerAdapter = getAdsManagerAdapter(ADV_MANAGER);
        if (adsManagerAdapter != null) {
            adsManagerAdapter.postCollapseInterClose();
        }
    }

    /**
     * 统计上报
     */
    public void setVideoClick(String location) {
        // Click, back and request reports go only to the head manager, never to the previous one.
        if (videoManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk video = videoManagers.get(0);
        if (video != null) {
            video.reportVideoClick();
        }
    }

    /**
     * Reports the back action to the head video manager.
     */
    public void setVideoBack(String location) {
        if (videoManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk video = videoManagers.get(0);
        if (video != null) {
            video.reportVideoBack();
        }
    }

    /**
     * Reports a video request to the head video manager.
     */
    public void setVideoRequest(String location) {
        if (videoManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk video = videoManagers.get(0);
        if (video != null) {
            video.reportVideoRequest();
        }
    }

    /**
     * The request flag is set before the null checks, so isRequestAds reports true for banners
     * even when no banner manager exists. Each banner kind loads independently.
     */
    public void loadBanner() {
        isRequestBanner = true;
        if (bannerManager != null) {
            bannerManager.loadBanner();
        }
        if (collaspBannerManager != null) {
            collaspBannerManager.loadCollaspBanner();
        }
        if (banner3Manager != null) {
            banner3Manager.loadBanner3();
        }
    }

    /**
     * Sets the flag once, then loads the regular and the game-play interstitial.
     */
    public void loadInterstitial() {
        isRequestINTERSTITAL = true;
        loadInterstitial1();
        loadInterstitial5();
    }

    /**
     * Loads only on the head manager; the previous one in the list is never reloaded here.
     */
    public void loadInterstitial1() {
        if (interstitialManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk interstitial = interstitialManagers.get(0);
        if (interstitial != null) {
            interstitial.loadInterstitial();
        }
    }

    /**
     * Loads only the head of the game-play list.
     */
    public void loadInterstitial5() {
        if (gameInterstitialManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk gameTimeinterstitial = gameInterstitialManagers.get(0);
        if (gameTimeinterstitial != null) {
            gameTimeinterstitial.loadGamePlayInterstitial();
        }
    }

    /**
     * The flag is set before the empty check, so it becomes true even with no video manager.
     */
    public void loadVideo() {
        isRequestVideo = true;
        if (videoManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk video = videoManagers.get(0);
        if (video != null) {
            video.loadVideo();
        }
    }

    /**
     * The flag is set even without an insert-video manager.
     */
    public void loadInsertVideo() {
        isRequestVideo2 = true;
        if (insertVideoManager != null) {
            insertVideoManager.loadInsertVideo();
        }
    }

    /**
     * Same order as loadVideo: flag first, then a head-only load.
     */
    public void loadCustomVideo() {
        isRequestVideo3 = true;
        if (customVideoManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk customVideo = customVideoManagers.get(0);
        if (customVideo != null) {
            customVideo.loadCustomVideo();
        }
    }

    /**
     * The flag is set even without an icon manager.
     */
    public void loadIconAds() {
        isRequestIcon = true;
        if (iconManager != null) {
            iconManager.loadIconAds();
        }
    }

    /**
     * Insert-video reports go to the single manager; location is not passed on.
     */
    public void setInsertVideoClick(String location) {
        if (insertVideoManager != null) {
            insertVideoManager.reportInsertVideoClick();
        }
    }

    public void setInsertVideoBack(String location) {
        if (insertVideoManager != null) {
            insertVideoManager.reportInsertVideoBack();
        }
    }

    public void setInsertVideoRequest(String location) {
        if (insertVideoManager != null) {
            insertVideoManager.reportInsertVideoRequest();
        }
    }

    /**
     * Custom video reports go to the head of its list only.
     */
    public void setCustomVideoClick(String location) {
        if (customVideoManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk customVideo = customVideoManagers.get(0);
        if (customVideo != null) {
            customVideo.reportCustomVideoClick();
        }
    }

    public void setCustomVideoBack(String location) {
        if (customVideoManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk customVideo = customVideoManagers.get(0);
        if (customVideo != null) {
            customVideo.reportCustomVideoBack();
        }
    }

    public void setCustomVideoRequest(String location) {
        if (customVideoManagers.isEmpty()) {
            return;
        }
        AbstractAdsSdk customVideo = customVideoManagers.get(0);
        if (customVideo != null) {
            customVideo.reportCustomVideoRequest();
        }
    }


    /**
     * Unlike the other report methods, a missing manager is logged as an error.
     */
    public void setIconAdsClick() {
        if (iconManager != null) {
            iconManager.reportIconClick();
        } else {
            LogUtil.LogE("setIconAdsClick icon not init");
        }
    }

    /**
     * Without a collapsible manager the report is dropped.
     */
    public void reportCollaspBannerRequest() {
        if (collaspBannerManager != null) {
            collaspBannerManager.reportCollaspBannerRequest();
        }
    }


    /**
     * Without a third-banner manager the report is dropped.
     */
    public void reportBanner3Request() {
        if (banner3Manager != null) {
            banner3Manager.reportBanner3Request();
        }
    }

    /**
     * 测试模式
     */
    public void openTestMode(int type) {
        AbstractAdsSdk adsManagerAdapter = null;
        switch (type) {
            case 1:
                adsManagerAdapter = getAdsManagerAdapter(ADMOB_MANAGER);
                break;
            case 3:
                adsManagerAdapter = getAdsManagerAdapter(MAX_MANAGER);
                break;
        }
        if (adsManagerAdapter != null) {
            adsManagerAdapter.openTestMode();
        }
    }

    /**
     * Forwards the activity result to every manager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every manager is notified, but the result is false whatever they do, so the caller always
     * goes on with its own back handling.
     */
    public boolean onBackPressed() {
        for (AbstractAdsSdk manager : mManagerMap.values()) {
            manager.onBackPressed();
        }
        return false;
    }

    /**
     * True only when a custom-video config exists and its customReqTiming is 1.
     */
    public boolean isGameReqCustomVideo() {
        AdConfig3 adzConfig = getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 2);
        LogUtil.LogDByDebug("isCustomReqVideoTiming adzConfig : " + adzConfig);
        if (adzConfig != null) {
            if (adzConfig.customReqTiming == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * Keeps the decor view's first child and removes all the others; for example, with three
     * children, removeViews(1, 2) leaves only index 0. A context that is not an Activity throws on
     * the cast, and that exception, like any other here, is printed and ignored.
     */
    public void onDestroySplash(Context activity) {
        try {
            ViewGroup decorView = (ViewGroup) ((Activity) activity).getWindow().getDecorView();
            if (decorView != null) {
                if (decorView.getChildCount() > 1) {
                    decorView.removeViews(1, decorView.getChildCount() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加热启动AD层
     */
    private void addHosSplashContainer(final Context context) {
        if (hotSplashRootView == null) {
            hotSplashRootView = new RelativeLayout(context);
        }
        hotSplashRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A view that already has a parent cannot be added again, so the layer is detached first;
        // re-adding it also puts it above the activity's current content.
        ViewGroup parent = (ViewGroup) hotSplashRootView.getParent();
        if (parent != null) {
            parent.removeView(hotSplashRootView);
        }
        ((Activity) context).addContentView(hotSplashRootView, lp);
    }

    /**
     * get AbstractAdsSdk by union type
     */
    private AbstractAdsSdk getAdsManager(int adzUnionType) {
        AbstractAdsSdk manager = null;
        switch (adzUnionType) {
            case 0:
                manager = getAdsManagerAdapter(ADV_MANAGER);
                break;
            case 1:
                manager = getAdsManagerAdapter(ADMOB_MANAGER);
                break;
            case 2:
                manager = getAdsManagerAdapter(GDT_MANAGER);
                break;
            case 3:
                manager = getAdsManagerAdapter(MAX_MANAGER);
                break;
            case 5:
                manager = getAdsManagerAdapter(IRONSOURCE_MANAGER);
                break;
            case 6:
                manager = getAdsManagerAdapter(TRADPLUS_MANAGER);
                break;
        }
        return manager;
    }
}
