/*
 * Wraps one SyncStorage so that reads and writes can run either directly on the caller's thread or
 * as tasks on a single background HandlerThread, created lazily and shared by the whole process
 * through getHandler. getString, getCount, put, putWithTimestamp, remove and readMap call
 * SyncStorage synchronously. putAsync, commitAsync and getAsync post that same work to the
 * handler, and runCallback sends completion callbacks to the main thread. putWithTimestamp stores
 * a second entry beside each value that records when it was written.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;

public class AsyncStorage {

    /**
     * Created once in the constructor from the given context, name and version; every read and
     * write goes through it.
     */
    private SyncStorage storage;

    public AsyncStorage(Context context, String name, String version) {
        storage = new SyncStorage(context, name, version);
    }

    private static int slot = 1;
    private static long decodeKey = -7506484075708318878L;
    private static int lastSlot;

    /**
     * Gives the key of the timestamp companion entry: the base key followed by a fixed decoded
     * suffix. For base "k" it is "k" plus that suffix.
     */
    private static String withSuffix(String base) {
        String result = base + decodeText("", 59496 - TextUtils.lastIndexOf("", '0', 0)).intern();
        lastSlot = (slot + 65) % 128;
        return result;
    }

    /**
     * Created on first use and then reused; it is read and written only under the class lock in
     * getHandler.
     */
    private static Handler handler;

    /**
     * Locking on the class makes the null check and the creation one step, so concurrent first
     * callers get the same thread instead of starting two. The thread is started and never quit
     * here, so its looper keeps running.
     */
    public static Handler getHandler() {
        Handler result;
        synchronized (AsyncStorage.class) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread(decodeText("",
                        36061 - TextUtils.getOffsetBefore("", 0)).intern());
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            result = handler;
        }
        return result;
    }

    /**
     * Runs on the caller's thread, not the handler, so it does not wait for writes still queued
     * there.
     */
    public final int getCount(String storeName) {
        int step = lastSlot + 89;
        slot = step % 128;
        if (step % 2 == 0) {
            storage.count(storeName);
            throw null;
        }
        int count;
        count = storage.count(storeName);
        slot = (lastSlot + 29) % 128;
        return count;
    }

    /**
     * A synchronous read on the caller's thread that returns whatever SyncStorage.read gives for
     * the key.
     */
    public final String getString(String key) {
        int step = slot + 65;
        lastSlot = step % 128;
        if (step % 2 != 0) {
            storage.read(key);
            throw null;
        }
        String value;
        value = storage.read(key);
        slot = (lastSlot + 75) % 128;
        return value;
    }

    // Decodes an obfuscated string constant with a position-dependent XOR.
    private static String decodeText(String data, int key) {
        char[] chars = data != null ? data.toCharArray() : null;
        // CipherKeys.shift and CipherKeys.index are static and shared with the other decoders, so
        // this lock serializes all of them.
        synchronized (CipherKeys.lock) {
            CipherKeys.shift = key;
            char[] output = new char[chars.length];
            CipherKeys.index = 0;
            while (true) {
                int index = CipherKeys.index;
                if (index >= chars.length) {
                    return new String(output);
                }
                // Each char is XORed with shift times its position and then with decodeKey, and
                // the char cast keeps the low 16 bits. At position 0 only decodeKey applies.
                output[index] = (char) (int) (chars[index] ^ CipherKeys.shift * index ^ decodeKey);
                CipherKeys.index++;
            }
        }
    }

    /**
     * Writes straight through to SyncStorage on the caller's thread.
     */
    public final void put(String varName, String varValue) {
        int step = lastSlot + 33;
        slot = step % 128;
        if (step % 2 == 0) {
            storage.store(varName, varValue);
            int crash = 42 / 0;
        } else {
            storage.store(varName, varValue);
        }
        int next = lastSlot + 59;
        slot = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * The value is written first, then a companion entry under withSuffix(key) that holds the
     * current time in milliseconds as a decimal string. A write at time 12345 stores "12345"
     * beside the value.
     */
    public final void putWithTimestamp(String key, String value) {
        int step = lastSlot + 17;
        slot = step % 128;
        if (step % 2 == 0) {
            put(key, value);
            put(withSuffix(key), Long.toString(SdkUtils.getCurrentTimeMillis()));
            int crash = 95 / 0;
        } else {
            put(key, value);
            put(withSuffix(key), Long.toString(SdkUtils.getCurrentTimeMillis()));
        }
        int next = slot + 51;
        lastSlot = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Deletes only this key; a companion timestamp entry written by putWithTimestamp stays in
     * place.
     */
    public final void remove(String name) {
        lastSlot = (slot + 39) % 128;
        storage.delete(name);
        int step = lastSlot + 119;
        slot = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * The write and then the callback run in that order on the handler thread, so onDone fires
     * only after the value is stored.
     */
    public final void putAsync(String varName, String varValue, VoidCallback callback) {
        getHandler().post(new Task() {
            @Override
            public final void perform() {
                AsyncStorage.this.put(varName, varValue);
                slot = (lastSlot + 109) % 128;
                AsyncStorage.this.runCallback(callback);
                int step = slot + 113;
                lastSlot = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
            }
        });
        slot = (lastSlot + 115) % 128;
    }

    /**
     * Like putAsync, but both the value and its timestamp entry are written before the callback is
     * posted.
     */
    public final void commitAsync(String key, String value, VoidCallback callback) {
        getHandler().post(new Task() {
            @Override
            public final void perform() {
                AsyncStorage.this.putWithTimestamp(key, value);
                slot = (lastSlot + 109) % 128;
                AsyncStorage.this.runCallback(callback);
                int step = slot + 113;
                lastSlot = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
            }
        });
        lastSlot = (slot + 41) % 128;
    }

    /**
     * A null callback is skipped. Otherwise onDone is delivered on the main thread through
     * RunCallbackTask, not on the handler thread.
     */
    private void runCallback(VoidCallback callback) {
        slot = (lastSlot + 101) % 128;
        if (callback != null) {
            ThreadPoster.runOnMainThread(new RunCallbackTask(callback));
        }
        lastSlot = (slot + 125) % 128;
    }

    /**
     * The task is queued behind any earlier putAsync or commitAsync on the same single-threaded
     * handler, so it runs after those writes.
     */
    public final void getAsync(String key, StringCallback callback) {
        getHandler().post(new GetAsyncTask(this, key, callback));
        int step = lastSlot + 115;
        slot = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * count goes to SyncStorage.readMap unchanged, and the map it builds is returned.
     */
    public final HashMap<String, String> readMap(String name, int count) {
        lastSlot = (slot + 87) % 128;
        HashMap<String, String> map;
        map = storage.readMap(name, count);
        lastSlot = (slot + 83) % 128;
        return map;
    }

    public interface VoidCallback {
        void onDone();
    }

    public interface StringCallback {
        void onResult(String result);
    }
}
