package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public abstract class AbstractSdkProvider implements ProviderContract {
    private static int counter = 1;
    private static int parity;
    private static char key2 = '\ud565';
    private static char key3 = '\ub810';
    private static char key1 = '\u470c';
    private static char key0 = '\u40ab';

    // TEA-style decryption over pairs of chars.
    private static String decodeBlocks(String encoded, int i) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        synchronized (CipherBuffers.lock) {
            char[] output = new char[input.length];
            CipherBuffers.index = 0;
            char[] block = new char[2];
            while (true) {
                int index = CipherBuffers.index;
                if (index >= input.length) {
                    return new String(output, 0, i);
                }
                block[0] = input[index];
                index++;
                block[1] = input[index];
                int sum = 58224;
                for (int ix2 = 0; ix2 < 16; ix2++) {
                    char high = block[1];
                    char low = block[0];
                    char newHigh = (char) (high - (low + sum ^ (low << 4) + key2 ^ (low >>> 5) + key3));
                    block[1] = newHigh;
                    int mixed = newHigh + sum ^ (newHigh << 4) + key0;
                    block[0] = (char) (low - ((newHigh >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                int position = CipherBuffers.index;
                output[position] = block[0];
                output[position + 1] = block[1];
                CipherBuffers.index = position + 2;
            }
        }
    }

    @Override
    public final ProviderModel.ProviderPair getNamePair() {
        ProviderModel.ProviderPair providerPair = new ProviderModel.ProviderPair(decodeBlocks("",
                View.resolveSizeAndState(0, 0, 0) + 20).intern(),
                decodeBlocks("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 3).intern());
        int next = counter + 13;
        parity = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return providerPair;
    }

    @Override
    public final BaseAdapter getAdapter() {
        PangleTracker pangleTracker = new PangleTracker(decodeBlocks("",
                8 - TextUtils.lastIndexOf("", '0')).intern());
        int next = counter + 103;
        parity = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return pangleTracker;
    }

    @Override
    public final String getDisplayName() {
        parity = (counter + 85) % 128;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        String intern = decodeBlocks("",
                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 10).intern();
        parity = (counter + 97) % 128;
        return intern;
    }

    public static final class PangleProvider extends AbstractSdkProvider {
        private static long longMask;
        private static char charMask = '\ubf3b';
        private static int parity = 1;
        private static int intMask;
        private static int counter;

        // Keystream decoding seeded by the given state chars.
        private static String decodeKeystream(char c, String cipherText, String sigma, int n, String seed) {
            char[] seedChars = seed != null ? seed.toCharArray() : null;
            char[] sigmaChars = sigma != null ? sigma.toCharArray() : null;
            char[] cipherChars = cipherText != null ? cipherText.toCharArray() : null;
            synchronized (CipherState3.lock) {
                char[] cipherArr = seedChars.clone();
                char[] sigmaArr = sigmaChars.clone();
                cipherArr[0] = (char) (c ^ cipherArr[0]);
                sigmaArr[2] += (char) n;
                int length = cipherChars.length;
                char[] decrypted = new char[length];
                CipherState3.index = 0;
                while (true) {
                    int position = CipherState3.index;
                    if (position >= length) {
                        return new String(decrypted);
                    }
                    int prev = (position + 2) % 4;
                    int curr = (position + 3) % 4;
                    int product = cipherArr[position % 4] * 32718;
                    char carry = sigmaArr[prev];
                    char value = (char) ((product + carry) % 65535);
                    CipherState3.current = value;
                    sigmaArr[curr] = (char) ((cipherArr[curr] * 32718 + carry) / 65535);
                    cipherArr[curr] = value;
                    int index = CipherState3.index;
                    decrypted[index] = (char) (value ^ cipherChars[index] ^ longMask ^ intMask ^ charMask);
                    CipherState3.index = index + 1;
                }
            }
        }

        @Override
        public final Class getSdkClass() {
            parity = (counter + 19) % 128;
            return PAGSdk.class;
        }

        @Override
        public final String getSdkId() {
            int next = counter + 79;
            parity = next % 128;
            char c3;
            int shifted;
            if (next % 2 == 0) {
                c3 = (char) ((ViewConfiguration.getKeyRepeatDelay() << 37) * 38541);
                float maxVolume = AudioTrack.getMaxVolume();
                shifted = -2120837247 >>> (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            } else {
                c3 = (char) (38541 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                float maxVolume = AudioTrack.getMaxVolume();
                shifted = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 2120837247;
            }
            String sdkName = decodeKeystream(c3, "", "\u0000\u0000\u0000\u0000", shifted, "").intern();
            int after = counter + 5;
            parity = after % 128;
            if (after % 2 == 0) {
                int trap = 68 / 0;
            }
            return sdkName;
        }
    }

    public static final class TtAdProvider extends AbstractSdkProvider {
        private static int parity = 1;
        private static int baseOffset = 17;
        private static int counter;

        @Override
        public final Class getSdkClass() {
            int next = counter + 107;
            parity = next % 128;
            if (next % 2 == 0) {
                Class<TTAdSdk> providerClass = TTAdSdk.class;
                throw null;
            }
            return TTAdSdk.class;
        }

        @Override
        public final String getSdkId() {
            parity = (counter + 73) % 128;
            String sdkName = decodeStrided(ExpandableListView.getPackedPositionChild(0L) + 36,
                    "",
                    true, 34 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    112 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern();
            int next = parity + 37;
            counter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return sdkName;
        }

        private static String decodeStrided(int length, String encoded, boolean reverse, int rotate, int offset) {
            char[] sourceChars = encoded != null ? encoded.toCharArray() : null;
            synchronized (DecodeState.lock) {
                char[] output = new char[length];
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    DecodeState.current = sourceChars[DecodeState.index];
                    output[DecodeState.index] = (char) (DecodeState.current + offset);
                    output[DecodeState.index] = (char) (output[DecodeState.index] - baseOffset);
                    DecodeState.index++;
                }
                if (rotate > 0) {
                    DecodeState.shift = rotate;
                    char[] temp = new char[length];
                    System.arraycopy(output, 0, temp, 0, length);
                    System.arraycopy(temp, 0, output, length - DecodeState.shift, DecodeState.shift);
                    System.arraycopy(temp, DecodeState.shift, output, 0, length - DecodeState.shift);
                }
                if (reverse) {
                    char[] temp = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        temp[DecodeState.index] = output[(length - DecodeState.index) - 1];
                        DecodeState.index++;
                    }
                    output = temp;
                }
                return new String(output);
            }
        }
    }
}
