/*
 * Each test either starts the game or calls the config code directly, then reads the result back
 * from the AdsSdkController singleton, the SDK adapters or the request log of AdConfigServer. The
 * EEA consent flag is static, so the tests that set it rely on tearDown to clear it; tearDown also
 * destroys the controller after every test. Server requests are counted from a size taken
 * beforehand, since the log is shared by every test in the class.
 */
package com.jh.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.game.AppStartTest;
import com.common.game.MainGameAct;
import com.google.android.ump.ConsentInformation;
import com.android.volley.toolbox.Volley;
import com.jh.adapters.BaseSdkAdapter;
import com.jh.adapters.WfSdkManager;
import com.jh.ads.manager.AdsManager2;
import com.jh.configmanager.AdsTypeConfig;
import com.jh.configmanager.NetConfigManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

import config.AdConfig2;
import config.AdConfig3;
import config.AdPlatListener;
import config.AdzConfig;
import config.InterstitialConfig;
import config.PlatformConfig;
import servers.AdConfigServer;
import servers.StandInServers;

/**
 * Ads setup from the start: managers, adapters and the local config, the server config
 * after consent, the config queries, the config parsing and the config-change path.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsSetupTest {

    @BeforeClass
    public static void servers() {
        StandInServers.startAll();
    }

    @After
    public void tearDown() {
        ConsentInformation.inEea = false;
        AdsSdkController.getInstance().onDestroy();
    }

    @Test
    public void startLoadsManagersAdaptersLocalConfigAndForwardsLifecycle() {
        ActivityController<MainGameAct> act = Robolectric.buildActivity(MainGameAct.class).create().start().resume();
        AdsSdkController ads = AdsSdkController.getInstance();
        // The manager under DAUAdsManagerADV must be an AdsManager2 and the VIDEO config an
        // AdConfig3, which shows that the local config was parsed by type.
        assertTrue(ads.getAdsManagerAdapter("DAUAdsManagerADV") instanceof AdsManager2);
        assertTrue(ads.adzConfigs.get("VIDEO") instanceof AdConfig3);
        // local-1 is the version of the local config; the server config's version is server-1.
        assertEquals("local-1", ads.cfgVer);
        assertFalse(ads.getAdapterClass().get("video").isEmpty());
        // the SDK the config names is started with the id it gives
        assertEquals("wf-app-key", BaseSdkAdapter.getInstance().getAppsMap().get(BaseSdkAdapter.getInstance().getAllApps().get(128)));
        // Waits up to 5000 for the SDK started above to finish its init.
        assertTrue(AppStartTest.idleUntil(() -> WfSdkManager.getInstance().isInit(), 5000));
        // the page closes the video; the activity coming back opens it again
        ads.setVideoClose();
        // After setVideoClose no video may show, until the activity pauses and resumes.
        assertFalse(ads.canShowVideo(act.get()));
        act.pause().resume();
        assertTrue(ads.canShowVideo(act.get()));
        act.pause().stop().destroy();
    }

    @Test
    public void serverConfigAfterConsentReplacesTheLocalOne() {
        ConsentInformation.inEea = true;
        // Consent is given as a user inside the EEA, so the server config is fetched after
        // consent.
        AppStartTest.start();
        AdsSdkController ads = AdsSdkController.getInstance();
        assertTrue(AppStartTest.idleUntil(() -> "server-1".equals(AdsSdkController.getInstance().cfgVer), 10000));
        // The newest config request must carry the app's package name.
        Map<String, String> request = AdConfigServer.requests.get(AdConfigServer.requests.size() - 1);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), request.get("pkg"));
        // appId now comes from the server config instead of the local one.
        assertEquals("server-app", ads.appId);
        // the server orders the interstitial platforms the other way round
        assertEquals(642, ads.getIntersConfig(AdsTypeConfig.ADS_TYPE_INTERS, 0).adPlatDistribConfigs.get(0).platId);
        // A child config looked up by unit and child placement in the loaded server config.
        assertNotNull(ads.getChildConfig("max-rewarded-unit", "child-placement-1"));
    }

    @Test
    public void serverConfigReachesAUserOutsideTheEeaAndLaterRequestsCarryItsAppId() {
        AppStartTest.start();
        AdsSdkController ads = AdsSdkController.getInstance();
        assertTrue(AppStartTest.idleUntil(() -> "server-1".equals(ads.cfgVer), 10000));
        assertEquals(642, ads.getIntersConfig(AdsTypeConfig.ADS_TYPE_INTERS, 0).adPlatDistribConfigs.get(0).platId);
        // Counted first, so the request at index before is the one startReqCfg sends; it must
        // carry the appId the server config gave.
        int before = AdConfigServer.requests.size();
        ads.getDAUNetConfig().startReqCfg();
        assertTrue(AppStartTest.idleUntil(() -> AdConfigServer.requests.size() > before, 10000));
        assertEquals("server-app", AdConfigServer.requests.get(before).get("appId"));
    }

    @Test
    public void configQueriesAnswerFromTheLoadedConfig() {
        AppStartTest.start();
        AdsSdkController ads = AdsSdkController.getInstance();
        // Index 1 among the banner configs selects the collapsible BANNER2.
        AdPlatListener collapsible = ads.getBannerConfig(AdsTypeConfig.ADS_TYPE_BANNER, 1);
        assertEquals("BANNER2", collapsible.adzCode);
        // Index 3 among the interstitials, 1 among the splashes and 2 among the videos select the
        // game-play, hot and custom configs.
        InterstitialConfig gamePlay = ads.getIntersConfig(AdsTypeConfig.ADS_TYPE_INTERS, 3);
        assertEquals("INTERSTITAL5", gamePlay.adzCode);
        AdzConfig hot = ads.getSplashConfig(AdsTypeConfig.ADS_TYPE_SPLASH, 1);
        assertEquals("SPLASH2", hot.adzCode);
        assertTrue(ads.hasHotSplash());
        AdConfig3 custom = ads.getVideoConfig(AdsTypeConfig.ADS_TYPE_VIDEO, 2);
        assertEquals("VIDEO3", custom.adzCode);
        assertTrue(ads.isGameReqCustomVideo());
        AdConfig2 icon = ads.getIconConfig(AdsTypeConfig.ADS_TYPE_ICON);
        assertEquals("ICON", icon.adzCode);
        assertEquals(Arrays.asList("0.5", "1.0", "2.0"), ads.getEcpmLevels(AdsTypeConfig.ADS_TYPE_VIDEO));
        assertEquals(3, ads.getCalculationTimes(AdsTypeConfig.ADS_TYPE_VIDEO));
        assertEquals(1, ads.getCalculationDays(AdsTypeConfig.ADS_TYPE_VIDEO));
        // An ad type with no config gives 0.
        assertEquals(0, ads.getCalculationTimes(77));
        // interstitial limit 5 min and video limit 10 min: the shorter gap
        assertEquals(300, ads.getConfigRateSpaceTime());
        assertEquals("A", ads.adzMap.get(1).getRotaTest());
        // No video request is counted before loadVideo; after it, isRequestAds must report one for
        // the video code.
        assertFalse(ads.isRequestAds(AdsTypeConfig.ADS_CODE_VIDEO));
        ads.loadVideo();
        assertTrue(ads.isRequestAds(AdsTypeConfig.ADS_CODE_VIDEO));
        ads.openTestMode(3);
    }

    @Test
    public void configParsingPicksTheClassByTypeAndRejectsBrokenData() {
        // Parses the bundled config; each entry's class follows its type, with BANNER3 an
        // AdPlatListener and SPLASH2 an AdzConfig.
        Map<String, PlatformConfig> configs = AdsTypeConfig.getInstance().loadConfig(RuntimeEnvironment.getApplication());
        assertTrue(configs.get("BANNER3") instanceof AdPlatListener);
        assertEquals(2, ((AdPlatListener) configs.get("BANNER3")).bannerType);
        assertTrue(configs.get("SPLASH2") instanceof AdzConfig);
        assertEquals(1, ((AdzConfig) configs.get("SPLASH2")).hotsplash);
        assertEquals(760, configs.get("INTERSTITAL").adPlatDistribConfigs.get(0).platId);
        // A platform's several ad ids are kept as one comma-joined string.
        assertEquals("unity-game,unity-inters", configs.get("INTERSTITAL").adPlatDistribConfigs.get(1).adIdVals);
        // a broken server copy falls back to the local config
        Context app = RuntimeEnvironment.getApplication();
        // A truncated JSON copy is saved under net_config; loading must still give a VIDEO config
        // and leave cfgVer at local-1.
        app.getSharedPreferences("ads_config", Context.MODE_PRIVATE).edit().putString("net_config", "{\"adzConfigs\": [{\"adzType\": ").commit();
        assertEquals("local-1", loadAndCfgVer(app));
        // Valid JSON that lacks adzConfigs must fall back to the local config as well.
        app.getSharedPreferences("ads_config", Context.MODE_PRIVATE).edit().putString("net_config", "{\"other\": 1}").commit();
        assertEquals("local-1", loadAndCfgVer(app));
    }

    /**
     * Loads the config, requires a VIDEO entry, and returns the controller's version once loading
     * is done.
     */
    private static String loadAndCfgVer(Context app) {
        assertNotNull(AdsTypeConfig.getInstance().loadConfig(app).get("VIDEO"));
        return AdsSdkController.getInstance().cfgVer;
    }

    @Test
    public void configChangeIsToldOnlyWhenTheServerConfigDiffers() {
        Context app = RuntimeEnvironment.getApplication();
        // A manager of its own, so its listener sees only this test's fetches.
        NetConfigManager manager = new NetConfigManager(app, Volley.newRequestQueue(app));
        final int[] changes = {0};
        manager.setConfigChangeListener(() -> changes[0]++);
        manager.ReqRotaConfig();
        int before = AdConfigServer.requests.size();
        manager.startReqCfg();
        // The first fetch must tell the listener once.
        assertTrue(AppStartTest.idleUntil(() -> changes[0] == 1, 10000));
        manager.startReqCfg();
        assertTrue(AppStartTest.idleUntil(() -> AdConfigServer.requests.size() == before + 2, 10000));
        // A condition that never holds just lets 300 pass, giving a late second notice time to
        // show up.
        AppStartTest.idleUntil(() -> false, 300);
        // The second fetch reached the server but must not tell the listener again.
        assertEquals(1, changes[0]);
        // An unknown key gives null.
        assertNull(AdsTypeConfig.getInstance().loadConfig(app).get("NOT_THERE"));
        assertEquals("server-1", AdsSdkController.getInstance().cfgVer);
        // Destroyed here because the test created it.
        manager.onDestroy();
    }
}
