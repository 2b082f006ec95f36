/*
 * Runs one pass of the runner's frame loop. While the runner is scheduled, the pass posts every
 * pending subscription's task to the main-thread handler. It then registers a Choreographer frame
 * callback, and that callback posts this same task to a background thread for the next pass. On
 * the first pass after scheduled turns false, the stored callback is dropped instead of registered
 * again, which ends the loop.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.Choreographer;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;

final class DispatchTask extends Task {

    private static long decodeKey = -5908271740869584930L;
    private static int lastCounter;
    private FrameTaskRunner runner;

    private static int counter = 1;

    DispatchTask(FrameTaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void perform() {

        // The flag is read once per pass, so clearing it stops the loop after the frame already
        // requested.
        if (runner.scheduled) {
            // Iterating over a copy means subscriptions added or removed during the pass cannot
            // disturb the iteration.
            AbstractMap localMap = new HashMap(runner.pending);
            Iterator localIterator = localMap.keySet().iterator();
            while (localIterator.hasNext()) {
                EventSubscription subscription = (EventSubscription) localIterator.next();
                // Each subscription's task runs on the main looper once per frame until it is
                // unregistered.
                runner.handler.post((Runnable) localMap.get(subscription));
            }

            // A single callback is created per runner and reused for every frame; it captures this
            // task.
            if (runner.frameCallback == null) {
                runner.frameCallback = new Choreographer.FrameCallback() {

                    @Override
                    public final void doFrame(long frameTimeNanos) {
                        lastCounter = (counter + 57) % 128;
                        try {
                            // If an Error is thrown while posting, it is logged and doFrame
                            // returns. Nothing registers the frame callback again, so the loop
                            // stops.
                            ThreadPoster.postToBackground(DispatchTask.this);
                        } catch (Error e) {
                            float minVolume = AudioTrack.getMinVolume();
                            SdkLogger.errorWithExceptionIf(decodeString("",
                                    48311 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(),
                                    decodeString("", Color.blue(0) + 39937).intern(), e, true);
                            return;
                        }
                        counter = (lastCounter + 85) % 128;
                    }

                    // Decodes an obfuscated string constant with a position-dependent XOR.
                    private String decodeString(String data, int key) {
                        char[] chars = data != null ? data.toCharArray() : null;
                        synchronized (CipherKeys.lock) {
                            CipherKeys.shift = key;
                            char[] output = new char[chars.length];
                            CipherKeys.index = 0;
                            while (true) {
                                int index = CipherKeys.index;
                                if (index >= chars.length) {
                                    return new String(output);
                                }
                                output[index] = (char) (int) (chars[index] ^ CipherKeys.shift * index ^ decodeKey);
                                CipherKeys.index++;
                            }
                        }
                    }
                };
            }
            // A posted frame callback fires only once, so the loop keeps going only because
            // doFrame posts this task again.
            Choreographer.getInstance().postFrameCallback(runner.frameCallback);
            return;
        }
        // Dropping the callback makes the next loop create a fresh one.
        runner.frameCallback = null;
    }
}
