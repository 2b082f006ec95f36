package com.ironsource.adqualitysdk.sdk.bridge;

public final class NegatedCondition extends DelegateCondition {
    private static int phase = 1;
    private static int state;
    private static char[] table = {};

    public NegatedCondition(Expression filter) {
        super(filter);
    }

    @Override
    public final String toString() {
        if (getRule() != null) {
            int[] iArr = new int[0];
            StringBuilder sb = new StringBuilder();
            sb.append(decodeText("", false, iArr).intern());
            sb.append(super.toString());
            String text = sb.toString();
            int i = phase + 11;
            state = i % 128;
            if (i % 2 != 0) {
                int i1 = 13 / 0;
            }
            return text;
        }
        int[] iArr2 = new int[0];
        String text = decodeText(null, true, iArr2).intern();
        int i = phase + 55;
        state = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return text;
    }

    @Override
    public final Value evaluate(RequestContext requestContext, SessionContext sessionContext) {
        state = (phase + 33) % 128;
        int i = state % 2;
        Value value = super.evaluate(requestContext, sessionContext);
        value.setStrict(true);
        phase = (state + 115) % 128;
        return value;
    }

    // Decodes an obfuscated string from a slice of the character table.
    private static String decodeText(String text, boolean reverse, int[] metadata) {
        byte[] encodedBytes;
        try {
            encodedBytes = text != null ? text.getBytes("ISO-8859-1") : null;
        } catch (Throwable e) {
            throw rethrow(e);
        }
        synchronized (DecryptState.lock) {
            int offset = metadata[0];
            int length = metadata[1];
            int remainder = metadata[2];
            int reverseOffset = metadata[3];

            char[] sourceTable = table;
            char[] extractedChars = new char[length];
            System.arraycopy(sourceTable, offset, extractedChars, 0, length);

            if (encodedBytes != null) {
                char[] decodedChars = new char[length];
                DecryptState.index = 0;
                char previousValue = '\u0000';
                while (DecryptState.index < length) {
                    if (encodedBytes[DecryptState.index] == 1) {
                        decodedChars[DecryptState.index] =
                                (char) ((extractedChars[DecryptState.index] << 1) + 1 - previousValue);
                    } else {
                        decodedChars[DecryptState.index] =
                                (char) ((extractedChars[DecryptState.index] << 1) - previousValue);
                    }
                    previousValue = decodedChars[DecryptState.index];
                    DecryptState.index++;
                }
                extractedChars = decodedChars;
            }
            if (reverseOffset > 0) {
                char[] temp = new char[length];
                System.arraycopy(extractedChars, 0, temp, 0, length);
                System.arraycopy(temp, 0, extractedChars, length - reverseOffset, reverseOffset);
                System.arraycopy(temp, reverseOffset, extractedChars, 0, length - reverseOffset);
            }
            if (reverse) {
                char[] reversedChars = new char[length];
                DecryptState.index = 0;
                while (DecryptState.index < length) {
                    reversedChars[DecryptState.index] =
                            extractedChars[length - DecryptState.index - 1];
                    DecryptState.index++;
                }
                extractedChars = reversedChars;
            }
            if (remainder > 0) {
                DecryptState.index = 0;
                while (DecryptState.index < length) {
                    extractedChars[DecryptState.index] -= remainder;
                    DecryptState.index++;
                }
            }
            return new String(extractedChars);
        }
    }


    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
