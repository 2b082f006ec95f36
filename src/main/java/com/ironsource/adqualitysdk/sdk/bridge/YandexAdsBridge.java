/*
 * Exposes a set of Yandex Mobile Ads SDK calls to a BaseAdapter through string keys.
 * createHandlers maps each key to a Handler2 callback that casts its list arguments and calls the
 * SDK through a pair of static wrappers (accessX then getX or setX). resolveClass maps a key
 * string to one of the SDK classes. None of the key strings is a literal; each is rebuilt at run
 * time, either by decodeString from byteData or by decryptIntArray from packed ints and the
 * intData key table, each under its own lock. The wrappers also advance the shared stepIndex and
 * stepCounter fields, and in many of them the parity of the sum chooses between returning and
 * throwing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.monetization.ads.base.model.reward.RewardData;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its single instance state is the name handed to the BaseAdapter constructor. Everything else is
 * static and shared by all instances, so two bridges in one process move the same step counters.
 */
public final class YandexAdsBridge extends BaseAdapter {
    /**
     * Character-delta table read by decodeString. When it is null, decodeString falls back to
     * shortData, which no code here assigns.
     */
    private static byte[] byteData;
    private static short[] shortData;
    /**
     * Added to firstChar in decodeString to form the first character. The int addition may wrap,
     * and the cast to char keeps only the low 16 bits.
     */
    private static int seedA = -2138801349;
    /**
     * Added to the position argument of decodeString. The large negative positions passed by
     * callers then land inside byteData.
     */
    private static int seedB = 1746675191;
    /**
     * Added to the length argument of decodeString. A caller passing -95 therefore asks for 10
     * characters, and a result of exactly -1 makes the length come from the table instead.
     */
    private static int seedC = 105;
    // Key table used to decrypt the packed int strings
    private static int[] intData;
    // Flow-control counters updated by most methods
    private static int stepIndex = 1;
    /**
     * Starts at 0, while stepIndex starts at 1. Each update stores a value in 0..127, because
     * every update is a non-negative sum taken mod 128.
     */
    private static int stepCounter;

    static {
        // Read from the end backwards by decodeString, starting at an index derived from position
        // and length. The trailing zeros are part of the table that indexes can reach.
        byteData = new byte[]{44, 50, 26, 52, 28, 56, 73, 4, 74, -108, -125, -80, 112, -82, -85, -107, -84, -117, -68, 104, -90, -112, -103, -90, -72, -83, 85, -90, -112, -103, -90, -104, -51, 84, -88, -100, -52, 98, -110, -100, -96, -116, -101, -40, 79, -84, -102, -113, -90, -127, -28, 90, -105, -91, -79, -99, -92, -95, -95, -94, -86, -93, -48, 120, -82, -91, -97, -73, 29, 7, 25, 1, 17, 26, 45, -24, 22, 25, -1, 65, -15, 51, -27, 27, 8, 5, 27, 5, 17, 17, 29, 1, 22, 53, -71, 115, -107, -105, -120, -89, -128, -88, -87, 108, 86, 104, 80, 96, 105, 124, 55, 101, 104, 78, -112, 64, -126, 60, 94, 96, 81, 112, 73, 113, 114, 98, 108, -116, 78, 97, 110, 104, -127, -61, 114, -86, -95, -101, -77, 56, -14, 40, 24, 54, 14, 64, -22, 44, 27, -15, -37, -19, -43, -27, -18, 1, -68, -22, -19, -45, 21, -70, -18, -27, -33, -9, -58, -13, -42, 80, 67, 80, 76, 118, 39, 60, 91, 52, 92, 93, 40, 89, 72, -88, -105, -60, -124, -62, 124, -98, -96, -111, -80, -119, -79, -78, 125, -82, -99, 84, 62, 80, 56, 72, 81, 100, 31, 77, 80, 54, 120, 40, 106, 28, 82, 63, 60, 82, 60, 72, 72, 84, 56, 77, 108, 28, 86, 57, 127, -119, -87, 107, 126, -117, -123, -98, 111, -87, 88, -112, -121, -127, -103, 104, -107, -124, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Eighteen words: indexes 0..15 feed the sixteen rounds of decryptIntArray, and 16 and 17
        // feed its final whitening step. The array is cloned for each call rather than passed
        // directly.
        intData = new int[]{-1230632859, 529931447, -326287926, -1342844040, -475571572, 870955133, 126400605, -1614451045, -1088085501, -1874492834, 1078625202, 1593241740, 2087886230, -761007882, -1929718883, -1354004031, -1350199499, 802643516};
    }

    /**
     * Passes the name unchanged to BaseAdapter; the handler map and class lookup are supplied
     * later through the overrides below.
     */
    public YandexAdsBridge(final String name) {
        super(name);
    }

    /**
     * Adds 91 to stepIndex and stores the sum mod 128 in stepCounter. An odd sum calls the getter
     * and then throws. With stepIndex still at its initial 1 the sum is 92, even, so the AdInfo
     * from getInterstitialAdInfo is returned.
     */
    static AdInfo accessInterstitialAdInfo(InterstitialAd interstitialAd) {
        int i = stepIndex + 91;
        stepCounter = i % 128;
        if (i % 2 != 0) {
            getInterstitialAdInfo(interstitialAd);
            throw null;
        }
        return getInterstitialAdInfo(interstitialAd);
    }

    /**
     * Installs the listener first, then adds 51 to stepIndex to choose the exit. An odd sum
     * reaches an integer division by zero, so the listener is already set even when an
     * ArithmeticException follows.
     */
    static void accessSetInterstitialListener(InterstitialAd interstitialAd, InterstitialAdEventListener interstitialAdEventListener) {
        stepCounter = (stepIndex + 87) % 128;
        setInterstitialListener(interstitialAd, interstitialAdEventListener);
        int i = stepIndex + 51;
        stepCounter = i % 128;
        if (i % 2 != 0) {
            int i1 = 73 / 0;
        }
    }

    /**
     * Two counter steps surround the read. With stepIndex at 1 the second sum is 62, even, so the
     * amount from getRewardAmount is returned. An odd sum throws instead.
     */
    static int accessRewardAmount(Reward reward) {
        stepCounter = (stepIndex + 55) % 128;
        int amount = getRewardAmount(reward);
        int i = stepIndex + 61;
        stepCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return amount;
    }

    /**
     * This wrapper bases its exit test on stepCounter, which getVideoAdInfo has just rewritten,
     * and stores the result in stepIndex. An even sum reaches a division by zero after the info
     * string has already been read.
     */
    static String accessVideoAdInfo(VideoAd videoAd) {
        stepCounter = (stepIndex + 63) % 128;
        String info = getVideoAdInfo(videoAd);
        int i = stepCounter + 77;
        stepIndex = i % 128;
        if (i % 2 == 0) {
            int i1 = 21 / 0;
        }
        return info;
    }

    /**
     * As with accessVideoAdInfo, the exit test uses stepCounter plus 7 after getRewardType ran. An
     * even sum throws, so the returned type depends on the counter state left by the getter.
     */
    static String accessRewardType(Reward reward) {
        stepCounter = (stepIndex + 9) % 128;
        String type = getRewardType(reward);
        int i = stepCounter + 7;
        stepIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return type;
    }

    /**
     * Both counter updates only write stepCounter and there is no parity test, so this wrapper
     * returns the AdInfo of the rewarded ad whatever the counters hold.
     */
    static AdInfo accessRewardedAdInfo(RewardedAd rewardedAd) {
        stepCounter = (stepIndex + 3) % 128;
        AdInfo info = getRewardedAdInfo(rewardedAd);
        stepCounter = (stepIndex + 23) % 128;
        return info;
    }

    /**
     * The parity is taken before the listener is set but tested after it. An odd stepIndex+111
     * still installs the listener and then throws, and the final stepIndex update is skipped in
     * that case.
     */
    static void accessSetRewardedListener(RewardedAd rewardedAd, RewardedAdEventListener rewardedAdEventListener) {
        int i = stepIndex + 111;
        stepCounter = i % 128;
        int parity = i % 2;
        setRewardedListener(rewardedAd, rewardedAdEventListener);
        if (parity != 0) {
            throw null;
        }
        stepIndex = (stepCounter + 51) % 128;
    }

    /**
     * Same order as accessSetRewardedListener: the parity of stepIndex+3 is saved,
     * setVideoListener runs, then an odd value throws before stepIndex is advanced by 87.
     */
    static void accessSetVideoListener(VideoController videoController, VideoEventListener videoEventListener) {
        int i = stepIndex + 3;
        stepCounter = i % 128;
        int parity = i % 2;
        setVideoListener(videoController, videoEventListener);
        if (parity != 0) {
            throw null;
        }
        stepIndex = (stepCounter + 87) % 128;
    }

    /**
     * Reads the URL through getMediaUrl, then tests stepCounter+49. An even sum reaches a division
     * by zero, otherwise the URL is returned.
     */
    static String accessMediaUrl(MediaFile mediaFile) {
        stepCounter = (stepIndex + 35) % 128;
        String url = getMediaUrl(mediaFile);
        int i = stepCounter + 49;
        stepIndex = i % 128;
        if (i % 2 == 0) {
            int i1 = 2 / 0;
        }
        return url;
    }

    /**
     * The test runs before the read. An even stepCounter+27 calls getMediaFile once and throws;
     * otherwise getMediaFile runs and its MediaFile is returned.
     */
    static MediaFile accessMediaFile(VideoAd videoAd) {
        int i = stepCounter + 27;
        stepIndex = i % 128;
        if (i % 2 == 0) {
            getMediaFile(videoAd);
            throw null;
        }
        MediaFile mediaFile = getMediaFile(videoAd);
        stepCounter = (stepIndex + 65) % 128;
        return mediaFile;
    }

    /**
     * Has no parity test, so the banner listener is set and the call returns normally. It only
     * moves both counters along.
     */
    static void accessSetBannerListener(BannerAdView bannerAdView, BannerAdEventListener bannerAdEventListener) {
        stepCounter = (stepIndex + 67) % 128;
        setBannerListener(bannerAdView, bannerAdEventListener);
        stepIndex = (stepCounter + 89) % 128;
    }

    /**
     * Writes stepIndex twice. The exit test uses stepCounter+27 after getAdUnitId has updated
     * stepCounter, and an even sum reaches a division by zero.
     */
    static String accessAdUnitId(AdInfo adInfo) {
        stepIndex = (stepCounter + 79) % 128;
        String adUnitId = getAdUnitId(adInfo);
        int i = stepCounter + 27;
        stepIndex = i % 128;
        if (i % 2 == 0) {
            int i1 = 34 / 0;
        }
        return adUnitId;
    }

    /**
     * Unlike most wrappers, the exit test uses stepIndex, which getRawData has just rewritten from
     * stepCounter+51. An odd sum reaches a division by zero.
     */
    static String accessRawData(ImpressionData impressionData) {
        stepIndex = (stepCounter + 13) % 128;
        String rawData = getRawData(impressionData);
        int i = stepIndex + 21;
        stepCounter = i % 128;
        if (i % 2 != 0) {
            int i1 = 51 / 0;
        }
        return rawData;
    }

    /**
     * Reports the SDK library version as the tag. With stepIndex at 1 the sum is 28, even, so the
     * version string is returned. An odd sum calls getLibraryVersion and then throws.
     */
    @Override
    public final String getTag() {
        int i = stepIndex + 27;
        stepCounter = i % 128;
        if (i % 2 != 0) {
            MobileAds.getLibraryVersion();
            throw null;
        }
        return MobileAds.getLibraryVersion();
    }

    /**
     * Builds the key-to-callback table, one HashMap entry per SDK operation: fourteen entries,
     * seven keyed by decodeString and seven by decryptIntArray. Each callback reads its arguments
     * from the list by position, so the caller must order them as the callback casts them. A wrong
     * type raises ClassCastException and a short list raises IndexOutOfBoundsException. Getters
     * return the SDK value, and setters return null.
     */
    @Override
    final Map<String, BaseAdapter.Handler2> createHandlers() {
        // Each key is interned before insertion, so an equal key looked up later resolves to the
        // same String instance. HashMap would give the same result on equals alone.
        Map<String, BaseAdapter.Handler2> handlers = new HashMap<String, BaseAdapter.Handler2>();
        // The five decodeString arguments are each a fixed constant shifted by a platform query.
        // The query is either folded into -1, 0 or 1 by the nested comparison or shifted right, so
        // the argument stays close to its constant. decodeString then adds seedA, seedB or seedC.
        short s = (short) (-29 - (AudioTrack.getMinVolume() > 0.0f ? 1 : (AudioTrack.getMinVolume() == 0.0f ? 0 : -1)));
        int i = View.MeasureSpec.makeMeasureSpec(0, 0) - 1746675052;
        int i2 = ((ViewConfiguration.getScrollFriction() > 0.0f ? 1 : (ViewConfiguration.getScrollFriction() == 0.0f ? 0 : -1)) + 2138801451);
        byte b = (byte) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        int i9 = -94 - ExpandableListView.getPackedPositionGroup(0L);
        // Expects a single AdInfo and answers with its ad unit id via accessAdUnitId and
        // getAdUnitId.
        handlers.put(decodeString(s, i, i2, b, i9).intern(),
                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {
                        // Only index 0 is read; any further list entries are ignored.
                        AdInfo adInfo = (AdInfo) list.get(0);
                        return YandexAdsBridge.accessAdUnitId(adInfo);
                    }
                });
        // Six packed ints yield a 12-char buffer. The second argument, 9 plus a -1/0/1 comparison,
        // chooses how many of those chars form the key.
        handlers.put(decryptIntArray(new int[]{-885929252, -1650536294, 1913071616, 746609728, 751932830, -1661497018}, (ViewConfiguration.getZoomControlsTimeout() > 0 ? 1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : -1)) + 9).intern(),
                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {

                        // Expects an ImpressionData and returns its raw data string.
                        final ImpressionData impressionData = (ImpressionData) list.get(0);
                        return (YandexAdsBridge.accessRawData(impressionData));

                    }
                });
        // Arguments for the key of the video-listener entry, built the same way: a constant
        // adjusted by a sign comparison or a right shift of a platform value.
        short s2 = (short) (28 - (PointF.length(0.0f, 0.0f) > 0.0f ? 1 : (PointF.length(0.0f, 0.0f) == 0.0f ? 0 : -1)));
        int i13 = -1746675042 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        int i14 = 2138801464 - KeyEvent.normalizeMetaState(0);
        byte b2 = (byte) (1 - (ViewConfiguration.getZoomControlsTimeout() > 0 ? 1 : (ViewConfiguration.getZoomControlsTimeout() == 0 ? 0 : -1)));
        int i17 = -84 - (20 + android.os.Process.getThreadPriority(0) >> 6);

        // The key is kept in a local before the put; the result is the same as decoding it inline.
        String decodedStringStart = decodeString(s2, i13, i14, b2, i17).intern();
        handlers.put(decodedStringStart,
                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {
                        // Both the controller and the listener come from the list in that order.
                        // The listener at index 1 is handed to the SDK unchanged, so a null
                        // listener reaches setVideoEventListener as null.
                        final VideoController videoController = (VideoController) list.get(0);
                        final VideoEventListener videoEventListener = (VideoEventListener) list.get(1);
                        YandexAdsBridge.accessSetVideoListener(videoController, videoEventListener);
                        return null;
                    }
                });
        // Ten ints yield up to 20 chars. The length argument is 20 minus the offset that
        // getOffsetBefore reports for an empty string.
        handlers.put(decryptIntArray(new int[]{1868026611, 1296524924, 1753752221, 365367158, -119489970, 630081024, -102220983, 1141806922, 1375868467, 1076245649}, 20 - (TextUtils.getOffsetBefore("", 0) - 0)).intern(),
                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {

                        // Expects an InterstitialAd and returns its AdInfo.
                        InterstitialAd interstitialAd = (InterstitialAd) list.get(0);
                        return (YandexAdsBridge.accessInterstitialAdInfo(interstitialAd));

                    }
                });
        // Key arguments for the reward-amount entry. The byte key comes from the process id
        // shifted right by 22.
        short s6 = (short) (-74 - (ExpandableListView.getPackedPositionForGroup(0) > 0 ? 1 : (ExpandableListView.getPackedPositionForGroup(0) == 0 ? 0 : -1)));
        int i22 = -1746675023 - (TextUtils.lastIndexOf("", '0', 0) - 0);
        int i23 = (AudioTrack.getMaxVolume() > 0.0f ? 1 : (AudioTrack.getMaxVolume() == 0.0f ? 0 : -1)) + 2138801451;
        byte b4 = (byte) (android.os.Process.myPid() >> 22);
        int i26 = (AudioTrack.getMinVolume() > 0.0f ? 1 : (AudioTrack.getMinVolume() == 0.0f ? 0 : -1)) - 90;
        handlers.put(decodeString(s6, i22, i23, b4, i26).intern(),

                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {

                        // The int from getAmount is boxed to Integer to fit the Object return
                        // type.
                        final Reward reward = (Reward) list.get(0);
                        return (YandexAdsBridge.accessRewardAmount(reward));


                    }
                });
        // Eight ints give a 16-char buffer. The length is 12 plus the comparison of
        // currentThreadTimeMillis against -1.
        handlers.put(decryptIntArray(new int[]{-885929252, -1650536294, -1341025475, -720716659, -1092724201, 1073580082, 1906289446, 237616793}, (SystemClock.currentThreadTimeMillis() > -1L ? 1 : (SystemClock.currentThreadTimeMillis() == -1L ? 0 : -1)) + 12).intern(),
                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {

                        final Reward reward = (Reward) list.get(0);
                        return (YandexAdsBridge.accessRewardType(reward));


                    }
                });
        // The short delta uses the low byte of getModifierMetaStateMask, cast to byte before the
        // subtraction.
        int i34 = 96 - (byte) KeyEvent.getModifierMetaStateMask();
        int i35 = -1746675008 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int i36 = 2138801451 - android.os.Process.getGidForName("");
        byte b5 = (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int i38 = (ViewConfiguration.getEdgeSlop() >> 16) - 88;

        handlers.put(decodeString((short) i34, i35, i36, b5, i38).intern(),

                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {

                        // Expects a RewardedAd and returns its AdInfo through the wrapper that has
                        // no parity test.
                        final RewardedAd rewardedAd = (RewardedAd) list.get(0);
                        return (YandexAdsBridge.accessRewardedAdInfo(rewardedAd));

                    }
                });

        // Fourteen ints give up to 28 chars; the length is 26 adjusted by the minimum-volume
        // comparison.
        handlers.put(decryptIntArray(new int[]{-245763871, 2147353240, -1341025475, -720716659, -1667966317, 1769422665, 1755262186, 340155012, 207756048, -368228810, 520097465, 1220163868, -674262288, -1432077580}, 26 - (AudioTrack.getMinVolume() > 0.0f ? 1 : (AudioTrack.getMinVolume() == 0.0f ? 0 : -1))).intern(),

                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {

                        // Listener at index 1, ad at index 0. The handler returns null once the
                        // listener is set.
                        final RewardedAd rewardedAd = (RewardedAd) list.get(0);
                        final RewardedAdEventListener rewardedAdEventListener = (RewardedAdEventListener) list.get(1);
                        YandexAdsBridge.accessSetRewardedListener(rewardedAd, rewardedAdEventListener);
                        return null;
                    }
                });
        // Key arguments for the interstitial-listener entry. The first char offset uses
        // getOffsetBefore on an empty string.
        short s12 = (short) ((ViewConfiguration.getTouchSlop() >> 8) - 71);
        int i41 = -1746674992 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int i42 = TextUtils.getOffsetBefore("", 0) + 2138801464;
        byte b6 = (byte) (TextUtils.getOffsetAfter("", 0) - 0);
        int i45 = -75 - (KeyEvent.getMaxKeyCode() >> 16);

        String decodedStringStart2 = decodeString(s12, i41, i42, b6, i45).intern();
        handlers.put(decodedStringStart2,
                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {

                        // Casts are done before the wrapper call, so a bad argument type fails
                        // before any counter moves.
                        final InterstitialAd interstitialAd = (InterstitialAd) list.get(0);
                        final InterstitialAdEventListener interstitialAdEventListener = (InterstitialAdEventListener) list.get(1);

                        YandexAdsBridge.accessSetInterstitialListener(interstitialAd, interstitialAdEventListener);

                        return null;

                    }
                });
        // The uptime is read once here and used in both halves of the comparison.
        long uptimeMillis = SystemClock.uptimeMillis();
        handlers.put(decryptIntArray(new int[]{225220957, 1923760508, -955092714, 1835342840, 877641035, 2060365784, 78562691, -1184671900}, (uptimeMillis > 0 ? 1 : (uptimeMillis == 0 ? 0 : -1)) + 14).intern(),
                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {
                        // Expects a MediaFile and returns its URL.
                        final MediaFile mediaFile = (MediaFile) list.get(0);
                        return (YandexAdsBridge.accessMediaUrl(mediaFile));

                    }
                });
        // Key arguments for the entry that returns a VideoAd's MediaFile.
        int i57 = 122 - KeyEvent.getDeadChar(0, 0);
        int i58 = -1746674962 - (SystemClock.uptimeMillis() > 0 ? 1 : (SystemClock.uptimeMillis() == 0 ? 0 : -1));
        int i59 = (ViewConfiguration.getTapTimeout() >> 16) + 2138801452;
        byte b8 = (byte) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int i62 = TextUtils.getCapsMode("", 0, 0) - 86;

        handlers.put(decodeString((short) i57, i58, i59, b8, i62).intern(),
                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {
                        // Passes the VideoAd on to accessMediaFile, whose parity test runs before
                        // the SDK read.
                        final VideoAd videoAd = (VideoAd) list.get(0);
                        return (YandexAdsBridge.accessMediaFile(videoAd));
                    }
                });
        // Eight ints; the length is 14 minus the red component of colour 0.
        handlers.put(decryptIntArray(new int[]{-261891935, -1912424122, -1865618866, 1300773810, 742844171, 869394957, -1664926553, -2072815004}, 14 - (Color.red(0) - 0)).intern(),

                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {

                        // Expects a VideoAd and returns the string from its getInfo.
                        final VideoAd videoAd = (VideoAd) list.get(0);
                        return (YandexAdsBridge.accessVideoAdInfo(videoAd));


                    }
                });

        // Twelve ints give up to 24 chars; the length is 23 minus the bits per pixel reported for
        // format 0.
        handlers.put(decryptIntArray(new int[]{1951263030, 1723525119, -183967190, -583378789, -339987200, 1096925954, 515615712, 1813604146, 1011109742, -707225644, -1348020579, -2112977267}, 23 - (ImageFormat.getBitsPerPixel(0) - 0)).intern(),
                new BaseAdapter.Handler2() {

                    @Override
                    public final Object handle(final List<Object> list, final CallContext context) {

                        // Sets the banner listener through the wrapper that has no parity test,
                        // then returns null.
                        final BannerAdView bannerAdView = (BannerAdView) list.get(0);
                        final BannerAdEventListener bannerAdEventListener = (BannerAdEventListener) list.get(1);
                        YandexAdsBridge.accessSetBannerListener(bannerAdView, bannerAdEventListener);
                        return null;
                    }
                });
        // The whole map is built before this test. An odd stepIndex+47 discards it by throwing,
        // and an even sum returns it.
        int step = stepIndex + 47;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // The map is a fresh mutable HashMap for each call; this method keeps no reference to it.
        return handlers;
    }

    /**
     * Saves the parity of stepIndex+75 and sets the listener on the controller. A nonzero parity
     * then reaches a division by zero after the listener is already in place.
     */
    private static void setVideoListener(VideoController videoController, VideoEventListener videoEventListener) {
        int step = stepIndex + 75;
        stepCounter = step % 128;
        int parity = step % 2;
        videoController.setVideoEventListener(videoEventListener);
        if (parity != 0) {
            int i = 5 / 0;

        }
    }

    /**
     * Rewrites stepIndex from stepCounter+75 and reads the info. An even sum then divides by zero.
     * Worked from stepCounter 92, as left by accessInterstitialAdInfo: 167 gives stepIndex 39,
     * which is odd. Then 39+79=118, which is even, so the info is returned.
     */
    private static AdInfo getInterstitialAdInfo(InterstitialAd interstitialAd) {
        int step = stepCounter + 75;
        stepIndex = step % 128;
        int parity = step % 2;
        AdInfo info = interstitialAd.getInfo();
        if (parity == 0) {
            int i = 61 / 0;

        }
        int next = stepIndex + 79;
        stepCounter = next % 128;
        if (next % 2 != 0) {

            throw null;
        }
        return info;
    }

    // Decrypts a string packed as pairs of ints, two chars per int
    private static String decryptIntArray(int[] data, int length) {
        // Holding CipherState.lock keeps concurrent callers from interleaving on the shared left,
        // right and index fields.
        synchronized (CipherState.lock) {

            int off;
            // Blocks are read as pairs of ints, so data must have an even length. Each shown call
            // passes one.
            final int n = data.length;
            // Holds the four 16-bit halves of the current two-int block, on the way in and on the
            // way out.
            final char[] array = new char[4];
            // Two chars per input int; the length argument later trims this buffer.
            final char[] array2 = new char[n << 1];
            // A fresh clone on each call means anything transform does to its argument never
            // reaches intData.
            int[] bfsubP = YandexAdsBridge.intData.clone();
            // The index is reset for each string, because the counter is shared through
            // CipherState.
            CipherState.index = 0;
            // index advances by 2, one block of two ints, per iteration.
            while (CipherState.index < data.length) {
                off = CipherState.index;
                // Each int is split into its high and low 16 bits as chars. Reassembling them
                // below restores the same 32-bit value.
                array[0] = (char) (data[off] >> 16);
                array[1] = (char) data[off];
                array[2] = (char) (data[off + 1] >> 16);
                array[3] = (char) data[off + 1];
                // The block is rebuilt from the halves: the high char is shifted back into the top
                // 16 bits and the low char added.
                CipherState.left = (array[0] << 16) + array[1];
                CipherState.right = (array[2] << 16) + array[3];
                // Called once before the rounds and once after; what it does to the key copy is
                // defined in CipherState.
                CipherState.transform(bfsubP);
                // Sixteen rounds: left is XORed with key word i, right takes mix(left) XOR right,
                // and the two swap. The off local is reused as the swap temporary.
                for (int i = 0; i < 16; i++) {
                    CipherState.left ^= bfsubP[i];
                    CipherState.right = CipherState.mix(CipherState.left) ^ CipherState.right;
                    off = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = off;
                }
                // Undoes the swap of the last round before the final whitening.
                off = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = off;
                // Key words 16 and 17 whiten right and left. Together with the sixteen rounds this
                // uses all eighteen entries of the key copy.
                CipherState.right ^= bfsubP[16];
                CipherState.left ^= bfsubP[17];
                // The unsigned shift (>>>) keeps the top half free of sign bits before the char
                // cast.
                array[0] = (char) (CipherState.left >>> 16);
                array[1] = (char) CipherState.left;
                array[2] = (char) (CipherState.right >>> 16);
                array[3] = (char) CipherState.right;
                // Second transform call, after the block is split back into chars.
                CipherState.transform(bfsubP);
                off = CipherState.index;
                // For block index k (in ints) the chars go to 2k..2k+3. Ints k and k+1 each fill
                // two slots.
                array2[off << 1] = array[0];
                array2[(off << 1) + 1] = array[1];
                array2[(off << 1) + 2] = array[2];
                array2[(off << 1) + 3] = array[3];
                // index moves by 2, so the loop ends once all pairs are processed.
                CipherState.index = off + 2;


            }

            // Only the first length chars are kept. A length above 2·data.length would make the
            // String constructor throw.
            return new String(array2, 0, length);


        }
    }


    /**
     * Reads the type, then tests stepCounter+73. An even sum throws instead of returning.
     */
    private static String getRewardType(final Reward reward) {
        stepCounter = (stepIndex + 21) % 128;
        String type = reward.getType();
        int step = stepCounter + 73;
        stepIndex = step % 128;

        if (step % 2 == 0) {
            throw null;
        }

        return type;
    }


    /**
     * Has no parity test, so the raw data is always returned. Both updates write stepIndex from
     * stepCounter, and the second overwrites the first.
     */
    private static String getRawData(ImpressionData impressionData) {
        stepIndex = (stepCounter + 105) % 128;
        String rawData = impressionData.getRawData();
        stepIndex = (stepCounter + 51) % 128;
        return rawData;
    }

    // Decodes a string from the byte table, each char as a delta from the previous one
    private static String decodeString(short delta, int position, int firstChar, byte mask, int length) {
        // DecodeBuffer holds index, key, current, previous and count between steps. The lock keeps
        // calls from different threads from mixing them.
        synchronized (DecodeBuffer.lock) {
            StringBuilder builder = new StringBuilder();
            // seedC is copied once, and the same value is used to shift both the requested length
            // and a length read from the table.
            int base = YandexAdsBridge.seedC;
            // A caller's length of -95 becomes 10 here, and -98 becomes 7.
            length += base;
            int fromTable = 0;
            // Only an adjusted length of exactly -1 switches to reading the length from the table.
            if (length == -1) {
                fromTable = 1;
            }

            // fromTable is 0 or 1, and it is also added to the start index below. This skips over
            // the table entry that held the length.
            if (fromTable != 0) {
                byte[] bytes = YandexAdsBridge.byteData;
                // The length is read from position plus seedB and shifted by seedC. The byte cast
                // confines it to -128..127.
                if (bytes != null) {
                    length = (byte) (bytes[YandexAdsBridge.seedB + position] + base);
                } else {
                    // shortData is read only when byteData is null.
                    length = (short) (YandexAdsBridge.shortData[YandexAdsBridge.seedB + position] + base);
                }
            }

            // A zero or negative length skips the loop and returns an empty string.
            if (length > 0) {
                // Points at the last of the length-1 delta entries after the table offset. The
                // loop then walks the table downwards.
                DecodeBuffer.index = position + length - 2 + YandexAdsBridge.seedB + fromTable;
                DecodeBuffer.key = mask;
                // The first char comes straight from firstChar plus seedA. The table only supplies
                // the chars after it.
                builder.append(DecodeBuffer.current = (char) (firstChar + YandexAdsBridge.seedA));
                DecodeBuffer.previous = DecodeBuffer.current;
                DecodeBuffer.count = 1;

                // Produces length-1 further chars, so the result has exactly length chars.
                while (DecodeBuffer.count < length) {
                    byte[] bytes = YandexAdsBridge.byteData;
                    if (bytes != null) {
                        // Post-decrement: each step reads the current entry and moves one entry
                        // toward the start of the table.
                        byte value = bytes[DecodeBuffer.index--];
                        // Each char is the previous char plus (table entry + delta), cut to a byte
                        // and XORed with key. The sum is cast to char, so it wraps modulo 65536.
                        DecodeBuffer.current = (char) (DecodeBuffer.previous + ((byte) (value + delta) ^ DecodeBuffer.key));
                    } else {
                        short value = YandexAdsBridge.shortData[DecodeBuffer.index--];
                        DecodeBuffer.current = (char) (DecodeBuffer.previous + ((short) (value + delta) ^ DecodeBuffer.key));
                    }

                    builder.append(DecodeBuffer.current);
                    DecodeBuffer.previous = DecodeBuffer.current;
                    DecodeBuffer.count++;
                }
            }

            // Returns a new String; callers intern it themselves.
            return builder.toString();
        }
    }

    /**
     * Reads the AdInfo, then tests stepIndex+123. An odd sum reaches a division by zero.
     */
    private static AdInfo getRewardedAdInfo(RewardedAd rewardedAd) {
        stepCounter = (stepIndex + 47) % 128;
        AdInfo info = rewardedAd.getInfo();
        int step = stepIndex + 123;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            int i = 12 / 0;
        }
        return info;
    }


    /**
     * The parity of stepIndex+79 is saved before getUrl. A nonzero parity divides by zero after
     * the URL is already read.
     */
    private static String getMediaUrl(MediaFile mediaFile) {
        int step = stepIndex + 79;
        stepCounter = step % 128;
        int parity = step % 2;
        String url = mediaFile.getUrl();

        if (parity != 0) {
            int i = 6 / 0;
        }
        return url;
    }

    /**
     * Has no parity test. Both counters advance by 89 in turn, and the string from getInfo is
     * returned.
     */
    private static String getVideoAdInfo(VideoAd videoAd) {
        stepCounter = (stepIndex + 89) % 128;
        String info = videoAd.getInfo();
        stepIndex = (stepCounter + 89) % 128;
        return info;
    }

    /**
     * Sets the listener, then tests stepCounter+1. An even sum throws after the listener is set.
     */
    private static void setBannerListener(BannerAdView bannerAdView, BannerAdEventListener bannerAdEventListener) {
        stepCounter = (stepIndex + 63) % 128;
        bannerAdView.setBannerAdEventListener(bannerAdEventListener);
        int step = stepCounter + 1;
        stepIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }

    }

    /**
     * Reads the ad unit id, then tests stepIndex+23. An odd sum throws.
     */
    private static String getAdUnitId(AdInfo adInfo) {
        stepIndex = (stepCounter + 57) % 128;
        String adUnitId = adInfo.getAdUnitId();
        int step = stepIndex + 23;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return adUnitId;
    }

    /**
     * Two-stage lookup. The first switch compares the key's hashCode with fixed values, then
     * confirms with equals against a decoded or decrypted string, and stores an index from 0 to
     * 20. The second switch turns the index into a Class. A hash that matches but a string that
     * differs, and an unknown hash, both end at -1 and return null.
     */
    @Override
    final Class resolveClass(String name) {
        // The starting 0 is the index used by the one case that breaks on a match without
        // assigning i.
        int i = 0;
        // A name of null throws NullPointerException here, before any case is tried.
        switch (name.hashCode()) {
            case-1401317165:
                // The hash only narrows the choice; this equals call on the decrypted string
                // decides the match, so two strings with the same hash cannot be confused.
                if (name.equals(decryptIntArray(new int[]{-319167565, -689510201, 1953625160, 1577524697, 207756048, -368228810, 520097465, 1220163868, -674262288, -1432077580}, 18 + View.resolveSize(0, 0))
                        .intern())) {
                    i = 10;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case 871099991:
                if (name.equals(decodeString((short) (92 - TextUtils.indexOf("", "")), Color.rgb(0, 0, 0) - 1729897921, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2138801435, (byte) (1 - (SystemClock.elapsedRealtime() > 0 ? 1 : (SystemClock.elapsedRealtime() == 0 ? 0 : -1))), -91 - TextUtils.indexOf("", '0')).intern())) {
                    i = 9;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case 1228411167:
                if (name.equals(decodeString((short) (-16 - (TypedValue.complexToFloat(0) > 0.0f ? 1 : (TypedValue.complexToFloat(0) == 0.0f ? 0 : -1))), (ViewConfiguration.getPressedStateDuration() >> 16) - 1746675123, 2138801422 - View.resolveSize(0, 0), (byte) (ViewConfiguration.getKeyRepeatTimeout() >> 16), TextUtils.indexOf("", "", 0, 0) - 78).intern())) {
                    i = 13;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case 1955530641:
                if (name.equals(decodeString((short) (117 + (View.combineMeasuredStates(0, 0) - 0)), -1746675182 - (View.MeasureSpec.getMode(0) - 0), 2138801413 - TextUtils.indexOf("", '0'), (byte) (TextUtils.indexOf("", "") - 0), -98 - (android.os.Process.getElapsedCpuTime() > 0L ? 1 : (android.os.Process.getElapsedCpuTime() == 0L ? 0 : -1))).intern())) {
                    i = 2;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case -1338246468:
                if (name.equals(decodeString((short) (TextUtils.indexOf("", "", 0) + 103), -1746675177 - (View.MeasureSpec.makeMeasureSpec(0, 0) - 0), KeyEvent.getDeadChar(0, 0) + 2138801448, (byte) (ViewConfiguration.getLongPressTimeout() >> 16), ImageFormat.getBitsPerPixel(0) - 63).intern())) {
                    i = 8;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case -1139615429:
                if (name.equals(decryptIntArray(new int[]{-608161465, 804660517, -598248488, -1241024263, -1285685726, 460258670, 1274352507, -183928997, -1533825723, 1184145021, -1046567153, -176838939, 235460094, 2067337570, 845469773, -357800167, -1994665479, 896997504, 1415343197, 756514361}, 39 - (Color.blue(0) - 0))
                        .intern())) {
                    stepIndex = (stepCounter + 67) % 128;
                    i = 1;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case -1115843213:
                if (name.equals(decryptIntArray(new int[]{209144774, 1321254623, -1742162420, -2005988374, 1987576306, 1219764069, 751932830, -1661497018}, 13 - (TextUtils.lastIndexOf("", '0', 0, 0) - 0))
                        .intern())) {
                    i = 5;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case -610771047:
                if (name.equals(decryptIntArray(new int[]{-264639010, 530423981, -1988785248, 9911803, 751932830, -1661497018}, 11 - (ViewConfiguration.getGlobalActionKeyTimeout() > 0L ? 1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0L ? 0 : -1)))
                        .intern())) {
                    int step = stepCounter + 3;
                    stepIndex = step % 128;
                    i = 20;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case 308060116:
                if (name.equals(decryptIntArray(new int[]{483977201, -201192826, -1556087714, -992417010, -1627765009, -292884958}, 12 - (TextUtils.getOffsetAfter("", 0) - 0))
                        .intern())) {
                    i = 7;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case -564429827:
                if (name.equals(decodeString((short) (-95 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), MotionEvent.axisFromString("") - 1746675087, 2138801431 - View.resolveSizeAndState(0, 0, 0), (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) - 0), TextUtils.indexOf("", '0') - 81).intern())) {
                    i = 16;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case -1836618638:
                if (name.equals(decodeString((short) (TextUtils.indexOf("", '0') - 38), -1746675191 - (Color.blue(0) - 0), (byte) KeyEvent.getModifierMetaStateMask() + 2138801415, (byte) View.resolveSizeAndState(0, 0, 0), -95 - TextUtils.getOffsetBefore("", 0)).intern())) {
                    // On a match i keeps its initial 0, which the second switch maps to
                    // AdActivity, the same class as index 1.
                    break;

                } else {
                    i = -1;
                    break;

                }
            case -572702516:
                if (name.equals(decryptIntArray(new int[]{-829140600, 387681134, -1981578104, -11174050, -503533019, -796579752}, 9 + (ViewConfiguration.getMinimumFlingVelocity() >> 16))
                        .intern())) {
                    stepIndex = (stepCounter + 91) % 128;
                    i = 3;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case-1850459313:
                if (name.equals(decryptIntArray(new int[]{-264639010, 530423981, 1428777230, 1843352943}, 6 - (TextUtils.indexOf("", "", 0, 0) - 0)).intern())) {
                    stepIndex = (stepCounter + 49) % 128;
                    i = 14;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case 320151695:
                if (name.equals(decryptIntArray(new int[]{116903806, -522569903, -119489970, 630081024, -102220983, 1141806922, -938398502, -1591436670}, 14 - (View.resolveSize(0, 0) - 0))
                        .intern())) {
                    i = 12;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case-1666698098:
                if (name.equals(decryptIntArray(new int[]{-399158638, -1023825112, 1542033779, 1615151125, 62359629, -1301728310}, (android.os.Process.myTid() >> 22) + 9).intern())) {
                    i = 6;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case 957243679:
                if (name.equals(decryptIntArray(new int[]{483977201, -201192826, -1556087714, -992417010, 580322826, -983018450, -179057284, 1153798113, 723515014, -2116707970, -306124485, 1206298043}, 20 + (SystemClock.currentThreadTimeMillis() > -1L ? 1 : (SystemClock.currentThreadTimeMillis() == -1L ? 0 : -1)))
                        .intern())) {
                    i = 11;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case 2117435870:
                if (name.equals(decodeString((short) (96 - View.resolveSize(0, 0)), android.os.Process.getGidForName("") - 1746675057, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2138801435, (byte) (ExpandableListView.getPackedPositionChild(0L) + 1), (android.os.Process.getElapsedCpuTime() > 0L ? 1 : (android.os.Process.getElapsedCpuTime() == 0L ? 0 : -1)) - 99).intern())) {
                    int step = stepIndex + 119;
                    stepCounter = step % 128;
                    i = 19;
                    break;

                } else {
                    i = -1;
                    break;

                }

            case 1955869213:
                if (name.equals(decryptIntArray(new int[]{118994242, 1731641404, 600907435, -517662202}, 5 + (SystemClock.uptimeMillis() > 0 ? 1 : (SystemClock.uptimeMillis() == 0 ? 0 : -1)))
                        .intern())) {
                    stepCounter = (stepIndex + 33) % 128;
                    i = 4;
                    break;

                } else {
                    i = -1;
                    break;

                }
            case -609786639:
                if (name.equals(decodeString((short) (106 + (ViewConfiguration.getDoubleTapTimeout() >> 16)), -1746675098 + (ViewConfiguration.getZoomControlsTimeout() > 0L ? 1 : (ViewConfiguration.getZoomControlsTimeout() == 0L ? 0 : -1)), 2138801432 + (ExpandableListView.getPackedPositionForChild(0, 0) > 0 ? 1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : -1)), (byte) (-1 - (TextUtils.indexOf("", '0', 0) - 0)), -94 - (SystemClock.elapsedRealtime() > 0 ? 1 : (SystemClock.elapsedRealtime() == 0 ? 0 : -1))).intern())) {
                    stepCounter = (stepIndex + 105) % 128;
                    i = 15;
                    break;

                } else {
                    i = -1;
                    break;

                }

            case -150968480:
                if (name.equals(decodeString((short) (-105 - (Color.argb(0, 0, 0, 0) - 0)), (ViewConfiguration.getTouchSlop() >> 8) - 1746675066, 2138801427 + (TextUtils.indexOf("", '0', 0, 0) - 0), (byte) (TextUtils.indexOf("", "", 0) - 0), -97 - (MotionEvent.axisFromString("") - 0)).intern())) {
                    i = 18;

                    stepCounter = (stepIndex + 49) % 128;
                    break;

                } else {
                    i = -1;

                    break;

                }

            case -650052115:
                int[] bfArray = {-319167565, -689510201, 2019433693, 1194968207, -1461854554, 124012088, 9060910, -885872782, -1241720208, 1638048946, -962755283, -309516822};
                if (name.equals(decryptIntArray(bfArray, AndroidCharacter.getMirror('0') - 25)
                        .intern())) {
                    stepIndex = (stepCounter + 39) % 128;
                    i = 17;

                    break;

                } else {
                    i = -1;
                    break;

                }
            default:
                i = -1;
                break;

        }
        // Several indexes share a class: 0 and 1 both map to AdActivity, 7 and 8 both to
        // BannerAdView.
        switch (i) {
            case 0:
            case 1:
                return AdActivity.class;
            case 2:
                return AdInfo.class;
            case 3:
                return AdRequest.class;
            case 4:
                return AdType.class;
            case 5:
                return ImpressionData.class;
            case 6:
                return MobileAds.class;
            case 7:
            case 8:
                return BannerAdView.class;

            case 9:
                return VideoController.class;
            case 10:
                return VideoEventListener.class;
            case 11:
                return BannerAdEventListener.class;
            case 12:
                return InterstitialAd.class;
            case 13:
                return InterstitialAdEventListener.class;
            case 14:
                return Reward.class;
            case 15:
                return RewardedAd.class;
            case 16:

                return RewardedAdEventListener.class;
            case 17:
                return VideoAdPlaybackListener.class;

            case 18:
                stepCounter = (stepIndex + 93) % 128;
                return MediaFile.class;
            case 19:
                return VideoAd.class;
            case 20:
                return RewardData.class;
            // Reached for -1 and for any index without a case. Callers must handle the null.
            default:
                return null;
        }
    }

    /**
     * Reads the amount, then tests stepCounter+27. An even sum reaches a division by zero.
     */
    private static int getRewardAmount(Reward reward) {
        stepCounter = (stepIndex + 23) % 128;
        int amount = reward.getAmount();
        int step = stepCounter + 27;
        stepIndex = step % 128;
        if (step % 2 == 0) {
            int i = 70 / 0;
        }
        return amount;
    }

    /**
     * Has no parity test. Both updates write stepIndex from stepCounter, so the second overwrites
     * the first, and the listener set call always runs.
     */
    private static void setRewardedListener(RewardedAd rewardedAd, RewardedAdEventListener rewardedAdEventListener) {
        stepIndex = (stepCounter + 63) % 128;
        rewardedAd.setAdEventListener(rewardedAdEventListener);
        stepIndex = (stepCounter + 41) % 128;
    }

    /**
     * Same shape as setRewardedListener, but on an InterstitialAd. stepIndex ends as
     * stepCounter+105 mod 128.
     */
    private static void setInterstitialListener(InterstitialAd interstitialAd, InterstitialAdEventListener interstitialAdEventListener) {
        stepIndex = (stepCounter + 119) % 128;

        interstitialAd.setAdEventListener(interstitialAdEventListener);
        stepIndex = (stepCounter + 105) % 128;
    }

    /**
     * An odd stepIndex+95 calls getMediaFile and then throws. An even sum returns the result of a
     * fresh getMediaFile call.
     */
    private static MediaFile getMediaFile(VideoAd videoAd) {
        int i = stepIndex + 95;
        stepCounter = i % 128;
        if (i % 2 != 0) {
            videoAd.getMediaFile();
            throw null;
        }
        return videoAd.getMediaFile();
    }
}
