/*
 * Exposes the Presage and Ogury ad SDK to a name-driven bridge. getTag and getPreference report
 * the SDK version, resolveClass turns a name string into one of the SDK's classes, and
 * createHandlers returns named handlers that fetch the Presage singleton or attach interstitial
 * and opt-in video callbacks. Every name compared or registered is rebuilt at run time by decode
 * or decipher, so each lookup depends on those two helpers and their static tables. Most methods
 * also rewrite the shared static counters flowCounter and flowSeed, each from the other plus a
 * constant, modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.ogury.sdk.Ogury;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.PresageSdk;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.InterstitialActivity;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PresageAdapter extends BaseAdapter {

    public PresageAdapter(String name) {
        // Passes the name straight to BaseAdapter; every field below is static, so instances carry
        // no state of their own.
        super(name);
    }

    // Control-flow counters
    private static int flowCounter;
    /**
     * flowCounter starts at 0 and flowSeed at 1; since only positive constants are added before
     * the modulo, both stay within 0 to 127.
     */
    private static int flowSeed = 1;

    // Key words for the pair decipher
    private static char teaKey0 = '\u3d62';
    private static char teaKey3 = '\u3f99';
    /**
     * decipher uses teaKey0 and teaKey1 when updating the second char of a pair, and teaKey2 and
     * teaKey3 when updating the first.
     */
    private static char teaKey1 = '\uc838';
    private static char teaKey2 = '\ua32a';

    // Packed character table read by decode
    private static char[] encodedChars = {};

    // Rebuilds a string from the packed character table using the given offset, length, shift and rotation
    private static String decode(String mask, boolean reverse, int[] params) {
        try {
            // A null mask skips the unmasking step below; otherwise the mask must supply at least
            // length bytes, one per output char.
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            // The loop index lives in the shared DecryptState.index rather than a local, so the
            // lock keeps concurrent calls from advancing each other's loops.
            synchronized (DecryptState.lock) {
                // params needs at least four ints: the start in encodedChars, the output length, a
                // value subtracted from each char, and a left-rotation count.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                // offset plus length must lie within encodedChars, or arraycopy throws and the
                // exception leaves through rethrow.
                System.arraycopy(encodedChars, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    DecryptState.index = 0;
                    char previous = 0;
                    while (DecryptState.index < length) {
                        if (maskBytes[DecryptState.index] != 1) {
                            // Each output is twice the stored char, plus one where the mask byte
                            // is 1, minus the previous output. For chars {5, 9} and mask bytes {0,
                            // 1}: 10, then 19 - 10 = 9.
                            unmasked[DecryptState.index] = (char) ((chars[DecryptState.index] << 1) - previous);
                        } else {
                            unmasked[DecryptState.index] = (char) (((chars[DecryptState.index] << 1) + 1) - previous);
                        }
                        previous = unmasked[DecryptState.index];
                        DecryptState.index++;
                    }
                    chars = unmasked;
                }
                // Rotates left by rotation places: for "abcde" with rotation 2, the first two
                // chars move to the end, giving "cdeab". Rotation runs before reversal, and
                // swapping the two steps gives a different result.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecryptState.index = 0;
                    while (DecryptState.index < length) {
                        reversed[DecryptState.index] = chars[(length - DecryptState.index) - 1];
                        DecryptState.index++;
                    }
                    chars = reversed;
                }
                // Subtracts params[2] from every char, so 'd' (100) with shift 3 becomes 'a' (97);
                // a shift of zero or below leaves the chars unchanged.
                if (shift > 0) {
                    DecryptState.index = 0;
                    while (DecryptState.index < length) {
                        chars[DecryptState.index] = (char) (chars[DecryptState.index] - params[2]);
                        DecryptState.index++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable th) {
            // Checked or unchecked, the original throwable leaves unchanged; rethrow never
            // returns, and the throw keyword only lets the method end without a value.
            throw rethrow(th);
        }
    }

    // TEA-style decipher over pairs of chars, keeping the first resultLength chars
    private static String decipher(String str, int resultLength) {
        // Chars are consumed two at a time, so the input length must be even or the read of
        // position + 1 runs past the end.
        char[] input = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (CipherBuffers.lock) {
            char[] output = new char[input.length];
            CipherBuffers.position = 0;
            char[] pair = new char[2];
            while (CipherBuffers.position < input.length) {
                pair[0] = input[CipherBuffers.position];
                pair[1] = input[CipherBuffers.position + 1];
                // sum starts at 58224 and drops by 40503 after each of the 16 rounds. The second
                // char is updated first, from the first, and then the first from the new second.
                // The int arithmetic wraps to 16 bits on each cast to char.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char first = pair[0];
                    char second = (char) (pair[1] - ((first + sum) ^ ((first << 4) + teaKey0) ^ ((first >>> 5) + teaKey1)));
                    pair[1] = second;
                    int mixed = (second + sum) ^ ((second << 4) + teaKey2);
                    pair[0] = (char) (first - (((second >>> 5) + teaKey3) ^ mixed));
                    sum -= 40503;
                }
                output[CipherBuffers.position] = pair[0];
                output[CipherBuffers.position + 1] = pair[1];
                CipherBuffers.position += 2;
            }
            // Drops trailing chars beyond resultLength; a 10-char result with resultLength 9 keeps
            // the first nine, and resultLength must not exceed the input length.
            return new String(output, 0, resultLength);
        }
    }

    @Override
    public final String getTag() {
        flowSeed = (flowCounter + 43) % 128;
        String fallback = null;
        String version;
        try {
            // Loads a class by a run-time name and calls a static no-argument method on it;
            // passing null for the parameter types and arguments means no parameters, and the
            // result is cast to String.
            version = (String) Class.forName(decode("", false, new int[]{}).intern())
                    .getMethod(decode("", true, new int[]{}).intern(), null).invoke(null, null);
        } catch (Exception e) {
            try {
                fallback = PresageSdk.getAdsSdkVersion();
            } catch (Throwable ignored) {
            }
            return fallback;
        }
        int i = flowCounter + 111;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        // The value is whatever the reflected method returned, which may itself be null.
        return version;
    }

    @Override
    public final String getPreference() {
        String sdkVersion = getTag();
        if (sdkVersion != null) {
            flowSeed = (flowCounter + 25) % 128;
            // Color.rgb(0, 0, 0) is -16777216, so the length passed is 1 and the separator is a
            // single char. split treats it as a regular expression and returns the text before the
            // first match, or the whole version when it does not occur.
            return sdkVersion.split(decipher("", -16777215 - Color.rgb(0, 0, 0)).intern())[0];
        }
        int i = flowSeed + 73;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            int fault = 7 / 0;
        }
        // A null version from getTag gives null here too.
        return null;
    }

    @Override
    final Class resolveClass(String str) {
        int index = 0;
        // Switching on hashCode narrows the candidates, and equals then confirms the match, since
        // distinct strings can share a hash. A mismatch sets -1, and str must not be null.
        switch (str.hashCode()) {
            case -2101347995:
                if (str.equals(decode("", false, new int[]{}).intern())) {
                    int i = flowSeed + 7;
                    flowCounter = i % 128;
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case -1907784110:
                if (str.equals(decode("", true, new int[]{}).intern())) {
                    flowSeed = (flowCounter + 27) % 128;
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case -1704786309:
                if (str.equals(decode("", true, new int[]{}).intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case -938422005:
                // getPackedPositionGroup(0L) is 0, so the deciphered name is 10 chars long.
                if (str.equals(decipher("", ExpandableListView.getPackedPositionGroup(0L) + 10).intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -610604286:
                if (str.equals(decode("", false, new int[]{}).intern())) {
                    int i = flowSeed + 77;
                    flowCounter = i % 128;
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case -126768170:
                if (str.equals(decode("", false, new int[]{}).intern())) {
                    flowCounter = (flowSeed + 33) % 128;
                    // Leaves index at its initial 0, which maps to the same class as index 1.
                    break;
                }
                index = -1;
                break;
            case 76142724:
                if (str.equals(decode("", true, new int[]{}).intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 698887547:
                // TextUtils.indexOf("", "") is 0, so the deciphered name is 19 chars long.
                if (str.equals(decipher("", 19 - TextUtils.indexOf("", "")).intern())) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 1067648736:
                if (str.equals(decode("", true, new int[]{}).intern())) {
                    int i = flowCounter + 97;
                    flowSeed = i % 128;
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 1346371759:
                if (str.equals(decode("", false, new int[]{}).intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 1871097647:
                if (str.equals(decode("", false, new int[]{}).intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 2109755994:
                if (str.equals(decode("", false, new int[]{}).intern())) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 2128976055:
                // A null mask skips decode's unmasking step; both parity branches below choose
                // index 10.
                if (str.equals(decode(null, true, new int[]{}).intern())) {
                    int i = flowSeed + 101;
                    flowCounter = i % 128;
                    if (i % 2 != 0) {
                        index = 10;
                        break;
                    }
                    index = 10;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Indexes 0 and 1 give the top-level InterstitialActivity, and 2 and 3 give the one in the
        // ui package. An unmatched name, index -1, returns null.
        switch (index) {
            case 0:
            case 1:
                return InterstitialActivity.class;
            case 2:
            case 3:
                return io.presage.interstitial.ui.InterstitialActivity.class;
            case 4:
                return Ogury.class;
            case 5:
                return Presage.class;
            case 6:
                return PresageSdk.class;
            case 7:
                return PresageInterstitial.class;
            case 8:
                return PresageInterstitialCallback.class;
            case 9:
                return PresageOptinVideo.class;
            case 10:
                return PresageOptinVideoCallback.class;
            case 11:
                return RewardItem.class;
            case 12:
                return AdConfig.class;
            default:
                return null;
        }
    }

    private static Presage getPresage() {
        flowCounter = (flowSeed + 5) % 128;
        // Returns the SDK's own singleton; the adapter does not cache it.
        Presage instance = Presage.getInstance();
        int i = flowSeed + 31;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return instance;
    }

    static Presage obtainPresage() {
        flowSeed = (flowCounter + 103) % 128;
        // Package-private entry reached from the first handler in createHandlers.
        Presage presage = getPresage();
        flowCounter = (flowSeed + 109) % 128;
        return presage;
    }

    private static void applyInterstitialCallback(PresageInterstitial presageInterstitial, PresageInterstitialCallback presageInterstitialCallback) {
        flowCounter = (flowSeed + 27) % 128;
        // Attaches the caller's callback to the given interstitial; neither argument is checked
        // here.
        presageInterstitial.setInterstitialCallback(presageInterstitialCallback);
        flowCounter = (flowSeed + 1) % 128;
    }

    static void bindInterstitialCallback(PresageInterstitial presageInterstitial, PresageInterstitialCallback presageInterstitialCallback) {
        int i = flowCounter + 5;
        flowSeed = i % 128;
        int parity = i % 2;
        // The actual setInterstitialCallback call happens in applyInterstitialCallback.
        applyInterstitialCallback(presageInterstitial, presageInterstitialCallback);
        if (parity == 0) {
            int fault = 27 / 0;
        }
    }

    private static void applyOptinVideoCallback(PresageOptinVideo presageOptinVideo, PresageOptinVideoCallback presageOptinVideoCallback) {
        int i = flowCounter + 15;
        flowSeed = i % 128;
        int parity = i % 2;
        // Attaches the caller's callback to the given opt-in video object.
        presageOptinVideo.setOptinVideoCallback(presageOptinVideoCallback);
        if (parity == 0) {
            throw null;
        }
    }

    static void bindOptinVideoCallback(PresageOptinVideo presageOptinVideo, PresageOptinVideoCallback presageOptinVideoCallback) {
        flowSeed = (flowCounter + 101) % 128;
        // Package-private entry used by the third handler in createHandlers.
        applyOptinVideoCallback(presageOptinVideo, presageOptinVideoCallback);
        flowSeed = (flowCounter + 61) % 128;
    }

    @Override
    final Map<String, BaseAdapter.Handler2> createHandlers() {
        // Keys are names rebuilt at run time. If two ever came out equal, the later put would
        // replace the earlier handler.
        Map<String, BaseAdapter.Handler2> map = new HashMap<>();
        // TextUtils.indexOf("", '0') is -1, so the deciphered key is 18 chars long.
        map.put(decipher("", 17 - TextUtils.indexOf("", '0')).intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                // Ignores args and context and returns the Presage singleton.
                return PresageAdapter.obtainPresage();
            }
        });
        map.put(decode("", false, new int[]{}).intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                // args must hold at least two items, a PresageInterstitial first and its callback
                // second; fewer throws IndexOutOfBoundsException and wrong types throw
                // ClassCastException.
                PresageAdapter.bindInterstitialCallback((PresageInterstitial) args.get(0), (PresageInterstitialCallback) args.get(1));
                return null;
            }
        });
        map.put(decode("", true, new int[]{}).intern(), new BaseAdapter.Handler2() {
            @Override
            public final Object handle(List<Object> args, CallContext context) {
                // Same contract as the interstitial handler, with a PresageOptinVideo and its
                // PresageOptinVideoCallback.
                PresageAdapter.bindOptinVideoCallback((PresageOptinVideo) args.get(0), (PresageOptinVideoCallback) args.get(1));
                return null;
            }
        });
        // The counter is updated only after all three handlers are in the map.
        flowCounter = (flowSeed + 103) % 128;
        return map;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original object is thrown as is, including
        // checked exceptions the caller does not declare.
        throw (T) thrown;
    }
}
