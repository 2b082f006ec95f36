package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AllOfCondition extends Operation {
    private static int phase = 1;
    private static int state;
    private static char[] table = {};
    private List<Expression> rules;

    public AllOfCondition(List<Expression> rules) {
        this.rules = rules;
    }

    @Override
    public final String toString() {
        int i = state + 111;
        phase = i % 128;
        if (i % 2 == 0) {
            List<Expression> list = this.rules;
            int i1 = 88 / 0;
            if (list == null) {
                return decodeText("", true, new int[0]).intern();
            }
        } else if (this.rules == null) {
            return decodeText("", true, new int[0]).intern();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(decodeText("", false, new int[0]).intern());
        sb.append(TextUtils.join(decodeText("", false, new int[0]).intern(), this.rules));
        sb.append(decodeText("", false, new int[0]).intern());
        String text = sb.toString();
        int i2 = state + 91;
        phase = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return text;
    }

    @Override
    public final Value evaluate(RequestContext requestContext, SessionContext sessionContext) {
        state = (phase + 11) % 128;
        if (state % 2 != 0) {
            this.rules.iterator();
            throw null;
        }
        Iterator<Expression> it = this.rules.iterator();
        while (it.hasNext()) {
            int i = phase + 105;
            state = i % 128;
            NameExpression nameExpression = null;
            Expression filter = it.next();
            if (i % 2 != 0) {
                int i2 = 81 / 0;
            }
            if (filter instanceof NameExpression) {
                nameExpression = (NameExpression) filter;
            } else if (filter instanceof Holder) {
                nameExpression = ((Holder) filter).getExpression();
            }
            if (nameExpression != null) {
                state = (phase + 61) % 128;
                requestContext.addNames(Arrays.asList(new String[]{nameExpression.getName()}));
            }
            filter.evaluate(requestContext, sessionContext);
        }
        return new Value((Object) null);
    }

    // Decodes an obfuscated string from a slice of the character table.
    private static String decodeText(String text, boolean reverse, int[] metadata) {
        byte[] encodedBytes;
        try {
            encodedBytes = text != null ? text.getBytes("") : null;
        } catch (Throwable t) {
            throw rethrow(t);
        }
        synchronized (DecryptState.lock) {
            int offset = metadata[0];
            int length = metadata[1];
            int adjustment = metadata[2];
            int chunkSize = metadata[3];

            char[] charTable = table;
            char[] resultArray = new char[length];
            System.arraycopy(charTable, offset, resultArray, 0, length);

            if (encodedBytes != null) {
                char[] temporaryArray = new char[length];
                DecryptState.index = 0;
                char previousValue = '\u0000';
                while (DecryptState.index < length) {
                    if (encodedBytes[DecryptState.index] == 1) {
                        temporaryArray[DecryptState.index] = (char) ((resultArray[DecryptState.index] << 1) + 1 - previousValue);
                    } else {
                        temporaryArray[DecryptState.index] = (char) ((resultArray[DecryptState.index] << 1) - previousValue);
                    }

                    previousValue = temporaryArray[DecryptState.index];
                    DecryptState.index++;
                }
                resultArray = temporaryArray;
            }

            if (chunkSize > 0) {
                char[] tempArray = new char[length];
                System.arraycopy(resultArray, 0, tempArray, 0, length);
                System.arraycopy(tempArray, 0, resultArray, length - chunkSize, chunkSize);
                System.arraycopy(tempArray, chunkSize, resultArray, 0, length - chunkSize);
            }

            if (reverse) {
                char[] reversedArray = new char[length];
                DecryptState.index = 0;
                while (DecryptState.index < length) {
                    reversedArray[DecryptState.index] = resultArray[length - DecryptState.index - 1];
                    DecryptState.index++;
                }
                resultArray = reversedArray;
            }

            if (adjustment > 0) {
                DecryptState.index = 0;
                while (DecryptState.index < length) {
                    resultArray[DecryptState.index] -= adjustment;
                    DecryptState.index++;
                }
            }

            return new String(resultArray);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
