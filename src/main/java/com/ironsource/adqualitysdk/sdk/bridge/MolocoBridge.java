/*
 * Serves as a bridge to the Moloco ad SDK, exposing it to a caller that works with string names.
 * createHandlers registers three handlers under decoded, interned keys: one returns the Moloco
 * singleton, one reads a banner's show listener and one replaces it. resolveClass turns a decoded
 * name into one of the SDK's public or renderer activity classes, and getTag reads a member of the
 * SDK's BuildConfig by a decoded name. The two decoders, decodeString and decodeWithKey, hold
 * shared locks because they step through static index fields. The two static counters, sequence
 * and stateCounter, are advanced in turn by most methods and decide which branch some of them
 * take.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.moloco.sdk.BuildConfig;
import com.moloco.sdk.publisher.AdFormatType;
import com.moloco.sdk.publisher.AdShowListener;
import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.BannerAdShowListener;
import com.moloco.sdk.publisher.FullscreenAd;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.InterstitialAdShowListener;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.RewardedInterstitialAd;
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener;
import com.moloco.sdk.publisher.init.MolocoInitParams;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each public-facing lookup passes through a package-private static wrapper that calls a private
 * worker, so the handlers never touch the SDK types directly.
 */
public final class MolocoBridge extends BaseAdapter {
    // Rolling counters updated throughout the class; their parity drives some branches.
    private static int sequence = 1;

    /**
     * Used by decodeString after the first decodeChars pass: each character from index 4 on is
     * xored with its distance from index 4 multiplied by this key.
     */
    private static long xorKey = -981068613636063606L;

    /**
     * Character pool that decodeWithKey copies a slice from, starting at params[0] and running for
     * params[1] characters.
     */
    private static char[] encodedChars = {

    };

    /**
     * Partner of sequence: each is set from the other plus a constant, modulo 128, so both stay
     * within 0 to 127.
     */
    private static int stateCounter;

    public MolocoBridge(String name) {
        super(name);
    }

    /**
     * The first handler calls this to get the SDK entry object; it updates the counters before and
     * after the call to getMoloco.
     */
    static Object fetchMoloco() {
        sequence = (stateCounter + 111) % 128;
        Object result = getMoloco();
        stateCounter = (sequence + 3) % 128;
        return result;
    }

    /**
     * Moloco.INSTANCE is the SDK's singleton object, so every call hands back the same instance.
     */
    private static Moloco getMoloco() {
        stateCounter = (sequence + 123) % 128;
        Moloco result = Moloco.INSTANCE;
        int i = sequence + 57;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * The banner must be non-null, because getBannerListener calls a method on it directly.
     */
    static BannerAdShowListener fetchBannerListener(Banner banner) {
        sequence = (stateCounter + 121) % 128;
        BannerAdShowListener listener = getBannerListener(banner);
        int i = sequence + 75;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return listener;
    }

    /**
     * Reads whatever listener the banner holds at this moment; no listener is cached here.
     */
    private static BannerAdShowListener getBannerListener(Banner banner) {
        sequence = (stateCounter + 67) % 128;
        BannerAdShowListener result = banner.getAdShowListener();
        stateCounter = (sequence + 51) % 128;
        return result;
    }

    /**
     * The parity is taken from the counter before setBannerListener runs, so the setter's own
     * counter updates do not change it.
     */
    static void applyBannerListener(Banner banner, BannerAdShowListener bannerAdShowListener) {
        int i = sequence + 25;
        stateCounter = i % 128;
        int parity = i % 2;
        setBannerListener(banner, bannerAdShowListener);
        if (parity != 0) {
            throw null;
        }
    }

    private static void setBannerListener(Banner banner, BannerAdShowListener bannerAdShowListener) {
        int i = sequence + 59;
        stateCounter = i % 128;
        int parity = i % 2;
        // The given listener replaces the banner's current one; a null argument is passed straight
        // to the SDK setter.
        banner.setAdShowListener(bannerAdShowListener);
        if (parity != 0) {
            int unused = 35 / 0;
        }
        int next = sequence + 27;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string literal using the shared xor key.
    private static String decodeString(String encoded, int rotation) {
        // A null input leaves chars null rather than failing on this line; it goes to decodeChars
        // unchanged.
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : (Object) encoded);
        // The lock is needed because position and offset are static fields of CipherUtil that the
        // loop below writes.
        synchronized (CipherUtil.LOCK) {
            chars = CipherUtil.decodeChars(xorKey, chars, rotation);
            CipherUtil.position = 4;
            // From index 4 on, each character is xored with one of the first four (position % 4)
            // and with offset times the key, cut to a char; at position 6, for example, it uses
            // chars[2] and 2 * xorKey.
            while (CipherUtil.position < chars.length) {
                CipherUtil.offset = -4 + CipherUtil.position;
                chars[CipherUtil.position] = (char) (chars[CipherUtil.position % 4] ^ chars[CipherUtil.position] ^ (long) CipherUtil.offset * xorKey);
                CipherUtil.position++;
            }
        }
        // The first four characters are only seeds for the loop above, so an array of length n
        // yields a string of length n - 4.
        return new String(chars, 4, -4 + chars.length);
    }


    @Override
    final Map<String, Handler2> createHandlers() {
        // Keys are interned decoded names; since this is a HashMap, a later put with the same key
        // would replace an earlier handler.
        Map<String, Handler2> handlers = new HashMap<>();
        handlers.put(decodeWithKey("", false, new int[]{}).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                return MolocoBridge.fetchMoloco();
            }
        });

        handlers.put(decodeString("", -1 - ExpandableListView.getPackedPositionChild(0L)).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                // args must hold a Banner at index 0; an empty list or another type fails with the
                // usual list or cast exception.
                return MolocoBridge.fetchBannerListener((Banner) args.get(0));
            }
        });

        handlers.put(decodeWithKey("", false, new int[]{}).intern(), new Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext ctx) {
                // Expects the Banner at index 0 and the new listener at index 1; the handler
                // returns null because the setter has no result.
                MolocoBridge.applyBannerListener((Banner) args.get(0), (BannerAdShowListener) args.get(1));
                return null;
            }
        });
        // The counter is advanced once, after all handlers are registered.
        stateCounter = (sequence + 37) % 128;
        return handlers;
    }

    /**
     * The string is read from the SDK's BuildConfig through the factory's callStatic; counter
     * parity selects which of two decoded member names is asked for, and any Throwable gives null.
     */
    @Override
    public final String getTag() {
        int i = stateCounter + 75;
        sequence = i % 128;
        int parity = i % 2;
        String version;
        try {
            if (parity == 0) {
                // For an int, Java uses only the low five bits of a shift count, so << 47 shifts
                // by 15.
                version = ServiceLocator.getInstance().getFactory().callStatic(BuildConfig.class, decodeString("", KeyEvent.getMaxKeyCode() << 47).intern());
            } else {
                version = ServiceLocator.getInstance().getFactory().callStatic(BuildConfig.class, decodeString("", KeyEvent.getMaxKeyCode() >> 16).intern());
            }
            return version;
        } catch(Throwable t) {
            return null;
        }
    }

    // Maps an encoded key to the matching Moloco SDK class.
    @Override
    final Class resolveClass(String className) {
        // Resolution works in two stages: the hash code picks a candidate, then equals against the
        // decoded name confirms it, so a different string with the same hash still ends at -1 and
        // yields null. A null className throws on hashCode.
        int hashCode = className.hashCode();
        // Starts at 8 because the case for hash -1435839138 breaks on a match without setting an
        // index, which leaves 8 and so resolves to FullscreenAd.
        int index = 8;
        switch (hashCode) {
            case -1984684559:
                if (className.equals(decodeString("", ViewConfiguration.getLongPressTimeout() >> 16).intern())) {
                    stateCounter = (sequence + 3) % 128;
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -1940439161:
                if (className.equals(decodeString("", View.getDefaultSize(0, 0)).intern())) {
                    sequence = (stateCounter + 53) % 128;
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -1921270373:
                if (className.equals(decodeString("", ViewConfiguration.getTouchSlop() >> 8).intern())) {
                    index = 18;
                    break;
                }
                index = -1;
                break;
            case -1483746188:
                if (className.equals(decodeString("", -1 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -1473265726:
                if (className.equals(decodeWithKey(null, true, new int[]{}).intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -1435839138:
                // Addition binds tighter than shift, so the priority plus 20 is shifted right by
                // 6.
                if (className.equals(decodeString("", android.os.Process.getThreadPriority(0) + 20 >> 6).intern())) {
                    break;
                }
                index = -1;
                break;
            case -1413560652:
                if (className.equals(decodeString("", ViewConfiguration.getEdgeSlop() >> 16).intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case -1323289850:
                if (className.equals(decodeWithKey("", true, new int[]{}).intern())) {
                    index = 17;
                    break;
                }
                index = -1;
                break;
            case -789262976:
                if (className.equals(decodeString("", TextUtils.indexOf("", "", 0, 0)).intern())) {
                    sequence = (stateCounter + 45) % 128;
                    index = 16;
                    break;
                }
                index = -1;
                break;
            case -671875674:
                if (className.equals(decodeString("", View.MeasureSpec.getSize(0)).intern())) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case -556413696:
                if (className.equals(decodeWithKey("", false, new int[]{}).intern())) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case -543102915:
                if (className.equals(decodeString("", View.combineMeasuredStates(0, 0)).intern())) {
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case -517600968:
                if (className.equals(decodeWithKey("", false, new int[]{}).intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case -316379660:
                if (className.equals(decodeWithKey("", false, new int[]{}).intern())) {
                    int next = sequence + 81;
                    stateCounter = next % 128;
                    index = 2;
                    if (next % 2 != 0) {
                        index = 2;
                    }
                    break;
                }
                index = -1;
                break;
            case 320151695:
                if (className.equals(decodeString("", android.os.Process.myPid() >> 22).intern())) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case 664452134:
                if (className.equals(decodeWithKey("", false, new int[]{}).intern())) {
                    index = 19;
                    break;
                }
                index = -1;
                break;
            case 704479150:
                if (className.equals(decodeString("", MotionEvent.axisFromString("") + 1).intern())) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 1395486086:
                if (className.equals(decodeString("", ViewConfiguration.getKeyRepeatTimeout() >> 16).intern())) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case 1928690944:
                if (className.equals(decodeWithKey("", false, new int[]{}).intern())) {
                    sequence = (stateCounter + 97) % 128;
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 1982491468:
                if (className.equals(decodeWithKey("", true, new int[]{}).intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        Class type;
        // Several indices share a class (5 and 6 Banner, 14 and 15 MraidActivity, 16 and 17
        // StaticAdActivity, 18 and 19 VastActivity), so two different names can resolve to the
        // same class; -1 and any other value give null.
        switch (index) {
            case 0:
                type = MolocoInitParams.class;
                break;
            case 1:
                type = Moloco.class;
                break;
            case 2:
                type = MolocoAd.class;
                break;
            case 3:
                type = AdFormatType.class;
                break;
            case 4:
                type = AdShowListener.class;
                break;
            case 5:
            case 6:
                type = Banner.class;
                break;
            case 7:
                type = BannerAdShowListener.class;
                break;
            case 8:
                type = FullscreenAd.class;
                break;
            case 9:
                type = InterstitialAd.class;
                break;
            case 10:
                type = InterstitialAdShowListener.class;
                break;
            case 11:
                type = MediationInfo.class;
                break;
            case 12:
                type = RewardedInterstitialAd.class;
                break;
            case 13:
                type = RewardedInterstitialAdShowListener.class;
                break;
            case 14:
            case 15:
                type = MraidActivity.class;
                break;
            case 16:
            case 17:
                type = StaticAdActivity.class;
                break;
            case 18:
            case 19:
                type = VastActivity.class;
                break;
            default:
                {
                    type = null;
                }
                break;
        }
        return type;
    }

    /**
     * params gives, in order, the start and length of the slice in encodedChars, an amount to
     * subtract and a rotation count. The passes run in this order: flag-driven rebuild, rotation,
     * optional reversal and subtraction.
     */
    private static String decodeWithKey(String encoded, boolean reverse, int[] params) {
        try {
            byte[] flags = (byte[]) (encoded != null ? encoded.getBytes("") : (Object) encoded);
            String result;
            // DecryptState.index is a shared static loop counter, so the whole decode must run
            // under this lock.
            synchronized (DecryptState.lock) {
                int start = params[0];
                int len = params[1];
                int offset = params[2];
                int shift = params[3];

                char[] chars = new char[len];
                System.arraycopy(encodedChars, start, chars, 0, len);

                if (flags != null) {
                    char[] temp1 = new char[len];
                    DecryptState.index = 0;
                    char previous = '\0';
                    while (DecryptState.index < len) {
                        // Each output is twice the input, plus 1 when the flag byte is 1, minus
                        // the previous output; with inputs 50 and 60, flags 1 and 0 and a start of
                        // 0, the outputs are 101 and then 120 - 101 = 19.
                        if (flags[DecryptState.index] == 1) {
                            temp1[DecryptState.index] = (char) ((chars[DecryptState.index] << 1) + 1 - previous);
                        } else {
                            temp1[DecryptState.index] = (char) ((chars[DecryptState.index] << 1) - previous);
                        }
                        previous = temp1[DecryptState.index];
                        DecryptState.index++;
                    }
                    chars = temp1;
                }

                // Rotates left by shift: with length 5 and shift 2, [a,b,c,d,e] becomes
                // [c,d,e,a,b], because the first two copied move to the end and the rest move to
                // the front.
                if (shift > 0) {
                    char[] temp2 = new char[len];
                    System.arraycopy(chars, 0, temp2, 0, len);
                    System.arraycopy(temp2, 0, chars, len - shift, shift);
                    System.arraycopy(temp2, shift, chars, 0, len - shift);
                }

                // Reversal comes after rotation, so swapping these two passes would give a
                // different string.
                if (reverse) {
                    char[] temp3 = new char[len];
                    DecryptState.index = 0;
                    while (DecryptState.index < len) {
                        temp3[DecryptState.index] = chars[len - DecryptState.index - 1];
                        DecryptState.index++;
                    }
                    chars = temp3;
                }

                // Subtraction is applied only for a positive amount; zero or negative leaves the
                // characters unchanged.
                if (offset > 0) {
                    DecryptState.index = 0;
                    while (DecryptState.index < len) {
                        chars[DecryptState.index] -= params[2];
                        DecryptState.index++;
                    }
                }

                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves here unchanged through sneakyThrow, so callers
            // need no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
