/*
 * Switches an AdCore between active and inactive in response to an Intent. perform compares the
 * intent's action with a decoded constant, reads a boolean extra, and picks one of three outcomes.
 * Each outcome is posted to the main thread, so the AdCore flag change and its callback run there
 * rather than on the caller's thread. Every string passes through decodeString, which takes
 * DecodeCache's shared lock and index.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class ActivationCheckTask extends Task {
    /**
     * keyOffset and stateIndex are counters advanced modulo 128 in perform; the parity of
     * keyOffset + 89 picks which of two decoded log texts and extra names is used.
     */
    private static int keyOffset = 1;
    /**
     * keyMaskA and keyMaskB are mixed into each round's update of the second char of a pair;
     * keyMaskC and keyMaskD go into the update of the first char.
     */
    private static char keyMaskA = '\ue2ea';
    private static char keyMaskB = '\u9b50';
    private static int stateIndex = 0;
    private static char keyMaskC = '\u40f3';
    private static char keyMaskD = '\u145a';
    /**
     * Passed to AdCore.hasContext to decide activation when the extra is false or absent.
     */
    private Context context;
    private Intent intent;
    final AdCore core;

    ActivationCheckTask(final AdCore core, final Intent intent, final Context context) {
        super();
        this.core = core;
        this.intent = intent;
        this.context = context;
    }

    // Decodes an obfuscated string constant; n is the length of the result.
    private static String decodeString(final String s, final int n) {
        // A null s leaves array null, so array.length below throws NullPointerException.
        final char[] array = (char[])((s != null) ? s.toCharArray() : s);
        // DecodeCache.index is static and shared with other decoders, so the whole loop must hold
        // DecodeCache.lock; otherwise a concurrent decode could move the index in the middle of a
        // string.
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
                // Input is consumed two chars at a time, so an odd-length input would read past
                // the end here.
                array3[1] = array[n2 + 1];
                int n3 = 58224;
                // Sixteen rounds each undo one mixing step, second char first and then first char,
                // with n3 dropping by 40503 per round; char arithmetic wraps modulo 65536.
                for (int i = 0; i < 16; ++i) {
                    array3[1] -= (char)((array3[0] + n3 ^ (array3[0] << 4) + ActivationCheckTask.keyMaskA ^ (array3[0] >>> 5) + ActivationCheckTask.keyMaskB));
                    array3[0] -= (char)((array3[1] + n3 ^ (array3[1] << 4) + ActivationCheckTask.keyMaskC ^ (array3[1] >>> 5) + ActivationCheckTask.keyMaskD));
                    n3 -= 40503;
                }
                array2[DecodeCache.index] = array3[0];
                array2[DecodeCache.index + 1] = array3[1];
                DecodeCache.index += 2;
            }
            // The output is cut to n chars, so n must not exceed the input length.
            return new String(array2, 0, n);
        }
    }

    @Override
    public final void perform() {
        ActivationCheckTask.stateIndex = (ActivationCheckTask.keyOffset + 47) % 128;
        try {
            // A null action throws here and lands in the catch below, and any other action does
            // nothing. KeyEvent.normalizeMetaState(0) is 0, so the decoded length is 36.
            if (this.intent.getAction().equals(decodeString("", KeyEvent.normalizeMetaState(0) + 36).intern())) {
                final int keyOffset = ActivationCheckTask.keyOffset + 89;
                ActivationCheckTask.stateIndex = keyOffset % 128;
                final boolean extraSet;
                // Both parity branches read the extra with a default of false, so a missing extra
                // counts as false.
                if (keyOffset % 2 != 0) {
                    SdkLogger.logDebug(AdCore.logTag(), decodeString("", 106 >> View.resolveSizeAndState(1, 1, 1)).intern());
                    extraSet = this.intent.getBooleanExtra(decodeString("", (int)Color.blue(0) * 83).intern(), false);
                }
                else {
                    SdkLogger.logDebug(AdCore.logTag(), decodeString("", 27 + View.resolveSizeAndState(0, 0, 0)).intern());
                    extraSet = this.intent.getBooleanExtra(decodeString("", 14 + (int)Color.blue(0)).intern(), false);
                }
                // A true extra forces deactivation. Here onDeactivated runs before the flag is
                // cleared, the reverse of the fallback branch.
                if (extraSet) {
                    SdkLogger.logDebug(AdCore.logTag(), decodeString("", 32 + TextUtils.lastIndexOf("", '0', 0)).intern());
                    ThreadPoster.runOnMainThread(new Task() {
                        @Override
                        public final void perform() {
                            ActivationCheckTask.this.core.onDeactivated();
                            AdCore.setActive(ActivationCheckTask.this.core, false);
                        }
                    });
                    return;
                }
                // Without the extra, activation depends on AdCore.hasContext. The flag is set
                // before onActivated, so the callback already sees the core as active.
                if (AdCore.hasContext(this.core, this.context)) {
                    ThreadPoster.runOnMainThread(new Task() {
                        @Override
                        public final void perform() {
                            AdCore.setActive(ActivationCheckTask.this.core, true);
                            ActivationCheckTask.this.core.onActivated();
                        }
                    });
                    return;
                }
                // Fallback: the flag is cleared first, then onDeactivated is called.
                ThreadPoster.runOnMainThread(new Task() {
                    @Override
                    public final void perform() {
                        AdCore.setActive(ActivationCheckTask.this.core, false);
                        ActivationCheckTask.this.core.onDeactivated();
                    }
                });
            }
        }
        catch (Exception ex) {
            // Any exception from reading the intent or decoding is logged and swallowed, so
            // perform never throws.
            SdkLogger.errorWithExceptionIf(AdCore.logTag(), decodeString("", android.os.Process.getGidForName("") + 19).intern(), ex, false);
        }
    }
}
