/*
 * Supplies the com.facebook.ads provider's SDK class, a pair of names, an adapter, a display name
 * and an id, building every string through decodeText and interning it. Each getter moves the
 * static counters opCounter and lastOp forward modulo 128. getDisplayName and getSdkId use the
 * parity of the new value to choose how the decodeText offset is computed. decodeText maps each
 * input code through cipherTable and subtracts keyOffset.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.facebook.ads.AdSettings;

public final class FacebookSdkInfo implements ProviderContract {
    /**
     * Counters shared by all instances and getters; each write is a sum taken modulo 128, so they
     * stay between 0 and 127.
     */
    private static int opCounter = 1;
    private static boolean useFirstPath = true;
    private static int lastOp;
    /**
     * Subtracted from every table entry that decodeText looks up.
     */
    private static int keyOffset = 75;
    private static boolean useSecondPath = true;
    private static char[] cipherTable = {};

    /**
     * Returns the provider SDK class.
     */
    @Override
    public final Class getSdkClass() {
        // Chained update: opCounter becomes (lastOp + 29) % 128, and lastOp becomes that value
        // plus 3, again modulo 128; with lastOp 0, opCounter is 29 and lastOp is 32.
        lastOp = ((opCounter = (lastOp + 29) % 128) + 3) % 128;
        return AdSettings.class;
    }

    /**
     * Returns a pair of decoded names for this SDK.
     */
    @Override
    public final ProviderModel.ProviderPair getNamePair() {
        int metaMask = (byte) KeyEvent.getModifierMetaStateMask();
        String first = decodeText(metaMask + 128, null, null, "");
        // Color.argb with all components zero yields 0, so the second name is decoded at offset
        // 127.
        int alpha = Color.argb(0, 0, 0, 0);
        ProviderModel.ProviderPair pair = new ProviderModel.ProviderPair(first.intern(), decodeText(127 - alpha, null, null, "").intern());
        int next = lastOp + 83;
        opCounter = next % 128;
        if (next % 2 == 0) {
            int crash = 17 / 0;
        }
        return pair;
    }

    /**
     * Returns the adapter instance for this SDK.
     */
    @Override
    public final BaseAdapter getAdapter() {
        // Color.blue(0) is 0, so the adapter name is decoded at offset 127.
        int blue = Color.blue(0);
        String name = decodeText(127 - blue, null, null, "");
        FacebookAdapter adapter = new FacebookAdapter(name.intern());
        int next = opCounter + 105;
        lastOp = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return adapter;
    }

    /**
     * Returns the SDK display name.
     */
    @Override
    public final String getDisplayName() {
        // Any repeat timeout below 65536 shifted right by 16 gives 0, which makes the else-branch
        // offset 127.
        int repeatTimeout = ViewConfiguration.getKeyRepeatTimeout();
        int next = opCounter + 65;
        lastOp = next % 128;
        String name;
        // The parity of the updated counter picks the branch, so successive calls can switch
        // between the two offset formulas.
        if (next % 2 != 0) {
            int offset = 82 >> (repeatTimeout * 113);
            name = decodeText(offset, null, null, "");
        } else {
            int offset = repeatTimeout >> 16;
            name = decodeText(offset + 127, null, null, "");
        }
        name = name.intern();
        int after = lastOp + 77;
        opCounter = after % 128;
        if (after % 2 != 0)
            return name;
        int crash = 73 / 0;

        return name;
    }

    /**
     * Returns the provider SDK identifier.
     */
    @Override
    public final String getSdkId() {
        int next = opCounter + 49;
        lastOp = next % 128;
        int offset;
        if (next % 2 != 0)
            offset = TextUtils.indexOf("", '|', 1, 1) * 109;
        else
            offset = 126 - TextUtils.indexOf("", '0', 0, 0);
        String id = decodeText(offset, null, null, "");
        return id.intern();
    }

    /**
     * Decodes a string by mapping the input codes, read from last to first, through the cipher table.
     */
    private static String decodeText(int offset, String chars, int[] codes, String bytesText) {
        try {
            byte[] bytes = bytesText != null ? bytesText.getBytes("") : null;

            char[] charCodes = chars != null ? chars.toCharArray() : null;


            // The loops keep their position and length in DecodeState3's static fields, so the
            // whole decode holds DecodeState3.lock to keep concurrent decodes from moving them.
            synchronized (DecodeState3.lock) {
                char[] table = cipherTable;
                int shift = keyOffset;
                char[] result;
                int current;
                // useFirstPath is tested first, so while it is set only the bytes path runs;
                // useSecondPath is consulted only when the first flag is clear.
                if (useFirstPath) {
                    result = new char[DecodeState3.length = bytes.length];
                    DecodeState3.index = 0;

                    while (true) {
                        if (DecodeState3.index >= DecodeState3.length) {
                            return new String(result);
                        }

                        int slot = DecodeState3.index;
                        int last = DecodeState3.length - 1;
                        current = DecodeState3.index;
                        // Output slot i reads input index length-1-i, so the text is reversed; for
                        // bytes {2, 5} at offset 127, result[0] is table[132]-keyOffset and
                        // result[1] is table[129]-keyOffset.
                        result[slot] = (char) (table[offset + bytes[last - current]] - shift);
                        DecodeState3.index = current + 1;
                    }
                }

                if (useSecondPath) {
                    result = new char[DecodeState3.length = charCodes.length];
                    DecodeState3.index = 0;

                    while (true) {
                        if (DecodeState3.index >= DecodeState3.length) {
                            return new String(result);
                        }

                        int slot = DecodeState3.index;
                        int last = DecodeState3.length - 1;
                        current = DecodeState3.index;
                        result[slot] = (char) (table[charCodes[last - current] - offset] - shift);
                        DecodeState3.index = current + 1;
                    }
                }

                result = new char[DecodeState3.length = codes.length];
                DecodeState3.index = 0;

                while (true) {
                    if (DecodeState3.index >= DecodeState3.length) {
                        return new String(result);
                    }

                    int slot = DecodeState3.index;
                    int last = DecodeState3.length - 1;
                    current = DecodeState3.index;
                    result[slot] = (char) (table[codes[last - current] - offset] - shift);
                    DecodeState3.index = current + 1;
                }
            }
        } catch (Throwable thrown) {
            // getBytes(String) declares the checked UnsupportedEncodingException; this catch
            // passes it and every other throwable on unchanged, so decodeText need not declare it.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is and the method never
        // returns; the return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
