/*
 * Evaluates an indexing expression: the first operand yields a container and the second yields the
 * key or index to read from it. Supported targets are JSONObject, JSONArray, Map, List and object
 * arrays. Any other target, and any exception raised during the lookup, is logged through
 * SdkLogger with the node's text and location. In those cases the result is a Value holding null
 * instead of a propagated error.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.Process;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IndexExpression extends PairExpression {
    // Counters that drive the opaque branch checks.
    private static int branchCounter = 0;
    private static int branchFlag = 1;
    // Masks for the string decoder.
    private static long xorMask = -755899058791639368L;
    private static char xorChar;
    private static int xorInt;

    public IndexExpression(Expression target, Expression key, EvaluationContext context) {
        super(target, key, context);
    }

    // Decodes an obfuscated string constant.
    private static String decode(char c, String str, String str2, int i, String str3) {
        // Builds a keystream from four seeds and four carries after mixing c into the first seed
        // and i into the third carry. Each step computes next = (seed * 32718 + carry) mod 65535,
        // keeps the quotient as a new carry, and XORs next with the data char and the three masks.
        char[] seedChars = str3 != null ? str3.toCharArray() : null;
        char[] carryChars = str2 != null ? str2.toCharArray() : null;
        char[] dataChars = str != null ? str.toCharArray() : null;
        synchronized (StreamDecodeState.lock) {
            char[] seeds = seedChars.clone();
            char[] carries = carryChars.clone();
            seeds[0] = (char) (c ^ seeds[0]);
            carries[2] += (char) i;
            int length = dataChars.length;
            char[] result = new char[length];
            StreamDecodeState.index = 0;
            while (StreamDecodeState.index < length) {
                int i2 = (StreamDecodeState.index + 2) % 4;
                int i3 = (StreamDecodeState.index + 3) % 4;
                char carry = carries[i2];
                char next = (char) ((seeds[StreamDecodeState.index % 4] * 32718 + carry) % 65535);
                StreamDecodeState.current = next;
                carries[i3] = (char) ((seeds[i3] * 32718 + carry) / 65535);
                seeds[i3] = next;
                result[StreamDecodeState.index] = (char) (int) (next ^ dataChars[StreamDecodeState.index] ^ xorMask ^ xorInt ^ xorChar);
                StreamDecodeState.index++;
            }
            return new String(result);
        }
    }

    @Override
    public final Value evaluate(RequestContext context, SessionContext environment) {
        branchCounter = (branchFlag + 25) % 128;
        // The key is resolved before the target, so any side effects of evaluating the key happen
        // first.
        Value key = getSecond().resolve(context, environment);
        try {
            Object value = getFirst().resolve(context, environment).getValue();
            // A JSONObject key must be a String; any other key throws ClassCastException, which
            // the catch turns into a logged null result. opt returns null for a missing name.
            if (value instanceof JSONObject) {
                return new Value(((JSONObject) value).opt((String) key.getValue()));
            }
            if (value instanceof JSONArray) {
                // JSONArray.opt returns null for an out-of-range index, whereas the List and array
                // branches throw and land in the catch. For example, List [10, 20] with key 1
                // gives 20, and key 5 gives a logged Value(null). intValue truncates, so key 1.9
                // reads index 1.
                return new Value(((JSONArray) value).opt(key.asNumber().intValue()));
            }
            if (value instanceof Map) {
                return new Value(((Map) value).get(key.getValue()));
            }
            if (value instanceof List) {
                return new Value(((List) value).get(key.asNumber().intValue()));
            }
            // Only arrays of reference types pass the Object[] cast; an int[] throws
            // ClassCastException and is logged by the catch. A null target fails at getClass and
            // is handled the same way.
            if (value.getClass().isArray()) {
                return new Value(((Object[]) value)[key.asNumber().intValue()]);
            }
            // Unsupported target: the message carries this node, its location from describe and
            // the target value, with no exception attached.
            SdkLogger.logException(environment.getTag(), new StringBuilder().append(decode((char) (1787 - Color.red(0)), "", "", ExpandableListView.getPackedPositionType(0), "").intern()).append(this).append(describe()).append(decode((char) (60698 - (ViewConfiguration.getLongPressTimeout() >> 16)), "", "", -1146905537 - (Process.getThreadPriority(0) + 20 >> 6), "").intern()).append(value).toString(), null);
            branchFlag = (branchCounter + 95) % 128;
            return new Value(null);
        } catch (Exception e) {
            SdkLogger.logException(environment.getTag(), new StringBuilder().append(decode((char) (1787 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), "", "", -16777216 - Color.rgb(0, 0, 0), "").intern()).append(this).append(describe()).toString(), e);
            return new Value(null);
        }
    }
}
