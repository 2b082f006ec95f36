/*
 * Maps type names to Fyber SDK classes and reports the Fyber release version as the adapter's tag,
 * on top of BaseAdapter. resolveClass switches on the name's hash code, then confirms the hit with
 * a full comparison against a string built by decodeString, and returns Fyber, OfferWallActivity,
 * Offer or null. The static counters index and sequence are rewritten as a side effect of
 * createHandlers, resolveClass and getTag, and are shared by all instances. decodeString holds
 * CipherState3.lock while it works, because it uses that class's static position and last fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.View;
import android.view.ViewConfiguration;

import com.fyber.Fyber;
import com.fyber.ads.internal.Offer;
import com.fyber.ads.ofw.OfferWallActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The static counters belong to the class, so every instance and thread updates the same index and
 * sequence values, with no locking around them.
 */
public final class FyberAdapter extends BaseAdapter {
    private static int index = 0;
    private static int sequence = 1;
    private static int key = -1452288879;
    private static char mask;
    private static long seed;

    public FyberAdapter(String bridgeName) {
        super(bridgeName);
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(char keyChar, String cipherText, String sigma, int increment, String seedText) {
        // seedText, sigma and cipherText must all be non-null, and both key arrays are indexed
        // modulo 4, so each needs at least four chars.
        char[] keysA = seedText != null ? seedText.toCharArray() : null;
        char[] keysB = sigma != null ? sigma.toCharArray() : null;
        char[] text = cipherText != null ? cipherText.toCharArray() : null;
        // The lock serializes decodes, because CipherState3.position and CipherState3.last are
        // static and would be overwritten by a concurrent call.
        synchronized (CipherState3.lock) {
            keysA = keysA.clone();
            keysB = keysB.clone();

            // The key char is folded into the first word of keysA and the increment into keysB[2],
            // so the same ciphertext decodes differently for different arguments.
            keysA[0] = (char) (keyChar ^ keysA[0]);
            keysB[2] += (char) increment;
            int length = text.length;
            char[] decoded = new char[length];
            CipherState3.position = 0;

            while (CipherState3.position < length) {
                int position = CipherState3.position;
                int next2 = (position + 2) % 4;
                int next3 = (position + 3) % 4;
                // Each step works like a multiply-with-carry: value = (keysA[p % 4] * 32718 +
                // keysB[(p + 2) % 4]) % 65535, and slot (p + 3) % 4 takes value in keysA and the
                // quotient (keysA[slot] * 32718 + addend) / 65535 in keysB; with keysA[0] = 1 and
                // keysB[2] = 5, the first value is 32718 + 5 = 32723.
                int product = keysA[position % 4] * 32718;
                char addend = keysB[next2];
                char value = (char) ((product + addend) % 65535);
                CipherState3.last = value;
                keysB[next3] = (char) ((keysA[next3] * 32718 + addend) / 65535);
                keysA[next3] = value;

                int i = CipherState3.position;
                // The generated value, the input char, seed, key and mask are XORed, and the char
                // cast keeps only the low 16 bits of the result.
                decoded[i] = (char) (value ^ text[i] ^ seed ^ key ^ mask);
                CipherState3.position = i + 1;
            }

            return new String(decoded);
        }
    }

    @Override
    final Map<String, Handler2> createHandlers() {
        // The map is returned empty, so this adapter exposes no named handlers.
        Map<String, Handler2> methodsMap = new HashMap<>();
        int counter = sequence + 115;
        index = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return methodsMap;
    }

    @Override
    final Class resolveClass(String type) {
        // The hash only picks a case, and each case still compares the full string, so a different
        // name with the same hash ends with match = -1.
        int hashCode = type.hashCode();
        // match starts at 0 because a hit in the 68348604 case never changes it, and 0 selects
        // Fyber.class below.
        int match = 0;
        switch (hashCode) {
            case -2030618966: {
                char purpose = (char) Color.green(0);
                float minVolume = AudioTrack.getMinVolume();
                if (type.equals(decodeString(purpose, "", "\0\0\0\0",
                        (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 587310780, "").intern())) {
                    sequence = (index + 51) % 128;
                    match = 2;
                    break;
                }
                match = -1;
                break;
            }
            case 68348604:
                if (!type.equals(decodeString((char) (Color.green(0) + 44952), "", "\0\0\0\0",
                        838265819 - View.resolveSizeAndState(0, 0, 0), "").intern())) {
                    match = -1;
                    break;
                }
                index = (sequence + 111) % 128;
                break;
            case 76098108:
                if (type.equals(decodeString((char) (View.MeasureSpec.getSize(0) + 54609), "", "\0\0\0\0",
                        -51160405 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "").intern())) {
                    index = (sequence + 125) % 128;
                    match = 3;
                    break;
                }
                match = -1;
                break;
            case 701989717: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (type.equals(decodeString(
                        (char) (56236 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                        "", "\0\0\0\0",
                        1986160021 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "").intern())) {
                    match = 1;
                    break;
                }
                match = -1;
                break;
            }
            default:
                match = -1;
                break;
        }
        // Codes resolve as 0 to Fyber, 1 or 2 to OfferWallActivity, 3 to Offer, and -1 to null.
        if (match != 0) {
            if (match != 1 && match != 2) {
                if (match != 3) {
                    return null;
                }
                return Offer.class;
            }
            return OfferWallActivity.class;
        }
        return Fyber.class;
    }

    @Override
    public final String getTag() {
        int counter = sequence + 49;
        index = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        // The tag is the Fyber SDK's RELEASE_VERSION_STRING constant.
        return Fyber.RELEASE_VERSION_STRING;
    }
}
