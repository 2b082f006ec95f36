/*
 * Assembles a JSON object for an event. It holds up to two boolean entries, chosen by isOverride
 * and config.isFlagged(), and a string entry holding message. Every entry from the dispatcher's
 * primary and secondary data is then merged in. Key names and log text come from decode, which
 * transforms character arrays under the shared lock in ShiftDecodeState; its numeric arguments are
 * computed from platform calls. A JSONException while putting is logged, and the dispatcher data
 * is still merged afterwards.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceVideoBridge;

import org.json.JSONException;
import org.json.JSONObject;

// Builds a JSON object from a message, optional flags and the dispatcher's data
public final class DeviceInfoJson {
    /**
     * Subtracted from every character in decode, after the per-call offset has been added.
     */
    private static int charOffset = 66;
    private static int stateA = 1;
    /**
     * Read to build the counter whose parity picks one of two keys in the flagged branch; stateA
     * is rewritten from it on each build.
     */
    private static int stateB = 0;

    // Rebuilds a string by shifting each character, then optionally rotating and reversing it
    private static String decode(int length, String source, boolean reverse, int rotation, int offset) {
        char[] chars = source != null ? source.toCharArray() : null;
        // The loop index and current char are static fields in ShiftDecodeState, so concurrent
        // calls must be serialized on its lock.
        synchronized (ShiftDecodeState.lock) {
            char[] result = new char[length];
            ShiftDecodeState.index = 0;
            while (ShiftDecodeState.index < length) {
                ShiftDecodeState.current = chars[ShiftDecodeState.index];
                result[ShiftDecodeState.index] = (char) (ShiftDecodeState.current + offset);
                int idx = ShiftDecodeState.index;
                result[idx] -= charOffset;
                ShiftDecodeState.index = idx + 1;
            }
            if (rotation > 0) {
                ShiftDecodeState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - ShiftDecodeState.rotation, ShiftDecodeState.rotation);
                System.arraycopy(copy, ShiftDecodeState.rotation, result, 0, length - ShiftDecodeState.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecodeState.index = 0;
                while (ShiftDecodeState.index < length) {
                    int idx = ShiftDecodeState.index;
                    reversed[idx] = result[length - idx - 1];
                    ShiftDecodeState.index = idx + 1;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    // Creates a JSON object using inputs from the dispatcher and config
    public static JSONObject build(String message, EventDispatcher dispatcher, boolean isOverride, ClientConfig config) {
        // config and dispatcher are dereferenced without null checks below, so callers must pass
        // non-null values.
        JSONObject result = IronSourceVideoBridge.jsonObjectInit();
        try {
            if (isOverride) {
                result.put(decode((int) (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)) + 3, "", false, (int) (2 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), 174 - ((int) (AudioTrack.getMinVolume() > 0.0f ? 1 : (AudioTrack.getMinVolume() == 0.0f ? 0 : -1)))).intern(), true);
            }
            if (config.isFlagged()) {
                // Even counters take the first key, odd ones the second; e.g. stateB 0 gives 71,
                // which is odd, selects the second key, and sets stateA to 71.
                int counter = stateB + 71;
                stateA = counter % 128;
                result.put((counter % 2 == 0 ? decode((int) (View.MeasureSpec.makeMeasureSpec(1, 0) + 3), "", true, (int) (5 - TextUtils.indexOf("", '!', 0)), (int) (14437 << TextUtils.indexOf("", '\\'))).intern() : decode((int) (View.MeasureSpec.makeMeasureSpec(0, 0) + 5), "", false, (int) (4 - TextUtils.indexOf("", '0', 0)), 174 + TextUtils.indexOf("", '0')).intern()), true);
            }

            result.put(decode(4 + View.combineMeasuredStates(0, 0), "", true, 3 + ExpandableListView.getPackedPositionGroup(0L), 174 - Color.argb(0, 0, 0, 0)).intern(), message);
            // stateA is updated again only when every put succeeded.
            stateA = (stateB + 75) % 128;
        } catch (JSONException error) {
            // The error is logged with a decoded tag and message; build carries on to the merge
            // and still returns the object.
            SdkLogger.errorWithException((decode(27 - ((android.os.Process.getElapsedCpuTime() > 0L ? 1 : (android.os.Process.getElapsedCpuTime() == 0L ? 0 : -1))), "", true, 20 + TextUtils.indexOf("", '0', 0, 0), 165 - (ViewConfiguration.getFadingEdgeLength() >> 16))).intern(), (decode(51 + View.getDefaultSize(0, 0), "", true, (int) (2 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), 161 - ImageFormat.getBitsPerPixel(0))).intern(), error);
        }

        // The dispatcher data is merged after the local entries, primary before secondary.
        JsonUtils.merge(result, dispatcher.getPrimaryData());
        JsonUtils.merge(result, dispatcher.getSecondaryData());
        return result;
    }
}
