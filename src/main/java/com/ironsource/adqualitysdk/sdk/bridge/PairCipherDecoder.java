package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

/**
 * Comparison node whose operator text is decoded from pairs of characters.
 * <p>
 * The decoding works on pairs of characters - if both characters are identical,
 * both are shifted by the cipher value. Otherwise, they are mapped
 * based on their position in the table.
 */
public final class PairCipherDecoder extends DecoderBase {

    /**
     * Counter used by the control flow.
     */
    private static int lastIndex;

    /**
     * Width of the character table used for the pair-based decoding.
     */
    private static char tableWidth = '\u0001';

    /**
     * Counter used by the control flow.
     */
    private static int seed = 1;

    /**
     * Base characters used for the pair-based decoding.
     */
    private static char[] table = {'<'};

    /**
     * Creates the node from its two operands and its descriptor.
     */
    public PairCipherDecoder(Expression left, Expression right, EvaluationContext descriptor) {
        super(left, right, descriptor);
    }

    @Override
    final boolean isNegative(int comparison) {
        int counter = (seed + 99) % 128;
        lastIndex = counter;
        boolean result = false;
        if (comparison < 0) {
            counter += 65;
            seed = counter % 128;
            if (counter % 2 != 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final String getOperator() {
        lastIndex = (seed + 107) % 128;
        int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1;

        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        String str = decodePairs(length,
                (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 99),
                "")
                .intern();
        lastIndex = (seed + 81) % 128;
        return str;
    }

    /**
     * Decodes a string encoded using pairs of characters.
     */
    private static String decodePairs(int n, byte b, String str) {
        char[] input = str != null ? str.toCharArray() : null;
        synchronized (PairCipherState.lock) {
            char[] charTable = table;
            char c = tableWidth;
            char[] output = new char[n];
            if (n % 2 != 0) {
                n--;
                output[n] = (char) (input[n] - b);
            }
            if (n > 1) {
                PairCipherState.index = 0;
                while (PairCipherState.index < n) {
                    PairCipherState.charA = input[PairCipherState.index];
                    PairCipherState.charB = input[PairCipherState.index + 1];
                    if (PairCipherState.charA == PairCipherState.charB) {
                        output[PairCipherState.index] = (char) (PairCipherState.charA - b);
                        output[PairCipherState.index + 1] = (char) (PairCipherState.charB - b);
                    } else {
                        PairCipherState.rowA = PairCipherState.charA / c;
                        PairCipherState.colA = PairCipherState.charA % c;
                        PairCipherState.rowB = PairCipherState.charB / c;
                        PairCipherState.colB = PairCipherState.charB % c;
                        if (PairCipherState.colA == PairCipherState.colB) {
                            PairCipherState.rowA = (PairCipherState.rowA + c - 1) % c;
                            PairCipherState.rowB = (PairCipherState.rowB + c - 1) % c;
                            int first = (PairCipherState.rowA * c) + PairCipherState.colA;
                            int second = (PairCipherState.rowB * c) + PairCipherState.colB;
                            output[PairCipherState.index] = charTable[first];
                            output[PairCipherState.index + 1] = charTable[second];
                        } else if (PairCipherState.rowA == PairCipherState.rowB) {
                            PairCipherState.colA = (PairCipherState.colA + c - 1) % c;
                            PairCipherState.colB = (PairCipherState.colB + c - 1) % c;
                            int first = (PairCipherState.rowA * c) + PairCipherState.colA;
                            int second = (PairCipherState.rowB * c) + PairCipherState.colB;
                            output[PairCipherState.index] = charTable[first];
                            output[PairCipherState.index + 1] = charTable[second];
                        } else {
                            int first = (PairCipherState.rowA * c) + PairCipherState.colB;
                            int second = (PairCipherState.rowB * c) + PairCipherState.colA;
                            output[PairCipherState.index] = charTable[first];
                            output[PairCipherState.index + 1] = charTable[second];
                        }
                    }
                    PairCipherState.index += 2;
                }
            }
            return new String(output);
        }
    }
}
