package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

/**
 * Binary node that returns the left result unless it is false,
 * in which case the right operand is evaluated and returned.
 * <p>
 * Its operator text is decoded by looking characters up in a table.
 */
public final class TableStringDecoder extends BinaryExpression {

    /**
     * Used to control the control flow.
     */
    private static int stateA = 1;

    /**
     * Used to control the condition flow.
     */
    private static int stateB;

    /**
     * Value subtracted from every character taken from the table.
     */
    private static int key = 220;

    /**
     * Whether to use character arrays in processing.
     */
    private static boolean useChars = true;

    /**
     * Whether to use byte arrays in processing.
     */
    private static boolean useBytes = true;

    /**
     * Characters looked up while decoding.
     */
    private static char[] table = {'\u0158'};

    /**
     * Creates a node with left and right operands.
     */
    public TableStringDecoder(Expression left, Expression right, EvaluationContext descriptor) {
        super(left, right, descriptor);
    }

    /**
     * Decodes a string from bytes, characters or codes using the lookup table.
     */
    private static String decodeTable(int offset, String str, int[] codes, String encoded) {
        try {
            String result;
            byte[] bytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            char[] chars = str != null ? str.toCharArray() : null;
            synchronized (TableLookupState.lock) {
                char[] charTable = table;
                int subtrahend = key;
                if (useBytes) {
                    TableLookupState.length = bytes.length;
                    char[] output = new char[TableLookupState.length];
                    TableLookupState.index = 0;
                    while (TableLookupState.index < TableLookupState.length) {
                        output[TableLookupState.index] = (char) (charTable[bytes[(TableLookupState.length - TableLookupState.index) - 1] + offset] - subtrahend);
                        TableLookupState.index++;
                    }
                    return new String(output);
                }
                if (useChars) {
                    TableLookupState.length = chars.length;
                    char[] output = new char[TableLookupState.length];
                    TableLookupState.index = 0;
                    while (TableLookupState.index < TableLookupState.length) {
                        output[TableLookupState.index] = (char) (charTable[chars[(TableLookupState.length - TableLookupState.index) - 1] - offset] - subtrahend);
                        TableLookupState.index++;
                    }
                    return new String(output);
                }
                TableLookupState.length = codes.length;
                char[] output = new char[TableLookupState.length];
                TableLookupState.index = 0;
                while (TableLookupState.index < TableLookupState.length) {
                    output[TableLookupState.index] = (char) (charTable[codes[(TableLookupState.length - TableLookupState.index) - 1] - offset] - subtrahend);
                    TableLookupState.index++;
                }
                result = new String(output);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getOperator() {
        int counter = stateB + 123;
        stateA = counter % 128;
        int offset = (counter % 2 == 0 ? 89 << (ViewConfiguration.getScrollBarFadeDuration() + 97)
                : (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127);
        return decodeTable(offset, null, null, "\u0081\u0081").intern();
    }

    @Override
    public final Value evaluate(RequestContext context, SessionContext session) {
        stateB = (stateA + 39) % 128;
        Value leftResult = this.getLeft().resolve(context, session);
        if (!leftResult.asBoolean()) {
            Value rightResult = this.getRight().resolve(context, session);
            int counter = stateB + 33;
            stateA = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return rightResult;
        }
        return leftResult;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
