/*
 * Keeps one controller per ad placement in a single shared instance, and the host calls it to
 * start ad SDKs, build placements, place banners and pass on lifecycle events. The init methods
 * build each controller once and, where the ad controller allows requests, start its first load.
 * The show, load, ready and report methods then go to those fields. Interstitial, video and custom
 * video each have two fields, and on every call a remote rule equal to 777 picks the one used.
 * Banners share one container that the first banner init fixes. onDestroy closes and clears
 * everything, so the next init builds it again.
 */
package com.jh.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.DisplayInfo;
import com.jh.adapters.BaseSdkAdapter;
import com.jh.configmanager.AdsTypeConfig;
import com.jh.controllers.AdController;
import com.jh.controllers.BannerAd;
import com.jh.controllers.Banner3Ad;
import com.jh.controllers.GamePlayInterstitialAd;
import com.jh.controllers.HotSplashAd;
import com.jh.controllers.IconAdController;
import com.jh.controllers.InterstitialAd2;
import com.jh.controllers.SplashAd;
import com.jh.controllers.VideoAd2;
import com.jh.controllers.VideoInsertAd;
import com.jh.sdk.AdsSdkController;
import com.jh.utils.LogUtil;
import com.jh.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import config.AdConfig2;
import config.AdConfig3;
import config.AdPlatConfig;
import config.AdPlatListener;
import config.AdzConfig;
import config.BidPlatConfig;
import config.InterstitialConfig;
import config.PlatformConfig;

import listener.BannerListener;
import listener.CollapseBannerListener;
import listener.InterstitialListener;
import listener.SplashListener;
import listener.VideoListener;
import listener.AdCallback;

public class AdsManager2 extends AbstractAdsSdk {

    /**
     * Set only by initBanner, and only when the status bar shows in portrait; otherwise it stays
     * 0. All three banner show methods use it as the top margin for location type 2.
     */
    private int mStatusBarHeight;// 电量条的高度
    /**
     * Filled by the first banner init to run, and kept for every banner until onDestroy clears it.
     * Each show call empties it before adding its own ad view, so it holds at most one banner at a
     * time.
     */
    private ViewGroup mBannerCantiner;// 存放显示的 banner 容器

    BannerAd banner;
    Banner3Ad banner3;
    Banner3Ad collaspBanner;//横幅
    InterstitialAd2 interstitialLegacy;//插屏
    GamePlayInterstitialAd interstitial;
    InterstitialAd2 gamePlayInterstitialLegacy;//场景插屏
    GamePlayInterstitialAd gamePlayInterstitial;//场景插屏
    IconAdController icon;//图标广告
    VideoInsertAd videoLegacy;//激励视频
    VideoAd2 video;//激励视频
    VideoAd2 customVideo;//定制化视频
    VideoInsertAd customVideoLegacy;//定制化视频
    VideoInsertAd insertVideo;
    SplashAd splash;//开屏广告
    HotSplashAd hotSplash;//热启动开屏
    /**
     * Volatile so that the double-checked locking in getInstance never hands out an object that is
     * only half built.
     */
    private static volatile AdsManager2 instance;
    /**
     * Set true by loadAdsFirstinit and false by onDestroy. reSetConfig reloads the standard banner
     * only while it is true.
     */
    private boolean isEnterGame = false;
    /**
     * Used two ways: a platform id above it is divided by 100 in initSplashSdk, and showBanner
     * subtracts it from adPosY to get a bottom margin.
     */
    private final int bannerTopYLimit = 10000;
    /**
     * Kept so that showCollaspBanner can report a result when it cannot show, and can pass the
     * listener on to the collapse banner controller.
     */
    private CollapseBannerListener collaspBannerShowListener;

    private AdsManager2() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from each building one.
     */
    public static AbstractAdsSdk getInstance() {
        if (null == instance) {
            synchronized (AdsManager2.class) {
                if (null == instance) {
                    instance = new AdsManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Calls initAdsSdk on each adapter in the map with the app id stored for it. An empty map does
     * nothing.
     */
    private void initApp(Application app, HashMap<BaseSdkAdapter, String> appMap) {

        LogUtil.LogDByDebug("initApp appMap : " + appMap);
        Set<Map.Entry<BaseSdkAdapter, String>> entrySets = appMap.entrySet();
        for (Map.Entry<BaseSdkAdapter, String> entry : entrySets) {
            BaseSdkAdapter adsSdk = entry.getKey();
            String appid = entry.getValue();
            adsSdk.initAdsSdk(app, appid);
        }
    }


    @Override
    public void initAdsSdk(Application application) {
        LogUtil.LogDByDebug("DAUAdsManagerADV initAdsSdk");
        // Under the no-network policy nothing starts here, not even the fast group, and no later
        // retry is set up in this class.
        if (NetworkUtil.getInstance().isStopRequestWithNoNet()){
            LogUtil.LogDByDebug("DAUAdsManagerADV initAdsSdk noNet not init SDK");
            return;//根据策略无网不请求广告
        }
        // The fast group of adapters always starts at once. The rest wait, depending on the delay
        // parameter below.
        initApp(application, BaseSdkAdapter.getInstance().getFastAppsMap());

        // An empty or "0" delay starts the remaining adapters now. Any other value leaves them to
        // loadAdsFirstinit, which uses the opposite test, so the remaining group starts in exactly
        // one of the two places.
        String initDealyTime = BaseActivityHelper.getOnlineConfigParams("badplatform_initsdk_delay");
        if (TextUtils.isEmpty(initDealyTime) || "0".equals(initDealyTime)) {
            initApp(application, BaseSdkAdapter.getInstance().getAppsMap());
        }
    }

    @Override
    public void initSplashSdk(Application application) {

        LogUtil.LogDByDebug(" initSplashSdk ");
        AdsSdkController instance = AdsSdkController.getInstance();

        // Only the splash config at index 0 is read here; the hot splash config, at index 1, is
        // not used to start adapters early.
        PlatformConfig config = instance.getSplashConfig(AdsTypeConfig.ADS_TYPE_SPLASH, 0);

        HashMap<Integer, BaseSdkAdapter> appAdapters = BaseSdkAdapter.getInstance().getAllApps();
        // Does nothing when either the adapter table or the splash config is missing. Both the
        // distribution list and the bidding list are walked, and either may be null on its own.
        if (appAdapters != null && config != null) {

            if (config.adPlatDistribConfigs != null) {
                for (AdPlatConfig adPlatConfig : config.adPlatDistribConfigs) {
                    int platId = adPlatConfig.platId;
                    // A platform id above 10000 is divided by 100 to find the adapter key, so
                    // 10102 maps to adapter 101. An id of 10000 or less is used as it is.
                    if (platId > bannerTopYLimit) {
                        platId = platId / 100;
                    }
                    if (appAdapters.containsKey(platId)) {
                        BaseSdkAdapter adsAdapter = appAdapters.get(platId);
                        // Only adapters that report splashInitAdvance are started here, using the
                        // ad id values from the splash entry instead of an app id.
                        if (adsAdapter != null && adsAdapter.splashInitAdvance()) {
                            adsAdapter.initAdsSdk(application, adPlatConfig.adIdVals);
                        }
                    }
                }
            }

            if (config.bidPlatVirIds != null) {
                for (BidPlatConfig adPlatConfig : config.bidPlatVirIds) {
                    int platId = adPlatConfig.platformId;
                    // Bidding entries use the same rule, so platformId 20305 is looked up as 203.
                    if (platId > bannerTopYLimit) {
                        platId = platId / 100;
                    }
                    if (appAdapters.containsKey(platId)) {
                        BaseSdkAdapter adsAdapter = appAdapters.get(platId);
                        if (adsAdapter != null && adsAdapter.splashInitAdvance()) {
                            adsAdapter.initAdsSdk(application, adPlatConfig.adIdVals);
                        }
                    }
                }
            }

        }

    }


    @Override
    public void initIcon(AdConfig2 config, Context context, AdCallback adCallback) {
        // A second call is ignored, so the first config, context and callback stay in use until
        // onDestroy clears the field.
        if (icon != null)
            return;
        icon = new IconAdController(config, context, adCallback);

        // Loads only when the SDK controller allows requests for this ad code and the icon is not
        // already requesting. If this check fails, loadIconAds has to start the load later.
        if (AdsSdkController.getInstance().isRequestAds(config.adzCode) && !icon.isRequestAds()) {
            icon.load();
        }
    }

    @Override
    public void initSplash(ViewGroup adCanvers, AdzConfig adzConfig, Context context, SplashListener splashListener) {
        // With no distribution entries, the listener gets a failure message and splash keeps its
        // previous value. Unlike the other init methods, each valid call replaces splash with a
        // new SplashAd.
        if (adzConfig.adPlatDistribConfigs == null || adzConfig.adPlatDistribConfigs.size() == 0) {
            if (splashListener != null) {
                splashListener.onReceiveAdFailed("服务器没有配置 splash");
            }
            return;
        }
        splash = new SplashAd(adCanvers, adzConfig, context, splashListener);
    }

    @Override
    public void initAndLoadHotSplash(ViewGroup adCanvers, AdzConfig adzConfig, Context context, SplashListener splashListener){
        // Built and loaded only once; showHotSplash and removeSplash work on this same object
        // until onDestroy.
        if(hotSplash !=null){
            return;
        }
        hotSplash = new HotSplashAd(adCanvers,  adzConfig, context, splashListener);
        hotSplash.load();
    }

    /**
     * The first caller decides the container: either the view it passed in, or a full-screen
     * RelativeLayout added to the main activity's content. Containers passed in later are ignored
     * while one is set.
     */
    private void initBannerRootViewIfNeed(ViewGroup container) {
        if (mBannerCantiner == null) {
            if (container != null) {
                mBannerCantiner = container;
            } else {
                mBannerCantiner = new RelativeLayout(UserAppHelper.getInstance().getMainAct());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((Activity) UserAppHelper.getInstance().getMainAct()).addContentView(mBannerCantiner, params);
            }
        }
    }

    @Override
    public void initBanner3(AdPlatListener adPlatConfig, Context context, BannerListener bannerListener, ViewGroup container) {
        LogUtil.LogE("initBanner3");
        // The container is set up before the early return, so a repeat call that passes a
        // container still has no effect if one already exists.
        initBannerRootViewIfNeed(container);

        if (banner3 != null)
            return;

        banner3 = new Banner3Ad(adPlatConfig, context, bannerListener);

        // The first load runs only if requests are allowed for this ad code and the banner is not
        // already requesting; otherwise loadBanner3 has to start it.
        if (AdsSdkController.getInstance().isRequestAds(adPlatConfig.adzCode) && !banner3.isRequestAds()) {
            banner3.load();
        }
    }

    @Override
    public void initCollaspBanner(AdPlatListener adPlatConfig, Context context, BannerListener bannerListener, ViewGroup container) {
        LogUtil.LogE("initCollaspBanner");
        // Same flow as initBanner3, but it fills the separate collapse banner field, which
        // reSetConfig gives the banner config at index 1.
        initBannerRootViewIfNeed(container);

        if (collaspBanner != null)
            return;

        collaspBanner = new Banner3Ad(adPlatConfig, context, bannerListener);

        if (AdsSdkController.getInstance().isRequestAds(adPlatConfig.adzCode) && !collaspBanner.isRequestAds()) {
            collaspBanner.load();
        }
    }

    @Override
    public void initBanner(AdPlatListener adPlatConfig, Context context, BannerListener bannerListener, ViewGroup container) {
        LogUtil.LogE("initBanner");
        initBannerRootViewIfNeed(container);

        if (banner != null)
            return;

        // Unlike the other banners, no load starts here. It comes from loadBanner, or from
        // reSetConfig once the game has been entered.
        banner = new BannerAd(adPlatConfig, context, bannerListener);

        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息

        // The status bar height is recorded only in portrait with the status bar visible, and only
        // on the first creation of the banner; otherwise the top margin in the show methods stays
        // 0.
        if (((DisplayInfo.of(context).statusBarShown && mConfiguration
                .orientation == Configuration.ORIENTATION_PORTRAIT))) {
            mStatusBarHeight = BaseActivityHelper.getStatusBarHeight(context);
        }
    }

    @Override
    public void initInterstitial(InterstitialConfig config, Context context, InterstitialListener interstitialListener) {
        // The rule is checked when the placement is built. Only playinters 0 creates a controller
        // here, and any other value leaves the field null, so a later call can still create one.
        if (isInterCluster()) {
            if (interstitial != null)
                return;
            if (config.playinters == 0) {
                interstitial = new GamePlayInterstitialAd(config, context, interstitialListener);
                if (AdsSdkController.getInstance().isRequestAds(config.adzCode) && !interstitial.isRequestAds()) {
                    interstitial.load();
                }
            }
        } else {
            if (interstitialLegacy != null)
                return;
            if (config.playinters == 0) {
                interstitialLegacy = new InterstitialAd2(config, context, interstitialListener);
                if (AdsSdkController.getInstance().isRequestAds(config.adzCode) && !interstitialLegacy.isRequestAds()) {
                    interstitialLegacy.load();
                }
            }
        }


    }

    @Override
    public void initGamePlayInterstitial(InterstitialConfig config, Context context, InterstitialListener interstitialListener) {
        // Mirrors initInterstitial, but for playinters 3, the game-play interstitial. The chosen
        // field stays null for any other value.
        if (isGameInterCluster()) {
            if (gamePlayInterstitial != null)
                return;
            if (config.playinters == 3) {
                gamePlayInterstitial = new GamePlayInterstitialAd(config, context, interstitialListener);
                if (AdsSdkController.getInstance().isRequestAds(config.adzCode) && !gamePlayInterstitial.isRequestAds()) {
                    gamePlayInterstitial.load();
                }
            }
        } else {
            if (gamePlayInterstitialLegacy != null)
                return;
            if (config.playinters == 3) {
                gamePlayInterstitialLegacy = new InterstitialAd2(config, context, interstitialListener);
                if (AdsSdkController.getInstance().isRequestAds(config.adzCode) && !gamePlayInterstitialLegacy.isRequestAds()) {
                    gamePlayInterstitialLegacy.load();
                }
            }
        }

    }


    @Override
    public void initVideo(AdConfig3 config, Context context, VideoListener videoListener) {
        // A rule of 777 builds the newer video controller; any other value builds the legacy one.
        // The show, load and report methods read the same rule again on each call, so they reach
        // only the field built here while the rule keeps its value.
        if (isVideoCluster()) {
            if (video != null)
                return;

            video = new VideoAd2(config, context, videoListener);

            if (AdsSdkController.getInstance().isRequestAds(config.adzCode) && !video.isRequestAds()) {
                video.load();
            }
        } else {
            if (videoLegacy != null)
                return;

            videoLegacy = new VideoInsertAd(config, context, videoListener);

            if (AdsSdkController.getInstance().isRequestAds(config.adzCode) && !videoLegacy.isRequestAds()) {
                videoLegacy.load();
            }
        }

    }

    @Override
    public void initCustomVideo(AdConfig3 config, Context context, VideoListener videoListener) {
        // Same choice as initVideo, but decided by the custom-video rule, and filling its own pair
        // of fields.
        if (isCustomVideoCluster()) {
            if (customVideo != null)
                return;

            customVideo = new VideoAd2(config, context, videoListener);

            if (AdsSdkController.getInstance().isRequestAds(config.adzCode) && !customVideo.isRequestAds()) {
                customVideo.load();
            }
        } else {
            if (customVideoLegacy != null)
                return;

            customVideoLegacy = new VideoInsertAd(config, context, videoListener);

            if (AdsSdkController.getInstance().isRequestAds(config.adzCode) && !customVideoLegacy.isRequestAds()) {
                customVideoLegacy.load();
            }
        }

    }


    @Override
    public void initInsertVideo(AdConfig3 config, Context context, VideoListener videoListener) {
        // Has a single controller type, so no rule is checked. It is built once and loaded under
        // the same request check as the other placements.
        if (insertVideo != null)
            return;

        insertVideo = new VideoInsertAd(config, context, videoListener);

        if (AdsSdkController.getInstance().isRequestAds(config.adzCode) && !insertVideo.isRequestAds()) {
            insertVideo.load();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passed on to every interstitial, video and icon controller that exists. Banners, insert
        // video and splash do not receive activity results here.
        if (interstitialLegacy != null)
            interstitialLegacy.onActivityResult(requestCode, resultCode, data);
        if(interstitial!=null)
            interstitial.onActivityResult(requestCode, resultCode, data);
        if (gamePlayInterstitialLegacy != null)
            gamePlayInterstitialLegacy.onActivityResult(requestCode, resultCode, data);
        if(gamePlayInterstitial!=null)
            gamePlayInterstitial.onActivityResult(requestCode, resultCode, data);
        if (videoLegacy != null)
            videoLegacy.onActivityResult(requestCode, resultCode, data);
        if(video!=null)
            video.onActivityResult(requestCode, resultCode, data);
        if (customVideoLegacy != null)
            customVideoLegacy.onActivityResult(requestCode, resultCode, data);
        if(customVideo!=null)
            customVideo.onActivityResult(requestCode, resultCode, data);
        if (icon != null)
            icon.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isCollaspBannerReady() {
        if (collaspBanner != null) {
            return collaspBanner.isLoaded();
        }
        return false;
    }

    @Override
    public void showCollaspBanner(int showLocation, boolean canClose, int adPosY) {
        // With no collapse banner, the listener is still told of a result, so its caller is not
        // left waiting. The same happens below when the view cannot be added.
        if (collaspBanner == null) {
            LogUtil.LogE("No init Collasp Banner");
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
            return;
        }

        // Emptying the shared container removes whatever banner was there before, and the ad view
        // is detached from any other parent, because Android refuses to add a view that already
        // has a parent.
        clearBannerRootView();
        clearBannerAdView(collaspBanner.getAdView());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the last digit of showLocation sets the position. 21 gives 1: bottom, with adPosY
        // as the bottom margin. 32 gives 2: top, below mStatusBarHeight. Any other digit gives
        // bottom with no margin.
        int type = showLocation % 10;
        int align = RelativeLayout.ALIGN_PARENT_TOP;
        //上边距
        int topDis = 0;
        //底边距
        int bottomDis = 0;
        switch (type) {//默认下方中置
            case 1:
                align = RelativeLayout.ALIGN_PARENT_BOTTOM;
                bottomDis = adPosY;
                params.setMargins(0, 0, 0, bottomDis);
                break;
            case 2:
                align = RelativeLayout.ALIGN_PARENT_TOP;
                topDis = mStatusBarHeight;
                params.setMargins(0, topDis, 0, 0);
                break;
            default:
                align = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }

        params.addRule(align, RelativeLayout.TRUE);
        // CENTER_IN_PARENT is added with the top or bottom rule, so the banner is centred across
        // the width while keeping its top or bottom alignment.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        if (mBannerCantiner != null && collaspBanner.getAdView() != null) {
            mBannerCantiner.addView(collaspBanner.getAdView(), params);
        } else {
            LogUtil.LogE("No init CollaspBanner adview");
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
        }

        if (collaspBanner != null) {
            LogUtil.LogE("showCollaspBanner ");
            collaspBanner.show();
            if (collaspBannerShowListener != null) {
                // The listener is handed over only after show, and only if one was set before this
                // call.
                collaspBanner.setCollaspBannerShowListener(collaspBannerShowListener);
            }
        } else {
            LogUtil.LogE("No init CollaspBanner");
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
        }
    }

    @Override
    public void setCollaspBannerShowListener(CollapseBannerListener collaspBannerShowListener) {
        // Stored until replaced. Takes effect in the next showCollaspBanner, both for failure
        // callbacks and for the handover to the controller.
        this.collaspBannerShowListener = collaspBannerShowListener;
    }

    @Override
    public boolean isBanner3Ready() {
        if (banner3 != null) {
            return banner3.isLoaded();
        }
        return false;
    }

    @Override
    public void showBanner3(int showLocation, boolean canClose, int topY) {
        // No listener is notified here when banner3 is missing, unlike the collapse banner path.
        if (banner3 == null) {
            LogUtil.LogE("No init Banner3");
            return;
        }

        clearBannerRootView();
        clearBannerAdView(banner3.getAdView());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same position rule as the collapse banner: the last digit of showLocation picks bottom
        // with a topY margin (1), top below the status bar (2), or bottom with no margin. Case 2
        // keeps the TOP alignment set just above.
        int type = showLocation % 10;
        int align = RelativeLayout.ALIGN_PARENT_TOP;
        //上边距
        int topDis = 0;
        //底边距
        int bottomDis = 0;
        switch (type) {//默认下方中置
            case 1:
                align = RelativeLayout.ALIGN_PARENT_BOTTOM;
                bottomDis = topY;
                params.setMargins(0, 0, 0, bottomDis);
                break;
            case 2:
                topDis = mStatusBarHeight;
                params.setMargins(0, topDis, 0, 0);
                break;
            default:
                align = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }

        params.addRule(align, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // When the container or ad view is missing, the view is not added, but show still runs
        // below.
        if (mBannerCantiner != null && banner3.getAdView() != null) {
            mBannerCantiner.addView(banner3.getAdView(), params);
        } else {
            LogUtil.LogE("No init Banner3 adview");
        }

        if (banner3 != null) {
            LogUtil.LogE("showBanner3 ");
            banner3.show();
        } else {
            LogUtil.LogE("No init Banner3");
        }
    }

    @Override
    public void reportBanner3Request() {
        // Only passes a request report to the controller; no load starts here.
        if (banner3 != null) {
            banner3.reportPlatformRequest();
        }
    }

    @Override
    public void loadBanner3() {
        if (banner3 != null) {
            banner3.load();
        } else {
            LogUtil.LogE("No init Banner3");
        }
    }

    @Override
    public void loadCollaspBanner() {
        if (collaspBanner != null) {
            collaspBanner.load();
        } else {
            LogUtil.LogE("No init Collasp Banner");
        }
    }

    @Override
    public void loadBanner() {
        if (banner != null) {
            banner.load();
        } else {
            LogUtil.LogE("No init Banner");
        }
    }


    @Override
    public void reportCollaspBannerRequest() {
        if (collaspBanner != null) {
            collaspBanner.reportPlatformRequest();
        }
    }

    @Override
    public boolean isGamePlayInterstitialReady(String entryName) {

        // The game-interstitial rule is read again here, so this returns false when the field for
        // the rule now in force was never built, even if the other one is loaded.
        if (isGameInterCluster()) {
            if (gamePlayInterstitial != null)
                return gamePlayInterstitial.isLoaded();
        } else {
            if (gamePlayInterstitialLegacy != null)
                return gamePlayInterstitialLegacy.isLoaded();
        }
        return false;
    }

    @Override
    public void showGamePlayInterstitial(String entryName) {

        // When the rule is 777 and the controller is missing, nothing is shown or logged; only the
        // legacy branch logs the missing init.
        if (isGameInterCluster()) {
            if (gamePlayInterstitial != null) {
                LogUtil.LogD("showInterstitial 5 ");
                gamePlayInterstitial.show();
            }
        } else {
            if (gamePlayInterstitialLegacy != null) {
                LogUtil.LogE("showInterstitial 5 ");
                gamePlayInterstitialLegacy.show();
            } else {
                LogUtil.LogE("No init GamePlay Interstitial");
            }
        }
    }

    @Override
    public void loadGamePlayInterstitial() {


        // A load only goes to the controller picked by the rule in force at this moment.
        if (isGameInterCluster()) {
            if (gamePlayInterstitial != null) {
                gamePlayInterstitial.load();
            }
        } else {
            if (gamePlayInterstitialLegacy != null) {
                gamePlayInterstitialLegacy.load();
            } else {
                LogUtil.LogE("No init Interstitial5");
            }
        }
    }

    @Override
    public boolean isIconReady() {
        // False until initIcon has built the icon controller, and after onDestroy.
        if (icon != null) {
            return icon.isLoaded();
        }
        return false;
    }

    @Override
    public void showIconAds() {
        if (icon != null) {
            LogUtil.LogE("showIconAds");
            icon.show();
        } else {
            LogUtil.LogE("No init icon ads");
        }
    }

    @Override
    public void loadIconAds() {
        if (icon != null) {
            icon.load();
        } else {
            LogUtil.LogE("No init Icon Ads");
        }
    }

    @Override
    public void reportIconClick() {
        if (icon != null) {
            icon.reportIconClick();
        } else {
            LogUtil.LogE("No init icon");
        }
    }

    @Override
    public boolean isInsertVideoReady() {
        if (insertVideo != null) {
            return insertVideo.isLoaded();
        }
        return false;
    }

    @Override
    public void showInsertVideo() {
        if (insertVideo != null) {
            insertVideo.show();
        } else {
            LogUtil.LogE("No init Insert Video");
        }
    }

    @Override
    public boolean showHotSplash() {
        if(hotSplash !=null){
            hotSplash.show();
            return true;
        }
        return false;
    }

    @Override
    public void reportInsertVideoRequest() {
        if (insertVideo != null) {
            insertVideo.reportVideoRequest();
        } else {
            LogUtil.LogE("No init Insert Video");
        }
    }

    @Override
    public void reportInsertVideoClick() {
        if (insertVideo != null) {
            insertVideo.reportVideoClick();
        } else {
            LogUtil.LogE("No init Insert Video");
        }
    }


    @Override
    public void reportInsertVideoBack() {
        if (insertVideo != null) {
            insertVideo.reportVideoBack();
        } else {
            LogUtil.LogE("No init Insert Video");
        }
    }

    @Override
    public void loadInsertVideo() {
        if (insertVideo != null) {
            insertVideo.load();
        } else {
            LogUtil.LogE("No init Insert Video");
        }
    }

    @Override
    public boolean isInterstitialReady(String entryName) {

        // Readiness comes from whichever interstitial field the current rule selects, and is false
        // if that field is null.
        if (isInterCluster()) {
            if (interstitial != null) {
                return interstitial.isLoaded();
            }
        } else {
            if (interstitialLegacy != null) {
                return interstitialLegacy.isLoaded();
            }
        }
        return false;
    }

    @Override
    public boolean isCustomVideoReady() {
        // Same pattern as isVideoReady, but decided by the custom-video rule.
        if (isCustomVideoCluster()) {
            if (customVideo != null) {
                return customVideo.isLoaded();
            }
        } else {
            if (customVideoLegacy != null) {
                return customVideoLegacy.isLoaded();
            }
        }
        return false;
    }

    @Override
    public boolean isVideoReady() {
        // Reads the video rule each time, then asks the matching controller whether it has loaded.
        if (isVideoCluster()) {
            if (video != null) {
                return video.isLoaded();
            }
        } else {
            if (videoLegacy != null) {
                return videoLegacy.isLoaded();
            }
        }
        return false;
    }

    @Override
    public void showCustomVideo() {
        // Like showVideo: with the rule at 777 and no controller, nothing happens and nothing is
        // logged.
        if (isCustomVideoCluster()) {
            if (customVideo != null) {
                customVideo.show();
            }
        } else {
            if (customVideoLegacy != null) {
                customVideoLegacy.show();
            } else {
                LogUtil.LogE("No init Custom Video");
            }
        }
    }

    @Override
    public void showVideo(String entryName) {
        // The rule is read again here, not remembered from initVideo.
        if (isVideoCluster()) {
            if (video != null) {
                video.show();
            }
        } else {
            if (videoLegacy != null) {
                videoLegacy.show();
            } else {
                LogUtil.LogE("No init Video");
            }
        }

    }

    @Override
    public void reportCustomVideoRequest() {
        // The video request, click and back reports each pick their controller by the current
        // rule, in the same way.
        if (isCustomVideoCluster()) {
            if (customVideo != null) {
                customVideo.reportVideoRequest();
            }
        } else {
            if (customVideoLegacy != null) {
                customVideoLegacy.reportVideoRequest();
            } else {
                LogUtil.LogE("No init Custom Video");
            }
        }

    }

    @Override
    public void reportVideoRequest() {
        if (isVideoCluster()) {
            if (video != null) {
                video.reportVideoRequest();
            }
        } else {
            if (videoLegacy != null) {
                videoLegacy.reportVideoRequest();
            } else {
                LogUtil.LogE("No init Video");
            }
        }

    }

    @Override
    public void reportCustomVideoClick() {
        if (isCustomVideoCluster()) {
            if (customVideo != null) {
                customVideo.reportVideoClick();
            }
        } else {
            if (customVideoLegacy != null) {
                customVideoLegacy.reportVideoClick();
            } else {
                LogUtil.LogE("No init Custom Video");
            }
        }

    }

    @Override
    public void reportVideoClick() {
        if (isVideoCluster()) {
            if (video != null) {
                video.reportVideoClick();
            }
        } else {
            if (videoLegacy != null) {
                videoLegacy.reportVideoClick();
            } else {
                LogUtil.LogE("No init Video");
            }
        }
    }

    @Override
    public void reportCustomVideoBack() {
        if (isCustomVideoCluster()) {
            if (customVideo != null) {
                customVideo.reportVideoBack();
            }
        } else {
            if (customVideoLegacy != null) {
                customVideoLegacy.reportVideoBack();
            } else {
                LogUtil.LogE("No init Custom Video");
            }
        }

    }

    @Override
    public void reportVideoBack() {
        if (isVideoCluster()) {
            if (video != null) {
                video.reportVideoBack();
            }
        } else {
            if (videoLegacy != null) {
                videoLegacy.reportVideoBack();
            } else {
                LogUtil.LogE("No init Video");
            }
        }
    }

    @Override
    public void loadCustomVideo() {
        if (isCustomVideoCluster()) {
            if (customVideo != null) {
                customVideo.load();
            }
        } else {
            if (customVideoLegacy != null) {
                customVideoLegacy.load();
            } else {
                LogUtil.LogE("No init Custom Video");
            }
        }
    }

    @Override
    public void loadVideo() {
        // Loads only the controller for the current rule. A missing field is logged only in the
        // legacy branch.
        if (isVideoCluster()) {
            if (video != null) {
                video.load();
            }
        } else {
            if (videoLegacy != null) {
                videoLegacy.load();
            } else {
                LogUtil.LogE("No init Video");
            }
        }
    }

    @Override
    public void loadAdsFirstinit() {
        // From here on, reSetConfig may reload the standard banner. The delay test below is the
        // reverse of the one in initAdsSdk, so only adapters held back there start now, using the
        // current application.
        isEnterGame = true;
        String initDealyTime = BaseActivityHelper.getOnlineConfigParams("badplatform_initsdk_delay");
        if (!TextUtils.isEmpty(initDealyTime) && !"0".equals(initDealyTime)) {
            Application application = UserAppHelper.curApp();
            initApp(application, BaseSdkAdapter.getInstance().getAppsMap());
        }
    }

    @Override
    public void showSplash() {
        if (splash != null) {
            splash.show();
        }
    }

    @Override
    public void hiddenCollaspBanner() {
        // The collapse banner and banner3 are hidden, while hiddenBanner closes the standard
        // banner instead.
        if (collaspBanner != null) {
            collaspBanner.hideBanner();
        }
    }

    @Override
    public void hiddenBanner3() {
        if (banner3 != null) {
            banner3.hideBanner();
        }
    }

    @Override
    public void hiddenBanner() {
        if (banner != null) {
            banner.close();
        }
    }

    @Override
    public void StarActPause() {
        // Splash pause and resume are passed on only to the cold-start splash, not to the hot
        // splash.
        if (splash != null) {
            splash.pause();
        }
    }

    @Override
    public void StarActResume() {
        if (splash != null) {
            splash.resume();
        }
    }

    @Override
    public void removeSplash(Context context) {
        // Both splash objects are removed, but their fields stay set until onDestroy.
        if (splash != null) {
            splash.remove();
        }
        if(hotSplash !=null){
            hotSplash.remove();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Passed on to the banner, interstitials, videos and icon. The result is always false,
        // whatever those controllers do.
        if (banner != null)
            banner.onBackPressed();
        if (interstitialLegacy != null)
            interstitialLegacy.onBackPressed();
        if(interstitial!=null)
            interstitial.onBackPressed();
        if (gamePlayInterstitialLegacy != null)
            gamePlayInterstitialLegacy.onBackPressed();
        if(gamePlayInterstitial!=null)
            gamePlayInterstitial.onBackPressed();
        if (videoLegacy != null)
            videoLegacy.onBackPressed();
        if(video!=null)
            video.onBackPressed();
        if (customVideoLegacy != null)
            customVideoLegacy.onBackPressed();
        if(customVideo!=null)
            customVideo.onBackPressed();
        if (icon != null)
            icon.onBackPressed();
        return false;
    }

    @Override
    public void pause(Context context) {

        // Pause and resume reach the standard banner, the interstitials and the videos; the icon,
        // banner3, collapse banner, insert video and splash are not included.
        if (banner != null) {
            banner.pause();
        }
        if (interstitialLegacy != null)
            interstitialLegacy.pause();
        if(interstitial!=null)
            interstitial.pause();
        if (gamePlayInterstitialLegacy != null)
            gamePlayInterstitialLegacy.pause();
        if(gamePlayInterstitial!=null)
            gamePlayInterstitial.pause();
        if (video != null) {
            video.pause();
        }
        if (videoLegacy != null) {
            videoLegacy.pause();
        }
        if (customVideoLegacy != null) {
            customVideoLegacy.pause();
        }
        if(customVideo!=null){
            customVideo.pause();
        }

    }

    @Override
    public void resume(Context context) {
        if (banner != null) {
            banner.resume();
        }
        if (interstitialLegacy != null)
            interstitialLegacy.resume();
        if(interstitial!=null)
            interstitial.resume();
        if (gamePlayInterstitialLegacy != null)
            gamePlayInterstitialLegacy.resume();
        if(gamePlayInterstitial!=null)
            gamePlayInterstitial.resume();
        if (video != null) {
            video.resume();
        }
        if (videoLegacy != null) {
            videoLegacy.resume();
        }
        if (customVideoLegacy != null) {
            customVideoLegacy.resume();
        }
        if(customVideo!=null){
            customVideo.resume();
        }
    }

    /**
     * Drops the container and every placement, so that a new activity's init builds them again.
     */
    @Override
    public void onDestroy() {
        // Each controller that exists is closed before its reference is dropped, so nothing stays
        // active in a placement the next init will rebuild.
        AdController[] controllers = {banner, banner3, collaspBanner, interstitialLegacy, interstitial, gamePlayInterstitialLegacy,
                gamePlayInterstitial, icon, videoLegacy, video, customVideo, customVideoLegacy, insertVideo, splash, hotSplash};
        for (AdController controller : controllers) {
            if (controller != null) {
                controller.close();
            }
        }
        banner = null;
        banner3 = collaspBanner = null;
        interstitialLegacy = gamePlayInterstitialLegacy = null;
        interstitial = gamePlayInterstitial = null;
        icon = null;
        videoLegacy = customVideoLegacy = insertVideo = null;
        video = customVideo = null;
        splash = null;
        hotSplash = null;
        // Clearing the container lets the next banner init pick a new one. Resetting isEnterGame
        // stops reSetConfig from reloading the banner until loadAdsFirstinit runs again.
        mBannerCantiner = null;
        isEnterGame = false;
    }

    @Override
    public void stop(Context context) {
        // Only the standard banner is closed on stop. Every other placement keeps its state.
        if (banner != null) {
            banner.close();
        }
    }

    @Override
    public void postCollapseInterClose() {
        // Passed on only to the two legacy interstitial controllers.
        if (interstitialLegacy != null) {
            interstitialLegacy.postCollapseInterClose();
        }
        if (gamePlayInterstitialLegacy != null) {
            gamePlayInterstitialLegacy.postCollapseInterClose();
        }
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
        // Only logs the new orientation; the banner layout and mStatusBarHeight are not
        // recalculated.
        LogUtil.LogDByDebug(" onConfigurationChanged " + configuration.orientation);
    }

    private void clearBannerRootView() {
        if (mBannerCantiner != null) {
            // Removes every child, so the next banner shown replaces any banner already in the
            // shared container.
            mBannerCantiner.removeAllViews();
        }
    }

    private void clearBannerAdView(View view) {
        // A view with no parent is left alone. Otherwise its current parent, cast to ViewGroup,
        // removes it before it is added again.
        if (view != null && view.getParent() != null) {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            parentViewGroup.removeView(view);
        }
    }

    @Override
    public void reSetConfig(Map<String, PlatformConfig> configMap) {

        if (banner != null) {
            // The banner keeps running only when the banner config at index 0 is present and has
            // adzUnionType 0. It then takes the new config and reloads once the game has been
            // entered; in every other case it is closed.
            PlatformConfig bannerConfig = AdsSdkController.getInstance().getBannerConfig(AdsTypeConfig.ADS_TYPE_BANNER, 0);
            if (bannerConfig != null && bannerConfig.adzUnionType == 0) {
                banner.reSetConfig(bannerConfig);
                if (isEnterGame)
                    banner.load();
            } else {
                banner.close();
            }
        }
        if (collaspBanner != null) {
            AdPlatListener newCollaspBannerConfig = AdsSdkController.getInstance().getBannerConfig(AdsTypeConfig.ADS_TYPE_BANNER, 1);
            // A missing config at index 1 is replaced by a default built from the banner type and
            // the BANNER2 code, so the collapse banner always receives a config.
            if (newCollaspBannerConfig == null) {
                newCollaspBannerConfig = new AdPlatListener(AdsTypeConfig.ADS_TYPE_BANNER, AdsTypeConfig.ADS_CODE_BANNER2);
            }
            collaspBanner.reSetConfig(newCollaspBannerConfig);
        }
        if (banner3 != null) {
            AdPlatListener newBanner3Config = AdsSdkController.getInstance().getBannerConfig(AdsTypeConfig.ADS_TYPE_BANNER, 2);
            if (newBanner3Config == null) {
                newBanner3Config = new AdPlatListener(AdsTypeConfig.ADS_TYPE_BANNER, AdsTypeConfig.ADS_CODE_BANNER3);
            }
            banner3.reSetConfig(newBanner3Config);
        }
        if (interstitialLegacy != null) {
            PlatformConfig adConfig = AdsSdkController.getInstance().getIntersConfig(AdsTypeConfig.ADS_TYPE_INTERS, 0);
            // The legacy controller keeps the fetched config only when it is non-null, has
            // adzUnionType 0, and has a reqOpzRule other than 777. For example, a config with
            // reqOpzRule 777 is replaced here by a default interstitial config, while the newer
            // controller below keeps it.
            if (!isInHouseConfig(adConfig) || adConfig.reqOpzRule == 777) {//不是自研 或者自研使用自身兜底
                adConfig = new InterstitialConfig(AdsTypeConfig.ADS_TYPE_INTERS, AdsTypeConfig.ADS_CODE_INTERSTITAL);
            }
            interstitialLegacy.reSetConfig(adConfig);
        }
        if (interstitial != null) {
            PlatformConfig adConfig = AdsSdkController.getInstance().getIntersConfig(AdsTypeConfig.ADS_TYPE_INTERS, 0);
            // This is the reverse of the legacy test on reqOpzRule: it keeps the fetched config
            // only with adzUnionType 0 and reqOpzRule 777.
            if (!isInHouseConfig(adConfig) || adConfig.reqOpzRule != 777) {//不是自研 或者自研使用新兜底
                adConfig = new InterstitialConfig(AdsTypeConfig.ADS_TYPE_INTERS, AdsTypeConfig.ADS_CODE_INTERSTITAL);
            }
            interstitial.reSetConfig(adConfig);
        }
        if (gamePlayInterstitialLegacy != null) {
            // Index 3 is the game-play interstitial config. It is split between the legacy and
            // newer controllers by the same reqOpzRule test, with a fallback default built from
            // the INTERSTITAL5 code.
            PlatformConfig gameAdConfig = AdsSdkController.getInstance().getIntersConfig(AdsTypeConfig.ADS_TYPE_INTERS, 3);
            if (!isInHouseConfig(gameAdConfig) || gameAdConfig.reqOpzRule == 777) {//不是自研 或者自研使用自身兜底
                gameAdConfig = new InterstitialConfig(AdsTypeConfig.ADS_TYPE_INTERS, AdsTypeConfig.ADS_CODE_INTERSTITAL5);
            }
            gamePlayInterstitialLegacy.reSetConfig(gameAdConfig);
        }
        if (gamePlayInterstitial != null) {
            PlatformConfig gameAdConfig = AdsSdkController.getInstance().getIntersConfig(AdsTypeConfig.ADS_TYPE_INTERS, 3);
            if (!isInHouseConfig(gameAdConfig) || gameAdConfig.reqOpzRule != 777) {//不是自研 或者自研使用新兜底
                gameAdConfig = new InterstitialConfig(AdsTypeConfig.ADS_TYPE_INTERS, AdsTypeConfig.ADS_CODE_INTERSTITAL5);
            }
            gamePlayInterstitial.reSetConfig(gameAdConfig);
        }
        if (icon != null) {
            AdConfig2 iconConfig = AdsSdkController.getInstance().getIconConfig(AdsTypeConfig.ADS_TYPE_ICON);
            // The icon needs only a non-null config. A missing one becomes a default built from
            // the icon type and code.
            if (iconConfig == null) {
                iconConfig = new AdConfig2(AdsTypeConfig.ADS_TYPE_ICON, AdsTypeConfig.ADS_CODE_ICON);
            }
            icon.reSetConfig(iconConfig);
        }
        if (videoLegacy != null) {
            // Same split as the interstitials: the legacy video keeps config 0 only when it is
            // non-null, has adzUnionType 0 and a reqOpzRule other than 777; the newer video keeps
            // it only with 777. Each falls back to a default config.
            PlatformConfig videoConfig = AdsSdkController.getInstance().getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 0);
            if (!isInHouseConfig(videoConfig) || videoConfig.reqOpzRule == 777) {//不是自研 或者自研使用自身兜底
                videoConfig = new AdConfig3(AdsTypeConfig.ADS_TYPE_VIDEO, AdsTypeConfig.ADS_CODE_VIDEO);
            }
            videoLegacy.reSetConfig(videoConfig);
        }
        if (video != null) {
            PlatformConfig videoConfig = AdsSdkController.getInstance().getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 0);
            if (!isInHouseConfig(videoConfig) || videoConfig.reqOpzRule != 777) {//不是自研 或者自研使用新兜底
                videoConfig = new AdConfig3(AdsTypeConfig.ADS_TYPE_VIDEO, AdsTypeConfig.ADS_CODE_VIDEO);
            }
            video.reSetConfig(videoConfig);
        }

        if (insertVideo != null) {
            // The insert video uses config index 1 with a plain null fallback, so adzUnionType and
            // reqOpzRule do not matter here.
            AdConfig3 insertVideoConfig = AdsSdkController.getInstance().getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 1);
            if (insertVideoConfig == null) {
                insertVideoConfig = new AdConfig3(AdsTypeConfig.ADS_TYPE_VIDEO, AdsTypeConfig.ADS_CODE_VIDEO2);
            }
            insertVideo.reSetConfig(insertVideoConfig);
        }
        if (customVideoLegacy != null) {
            // The custom video reads config index 2 and follows the same 777 split between its
            // legacy and newer controllers.
            PlatformConfig customVideoConfig = AdsSdkController.getInstance().getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 2);
            if (!isInHouseConfig(customVideoConfig) || customVideoConfig.reqOpzRule == 777) {//不是自研 或者自研使用自身兜底
                customVideoConfig = new AdConfig3(AdsTypeConfig.ADS_TYPE_VIDEO, AdsTypeConfig.ADS_CODE_VIDEO3);
            }
            customVideoLegacy.reSetConfig(customVideoConfig);
        }
        if(customVideo!=null){
            PlatformConfig customVideoConfig = AdsSdkController.getInstance().getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 2);
            if (!isInHouseConfig(customVideoConfig) || customVideoConfig.reqOpzRule != 777) {//不是自研 或者自研使用新兜底
                customVideoConfig =  new AdConfig3(AdsTypeConfig.ADS_TYPE_VIDEO, AdsTypeConfig.ADS_CODE_VIDEO3);
            }
            customVideo.reSetConfig(customVideoConfig);
        }
        if (hotSplash != null) {
            // The hot splash reads splash config index 1 and falls back to a default built from
            // the SPLASH2 code with 1 as its last argument.
            AdzConfig hotSplashConfig = AdsSdkController.getInstance().getSplashConfig(AdsTypeConfig.ADS_TYPE_SPLASH, 1);
            if(hotSplashConfig==null){
                hotSplashConfig= new AdzConfig(AdsTypeConfig.ADS_TYPE_SPLASH, AdsTypeConfig.ADS_CODE_SPLASH2, 1);
            }
            hotSplash.reSetConfig(hotSplashConfig);
        }
    }

    private boolean isInHouseConfig(PlatformConfig gameAdConfig) {
        // True only for a non-null config whose adzUnionType is 0, so a null config always takes
        // the default branch in reSetConfig.
        return gameAdConfig != null && gameAdConfig.adzUnionType == 0;
    }


    /**
     * Each placement family reads its own rule from the SDK controller on every call; none of
     * these results is cached in this class.
     */
    private boolean isInterCluster() {
        return AdsSdkController.getInstance().getInterReqOpzRule() == 777;
    }

    private boolean isCustomVideoCluster() {
        return AdsSdkController.getInstance().getCustomVideoReqOpRule() == 777;
    }

    private boolean isVideoCluster() {
        return AdsSdkController.getInstance().getVideoReqOpzRule() == 777;
    }

    private boolean isGameInterCluster() {
        return AdsSdkController.getInstance().getGameInterReqOpzRule() == 777;
    }

    @Override
    public void showBanner(int showLocation, boolean canClose, int adPosY) {
        int topY = 0;
        // An offset is derived only for adPosY above 10000. For example, 10120 gives a bottom
        // margin of 120, while 300 or 10000 gives 0.
        if (adPosY > bannerTopYLimit) {
            topY = adPosY - bannerTopYLimit;
        }
        if (banner == null) {
            LogUtil.LogE("No init Banner");
            return;
        }

        clearBannerRootView();
        clearBannerAdView(banner.getAdView());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int align = RelativeLayout.ALIGN_PARENT_TOP;
        int topDis = 0;
        int bottomDis = 0;
        // Unlike banner3 and the collapse banner, the whole showLocation is compared here, not its
        // last digit: exactly 1 means bottom with margin, 2 means top, and anything else means
        // bottom.
        switch (showLocation) {//默认下方中置
            case 1:
                align = RelativeLayout.ALIGN_PARENT_BOTTOM;
                bottomDis = topY;
                params.setMargins(0, 0, 0, bottomDis);
                break;
            case 2:
                align = RelativeLayout.ALIGN_PARENT_TOP;
                topDis = mStatusBarHeight;
                params.setMargins(0, topDis, 0, 0);
                break;
            default:
                align = RelativeLayout.ALIGN_PARENT_BOTTOM;
        }
        params.addRule(align, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // show is called before the view is added, and the view is added only if the container
        // exists.
        banner.show(canClose);
        if (mBannerCantiner != null) {
            mBannerCantiner.addView(banner.getAdView(), params);
        }

    }

    @Override
    public void showInterstitial(String entryName) {

        // With the rule at 777, a missing controller is skipped without a log line, and only the
        // legacy path logs the missing init.
        if (isInterCluster()) {
            if (interstitial != null) {
                interstitial.show();
            }
        } else {
            if (interstitialLegacy != null) {
                LogUtil.LogE("showInterstitial ");
                interstitialLegacy.show();
            } else {
                LogUtil.LogE("No init Interstitial");
            }
        }
    }

    @Override
    public void loadInterstitial() {

        // The load goes to the interstitial field chosen by the current rule. A field that was
        // never built on that side means nothing loads.
        if (isInterCluster()) {
            if (interstitial != null) {
                interstitial.load();
            }

        } else {
            if (interstitialLegacy != null) {
                interstitialLegacy.load();
            } else {
                LogUtil.LogE("No init Interstitial");
            }
        }
    }

}
