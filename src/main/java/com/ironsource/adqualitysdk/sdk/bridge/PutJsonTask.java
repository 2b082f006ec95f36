/*
 * Task that builds an event payload through ReportPayloadBuilder, attaches the given JSON array to
 * it under a decoded key and hands the result to the main thread. perform asks buildPayload for a
 * payload with a null first argument, the stored flag and two false options, then posts a
 * PostRunnable carrying this task and the payload. A failure to add the array is logged, and the
 * payload is still posted without it. decodeString turns int pairs into text with a Feistel-style
 * loop over an 18-word key schedule.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PutJsonTask extends Task {
    /**
     * Package-visible, so code handed this task, such as the PostRunnable posted by perform, can
     * reach it.
     */
    final EventCallback callback;
    private ReportPayloadBuilder eventSender;
    private boolean flag;
    private JSONArray array;

    PutJsonTask(ReportPayloadBuilder eventSender, boolean flag, JSONArray array, EventCallback callback) {
        this.eventSender = eventSender;
        this.flag = flag;
        this.array = array;
        this.callback = callback;
    }

    @Override
    public final void perform() throws Exception {
        stateIndex = (opIndex + 95) % 128;
        JSONObject data = eventSender.buildPayload(null, flag, false, false);
        try {
            // The key length is 6, since getOffsetAfter on an empty string at offset 0 returns 0.
            data.put(decodeString(new int[]{}, 6 - TextUtils.getOffsetAfter("", 0)).intern(), array);
        } catch (JSONException jsonException) {
            // The fling velocity shifted right by 16 is 0 for any value under 65536, giving 23,
            // and lastIndexOf on an empty string returns -1, giving 24; the exception is logged
            // and perform carries on.
            SdkLogger.errorWithException(decodeString(new int[]{}, 23 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), decodeString(new int[]{}, 23 - TextUtils.lastIndexOf("", '0')).intern(), jsonException);
        }
        // Posting also happens after a JSON error, so the main-thread side may receive the payload
        // without the array.
        ThreadPoster.runOnMainThread(new PostRunnable(this, data));
        stateIndex = (opIndex + 73) % 128;
    }

    // Decodes an obfuscated string constant with a 16-round block cipher.
    private static String decodeString(int[] encoded, int length) {
        // Each pair of ints is split into four 16-bit chars and recombined into left and right
        // words for 16 rounds using decodeBytes[0..15], then whitened with decodeBytes[16] and
        // [17]. keyWords is cloned, so anything schedule changes lands on a per-call copy. Two
        // ints yield four chars, so originBytes holds twice as many chars as there are ints before
        // being cut to length.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            char[] originBytes = new char[encoded.length << 1];
            int[] decodeBytes = keyWords.clone();
            CipherState.position = 0;
            while (CipherState.position < encoded.length) {
                block[0] = (char) (encoded[CipherState.position] >> 16);
                block[1] = (char) encoded[CipherState.position];
                block[2] = (char) (encoded[CipherState.position + 1] >> 16);
                block[3] = (char) encoded[CipherState.position + 1];
                CipherState.left = (block[0] << 16) + block[1];
                CipherState.right = (block[2] << 16) + block[3];
                CipherState.schedule(decodeBytes);
                for (int round = 0; round < 16; round++) {
                    CipherState.left ^= decodeBytes[round];
                    CipherState.right = CipherState.f(CipherState.left) ^ CipherState.right;
                    int temp = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = temp;
                }
                // Undoes the swap from the last round before the final whitening, as a Feistel
                // decryption requires.
                int temp1 = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = temp1;
                CipherState.right = CipherState.right ^ decodeBytes[16];
                CipherState.left = CipherState.left ^ decodeBytes[17];
                block[0] = (char) (CipherState.left >>> 16);
                block[1] = (char) CipherState.left;
                block[2] = (char) (CipherState.right >>> 16);
                block[3] = (char) CipherState.right;
                CipherState.schedule(decodeBytes);
                originBytes[CipherState.position << 1] = block[0];
                originBytes[(CipherState.position << 1) + 1] = block[1];
                originBytes[(CipherState.position << 1) + 2] = block[2];
                originBytes[(CipherState.position << 1) + 3] = block[3];
                CipherState.position += 2;
            }
            return new String(originBytes, 0, length);
        }
    }

    // Counters advanced by the obfuscated control flow.
    private static int opIndex;
    private static int stateIndex = 1;
    private static int[] keyWords = new int[] {};

}
