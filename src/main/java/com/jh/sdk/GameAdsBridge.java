package com.jh.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.jh.configmanager.AdsTypeConfig;

import app.callback.GameCallbackDispatcher;
import listener.AdCallback;
import listener.BannerListener;
import listener.InterstitialListener;
import listener.SplashListener;
import listener.VideoListener;

/**
 * The game's side of the ads: sets up the placements with listeners that hand each event to the
 * game through GameCallbackDispatcher, shows the cold splash and preloads the hot one.
 */
public final class GameAdsBridge {

    /**
     * Static, so onReturn shows with the same listener the hot splash was loaded with; it is null
     * until start() runs.
     */
    private static SplashListener hotSplash;

    private GameAdsBridge() {
    }

    /**
     * Back from the background: the hot splash, when the config has one and it may show.
     */
    public static void onReturn(Activity act) {
        AdsSdkController ads = AdsSdkController.getInstance();
        if (ads.hasHotSplash() && ads.canShowSplash("hot")) {
            ads.ShowHotSplash(act, hotSplash);
        }
    }

    public static void start(final Activity act) {
        final AdsSdkController ads = AdsSdkController.getInstance();
        final GameCallbackDispatcher game = GameCallbackDispatcher.getInstance();
        SplashListener splash = new Listener(AdsTypeConfig.ADS_TYPE_SPLASH) {
            @Override
            public void onReceiveAdFailed(String error) {
                // A failed cold splash is removed the same way a closed one is.
                ads.removeSplash(act);
            }

            @Override
            public void onCloseAd() {
                ads.removeSplash(act);
            }
        };
        // The window's decor view is the container, so the splash covers the whole window.
        ads.loadAndShowSplash((ViewGroup) act.getWindow().getDecorView(), act, splash);
        // The hot splash is set up and loaded here, so it can be ready on the first return.
        hotSplash = new Listener(AdsTypeConfig.ADS_TYPE_SPLASH) {
            @Override
            public void onCloseAd() {
                ads.removeHotSplash(act);
            }
        };
        ads.initAndLoadHotSplash(act, hotSplash);
        BannerListener banner = new Listener(AdsTypeConfig.ADS_TYPE_BANNER) {
            @Override
            public void onShowAd() {
                game.onBannerShow();
            }
        };
        // One listener serves all three banner kinds, so every banner click is reported as
        // ADS_TYPE_BANNER.
        ads.initBanner(act, banner);
        ads.initCollaspBanner(act, banner);
        ads.initBanner3(act, banner);
        ads.initInterstitial(act, new Listener(AdsTypeConfig.ADS_TYPE_INTERS) {
            @Override
            public void onShowAd() {
                game.onInterstitialShowResult(1);
            }

            @Override
            public void onCloseAd() {
                game.onInterstitialClose();
            }
        });
        // Each kind gets its own Video listener, because each keeps its own rewarded flag; the
        // flag number tells the game which kind it is.
        ads.initVideo(act, new Video(0));
        ads.initInsertVideo(act, new Video(1));
        ads.initCustomVideo(act, new Video(2));
        // Icon ads pass only show and click to the game; the other events are dropped.
        ads.initIconAds(act, new AdCallback() {
            @Override
            public void onReceiveAdSuccess() {
            }

            @Override
            public void onShowAd() {
                game.onFeedAdShow();
            }

            @Override
            public void onClickAd() {
                game.onAdsClick(AdsTypeConfig.ADS_TYPE_ICON);
            }

            @Override
            public void onCloseAd() {
            }

            @Override
            public void onShowAdError(String error) {
            }
        });
        // Kept after the init calls, so every placement already has its listener.
        ads.loadAdsFirstinit();
    }

    /**
     * Clicks go to the game with the placement's ad type; the other events as the subclass says.
     */
    private static class Listener implements SplashListener, BannerListener, InterstitialListener {
        /**
         * The AdsTypeConfig type reported with each click.
         */
        private final int adzType;

        Listener(int adzType) {
            this.adzType = adzType;
        }

        @Override
        public void onReceiveAdSuccess() {
        }

        @Override
        public void onReceiveAdFailed(String error) {
        }

        @Override
        public void onShowAd() {
        }

        @Override
        public void onClickAd() {
            GameCallbackDispatcher.getInstance().onAdsClick(adzType);
        }

        @Override
        public void onCloseAd() {
        }
    }

    /**
     * A video (flag 0 rewarded, 1 insert, 2 custom): the video button follows loaded and failed,
     * a show is told to the game, and a close (also of a refused show) tells the game whether the
     * video was played to its reward.
     */
    private static class Video extends Listener implements VideoListener {
        private final int videoFlag;
        /**
         * Set by the reward and cleared on close, so each play reports its own result; a close
         * without a reward reports 0.
         */
        private boolean rewarded;

        Video(int videoFlag) {
            // Clicks of every video kind report ADS_TYPE_VIDEO.
            super(AdsTypeConfig.ADS_TYPE_VIDEO);
            this.videoFlag = videoFlag;
        }

        @Override
        public void onReceiveAdSuccess() {
            GameCallbackDispatcher.getInstance().onVideoButtonStatus(1);
        }

        @Override
        public void onReceiveAdFailed(String error) {
            GameCallbackDispatcher.getInstance().onVideoButtonStatus(0);
        }

        @Override
        public void onShowAd() {
            GameCallbackDispatcher.getInstance().onVideoShow(videoFlag);
        }

        @Override
        public void onVideoCompleted() {
        }

        @Override
        public void onVideoRewarded(String reward) {
            rewarded = true;
        }

        @Override
        public void onCloseAd() {
            // Read before the reset: 1 if a reward came before this close, else 0.
            GameCallbackDispatcher.getInstance().notifyVideoPlayResult(videoFlag, rewarded ? 1 : 0);
            rewarded = false;
        }
    }
}
