/*
 * Hands an AdResponse back to the AdRequest2 that asked for it, together with a text built from a
 * decoded prefix and the response's status code. The response may be null: the request still gets
 * the call, with -1 in place of a code. String decoding uses the same pair-wise routine and shared
 * DecodeCache lock as ActivationCheckTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;

final class DeliverResponseTask extends Task
{
    /**
     * Counters advanced modulo 128 around delivery; their parity is tested before and after the
     * callback.
     */
    private static int keyOffset = 1;
    private static int stateIndex = 0;
    /**
     * Here keyMaskC and keyMaskA feed the second char's update and keyMaskD and keyMaskB the
     * first, a different pairing from ActivationCheckTask.
     */
    private static char keyMaskA = '\u8b64';
    private static char keyMaskB = '\u2760';
    private static char keyMaskC = '\ue422';
    private static char keyMaskD = '\u9676';
    private AdResponse response;
    private AdRequest2 request;
    
    DeliverResponseTask(final AdResponse response, final AdRequest2 request) {
        super();
        this.response = response;
        this.request = request;
    }
    
    // Decodes an obfuscated string constant; n is the length of the result.
    private static String decodeString(final String s, final int n) {
        final char[] array = (char[])((s != null) ? s.toCharArray() : s);
        // The static DecodeCache.index is shared, so the lock keeps concurrent decodes from moving
        // it.
        synchronized (DecodeCache.lock) {
            final char[] array2 = new char[array.length];
            DecodeCache.index = 0;
            final char[] array3 = new char[2];
            int n2;
            while (true) {
                n2 = DecodeCache.index;
                if (n2 >= array.length) {
                    break;
                }
                array3[0] = array[n2];
                array3[1] = array[n2 + 1];
                // Sixteen rounds per pair, with n3 dropping by 40503 each round.
                int n3 = 58224;
                for (int i = 0; i < 16; ++i) {
                    array3[1] -= (char)((array3[0] + n3 ^ (array3[0] << 4) + DeliverResponseTask.keyMaskC ^ (array3[0] >>> 5) + DeliverResponseTask.keyMaskA));
                    array3[0] -= (char)((array3[1] + n3 ^ (array3[1] << 4) + DeliverResponseTask.keyMaskD ^ (array3[1] >>> 5) + DeliverResponseTask.keyMaskB));
                    n3 -= 40503;
                }
                array2[DecodeCache.index] = array3[0];
                array2[DecodeCache.index + 1] = array3[1];
                DecodeCache.index += 2;
            }
            // The result is cut to n chars, so n must not exceed the input length.
            return new String(array2, 0, n);
        }
    }
    
    @Override
    public final void perform() throws Exception {
        final int n = DeliverResponseTask.keyOffset + 77;
        DeliverResponseTask.stateIndex = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        int code;
        // A null response gives code -1, so onResult is still called rather than skipped.
        if (this.response != null) {
            code = this.response.getStatus().getCode();
        }
        else {
            code = -1;
        }
        // Color.rgb(0, 0, 0) is 0xFF000000, or -16777216 as an int, so the prefix length is
        // 16777285 - 16777216 = 69. A status code of 200 yields the prefix followed by "200".
        this.request.onResult(this.response, new StringBuilder().append(decodeString("", 16777285 + Color.rgb(0, 0, 0)).intern()).append(code).toString());
        // The counters advance again only after onResult returns.
        final int n2 = DeliverResponseTask.stateIndex + 81;
        DeliverResponseTask.keyOffset = n2 % 128;
        if (n2 % 2 == 0) {
            final int n3 = 14 / 0;
        }
    }
}
