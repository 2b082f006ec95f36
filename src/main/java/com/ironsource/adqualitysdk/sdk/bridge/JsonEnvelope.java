package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceVideoBridge;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEnvelope {

    private String id;

    private JSONObject payload;

    JsonEnvelope(JSONObject payload) {
        this(payload, UUID.randomUUID().toString());
    }

    JsonEnvelope(JSONObject payload, String id) {
        this.payload = payload;
        this.id = id;
    }

    public final JSONObject getPayload() {
        int current = lastCounter = (counter + 33) % 128;
        JSONObject result = payload;
        int step = current + 75;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    public final String getId() {
        int current = counter;
        int step = current + 3;
        lastCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        String result = id;
        current += 93;
        lastCounter = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
        return result;
    }

    public final JSONObject toJson() throws JSONException {
        final JSONObject jsonObject;
        jsonObject = IronSourceVideoBridge.jsonObjectInit();

        jsonObject.put(decode(MotionEvent.axisFromString("") + 9,
                (byte) (65 - TextUtils.indexOf("", '0', 0, 0)), "").intern(), payload);
        jsonObject.put(decode(ExpandableListView.getPackedPositionChild(0L) + 5,
                (byte) (TextUtils.lastIndexOf("", '0', 0) + 127), "").intern(), id);
        int step = counter + 83;
        lastCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return jsonObject;
    }

    private static int counter = 1;
    private static int lastCounter;
    private static char width = '\u0003';
    private static char[] table = {};

    // Decodes an obfuscated string constant pairwise through the lookup table.
    private static String decode(int count, byte salt, String data) {
        char[] chars;
        if (data != null) {
            chars = data.toCharArray();
        } else {
            chars = null;
        }
        String result;
        synchronized (CipherState2.lock) {
            char[] localTable = table;
            char localWidth = width;
            char[] output = new char[count];
            if (count % 2 != 0) {
                count--;
                output[count] = (char) (chars[count] - salt);
            }

            if (count > 1) {
                CipherState2.index = 0;
                while (CipherState2.index < count) {
                    CipherState2.charA = chars[CipherState2.index];
                    CipherState2.charB = chars[CipherState2.index + 1];
                    if (CipherState2.charA == CipherState2.charB) {
                        output[CipherState2.index] = (char) (CipherState2.charA - salt);
                        output[CipherState2.index + 1] = (char) (CipherState2.charB - salt);
                    } else {
                        CipherState2.rowA = CipherState2.charA / localWidth;
                        CipherState2.colA = CipherState2.charA % localWidth;

                        CipherState2.rowB = CipherState2.charB / localWidth;
                        CipherState2.colB = CipherState2.charB % localWidth;

                        if (CipherState2.colA == CipherState2.colB) {
                            CipherState2.rowA = (CipherState2.rowA + localWidth - 1) % localWidth;
                            CipherState2.rowB = (CipherState2.rowB + localWidth - 1) % localWidth;

                            int idx1 = CipherState2.rowA * localWidth + CipherState2.colA;
                            int idx2 = CipherState2.rowB * localWidth + CipherState2.colB;
                            int position = CipherState2.index;
                            output[position] = localTable[idx1];
                            output[position + 1] = localTable[idx2];
                        } else if (CipherState2.rowA == CipherState2.rowB) {
                            CipherState2.colA = (CipherState2.colA + localWidth - 1) % localWidth;
                            CipherState2.colB = (CipherState2.colB + localWidth - 1) % localWidth;

                            int idx1 = CipherState2.rowA * localWidth + CipherState2.colA;
                            int idx2 = CipherState2.rowB * localWidth + CipherState2.colB;
                            int position = CipherState2.index;
                            output[position] = localTable[idx1];
                            output[position + 1] = localTable[idx2];
                        } else {
                            int idx1 = CipherState2.rowA * localWidth + CipherState2.colB;
                            int idx2 = CipherState2.rowB * localWidth + CipherState2.colA;
                            int position = CipherState2.index;
                            output[position] = localTable[idx1];
                            output[position + 1] = localTable[idx2];
                        }
                    }
                    CipherState2.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }
}
