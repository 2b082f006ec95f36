package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;

/**
 * Comparison node whose operator text is decoded using XOR with a long key.
 * <p>
 * After the first four characters, every character is XORed with one of
 * those four characters and with the long key value.
 */
public final class XorKeyDecoder extends DecoderBase {

    /**
     * Used to control the control flow.
     */
    private static int stateA = 1;

    /**
     * Used to control the condition flow.
     */
    private static int stateB;

    /**
     * Long key used for the XOR decoding step.
     */
    private static long key = -1299186983142971333L;

    /**
     * Creates the node from its two operands and its descriptor.
     */
    public XorKeyDecoder(Expression left, Expression right, EvaluationContext descriptor) {
        super(left, right, descriptor);
    }

    @Override
    final boolean isNegative(int comparison) {
        int counter = stateA;
        stateB = (counter + 119) % 128;
        if (comparison <= 0) {
            return true;
        }
        counter += 65;
        stateB = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return false;
    }

    @Override
    public final String getOperator() {
        int counter = stateB + 109;
        stateA = counter % 128;
        int arg;
        if (counter % 2 == 0) {
            AudioTrack.getMinVolume();
            arg = 0;
        } else {
            float minVolume = AudioTrack.getMinVolume();
            arg = 1 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        }
        String str = decodeXor("", arg).intern();
        stateA = (stateB + 5) % 128;
        return str;
    }

    /**
     * Decodes a string encoded using the XOR encoding scheme.
     */
    private static String decodeXor(String str, int i) {
        char[] input = str != null ? str.toCharArray() : null;
        synchronized (KeyedXorState.lock) {
            char[] output = KeyedXorState.decryptChars(key, input, i);
            KeyedXorState.index = 4;
            while (KeyedXorState.index < output.length) {
                KeyedXorState.value = KeyedXorState.index - 4;
                int position = KeyedXorState.index;
                int keyPosition = position % 4;
                output[position] = (char) (output[position] ^ output[keyPosition] ^ (KeyedXorState.value * key));
                KeyedXorState.index++;
            }
            return new String(output, 4, output.length - 4);
        }
    }
}
