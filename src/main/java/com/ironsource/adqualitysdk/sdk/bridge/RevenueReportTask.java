/*
 * Runs as a Task that sends one follow-up event through the reporter's EventDispatcher when a
 * revenue list has been sent since the last run, then clears the flag. Later runs send nothing
 * until another report sets the flag again. The task reaches the reporter through the
 * ReporterListener given to its constructor. The event name comes from a 16-round pair decoder
 * keyed by four static chars.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

final class RevenueReportTask extends Task {
    private static int stepCounter;
    private static int roundCounter = 1;
    private static char key3 = '\u9b9f';
    private static char key0 = '\ua79f';
    private static char key2 = '\u0f3f';
    private static char key1 = '\u0a22';
    private ReporterListener listener;

    RevenueReportTask(ReporterListener listener) {
        this.listener = listener;
    }

    // Block decoder: 16 rounds over each pair of chars, keeping the first `length` chars.
    private static String decodeString(String input, int length) {
        char[] inputChars = input != null ? input.toCharArray() : null;
        synchronized (DecodeCache.lock) {
            // The input length must be even, because each pass reads two chars and an odd length
            // would read past the end.
            char[] output = new char[inputChars.length];
            DecodeCache.index = 0;
            char[] pair = new char[2];
            while (true) {
                int position = DecodeCache.index;
                if (position >= inputChars.length) {
                    // Returns only the first length chars, so length must not exceed the input
                    // length.
                    return new String(output, 0, length);
                }
                pair[0] = inputChars[position];
                position++;
                pair[1] = inputChars[position];
                // sum starts at 58224 and drops by 40503 each round. Each round recomputes the
                // second char from the first, then the first from the new second.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = pair[1];
                    char first = pair[0];
                    char decodedSecond = (char) (second - (first + sum ^ (first << 4) + key0 ^ (first >>> 5) + key1));
                    pair[1] = decodedSecond;
                    int mixed = decodedSecond + sum ^ (decodedSecond << 4) + key2;
                    pair[0] = (char) (first - ((decodedSecond >>> 5) + key3 ^ mixed));
                    sum -= 40503;
                }
                int current = DecodeCache.index;
                output[current] = pair[0];
                output[current + 1] = pair[1];
                DecodeCache.index = current + 2;
            }
        }
    }

    @Override
    public final void perform() throws Exception {
        // Nothing is sent unless a revenue send set the flag, so each report produces at most one
        // follow-up event.
        if (this.listener.reporter.revenueReported) {
            int step = stepCounter + 109;
            roundCounter = step % 128;
            EventDispatcher dispatcher;
            int length;
            // The decoded name's length depends on the parity branch and on how scroll friction
            // compares with 1.0 or 0.0.
            if (step % 2 == 0) {
                dispatcher = this.listener.reporter.eventSink;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                length = (scrollFriction > 1.0F ? 1 : scrollFriction == 1.0F ? 0 : -1) + 108;
            } else {
                dispatcher = this.listener.reporter.eventSink;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                length = 25 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            }
            dispatcher.send(decodeString("", length).intern());
            // The flag is cleared only after send returns, so if send throws, the flag stays set
            // and a later run tries again.
            this.listener.reporter.revenueReported = false;
            roundCounter = (stepCounter + 117) % 128;
        }
        int step = stepCounter + 59;
        roundCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }
}
