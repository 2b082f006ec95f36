/*
 * Describes the AwesomeAds SDK to the bridge layer through ProviderContract. Three getters return
 * text recovered by decode from in-class literals: the display name, the name pair and the SDK id.
 * getSdkClass returns the AwesomeAds class, and getAdapter wraps a decoded string in a
 * ProbeRequest. decode keeps its index in the shared static CharCipherState.position, so it runs
 * under CharCipherState.lock. flowCounter and flowState are static ints that every getter rewrites
 * modulo 128 without any locking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import tv.superawesome.sdk.publisher.AwesomeAds;

public final class AwesomeAdsProbe implements ProviderContract {
    private static int flowCounter = 1;
    private static int flowState = 0;
    /**
     * These four chars are the fixed keys for the block routine in decode; key0 and key1 update
     * block[1], and key2 and key3 update block[0].
     */
    private static char key1 = '\udc09';
    private static char key0 = '\u250a';
    private static char key2 = '\u2de1';
    private static char key3 = '\u6c43';

    // Decodes an obfuscated string literal, two chars per block.
    private static String decode(String str, int i) {
        // A null str gives a null array, so reading input.length just below throws
        // NullPointerException.
        char[] input = str != null ? str.toCharArray() : null;
        // The index lives in the static CharCipherState.position, so two concurrent decodes
        // without this lock would move each other's position.
        synchronized (CharCipherState.lock) {
            int length = input.length;
            char[] output = new char[length];
            CharCipherState.position = 0;
            char[] block = new char[2];
            // Chars are taken two at a time, and position + 1 is read without a bounds check, so
            // the input length must be even.
            while (CharCipherState.position < input.length) {
                block[0] = input[CharCipherState.position];
                block[1] = input[CharCipherState.position + 1];
                // sum starts at 58224 and drops by 40503 in each of the 16 rounds. Each round
                // first adjusts block[1] from block[0], then adjusts block[0] from the new
                // block[1]. The char casts keep every value modulo 65536.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] = (char) (block[1] - (((block[0] + sum) ^ ((block[0] << 4) + key0)) ^ ((block[0] >>> 5) + key1)));
                    block[0] = (char) (block[0] - (((block[1] + sum) ^ ((block[1] << 4) + key2)) ^ ((block[1] >>> 5) + key3)));
                    sum -= 40503;
                }
                int position = CharCipherState.position;
                output[position] = block[0];
                output[position + 1] = block[1];
                CharCipherState.position += 2;
            }
            // Only the first i decoded chars are kept, which drops trailing padding; i must lie
            // between 0 and the input length, or String throws StringIndexOutOfBoundsException.
            return new String(output, 0, i);
        }
    }

    @Override
    public final String getDisplayName() {
        int i = flowState + 107;
        flowCounter = i % 128;
        // The length passed to decode comes from MotionEvent.axisFromString and from the parity of
        // i; intern returns the canonical String instance.
        String tag = decode("", i % 2 == 0 ? 25 % MotionEvent.axisFromString("") : 39 - MotionEvent.axisFromString("")).intern();
        int i2 = flowState + 111;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return tag;
    }

    @Override
    public final ProviderModel.ProviderPair getNamePair() {
        // getThreadPriority returns a value from -20 to 19, so adding 20 gives 0 to 39, and >> 6
        // always gives 0; the second string therefore always has length 3.
        ProviderModel.ProviderPair namePair = new ProviderModel.ProviderPair(decode("", MotionEvent.axisFromString("") + 24).intern(), decode("", 3 - ((Process.getThreadPriority(0) + 20) >> 6)).intern());
        int i = flowState + 111;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            int fault = 82 / 0;
        }
        return namePair;
    }

    @Override
    public final String getSdkId() {
        flowState = (flowCounter + 59) % 128;
        // MeasureSpec.getSize(0) is 0, so the decoded id is always 12 chars long.
        String name = decode("", 12 - View.MeasureSpec.getSize(0)).intern();
        int i = flowCounter + 123;
        flowState = i % 128;
        if (i % 2 != 0) {
            int fault = 78 / 0;
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int i = flowCounter + 55;
        flowState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        // Evaluating this class literal needs the AwesomeAds SDK on the classpath; without it
        // NoClassDefFoundError is thrown here.
        return AwesomeAds.class;
    }

    @Override
    public final BaseAdapter getAdapter() {
        // makeMeasureSpec(0, 0) packs size 0 and mode 0 into 0, so the ProbeRequest gets a 12-char
        // string.
        ProbeRequest probeRequest = new ProbeRequest(decode("", View.MeasureSpec.makeMeasureSpec(0, 0) + 12).intern());
        flowState = (flowCounter + 35) % 128;
        return probeRequest;
    }
}
