/*
 * Drives the ad placements end to end under Robolectric: each test starts MainGameAct, works the
 * AdsSdkController singleton and checks the callbacks the game heard, read through heard and
 * clicks. The request-rule tests bypass the controller and build an InterstitialAd2 through
 * scripted, with ScriptedAdapter as the network, so each platform's answer is set per test in its
 * static maps. The servers start once for the class. After each test the activity is destroyed and
 * the static scripts and show-failure flags are reset, so one test's script never carries into the
 * next.
 */
package com.jh.controllers;

import static com.common.game.AppStartTest.heard;
import static com.common.game.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.common.game.GameNative;
import com.common.game.MainGameAct;
import com.jh.adapters.NetworkAdaptersTest.Recorder;
import com.jh.configmanager.AdsTypeConfig;
import com.jh.sdk.AdsSdkController;
import com.jh.sdk.SdkManager;
import com.mbridge.msdk.MBridgeSDK;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.onlineconfig.RemoteConfig;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.SplashListener;
import servers.BidServer;
import servers.ReportServer;
import servers.StandInServers;

/**
 * The placements from the start, through AdsSdkController, heard by the game; and the
 * request rules: the waterfall order, a failing platform, a timeout, the clustered request.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementsTest {
    /**
     * Rebuilt for every test in start; the rotation test swaps in a fresh activity partway
     * through.
     */
    private ActivityController<MainGameAct> act;
    /**
     * The controller singleton, fetched only after the activity has started and fetched again
     * whenever a new activity is built.
     */
    private AdsSdkController ads;

    @BeforeClass
    public static void servers() {
        StandInServers.startAll();
    }

    @Before
    public void start() {
        // Sends Robolectric's log output to standard out so adapter and SDK logs appear in the
        // test run.
        ShadowLog.stream = System.out;
        // Emptied before the activity starts, so what it holds afterwards was received during this
        // test alone.
        GameNative.received.clear();
        act = Robolectric.buildActivity(MainGameAct.class).create().start().resume().visible();
        // Runs the work the start posted to the main looper, so the controller is set up before it
        // is fetched below.
        shadowOf(Looper.getMainLooper()).idle();
        ads = AdsSdkController.getInstance();
    }

    @After
    public void stop() {
        // The activity goes first; then the statics of ScriptedAdapter, which outlive each test,
        // are emptied.
        act.pause().stop().destroy();
        ScriptedAdapter.script.clear();
        ScriptedAdapter.requested.clear();
        ScriptedAdapter.prices.clear();
        ScriptedAdapter.won.clear();
        ScriptedAdapter.s2s.clear();
        // Some tests make the networks refuse shows, and these flags are static, so they are reset
        // here for the next test.
        AppLovinSdk.failShows = false;
        UnityAds.failShows = false;
        MBridgeSDK.failShows = false;
    }

    /**
     * Counts the adsClickCallback messages for one ad type; the int is boxed and compared with
     * equals, so a message matches only when it stores adzType as an Integer.
     */
    private static long clicks(int adzType) {
        return heard("adsClickCallback").stream().filter(m -> m.get("adzType").equals(adzType)).count();
    }

    @Test
    public void coldSplashShowsAtStartHotSplashOnReturnNoConfigFails() {
        // One splash click at start comes from the cold splash; the pause, stop and restart cycle
        // below must raise the count to two through the hot splash.
        assertTrue(idleUntil(() -> clicks(AdsTypeConfig.ADS_TYPE_SPLASH) == 1, 5000, 100));
        act.pause().stop().restart().start().resume();
        assertTrue(idleUntil(() -> clicks(AdsTypeConfig.ADS_TYPE_SPLASH) == 2, 5000, 100));
        // With the SPLASH config removed, loadAndShowSplash has nothing to load.
        ads.adzConfigs.remove("SPLASH");
        final String[] failed = {null};
        ads.loadAndShowSplash((ViewGroup) act.get().getWindow().getDecorView(), act.get(), new SplashListener() {
            public void onReceiveAdSuccess() {
            }

            public void onReceiveAdFailed(String error) {
                failed[0] = error;
            }

            public void onShowAd() {
            }

            public void onClickAd() {
            }

            public void onCloseAd() {
            }
        });
        // Checked without idling the looper, so the failure must be reported inside the
        // loadAndShowSplash call itself.
        assertTrue(failed[0] != null);
    }

    @Test
    public void bannersLoadShowAndHide() {
        ads.loadBanner();
        // Both the third banner and the collapsible banner must be ready before any show, and a
        // positive height is expected once they have loaded.
        assertTrue(idleUntil(() -> ads.isBanner3Ready() && ads.isCollaspBannerReady(), 5000, 100));
        assertTrue(ads.getBannerHeight() > 0);
        // each reports its show inside the show, and stays past the show timeout
        ads.showCollaspBanner(1, false, 0);
        assertTrue(idleUntil(() -> heard("onBannerShow").size() == 1, 5000, 100));
        staysPastTheShowTimeout();
        ads.showBanner3(1, false, 0);
        assertTrue(idleUntil(() -> heard("onBannerShow").size() == 2, 5000, 100));
        staysPastTheShowTimeout();
        // Showing the third banner must use up its loaded ad, so it is no longer ready afterwards.
        assertFalse(ads.isBanner3Ready());
        // the normal banner, asked before it loaded, shows once it loaded
        ads.hiddenBanner();
        ads.showBanner(1, false, 0);
        assertTrue(idleUntil(() -> heard("onBannerShow").size() >= 3, 5000, 100));
    }

    /** The banner on screen (in the banner container, the last content view) is there after 70 s. */
    private void staysPastTheShowTimeout() {
        ViewGroup content = act.get().findViewById(android.R.id.content);
        // The banner container is the last child of the content view and the banner sits at its
        // index 0; the reference is taken before the 70 s idle, so the check is on the same view
        // that was showing.
        ViewGroup shown = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertTrue(shown.isAttachedToWindow() && shown.getChildCount() > 0);
    }

    @Test
    public void bannersAskedBeforeTheyLoadedShowOnceLoadedOrLetTheNormalBannerShow() {
        // Neither banner has loaded yet, so both shows below are asked before their loads finish.
        assertFalse(ads.isBanner3Ready() || ads.isCollaspBannerReady());
        ads.showCollaspBanner(1, false, 0);
        assertTrue(idleUntil(() -> heard("onBannerShow").size() == 1, 5000, 100));
        // the collapsible one, whose place the normal banner took, stays loaded for the next show
        assertTrue(idleUntil(ads::isCollaspBannerReady, 5000, 100));
        ads.showBanner3(1, false, 0);
        assertTrue(idleUntil(() -> heard("onBannerShow").size() == 2, 5000, 100));
    }

    @Test
    public void interstitialsLoadShowAndClose() {
        ads.loadInterstitial();
        // Two interstitial placements must both be ready: main under 0 and level under 1.
        assertTrue(idleUntil(() -> ads.isInterstitialReady("main", "0") && ads.isInterstitialReady("level", "1"), 5000, 100));
        ads.showInterstitial("main");
        assertTrue(idleUntil(() -> heard("showInterstitialClose").size() == 1, 5000, 100));
        assertEquals(1, heard("showInterstitialResult").get(0).get("result"));
        ads.showGamePlayInterstitial("level");
        assertTrue(idleUntil(() -> heard("showInterstitialClose").size() == 2, 5000, 100));
        // At least one click for each of the two shows.
        assertTrue(clicks(AdsTypeConfig.ADS_TYPE_INTERS) >= 2);
        // a show the network refuses ends at once, and the next one loads (the server's config
        // may have put Unity first)
        AppLovinSdk.failShows = true;
        UnityAds.failShows = true;
        // Waits for a fresh main load before the refused show, so the failure comes from the show
        // and not from a missing ad.
        assertTrue(idleUntil(() -> ads.isInterstitialReady("main", "0"), 5000, 100));
        ads.showInterstitial("main");
        assertTrue(idleUntil(() -> heard("showInterstitialClose").size() == 3, 5000, 0));
        // Three closes but still two results: the refused show must report its close without a
        // showInterstitialResult.
        assertEquals(2, heard("showInterstitialResult").size());
        assertTrue(idleUntil(() -> ads.isInterstitialReady("main", "0"), 5000, 100));
    }

    @Test
    public void videosRewardTheGame() throws Exception {
        ads.loadVideo();
        ads.loadInsertVideo();
        ads.loadCustomVideo();
        // The rewarded, inserted and custom videos load side by side, and all three must be ready
        // before any show.
        assertTrue(idleUntil(() -> ads.isVideoReady() && ads.isInsertVideoReady() && ads.isCustomVideoReady(), 5000, 100));
        ads.showVideo("shop");
        ads.showInsertVideo("level");
        ads.showCustomVideo("box");
        // Each of the three shows must end in one afterVideo and one videoShow.
        assertTrue(idleUntil(() -> heard("afterVideo").size() == 3, 5000, 100));
        assertEquals(3, heard("videoShow").size());
        for (Map<String, Object> played : heard("afterVideo")) {
            // Only entries with videoFlag 0 are required to carry result 1.
            if ((Integer) played.get("videoFlag") == 0) {
                assertEquals(1, played.get("result"));
            }
        }
        // a refused show after the rewarded one gives no reward
        AppLovinSdk.failShows = true;
        MBridgeSDK.failShows = true;
        // The rewarded video must load again after its first show before the refused show is
        // tried.
        assertTrue(idleUntil(ads::isVideoReady, 5000, 100));
        ads.showVideo("shop");
        assertTrue(idleUntil(() -> heard("afterVideo").size() == 4, 5000, 0));
        // Index 3 is the refused show's entry.
        assertEquals(0, heard("afterVideo").get(3).get("result"));
        // the game's click report reaches the report server
        assertTrue(idleUntil(() -> !RemoteConfig.getValue("ads_up_dbtclient").isEmpty(), 10000));
        // read as on a launch after the online config arrived
        Field readOnce = SdkManager.class.getDeclaredField("ads_up_advclient");
        readOnce.setAccessible(true);
        // Kept so it can be written back once the report has arrived, leaving the static as the
        // other tests found it.
        Object before = readOnce.get(null);
        readOnce.set(null, -1);
        ads.setVideoClick("shop");
        // Matched by act and adzId only; any other reports already in the list are ignored.
        assertTrue(idleUntil(() -> ReportServer.reports.stream()
                .anyMatch(r -> "video_click".equals(r.get("act")) && "1008".equals(r.get("adzId"))), 5000));
        readOnce.set(null, before);
    }

    @Test
    public void videoStaysReadyOnRotationAndLoadsAgainAfterBackAndRelaunch() {
        ads.loadVideo();
        assertTrue(idleUntil(() -> ads.isVideoReady(), 5000, 100));
        // A copy of the current configuration switched to landscape, applied to the activity as a
        // rotation.
        Configuration rotated = new Configuration(act.get().getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        act.configurationChange(rotated);
        // The loaded video must survive the configuration change.
        assertTrue(AdsSdkController.getInstance().isVideoReady());
        // Back and destroy end this activity; a new one is built as on a relaunch, so the
        // controller is fetched again and the video is loaded again before it shows.
        act.get().onBackPressed();
        act.pause().stop().destroy();
        act = Robolectric.buildActivity(MainGameAct.class).create().start().resume().visible();
        ads = AdsSdkController.getInstance();
        ads.loadVideo();
        assertTrue(idleUntil(() -> ads.isVideoReady(), 5000, 100));
        ads.showVideo("shop");
        assertTrue(idleUntil(() -> heard("afterVideo").size() == 1, 5000, 100));
        assertEquals(1, heard("afterVideo").get(0).get("result"));
    }

    @Test
    public void iconAdLoadsShowsAndCountsTheClick() {
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = 9001;
        // The icon config gets the single platform 9001, and ScriptedIconAdapter joins the icon
        // adapter classes, so the load goes to that adapter.
        ads.getIconConfig(AdsTypeConfig.ADS_TYPE_ICON).adPlatDistribConfigs = Arrays.asList(plat);
        ads.getAdapterClass().get("icon").add(ScriptedIconAdapter.class);
        ads.loadIconAds();
        assertTrue(idleUntil(() -> ads.isIconReady(), 5000, 100));
        ads.showIconAds();
        // The show and the click both happen inside the adapter's startShowAd, so the feed show
        // and the icon click are awaited together.
        assertTrue(idleUntil(() -> heard("onFeedAdShow").size() == 1 && clicks(AdsTypeConfig.ADS_TYPE_ICON) == 1, 5000, 100));
        ads.setIconAdsClick();
        // Removed again so the shared adapter list does not carry the test adapter into other
        // tests.
        ads.getAdapterClass().get("icon").remove(ScriptedIconAdapter.class);
    }

    /**
     * Builds an interstitial with its own config: ScriptedAdapter placed first among the inters
     * adapter classes, the given request rule, a request timeout of 2, and one platform per id in
     * the order given, which is the waterfall order.
     */
    private InterstitialAd2 scripted(int reqOpzRule, Recorder recorder, int... platIds) {
        ads.getAdapterClass().get("inters").add(0, ScriptedAdapter.class);
        InterstitialConfig config = new InterstitialConfig(AdsTypeConfig.ADS_TYPE_INTERS, "TEST_INTERS");
        config.reqOpzRule = reqOpzRule;
        config.reqOutTime = 2;
        config.adPlatDistribConfigs = new ArrayList<>();
        for (int platId : platIds) {
            AdPlatConfig plat = new AdPlatConfig();
            plat.platId = platId;
            config.adPlatDistribConfigs.add(plat);
        }
        // Made directly rather than through the controller, with the Recorder as its listener so
        // each test reads the events in order.
        return new InterstitialAd2(config, act.get(), recorder);
    }

    @Test
    public void waterfallAsksThePlatformsInOrderUntilOneLoads() {
        // 9001 fails while 9002 and 9003 would load, so the round must stop at 9002.
        ScriptedAdapter.script.put(9001, "fail");
        ScriptedAdapter.script.put(9002, "load");
        ScriptedAdapter.script.put(9003, "load");
        Recorder recorder = new Recorder();
        InterstitialAd2 inters = scripted(0, recorder, 9001, 9002, 9003);
        inters.load();
        assertTrue(idleUntil(inters::isLoaded, 5000, 100));
        // 9003 is never asked, since 9002 loaded first.
        assertEquals(Arrays.asList(9001, 9002), ScriptedAdapter.requested);
        inters.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first four events are compared; after the load, the adapter's show posts shown,
        // clicked and closed in that order.
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), recorder.take().subList(0, 4));
        inters.close();
    }

    @Test
    public void failingPlatformsEndTheRoundWithAFailureAndARetry() {
        // Both platforms fail, so the first round ends with no ad.
        ScriptedAdapter.script.put(9001, "fail");
        ScriptedAdapter.script.put(9002, "fail");
        Recorder recorder = new Recorder();
        InterstitialAd2 inters = scripted(0, recorder, 9001, 9002);
        inters.load();
        shadowOf(Looper.getMainLooper()).idle();
        // One failed event for the whole round, not one for each platform.
        assertEquals(Arrays.asList("failed"), recorder.take());
        assertFalse(inters.isLoaded());
        // Scripted to load before the retry round, which the 30 s idle lets run; the second round
        // asks 9001 and then 9002 again.
        ScriptedAdapter.script.put(9002, "load");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(inters.isLoaded());
        assertEquals(Arrays.asList(9001, 9002, 9001, 9002), ScriptedAdapter.requested);
        inters.close();
    }

    @Test
    public void theDailyRequestCapStopsFurtherRounds() {
        ScriptedAdapter.script.put(9001, "fail");
        InterstitialAd2 inters = scripted(0, new Recorder(), 9001);
        inters.config.adzCode = "CAPPED_INTERS";
        inters.config.maxReqNum = 2;
        inters.load();
        // With maxReqNum 2 and 9001 always failing: the first load is request one and the retry
        // inside the 95 s idle is request two. The second load call must add none, which gives
        // [9001, 9001].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        inters.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(9001, 9001), ScriptedAdapter.requested);
        inters.close();
    }

    @Test
    public void aPlatformThatNeverAnswersTimesOutAndTheNextIsAsked() {
        ScriptedAdapter.script.put(9002, "load");
        Recorder recorder = new Recorder();
        InterstitialAd2 inters = scripted(0, recorder, 9001, 9002);
        inters.load();
        // 9001 has no script entry and so never answers. With reqOutTime 2, only 9001 has been
        // asked at 1900 ms; 200 ms later, past 2 s, it has timed out and 9002 has been asked and
        // has loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(Arrays.asList(9001), ScriptedAdapter.requested);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(inters.isLoaded());
        assertEquals(Arrays.asList(9001, 9002), ScriptedAdapter.requested);
        inters.close();
    }

    @Test
    public void clusteredRuleAsksAllPlatformsAtOnce() {
        ScriptedAdapter.script.put(9002, "load");
        Recorder recorder = new Recorder();
        // Under rule 777 all three requests must be made inside load itself, before the looper
        // delivers any answer; only 9002 answers, and its one load is enough.
        InterstitialAd2 inters = scripted(777, recorder, 9001, 9002, 9003);
        inters.load();
        assertEquals(Arrays.asList(9001, 9002, 9003), ScriptedAdapter.requested);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inters.isLoaded());
        inters.close();
    }

    @Test
    public void theHighestBidderIsRequestedBeforeTheWaterfall() {
        ScriptedAdapter.script.put(9001, "load");
        ScriptedAdapter.script.put(9002, "load");
        ScriptedAdapter.script.put(9003, "load");
        // 9002 bids 2.0 and 9003 bids 1.0, so 9002 must win.
        ScriptedAdapter.prices.put(9002, 2.0);
        ScriptedAdapter.prices.put(9003, 1.0);
        Recorder recorder = new Recorder();
        // 9001 is the only waterfall platform; the bidders come only from bidPlatVirIds below.
        InterstitialAd2 inters = scripted(0, recorder, 9001);
        config.BidPlatConfig high = new config.BidPlatConfig();
        high.platformId = 9002;
        config.BidPlatConfig low = new config.BidPlatConfig();
        low.platformId = 9003;
        inters.config.bidPlatVirIds = Arrays.asList(high, low);
        // Called before load so the bidders take part in this round.
        inters.initBid(act.get());
        inters.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inters.isLoaded());
        // Both C2S bidders load while bidding; the winner is not requested again.
        assertEquals(Arrays.asList(9002, 9003), ScriptedAdapter.requested);
        // The outcome reaches each bidder through receiveBidResult, and 9001 from the waterfall is
        // never asked because the winner already holds an ad.
        assertEquals(true, ScriptedAdapter.won.get(9002));
        assertEquals(false, ScriptedAdapter.won.get(9003));
        inters.close();
    }

    @Test
    public void serverToServerBidsGoThroughTheBidServerAndHearTheOutcome() {
        ScriptedAdapter.script.put(9002, "load");
        // Both bidders go through the bid server, which prices 9002 at 3.0 and 9003 at 2.0; only
        // 9002 is scripted to load.
        ScriptedAdapter.s2s.add(9002);
        ScriptedAdapter.s2s.add(9003);
        BidServer.prices.put("9002", 3.0);
        BidServer.prices.put("9003", 2.0);
        InterstitialAd2 inters = scripted(0, new Recorder(), 9001);
        config.BidPlatConfig first = new config.BidPlatConfig();
        first.platformId = 9002;
        config.BidPlatConfig second = new config.BidPlatConfig();
        second.platformId = 9003;
        inters.config.bidPlatVirIds = Arrays.asList(first, second);
        inters.initBid(act.get());
        // Counted before load so that only this round is measured: one bid request for each server
        // bidder, two in all.
        int before = BidServer.requests.size();
        inters.load();
        assertTrue(idleUntil(inters::isLoaded, 5000, 100));
        assertEquals(before + 2, BidServer.requests.size());
        assertEquals("buyer-token", BidServer.requests.get(before).get("token").getAsString());
        // Only the winner 9002 gets a load request.
        assertEquals(Arrays.asList(9002), ScriptedAdapter.requested);
        // The win notice must carry placement-9002 with the winning price 3.0, and the loss notice
        // must name placement-9003.
        assertTrue(idleUntil(() -> BidServer.notices.stream().anyMatch(n -> n.startsWith("/s2s/win?placement=placement-9002&price=3.0"))
                && BidServer.notices.stream().anyMatch(n -> n.startsWith("/s2s/loss?placement=placement-9003")), 5000, 100));
        inters.close();
    }
}
