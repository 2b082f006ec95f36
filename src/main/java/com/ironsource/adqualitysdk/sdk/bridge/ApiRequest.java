/*
 * Queues storage work for JSON payloads onto the single background handler shared through
 * AsyncStorage. Each payload is wrapped in a JsonEnvelope. Its storage key is the prefix given at
 * construction followed by the envelope's id. removeStored derives that key and deletes the entry
 * on the handler thread, while send, fetchCount and fetchItems hand their work to SendTask,
 * FetchCountTask and FetchItemsTask. All four post to the same single-threaded handler, so their
 * work runs in the order the methods were called.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import java.util.List;

import org.json.JSONObject;

public final class ApiRequest {

    /**
     * Shared with the queued tasks; the task that removeStored posts calls remove on it from the
     * handler thread.
     */
    final AsyncStorage storage;

    private static char mixA = '\u30a4';
    private static char mixB = '\u27a3';
    private static char mixC = '\u0302';
    private static char mixD = '\ub8cb';
    static int counter;
    private final String keyPrefix;
    private final int timeout;
    private final String appId;
    static int slot = 1;

    /**
     * The private overload ignores its byte argument, and the timeout is always 10000 whatever the
     * caller passes.
     */
    public ApiRequest(String appId, String keyPrefix, AsyncStorage storage) {
        this(appId, keyPrefix, storage, (byte) 0);
    }

    private ApiRequest(String appId, String keyPrefix, AsyncStorage storage, byte method) {
        this.keyPrefix = keyPrefix;
        timeout = 10000;
        this.appId = appId;
        this.storage = storage;
    }

    /**
     * Each call gives the envelope a fresh random UUID as its id, so wrapping the same payload
     * twice yields two distinct storage keys.
     */
    public static JsonEnvelope wrap(JSONObject payload) {
        final JsonEnvelope envelope = new JsonEnvelope(payload);
        slot = (counter + 87) % 128;
        return envelope;
    }

    /**
     * Plain concatenation: with prefix "q_" and id "abc" the key is "q_abc"; Java concatenation
     * turns a null prefix into the text "null".
     */
    final String withBase(String part) {
        String result = keyPrefix + part;
        counter = (slot + 55) % 128;
        return result;
    }

    /**
     * The app id is placed between two constant strings returned by decipher, and each of those
     * strings is interned.
     */
    final String buildIdentifier() {
        String result = decipher("", 14 - Drawable.resolveOpacity(0, 0)).intern() + appId
                + decipher("", 1 - (ViewConfiguration.getScrollBarSize() >> 8)).intern();
        counter = (slot + 83) % 128;
        return result;
    }

    /**
     * The key depends only on the prefix and the envelope id, so the same envelope always maps to
     * the same stored entry.
     */
    private String storageKeyOf(JsonEnvelope payload) {
        int step = slot + 99;
        counter = step % 128;
        if (step % 2 != 0) {
            withBase(payload.getId());
            throw null;
        }
        return withBase(payload.getId());
    }

    // Decodes an obfuscated string constant two characters at a time with a 16-round block cipher.
    private static String decipher(String data, int length) {
        char[] chars = data != null ? data.toCharArray() : null;
        // The read position is the static CipherDecryptor.index and is reset here, so the lock
        // keeps concurrent calls from sharing it mid-decode.
        synchronized (CipherDecryptor.lock) {
            // The buffer matches the input size, but only the first length characters are
            // returned, so length must not exceed the input length. Pairs are read at index and
            // index+1, so the input needs an even length.
            char[] output = new char[chars.length];
            CipherDecryptor.index = 0;
            char[] block = new char[2];
            while (true) {
                int index = CipherDecryptor.index;
                if (index >= chars.length) {
                    return new String(output, 0, length);
                }
                block[0] = chars[index];
                index++;
                block[1] = chars[index];
                // sum is an int: after one round it is 17721 and after two it is -22782. The char
                // casts keep each half of the pair within 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = block[1];
                    char first = block[0];
                    char newSecond = (char) (second - (first + sum ^ (first << 4) + mixC ^ (first >>> 5) + mixB));
                    block[1] = newSecond;
                    int mixed = newSecond + sum ^ (newSecond << 4) + mixD;
                    block[0] = (char) (first - ((newSecond >>> 5) + mixA ^ mixed));
                    sum -= 40503;
                }
                int position = CipherDecryptor.index;
                output[position] = block[0];
                output[position + 1] = block[1];
                CipherDecryptor.index = position + 2;
            }
        }
    }

    /**
     * The key is computed on the handler thread from the prefix and the envelope's id, so any
     * entry stored under that key is deleted after earlier queued work finishes.
     */
    public final void removeStored(JsonEnvelope payload) {
        AsyncStorage.getHandler().post(new Task() {

            @Override
            public final void perform() {
                int current = counter;
                slot = (current + 119) % 128;
                AsyncStorage target = ApiRequest.this.storage;
                slot = (current + 3) % 128;

                String request;
                int step = counter + 115;
                slot = step % 128;
                if (step % 2 == 0) {
                    ApiRequest.this.storageKeyOf(payload);
                    throw null;
                }
                request = ApiRequest.this.storageKeyOf(payload);
                int next = counter + 119;
                slot = next % 128;
                if (next % 2 == 0) {
                    int crash = 33 / 0;
                }
                target.remove(request);
            }
        });
        int step = counter + 19;
        slot = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns at once; SendTask runs later on the handler thread with the envelope and callback.
     */
    public final void send(JsonEnvelope request, Task callback) {
        AsyncStorage.getHandler().post(new SendTask(this, request, callback));
        int step = counter + 49;
        slot = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * The count arrives through IntCallback from FetchCountTask, after earlier work queued on the
     * handler.
     */
    public final void fetchCount(IntCallback callback) {
        AsyncStorage.getHandler().post(new FetchCountTask(this, callback));
        slot = (counter + 5) % 128;
    }

    /**
     * limit is passed to FetchItemsTask unchanged.
     */
    public final void fetchItems(int limit, ListCallback callback) {
        AsyncStorage.getHandler().post(new FetchItemsTask(this, limit, callback));
        counter = (slot + 87) % 128;
    }

    public interface IntCallback {
        void onCount(int count);
    }

    public interface ListCallback {
        void onItems(List<JsonEnvelope> items);
    }

}
