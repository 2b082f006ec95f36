/*
 * Drives each ad network through the app's placement controllers from a started MainGameAct under
 * Robolectric. The network SDK classes behave according to static fields (failLoads, failShows,
 * unitRevenue, fillBid), and local servers start once per class. config builds a one-platform
 * waterfall; the helpers load and show a placement and return what the Recorder heard. Tests
 * advance the main looper with run and then assert on listener events, eCPMs reported to the game,
 * views on screen or bid prices. resetStandIns restores the static fields after each test, and
 * Recorder.take empties the event list between phases.
 */
package com.jh.adapters;

import static com.common.game.AppStartTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;
import com.common.game.GameNative;
import com.common.game.MainGameAct;
import com.five_corp.ad.FiveAdCustomLayout;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ironsource.mediationsdk.IronSource;
import com.jh.configmanager.AdsTypeConfig;
import com.inmobi.ads.InMobiNative;
import com.jh.controllers.BannerAd;
import com.jh.controllers.HotSplashAd;
import com.jh.controllers.InterstitialAd2;
import com.jh.controllers.SplashAd;
import com.jh.controllers.VideoAd2;
import com.jh.view.NativeAdView;
import com.mbridge.msdk.MBridgeSDK;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import config.AdConfig3;
import config.AdPlatConfig;
import config.AdPlatListener;
import config.AdzConfig;
import config.BidPlatConfig;
import config.InterstitialConfig;
import config.PlatformConfig;
import listener.BannerListener;
import listener.InterstitialListener;
import listener.SplashListener;
import listener.VideoListener;
import servers.BidServer;
import servers.StandInServers;

/**
 * Each network family loads and shows through a placement controller, its adapter and the
 * network's stand-in, from the started app; and the bidding rules: a C2S price picks the
 * winner that is shown, an S2S Mintegral bidder bids in its first round (its SDK starting) and
 * its bid result is loaded from, and the IronSource cache answers within its deadline.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersTest {
    /**
     * Rebuilt before every test, so no placement or view carries over from another test.
     */
    private MainGameAct act;
    /**
     * One recorder for all placements of a test; take both returns and clears, so each assertion
     * sees only events since the last take.
     */
    private final Recorder recorder = new Recorder();

    @BeforeClass
    public static void servers() {
        // Started once for the whole class and shared by every test, including the bid server used
        // in the S2S test.
        StandInServers.startAll();
    }

    @Before
    public void start() {
        // Visible, as a resumed game is: the banners' views reach the window.
        act = Robolectric.buildActivity(MainGameAct.class).create().start().resume().visible().get();
        // Drains the main-looper tasks queued during startup. received is then cleared so the
        // game's startup callbacks do not count in a test's assertions.
        run(0);
        GameNative.received.clear();
    }

    @After
    public void resetStandIns() {
        // These statics are shared by all tests; resetting them keeps one test's forced failures
        // or prices from changing the next test. fillBid goes back to 1500.
        AppLovinSdk.failLoads = false;
        AppOpenAd.failLoads = false;
        AppLovinSdk.unitRevenue.clear();
        UnityAds.failShows = false;
        IronSource.failLoads = false;
        InMobiNative.fillBid = 1500;
    }

    private static void run(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due. No
        // real time passes, so long ad timeouts cost nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends PlatformConfig> T config(T config, int platId, String adIdVals) {
        // A single waterfall entry for platId with its comma-separated ids.
        AdPlatConfig plat = new AdPlatConfig();
        plat.platId = platId;
        plat.adIdVals = adIdVals;
        // A mutable list, because maxAppOpenServesTheColdSplashWhenAdmobHasNone appends a second
        // platform to it.
        config.adPlatDistribConfigs = new ArrayList<>(Arrays.asList(plat));
        // The smallest request interval, so consecutive loads in a test are not held back.
        config.reqInterTime = 1;
        return config;
    }

    /** Shows a cold splash of this config and returns the adapters it shows, as they show. */
    private List<PlatformAdapter> showSplash(AdzConfig config) {
        final List<PlatformAdapter> shown = new ArrayList<>();
        // The subclass records each adapter before the normal show handling. The list fills only
        // as the looper runs, so callers run it before reading the result.
        new SplashAd(new FrameLayout(act), config, act, recorder) {
            @Override
            public void onShowAd(PlatformAdapter adapter) {
                shown.add(adapter);
                super.onShowAd(adapter);
            }
        }.show();
        return shown;
    }

    private static BidPlatConfig bidder(int platId, String adIdVals) {
        BidPlatConfig bid = new BidPlatConfig();
        bid.platformId = platId;
        bid.adIdVals = adIdVals;
        return bid;
    }

    /** The eCPMs the game heard for this ad type (the app's own placements run meanwhile). */
    private static List<Object> ecpms(int adzType) {
        // Keeps the eCPM of every AdECPMCallBack whose adzType equals the given type; the boxed
        // int compares by value through equals.
        return heard("AdECPMCallBack").stream().filter(m -> m.get("adzType").equals(adzType)).map(m -> m.get("ecpm")).collect(Collectors.toList());
    }

    /** Loads and shows a video placement; the events the game's listener heard, to the close. */
    private List<String> playVideo(int platId, String adIdVals) {
        // A placement name per platform id, so two videos played in one test do not share a
        // placement.
        VideoAd2 video = new VideoAd2(config(new AdConfig3(AdsTypeConfig.ADS_TYPE_VIDEO, "T_VIDEO_" + platId), platId, adIdVals), act, recorder);
        video.load();
        run(2000);
        assertTrue(video.isLoaded());
        video.show();
        run(500);
        video.close();
        List<String> events = recorder.take();
        // Keeps events up to and including the first closed; later callbacks from the app's own
        // placements are dropped. If closed never arrives, indexOf gives -1 and the list is empty.
        return events.subList(0, events.indexOf("closed") + 1);
    }

    /** Loads a banner and shows it on screen (a round before the network's SDK is up only starts it). */
    private BannerAd showBanner(int platId, String adIdVals) {
        BannerAd banner = new BannerAd(config(new AdPlatListener(AdsTypeConfig.ADS_TYPE_BANNER, "T_BANNER_" + platId), platId, adIdVals), act, recorder);
        // The banner view goes into the activity's content before loading, so the ad views reach
        // the window and can be shown and clicked.
        act.addContentView(banner.getAdView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        banner.load();
        // Three seconds of looper time cover a round that only starts the network's SDK and the
        // round after it that loads.
        run(3000);
        assertTrue(banner.isLoaded());
        banner.show(false);
        run(500);
        return banner;
    }

    /**
     * Depth-first, in child order; returns the first view of the type, or null when the tree holds
     * none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void maxInterstitialAndRewardedVideoPlayAndTheGameHearsTheRevenue() {
        InterstitialAd2 inters = new InterstitialAd2(config(new InterstitialConfig(AdsTypeConfig.ADS_TYPE_INTERS, "T_INTERS"), 760, "max-inters-test"), act, recorder);
        inters.load();
        run(1000);
        assertTrue(inters.isLoaded());
        inters.show();
        run(500);
        // Only the first four events are compared; callbacks after the close are ignored.
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), recorder.take().subList(0, 4));
        // Exactly one eCPM, 0.0015, was reported for interstitials, from this single shown ad.
        assertEquals(Arrays.asList(0.0015), ecpms(AdsTypeConfig.ADS_TYPE_INTERS));
        inters.close();

        // containsAll instead of an exact list, because these four must appear but the surrounding
        // events are not pinned down.
        assertTrue(playVideo(760, "max-video-test").containsAll(Arrays.asList("shown", "completed", "rewarded", "closed")));
    }

    @Test
    public void maxHotSplashWaitsUntilTheGameReturns() {
        HotSplashAd hot = new HotSplashAd(new FrameLayout(act), config(new AdzConfig(AdsTypeConfig.ADS_TYPE_SPLASH, "T_HOT", 1), 760, "max-hot"), act, recorder);
        hot.load();
        run(500);
        // Loading alone reports only loaded; nothing is shown until show is called.
        assertEquals(Arrays.asList("loaded"), recorder.take());
        hot.show();
        run(500);
        assertEquals(Arrays.asList("shown", "clicked", "closed"), recorder.take().subList(0, 3));
        hot.close();
    }

    @Test
    public void maxLoadFailureReachesTheGameAsFailed() {
        // Every MAX load now fails, so the placement reports failed and never loaded.
        AppLovinSdk.failLoads = true;
        InterstitialAd2 inters = new InterstitialAd2(config(new InterstitialConfig(AdsTypeConfig.ADS_TYPE_INTERS, "T_INTERS"), 760, "max-inters-test"), act, recorder);
        inters.load();
        run(500);
        assertFalse(inters.isLoaded());
        assertEquals(Arrays.asList("failed"), recorder.take());
        inters.close();
    }

    @Test
    public void mintegralVideosReward() {
        // Platforms 661 and 241 both take app id, key and unit id, and both produce the full
        // rewarded sequence.
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "completed", "rewarded", "closed"),
                playVideo(661, "mb-app,mb-key,mb-video-unit"));
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "completed", "rewarded", "closed"),
                playVideo(241, "mb-app,mb-key,mb-inters-unit"));
    }

    @Test
    public void unityVideoRewardsOnlyAShownAd() {
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "completed", "rewarded", "closed"),
                playVideo(642, "unity-game,unity-video"));
        // With shows failing, the video still closes but never rewards.
        UnityAds.failShows = true;
        List<String> failedShow = playVideo(244, "unity-game,unity-inters-video");
        assertFalse(failedShow.contains("rewarded"));
        assertTrue(failedShow.contains("closed"));
    }

    @Test
    public void fiveBannerShowsAndCountsItsClick() {
        BannerAd banner = showBanner(141, "five-app,five-slot");
        // The Five layout sits somewhere in the banner's view tree, so find searches the whole
        // tree for it.
        FiveAdCustomLayout layout = (FiveAdCustomLayout) find(banner.getAdView(), FiveAdCustomLayout.class);
        assertNotNull(layout);
        layout.performClick();
        List<String> events = recorder.take();
        // The slice starts at the first loaded, dropping whatever the banner reported before that;
        // the click must follow as the last event.
        assertEquals(Arrays.asList("loaded", "shown", "clicked"), events.subList(events.indexOf("loaded"), events.size()));
        banner.close();
    }

    @Test
    public void inmobiNativeBannerShowsAndCountsItsClick() {
        BannerAd banner = showBanner(107, "inmobi-account,1700000042");
        // The InMobi banner's ad view is the first child of the banner view.
        View ad = banner.getAdView().getChildAt(0);
        assertNotNull(ad);
        ad.performClick();
        List<String> events = recorder.take();
        assertEquals(Arrays.asList("loaded", "shown", "clicked"), events.subList(events.indexOf("loaded"), events.size()));
        banner.close();
    }

    @Test
    public void admobSplashShowsAndPaysTheGame() {
        FrameLayout container = new FrameLayout(act);
        SplashAd splash = new SplashAd(container, config(new AdzConfig(AdsTypeConfig.ADS_TYPE_SPLASH, "T_SPLASH"), 108, "admob-open"), act, recorder);
        splash.show();
        run(500);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), recorder.take());
        // fillValueMicros is in micros; dividing by 1e6 gives the eCPM the game heard for the
        // splash.
        assertEquals(Arrays.asList(AppOpenAd.fillValueMicros / 1e6), ecpms(AdsTypeConfig.ADS_TYPE_SPLASH));
    }

    @Test
    public void maxAppOpenServesTheColdSplashWhenAdmobHasNone() {
        // AdMob's open ad fails to load, so the second waterfall entry, MAX with max-open, has to
        // serve.
        AppOpenAd.failLoads = true;
        AdzConfig config = config(new AdzConfig(AdsTypeConfig.ADS_TYPE_SPLASH, "T_SPLASH"), 108, "admob-open");
        AdPlatConfig max = new AdPlatConfig();
        max.platId = 760;
        max.adIdVals = "max-open";
        config.adPlatDistribConfigs.add(max);
        new SplashAd(new FrameLayout(act), config, act, recorder).show();
        run(500);
        // MAX shows it itself once loaded; the game hears it as any splash
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), recorder.take());
    }

    @Test
    public void c2sBiddingShowsTheHighestPrice() {
        // Two bidders on platform 859, priced 0.001 and 0.004; only the higher one should show.
        AppLovinSdk.unitRevenue.put("max-low", 0.001);
        AppLovinSdk.unitRevenue.put("max-high", 0.004);
        AdzConfig config = new AdzConfig(AdsTypeConfig.ADS_TYPE_SPLASH, "T_BID_SPLASH");
        config.bidPlatVirIds = Arrays.asList(bidder(859, "max-low"), bidder(859, "max-high"));
        List<PlatformAdapter> shown = showSplash(config);
        run(500);
        // Exactly one adapter is shown: the winner, with its own ad id and price 0.004.
        assertEquals(1, shown.size());
        assertEquals("max-high", shown.get(0).adPlatConfig.adIdVals);
        assertEquals(0.004, shown.get(0).getAdPrice(), 1e-9);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), recorder.take());
    }

    @Test
    public void c2sBannerBiddersLoadWhileBiddingAndTheHigherPriceShows() {
        // InMobi is initialised and given looper time before bidding, so its bidder can load
        // during the round.
        InmobiSdkManager.getInstance().initSDK(act, "inmobi-account", null);
        run(100);
        AppLovinSdk.unitRevenue.put("max-native-bid", 0.002);
        InMobiNative.fillBid = 3000;
        AdPlatListener config = new AdPlatListener(AdsTypeConfig.ADS_TYPE_BANNER, "T_BID_BANNER");
        // An empty waterfall, so only the two bidders can fill this banner.
        config.adPlatDistribConfigs = new ArrayList<>();
        config.bidPlatVirIds = Arrays.asList(bidder(145, "max-native-bid"), bidder(867, "inmobi-account,1700000043"));
        BannerAd banner = new BannerAd(config, act, recorder);
        act.addContentView(banner.getAdView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        banner.load();
        run(3000);
        assertTrue(banner.isLoaded());
        banner.show(false);
        run(500);
        // InMobi's bid (3.0) beats MAX's (0.002): its native view is the one on screen.
        assertEquals(NativeAdView.class, banner.getAdView().getChildAt(0).getClass());
        List<String> events = recorder.take();
        // After loading the banner shows, and nothing else follows; no click is made here.
        assertEquals(Arrays.asList("loaded", "shown"), events.subList(events.indexOf("loaded"), events.size()));
        banner.close();
    }

    @Test
    public void c2sBidderWithoutAPriceLeavesTheWaterfallToServe() {
        // MAX fails every load, so the 859 bidder ends without a price; the AdMob waterfall entry
        // on 108 is what shows.
        AppLovinSdk.failLoads = true;
        AdzConfig config = config(new AdzConfig(AdsTypeConfig.ADS_TYPE_SPLASH, "T_BID_SPLASH"), 108, "admob-open");
        config.bidPlatVirIds = Arrays.asList(bidder(859, "max-none"));
        List<PlatformAdapter> shown = showSplash(config);
        run(500);
        assertTrue(shown.get(0) instanceof AdmobSplashAdapter);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), recorder.take());
    }

    @Test
    public void s2sMintegralBidsInItsFirstRoundAndLoadsTheAdItsBidResultWon() throws Exception {
        // Its first round starts the SDK, as from the start (an earlier test may have started it).
        Field isInit = AdInitHelper.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(MBInitManager.getInstance(), false);
        AdConfig3 config = new AdConfig3(AdsTypeConfig.ADS_TYPE_VIDEO, "T_S2S_VIDEO");
        config.bidPlatVirIds = Arrays.asList(bidder(789, "mb-app,mb-key,mb-s2s-unit"));
        final List<AdAdapter> bidders = new ArrayList<>();
        // The override collects each adapter the placement creates, so the test can read the
        // bidder's price afterwards.
        VideoAd2 video = new VideoAd2(config, act, recorder) {
            @Override
            public AdAdapter newDAUAdsdapter(Class<?> cls, AdPlatConfig platform) {
                AdAdapter adapter = super.newDAUAdsdapter(cls, platform);
                bidders.add(adapter);
                return adapter;
            }
        };
        // The bid server's answer for this platform: the payload of the won ad and its price.
        BidServer.prices.put("789", 2.5);
        video.load();
        // load creates the single bidder at once but is not loaded yet, because the bid answer
        // arrives later.
        assertEquals(1, bidders.size());
        assertFalse(video.isLoaded());
        // The bid travels through a real server off the main thread, so each step both advances
        // looper time and sleeps in real time; at most 100 steps of 50 ms each.
        for (int i = 0; i < 100 && !video.isLoaded(); i++) {
            run(50);
            Thread.sleep(50);
        }
        assertTrue(video.isLoaded());
        // The bidder's price is the 2.5 the bid server answered with.
        assertEquals(2.5, bidders.get(0).getAdPrice(), 1e-9);
        video.show();
        run(500);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "completed", "rewarded", "closed"), recorder.take());
        video.close();
    }

    @Test
    public void ironSourceCacheAnswersWithinItsDeadline() {
        IronSourceInterstitialCache first = IronSourceAdsManager.loadIronSourceAds("is-first", AdsTypeConfig.ADS_TYPE_INTERS);
        // The SDK has one interstitial listener: the second cache takes it, so only it hears the loads.
        IronSourceInterstitialCache second = IronSourceAdsManager.loadIronSourceAds("is-second", AdsTypeConfig.ADS_TYPE_INTERS);
        // After 100 ms only the second cache reports a loaded ad with its info; the first never
        // hears its load.
        run(100);
        assertTrue(second.isLoadAds());
        assertNotNull(second.getAdInfo());
        assertFalse(first.isLoadAds());
        // After 50 seconds of looper time the unloaded first cache is gone from the manager, while
        // the loaded second one is still returned.
        run(50 * 1000);
        assertNull(IronSourceAdsManager.getIronSourceAds("is-first"));
        assertSame(second, IronSourceAdsManager.getIronSourceAds("is-second"));

        // With loads failing, the video cache stays unloaded and is not returned under its key.
        IronSource.failLoads = true;
        IronSourceInterstitialCache failed = IronSourceAdsManager.loadIronSourceAds("is-video", AdsTypeConfig.ADS_TYPE_VIDEO);
        run(100);
        assertFalse(failed.isLoadAds());
        assertNull(IronSourceAdsManager.getIronSourceAds("is-video"));
    }

    /** What a placement tells its listener, in order (PlacementsTest's too). */
    public static class Recorder implements VideoListener, InterstitialListener, SplashListener, BannerListener {
        /**
         * Callback names in arrival order, emptied by take.
         */
        private final List<String> events = new ArrayList<>();

        public List<String> take() {
            // A copy is returned before clearing, so the caller's list is unaffected by later
            // events.
            List<String> taken = new ArrayList<>(events);
            events.clear();
            return taken;
        }

        public void onReceiveAdSuccess() {
            events.add("loaded");
        }

        public void onReceiveAdFailed(String error) {
            // The error text is dropped; only the fact of failure is recorded.
            events.add("failed");
        }

        public void onShowAd() {
            events.add("shown");
        }

        public void onClickAd() {
            events.add("clicked");
        }

        public void onCloseAd() {
            events.add("closed");
        }

        public void onVideoCompleted() {
            events.add("completed");
        }

        public void onVideoRewarded(String reward) {
            // The reward string is dropped; only the fact of the reward is recorded.
            events.add("rewarded");
        }
    }
}
