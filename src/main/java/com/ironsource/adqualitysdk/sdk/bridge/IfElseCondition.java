/*
 * Holds a conditional made of a condition expression, a then branch and an optional else branch.
 * evaluate resolves the condition and runs the branch chosen by its asBoolean result. equals and
 * hashCode compare all three parts, and a null part matches only another null part. toString
 * interleaves the condition and the branches with decoded text fragments, picking each fragment by
 * whether a branch is a CompositeFilter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class IfElseCondition extends Operation {
    /**
     * May be null; evaluate, equals, hashCode and toString all check for that. condition and
     * thenBranch are dereferenced in evaluate without a check, so they must be set before it runs.
     */
    private Operation elseBranch;
    private Expression condition;
    private Operation thenBranch;
    private static int state = 1;
    private static int counter;
    /**
     * As initialised, this flag is true, so decodeString takes the data-bytes path and ignores
     * chars and keys.
     */
    private static boolean useFirstTable = true;
    private static int shift = 8;
    private static boolean useSecondTable = true;
    private static char[] table = {};

    public IfElseCondition(Expression condition, Operation thenBranch, Operation elseBranch) {
        this.condition = condition;
        this.thenBranch = thenBranch;
        this.elseBranch = elseBranch;
    }

    // Decodes an obfuscated string by reading indices in reverse and looking them up in the table.
    private static String decodeString(int key, String chars, int[] keys, String data) {
        try {
            byte[] dataBytes = (byte[]) (data != null ? data.getBytes("") : data);
            char[] charsArray = (char[]) (chars != null ? chars.toCharArray() : chars);

            String result;
            // DecodeState3.length and DecodeState3.index are shared static fields, so decoding is
            // serialised on DecodeState3.lock.
            synchronized (DecodeState3.lock) {
                char[] tab = table;
                int localShift = shift;

                if (useFirstTable) {
                    DecodeState3.length = dataBytes.length;
                    char[] charResult = new char[DecodeState3.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        charResult[DecodeState3.index] =
                                (char) (tab[(key + dataBytes[(DecodeState3.length - 1) - DecodeState3.index])] - localShift);
                        DecodeState3.index++;
                    }
                    result = new String(charResult);
                } else if (useSecondTable) {
                    DecodeState3.length = charsArray.length;
                    char[] tempArray = new char[DecodeState3.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        tempArray[DecodeState3.index] =
                                (char) (tab[(charsArray[(DecodeState3.length - 1) - DecodeState3.index] - key)] - localShift);
                        DecodeState3.index++;
                    }
                    result = new String(tempArray);
                } else {
                    DecodeState3.length = keys.length;
                    char[] finalArray = new char[DecodeState3.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        finalArray[DecodeState3.index] =
                                (char) (tab[(keys[(DecodeState3.length - 1) - DecodeState3.index] - key)] - localShift);
                        DecodeState3.index++;
                    }
                    result = new String(finalArray);
                }
            }
            return result;


        } catch (Throwable t) {
            // rethrow lets a checked exception, such as one from getBytes, escape without being
            // declared.
            throw rethrow(t);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            counter = (state + 99) % 128;
            return true;
        }
        if (obj != null) {
            int i = counter + 63;
            state = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            // Only an exact IfElseCondition can be equal; instances of other Operation classes
            // always return false.
            if (obj.getClass().equals(IfElseCondition.class)) {
                IfElseCondition ifElseCondition = (IfElseCondition) obj;
                Expression filter = this.condition;
                if (filter != null) {
                    // A non-null condition must equal the other condition; a null condition
                    // matches only a null one. The then branch is checked the same way below.
                    if (!filter.equals(ifElseCondition.condition)) {
                        counter = (state + 47) % 128;
                        return false;
                    }
                } else if (ifElseCondition.condition != null) {
                    return false;
                }
                Operation operation = this.thenBranch;
                if (operation != null) {
                    if (!operation.equals(ifElseCondition.thenBranch)) {
                        return false;
                    }
                } else if (ifElseCondition.thenBranch != null) {
                    return false;
                }
                Operation operation2 = this.elseBranch;
                if (operation2 != null) {
                    int i1 = state + 111;
                    counter = i1 % 128;
                    Operation operation3 = ifElseCondition.elseBranch;
                    if (i1 % 2 != 0) {
                        operation2.equals(operation3);
                        throw null;
                    }
                    // When the condition and then branch match, the else-branch comparison decides
                    // the result.
                    return operation2.equals(operation3);
                } else if (ifElseCondition.elseBranch == null) {
                    counter = (state + 117) % 128;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Expression filter = this.condition;
        int hashCode;
        int hashCode2;
        if (filter != null) {
            int i = state + 55;
            counter = i % 128;
            if (i % 2 != 0) {
                hashCode = filter.hashCode();
                int i2 = 18 / 0;
            } else {
                hashCode = filter.hashCode();
            }
        } else {
            hashCode = 0;
        }
        // The hash is (31 * (31 * h(condition) + h(then))) + h(else), with null parts counting as
        // 0. For hashes 1, 2 and 3, this gives (31 + 2) * 31 + 3 = 1026.
        hashCode *= 31;
        Operation operation = this.thenBranch;
        if (operation != null) {
            hashCode2 = operation.hashCode();
        } else {
            hashCode2 = 0;
        }
        hashCode2 = (hashCode + hashCode2) * 31;
        Operation operation2 = this.elseBranch;
        if (operation2 != null) {
            state = (counter + 23) % 128;
            hashCode = operation2.hashCode();
        } else {
            hashCode = 0;
        }
        return hashCode2 + hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        // Color.alpha(0) is 0, so the key here is 127; makeMeasureSpec(0, 0) and argb(0, 0, 0, 0)
        // below likewise add 0.
        sb.append(decodeString(Color.alpha(0) + 127, null, null, "").intern());

        sb.append(this.condition);

        float minVolume = AudioTrack.getMinVolume();
        sb.append(decodeString(127 - (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1), null, null, "").intern());

        // The fragment placed before the then branch depends on whether that branch is a
        // CompositeFilter. The same choice is made again for the else branch.
        if (this.thenBranch instanceof CompositeFilter) {
            counter = (state + 103) % 128;
            sb.append(decodeString(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, null, "").intern());
        } else {
            sb.append(decodeString(View.MeasureSpec.makeMeasureSpec(0, 0) + 127, null, null, "").intern());
        }

        sb.append(this.thenBranch);

        // The else text is appended only when an else branch exists; otherwise the string ends
        // after the then branch.
        if (this.elseBranch != null) {
            state = (counter + 125) % 128;

            if (this.elseBranch instanceof CompositeFilter) {
                sb.append(decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 127, null, null, "").intern());
            } else {
                sb.append(decodeString(Color.argb(0, 0, 0, 0) + 127, null, null, "").intern());
            }

            sb.append(decodeString(126 - ImageFormat.getBitsPerPixel(0), null, null, "").intern());

            if (!(this.elseBranch instanceof CompositeFilter)) {
                sb.append(decodeString(126 - (byte) KeyEvent.getModifierMetaStateMask(), null, null, "").intern());
            } else {
                sb.append(decodeString(127 - TextUtils.indexOf("", ""), null, null, "").intern());
            }

            sb.append(this.elseBranch);

            counter = (state + 1) % 128;
        }

        return sb.toString();
    }

    @Override
    public final Value evaluate(RequestContext requestContext, SessionContext sessionContext) {
        state = (counter + 55) % 128;
        // The condition is resolved, not evaluated, and its Value is reduced with asBoolean to
        // choose a branch.
        Value condition = this.condition.resolve(requestContext, sessionContext);
        if (!condition.asBoolean()) {
            Operation operation = this.elseBranch;
            if (operation != null) {
                return operation.evaluate(requestContext, sessionContext);
            }
            // With no else branch, a false condition returns a Value holding Boolean.FALSE, not a
            // Value holding null.
            Value filterResult = new Value(Boolean.FALSE);
            int i = counter + 111;
            state = i % 128;
            if (i % 2 == 0) {
                int i1 = 75 / 0;
            }
            return filterResult;
        }
        // A true condition returns the then branch's Value unchanged.
        return this.thenBranch.evaluate(requestContext, sessionContext);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
