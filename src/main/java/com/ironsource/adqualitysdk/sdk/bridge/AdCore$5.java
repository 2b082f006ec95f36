package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class AdCore$5 extends Task {
    private static int keyOffset = 1;
    private static char keyMaskA = '\ue2ea';
    private static char keyMaskB = '\u9b50';
    private static int stateIndex = 0;
    private static char keyMaskC = '\u40f3';
    private static char keyMaskD = '\u145a';
    private Context val$context;
    private Intent val$intent;
    final AdCore this$0;

    AdCore$5(final AdCore this$0, final Intent val$intent, final Context val$context) {
        super();
        this.this$0 = this$0;
        this.val$intent = val$intent;
        this.val$context = val$context;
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
                    array3[1] -= (char)((array3[0] + n3 ^ (array3[0] << 4) + AdCore$5.keyMaskA ^ (array3[0] >>> 5) + AdCore$5.keyMaskB));
                    array3[0] -= (char)((array3[1] + n3 ^ (array3[1] << 4) + AdCore$5.keyMaskC ^ (array3[1] >>> 5) + AdCore$5.keyMaskD));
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
    public final void perform() {
        AdCore$5.stateIndex = (AdCore$5.keyOffset + 47) % 128;
        try {
            if (this.val$intent.getAction().equals(decodeString("", KeyEvent.normalizeMetaState(0) + 36).intern())) {
                final int keyOffset = AdCore$5.keyOffset + 89;
                AdCore$5.stateIndex = keyOffset % 128;
                final boolean extraSet;
                if (keyOffset % 2 != 0) {
                    SdkLogger.logDebug(AdCore.access$31100(), decodeString("", 106 >> View.resolveSizeAndState(1, 1, 1)).intern());
                    extraSet = this.val$intent.getBooleanExtra(decodeString("", (int)Color.blue(0) * 83).intern(), false);
                }
                else {
                    SdkLogger.logDebug(AdCore.access$31100(), decodeString("", 27 + View.resolveSizeAndState(0, 0, 0)).intern());
                    extraSet = this.val$intent.getBooleanExtra(decodeString("", 14 + (int)Color.blue(0)).intern(), false);
                }
                if (extraSet) {
                    SdkLogger.logDebug(AdCore.access$31100(), decodeString("", 32 + TextUtils.lastIndexOf("", '0', 0)).intern());
                    ThreadPoster.runOnMainThread(new Task() {
                        @Override
                        public final void perform() {
                            AdCore$5.this.this$0.onDeactivated();
                            AdCore.access$31500(AdCore$5.this.this$0, false);
                        }
                    });
                    return;
                }
                if (AdCore.access$30800(this.this$0, this.val$context)) {
                    ThreadPoster.runOnMainThread(new Task() {
                        @Override
                        public final void perform() {
                            AdCore.access$31500(AdCore$5.this.this$0, true);
                            AdCore$5.this.this$0.onActivated();
                        }
                    });
                    return;
                }
                ThreadPoster.runOnMainThread(new Task() {
                    @Override
                    public final void perform() {
                        AdCore.access$31500(AdCore$5.this.this$0, false);
                        AdCore$5.this.this$0.onDeactivated();
                    }
                });
            }
        }
        catch (Exception ex) {
            SdkLogger.errorWithExceptionIf(AdCore.access$31100(), decodeString("", android.os.Process.getGidForName("") + 19).intern(), ex, false);
        }
    }
}
