/*
 * Routes Task objects either to the main thread or to one background thread, through Android
 * Handlers. postToMain, postToBackground and their delayed forms post to the matching Handler and
 * log through SdkLogger if an Error is thrown while posting. runOnMainThread and runOffMainThread
 * run the task inline when the caller is already on the desired side and post it otherwise. The
 * main Handler is built once from the main Looper; the background one is created on first use
 * under the class lock. Log text comes from decode, which depends on the key characters set in the
 * static initializer.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ThreadPoster {
    /**
     * Key characters used in every decode round; filled by initKeys from the static block.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    static {
        // Runs during class initialization, before any static method can be called, so decode
        // always sees the keys set.
        initKeys();
    }

    /**
     * Created once at class initialization and shared; anything posted to it runs on the main
     * thread.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use by getBackgroundHandler and guarded by the class lock there.
     */
    private static Handler backgroundHandler;
    private static int stepCounter = 1;
    private static int stepIndex = (stepCounter + 77) % 128;

    /**
     * Both parity branches post the same task. An Error while getting the handler or posting is
     * logged, and the method returns without rethrowing.
     */
    public static void postToBackground(final Task task) {
        int i = stepCounter + 53;
        stepIndex = i % 128;
        try {
            if (i % 2 == 0) {
                getBackgroundHandler().post(task);
                return;
            }
            getBackgroundHandler().post(task);
        } catch (Error e) {
            float maxVolume = AudioTrack.getMaxVolume();
            SdkLogger.logErrorIf(decode("", 12 - TextUtils.getOffsetBefore("", 0)).intern(),
                    decode("", 37 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1))).intern(), false);
            return;
        }
        int i2 = 20 / 0;
    }

    static void initKeys() {
        keyA = 58575;
        keyB = 35410;
        keyC = 43670;
        keyD = 15784;
    }

    /**
     * Compares the calling thread's Looper with the main Looper; a thread with no Looper gets null
     * and so counts as off the main thread.
     */
    private static boolean isMainThread() {
        stepIndex = (stepCounter + 43) % 128;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        stepCounter = (stepIndex + 75) % 128;
        return false;
    }

    public static void postToMain(final Task task) {
        stepCounter = (stepIndex + 73) % 128;
        try {
            getMainHandler().post(task);
        } catch (Error e) {
            SdkLogger.logErrorIf(decode("", 12 - Gravity.getAbsoluteGravity(0, 0)).intern(),
                    decode("", View.MeasureSpec.makeMeasureSpec(0, 0) + 29).intern(), false);
            return;
        }
        stepCounter = (stepIndex + 119) % 128;
    }

    /**
     * On the main thread the task runs synchronously before this returns. From any other thread it
     * is posted and runs later, so callers cannot assume it has finished.
     */
    public static void runOnMainThread(Task task) {
        int i = stepIndex + 85;
        stepCounter = i % 128;
        if (i % 2 == 0) {
            boolean mainThread = isMainThread();
            int i1 = 37 / 0;
            if (!mainThread) {
                postToMain(task);
                return;
            }
        } else if (!isMainThread()) {
            postToMain(task);
            return;
        }
        task.run();
        int i1 = stepIndex + 29;
        stepCounter = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
    }

    /**
     * delay is in milliseconds, as Handler.postDelayed takes it, counted from this call.
     */
    public static void postToMainDelayed(final Task task, final long delay) {
        int i = stepCounter + 107;
        stepIndex = i % 128;
        try {
            if (i % 2 == 0) {
                getMainHandler().postDelayed(task, delay);
                return;
            }
            getMainHandler().postDelayed(task, delay);
        } catch (Error e) {
            SdkLogger.logErrorIf(decode("", 11 - TextUtils.indexOf("", '0')).intern(),
                    decode("", 37 - Drawable.resolveOpacity(0, 0)).intern(), false);
            return;
        }
        throw null;
    }

    /**
     * The check-and-create sequence is inside the class lock, so concurrent first callers share
     * one thread and Handler. Starting is tried up to three times and each Error is logged; on
     * success the Handler is assigned and returned at once.
     */
    public static Handler getBackgroundHandler() {
        Handler handler;
        synchronized (ThreadPoster.class) {
            if (backgroundHandler == null) {
                try {
                    HandlerThread newHandlerThread = new HandlerThread(decode("", 9 - TextUtils.indexOf("", '0', 0, 0)).intern());
                    int i = 0;
                    while (i < 3) {
                        try {
                            newHandlerThread.start();
                            return backgroundHandler = new Handler(newHandlerThread.getLooper());
                        } catch (Error e) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            SdkLogger.logErrorIf(decode("", (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) + 11).intern(),
                                    decode("", 48 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), true);
                            i++;
                        }
                    }
                    backgroundHandler = new Handler(newHandlerThread.getLooper());
                } catch (Error e) {
                    // An Error here is logged and leaves backgroundHandler null; null is returned
                    // and the next call tries to create it again.
                    SdkLogger.logErrorIf(decode("", TextUtils.indexOf("", '0', 0, 0) + 13).intern(),
                            decode("", TextUtils.indexOf("", '0') + 36).intern(), true);
                }
            }
            handler = backgroundHandler;
        }
        return handler;
    }

    /**
     * Returns the shared main-thread Handler built at class initialization.
     */
    public static Handler getMainHandler() {
        int i = stepIndex;
        Handler handler = mainHandler;
        int i1 = i + 93;
        stepCounter = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 82 / 0;
        }
        return handler;
    }

    /**
     * From the main thread the task is posted to the background Handler. From any other thread it
     * runs inline on that thread, which need not be the background thread.
     */
    public static void runOffMainThread(Task task) {
        int i = stepIndex + 35;
        stepCounter = i % 128;
        if (i % 2 == 0) {
            isMainThread();
            throw null;
        }
        if (isMainThread()) {
            try {
                getBackgroundHandler().post(task);
            } catch (Error e) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                SdkLogger.logErrorIf(decode("", (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)) + 11).intern(),
                        decode("", 35 - MotionEvent.axisFromString("")).intern(), false);
                return;
            }
            stepCounter = (stepIndex + 39) % 128;
            return;
        }
        task.run();
    }

    /**
     * Works like postToBackground with a delay in milliseconds. Because there is one background
     * thread, a long-running task holds back every later background task.
     */
    public static void postToBackgroundDelayed(final Task task, final long delay) {
        stepIndex = (stepCounter + 51) % 128;
        try {
            getBackgroundHandler().postDelayed(task, delay);
        } catch (Error e) {
            SdkLogger.logErrorIf(decode("", Drawable.resolveOpacity(0, 0) + 12).intern(),
                    decode("", 36 - View.resolveSize(0, 0)).intern(), false);
            return;
        }
        int i = stepIndex + 125;
        stepCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string in two-char blocks using the static keys
    private static String decode(String encoded, int length) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        // The lock is needed because DecodeState.index is a shared cursor; two threads decoding at
        // once would otherwise move each other's position.
        synchronized (DecodeState.lock) {
            char[] output = new char[input.length];
            DecodeState.index = 0;
            char[] block = new char[2];
            while (true) {
                int pos = DecodeState.index;
                if (pos >= input.length) {
                    return new String(output, 0, length);
                }
                block[0] = input[pos];
                pos++;
                block[1] = input[pos];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    // Chars are 16-bit, so each new half is cut to its low 16 bits by the cast
                    // after the int arithmetic.
                    char newRight = (char) (right - (left + sum ^ (left << 4) + keyA ^ (left >>> 5) + keyC));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + keyD;
                    block[0] = (char) (left - ((newRight >>> 5) + keyB ^ mixed));
                    sum -= 40503;
                }
                int writePos = DecodeState.index;
                output[writePos] = block[0];
                output[writePos + 1] = block[1];
                DecodeState.index = writePos + 2;
            }
        }
    }
}
