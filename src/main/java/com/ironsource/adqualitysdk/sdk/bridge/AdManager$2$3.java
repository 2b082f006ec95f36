package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;

final class AdManager$2$3 extends Task
{
    private static int keyOffset = 1;
    private static int stateIndex = 0;
    private static char keyMaskA = '\u8b64';
    private static char keyMaskB = '\u2760';
    private static char keyMaskC = '\ue422';
    private static char keyMaskD = '\u9676';
    private AdResponse val$response;
    private AdRequest2 val$run;
    
    AdManager$2$3(final AdResponse val$response, final AdRequest2 val$run) {
        super();
        this.val$response = val$response;
        this.val$run = val$run;
    }
    
    // Decodes an obfuscated string constant; n is the length of the result.
    private static String decodeString(final String s, final int n) {
        final char[] array = (char[])((s != null) ? s.toCharArray() : s);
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
                int n3 = 58224;
                for (int i = 0; i < 16; ++i) {
                    array3[1] -= (char)((array3[0] + n3 ^ (array3[0] << 4) + AdManager$2$3.keyMaskC ^ (array3[0] >>> 5) + AdManager$2$3.keyMaskA));
                    array3[0] -= (char)((array3[1] + n3 ^ (array3[1] << 4) + AdManager$2$3.keyMaskD ^ (array3[1] >>> 5) + AdManager$2$3.keyMaskB));
                    n3 -= 40503;
                }
                array2[DecodeCache.index] = array3[0];
                array2[DecodeCache.index + 1] = array3[1];
                DecodeCache.index += 2;
            }
            return new String(array2, 0, n);
        }
    }
    
    @Override
    public final void perform() throws Exception {
        final int n = AdManager$2$3.keyOffset + 77;
        AdManager$2$3.stateIndex = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        int code;
        if (this.val$response != null) {
            code = this.val$response.getStatus().getCode();
        }
        else {
            code = -1;
        }
        this.val$run.onResult(this.val$response, new StringBuilder().append(decodeString("", 16777285 + Color.rgb(0, 0, 0)).intern()).append(code).toString());
        final int n2 = AdManager$2$3.stateIndex + 81;
        AdManager$2$3.keyOffset = n2 % 128;
        if (n2 % 2 == 0) {
            final int n3 = 14 / 0;
        }
    }
}
