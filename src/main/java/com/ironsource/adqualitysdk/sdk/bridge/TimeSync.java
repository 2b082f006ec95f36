/*
 * Keeps a clock correction for JSON event records and rewrites their timestamps with it. The
 * constructor hands one background task to ExecutorHolder; the task reads a TimeSnapshot, works
 * out how far the server time (or the device time, if no server time is known) sits from the
 * device clock and from the elapsed clock, and then sets hasServerTime. adjust reads that flag to
 * know the offsets are ready. On each record not already marked, applyOffsets picks the elapsed or
 * device clock, writes the corrected timestamp and a marker, then hands off to adjustField and
 * adjustNestedField. All JSON keys are decoded at run time by decodeString or decipherString.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

final class TimeSync {
    /**
     * branchSeed and branchState are running counters kept modulo 128 and updated by most methods;
     * the parity of a sum taken from them chooses between alternate branches in several places.
     */
    private static int branchSeed = 1;
    private static short[] decodeShorts;
    private static int branchState;
    /**
     * Eighteen round keys for decipherString: entries 0 to 15 feed the sixteen rounds and entries
     * 16 and 17 are XORed into the halves after them. decipherString clones this array for each
     * call, so the mixing it does never changes these values.
     */
    private static int[] cipherKeys = {-607107558, -1277954101, 226516976, -1390661158, 528303054, -501937252, -2093497328,
            1008410187, 698864987, -1334017583, -1991048213, 242603067, -2125274974, 1381945208, -611378944, 1916251799,
            -1539815736, -1558683034};
    /**
     * decodeBase is added to each caller's offset to find a position in decodeBytes,
     * decodeLengthBias is added to the requested length, and decodeCharBase is added to firstChar
     * to give the first output character.
     */
    private static int decodeBase = -1561318803;
    private static int decodeLengthBias = 0;
    private static int decodeCharBase = 89014896;
    private static byte[] decodeBytes = {-6, -9, 112, -128, 126, 0, 0, 0, 0};
    /**
     * Correction for device-clock readings: reference time minus deviceTimeBase. It is 0 when no
     * server time was available, because the device time is then the reference.
     */
    private long deviceTimeOffset;
    /**
     * Correction for elapsed-clock readings: reference time minus elapsedTimeBase.
     */
    private long elapsedTimeOffset;
    private long deviceTimeBase;
    private long elapsedTimeBase;
    /**
     * Null until the background task has run, then TRUE or FALSE depending on whether the snapshot
     * carried a server time. It is volatile and written after the four long fields, so a thread
     * that reads it as non-null also sees the offsets.
     */
    private volatile Boolean hasServerTime = null;
    /**
     * Compared in applyOffsets with a source id read from each record; a match sends the record
     * down the elapsed-clock path with no consistency check.
     */
    private int sourceId;

    /**
     * The offsets are filled in asynchronously. Until the task has finished, adjust returns false
     * and leaves records unchanged.
     */
    TimeSync(int sourceId) {
        this.sourceId = sourceId;
        ExecutorHolder.getInstance().submit(new Task() {
            private static int taskBranchSeed = 1;
            private static short[] textShorts;
            private static int taskBranchState;
            private static int textBase = 1156404312;
            private static int textCharBase = -513965070;
            private static int textLengthBias = 30;
            private static byte[] textBytes = {-9, 59, 89, 79, 105, 109, 107, 56, 67, 115, 115, 36, 97, 65, 58, 91, 63, 60,
                    102, 66, 83, 3, -61, -66, -99, -63, -64, -86, -58, -75, 22, 96, -67, -97, -58, -67, -76, 19, 105,
                    -87, -59, -75, -62, -65, -80, 7, 116, -59, -7, 96, -61, -83, -62, -35};

            // Decodes an entry of this task's obfuscated string table.
            private static String decodeText(short addend, int offset, int firstChar, byte key, int length) {
                // Works like decodeString in the outer class but reads this task's own table and
                // constants. It locks the same DecodeBuffer.lock, because both decoders keep their
                // working values in DecodeBuffer's static fields.
                String result;
                synchronized (DecodeBuffer.lock) {
                    StringBuilder builder = new StringBuilder();
                    int bias = textLengthBias;
                    int count = length + bias;
                    int lengthFromTable = 0;
                    // A total of -1 after the bias means the length is not given by the caller and
                    // is read from the table at the offset; lengthFromTable then moves the start
                    // index one slot further.
                    if (count == -1) {
                        lengthFromTable = 1;
                    }
                    if (lengthFromTable != 0) {
                        byte[] bytes = textBytes;
                        if (bytes != null) {
                            count = (byte) (bytes[textBase + offset] + bias);
                        } else {
                            count = (short) (textShorts[textBase + offset] + bias);
                        }
                    }
                    if (count > 0) {
                        // Characters are read backwards from the last table slot of the entry.
                        // Each later character is the previous one plus the XOR of (table value +
                        // addend) with the key, so every character depends on the one before it.
                        DecodeBuffer.index = offset + count - 2 + textBase + lengthFromTable;
                        DecodeBuffer.xorKey = key;
                        builder.append(DecodeBuffer.current = (char) (firstChar + textCharBase));
                        DecodeBuffer.previous = DecodeBuffer.current;
                        DecodeBuffer.position = 1;
                        while (DecodeBuffer.position < count) {
                            byte[] bytes = textBytes;
                            if (bytes != null) {
                                byte value = bytes[DecodeBuffer.index--];
                                DecodeBuffer.current = (char) (DecodeBuffer.previous + ((byte) (value + addend) ^ DecodeBuffer.xorKey));
                            } else {
                                short value = textShorts[DecodeBuffer.index--];
                                DecodeBuffer.current = (char) (DecodeBuffer.previous + ((short) (value + addend) ^ DecodeBuffer.xorKey));
                            }
                            builder.append(DecodeBuffer.current);
                            DecodeBuffer.previous = DecodeBuffer.current;
                            DecodeBuffer.position++;
                        }
                    }
                    result = builder.toString();
                }
                return result;
            }

            @Override
            public final void perform() {
                taskBranchSeed = (taskBranchState + 21) % 128;
                // A server time of 0 means none is known. In that case the device time becomes the
                // reference and an error is logged.
                TimeSnapshot snapshot = ExecutorHolder.getInstance().getTimeSnapshot();
                long referenceTime = snapshot.getServerTime();
                Boolean serverTimeFlag;
                if (referenceTime == 0L) {
                    taskBranchState = (taskBranchSeed + 103) % 128;
                    serverTimeFlag = Boolean.FALSE;
                    // With the device time as reference, deviceTimeOffset becomes 0 and
                    // elapsedTimeOffset becomes device time minus elapsed time. For example,
                    // device 1,700,000 and elapsed 50,000 give offsets 0 and 1,650,000.
                    referenceTime = snapshot.getDeviceTime();
                    short tagAddend = (short) (42 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                    float complexToFloat = TypedValue.complexToFloat(0);
                    String tag = decodeText(tagAddend, -1156404312 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 513965154,
                            (byte) (KeyEvent.getDeadChar(0, 0) + 104),
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) - 31).intern();
                    short messageAddend = (short) (-57 - ExpandableListView.getPackedPositionGroup(0L));
                    float minVolume = AudioTrack.getMinVolume();
                    SdkLogger.errorWithExceptionIf(tag,
                            decodeText(messageAddend, -1156404291 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            513965139 - KeyEvent.normalizeMetaState(0),
                            (byte) (-120 - TextUtils.lastIndexOf("", '0', 0, 0)),
                            -31 - View.resolveSizeAndState(0, 0, 0)).intern(), null, false);
                } else {
                    serverTimeFlag = Boolean.TRUE;
                }
                TimeSync.this.elapsedTimeBase = snapshot.getElapsedTime();
                TimeSync.this.deviceTimeBase = snapshot.getDeviceTime();
                // Worked case: server time 1,000,000 with elapsed 5,000 and device 999,200 gives
                // elapsedTimeOffset 995,000 and deviceTimeOffset 800.
                TimeSync.this.elapsedTimeOffset = referenceTime - TimeSync.this.elapsedTimeBase;
                TimeSync.this.deviceTimeOffset = referenceTime - TimeSync.this.deviceTimeBase;
                // Written last on purpose: because the field is volatile, publishing it after the
                // offsets is what makes them safe for adjust to read on another thread.
                TimeSync.this.hasServerTime = serverTimeFlag;
            }
        });
    }

    /**
     * Checks that the record's two clock readings are as far apart as the two clocks were when the
     * snapshot was taken. Example: snapshot device 1,000,500 and elapsed 500 give a local delta of
     * 1,000,000; record values 2,000,010 and 1,000,000 differ by 1,000,010, which is 10 away from
     * the local delta and so passes; a gap of 11 fails.
     */
    private boolean isClockConsistent(JSONObject object) {
        long localDelta = deviceTimeBase - elapsedTimeBase;
        long firstTime = object.optLong(decipherString(new int[]{876257671, -328807506}, Color.red(0) + 3).intern());
        short addend = (short) (ViewConfiguration.getJumpTapTimeout() >> 16);
        int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1561318805;
        int firstChar = ExpandableListView.getPackedPositionType(0L) - 89014779;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // optLong returns 0 for a missing key, so a record without either field is compared as
        // though that reading were 0.
        if (Math.abs(localDelta - (firstTime - object.optLong(decodeString(addend, offset, firstChar,
                (byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 114),
                2 - Color.argb(0, 0, 0, 0)).intern()))) <= 10L) {
            branchSeed = (branchState + 113) % 128;
            return true;
        }
        int next = branchState + 67;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            int trap = 24 / 0;
        }
        return false;
    }

    /**
     * Returns true only after applyOffsets has run without throwing. It returns false when the
     * record is already marked, when the offsets are not ready yet, or when an exception other
     * than JSONException escapes applyOffsets, which is logged.
     */
    final boolean adjust(JSONObject object) {
        branchState = (branchSeed + 77) % 128;
        // The marker check comes first. applyOffsets writes one of the keys that isAlreadyAdjusted
        // looks for, so a record passed in twice is corrected only once.
        if (!isAlreadyAdjusted(object) && hasServerTime != null) {
            branchSeed = (branchState + 103) % 128;
            try {
                applyOffsets(object);
                return true;
            } catch (Exception e) {
                int[] encodedTag = {99310990, 1998578171, -717918249, 1797717894, 207898270, -1829161793, -1019427001,
                        1519652135, -1376116409, 1922406970, -1668892626, 1831569145};
                float scrollFriction = ViewConfiguration.getScrollFriction();
                SdkLogger.errorWithExceptionIf(decipherString(encodedTag, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 20).intern(),
                        decipherString(new int[]{-1054114161, -1503070970, 115559216, 542102700, 1276303215, -1718668555,
                        534974864, -1617559765, -512288606, 1780292673, -15515200, 1622353233, -149357197, -1546940538},
                        TextUtils.indexOf("", "", 0, 0) + 25).intern(), e, false);
                return false;
            }
        }
        return false;
    }

    /**
     * Looks for the two marker keys that applyOffsets writes, decoded from the same encoded
     * arrays. The record counts as adjusted if either key is present.
     */
    private static boolean isAlreadyAdjusted(JSONObject object) {
        int next = branchSeed + 109;
        branchState = next % 128;
        if ((next % 2 != 0
                ? !object.has(decipherString(new int[]{894413547, -1828391967},
                3 >> (ViewConfiguration.getLongPressTimeout() >>> 28)).intern())
                : !object.has(decipherString(new int[]{894413547, -1828391967},
                (ViewConfiguration.getLongPressTimeout() >> 16) + 3).intern()))
                && !object.has(decipherString(new int[]{-1741892819, 551149082}, 2 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
            branchState = (branchSeed + 57) % 128;
            return false;
        }
        return true;
    }

    /**
     * A JSONException thrown while writing the main timestamp returns at once, so adjustField and
     * adjustNestedField are skipped. Any other exception reaches adjust.
     */
    private void applyOffsets(JSONObject object) {
        branchState = (branchSeed + 9) % 128;
        long adjustedTime;
        boolean fromElapsed;
        try {
            short sourceAddend = (short) (ImageFormat.getBitsPerPixel(0) + 1);
            long uptimeMillis = SystemClock.uptimeMillis();
            // The source id is read with a default of 1. A record with no id therefore uses the
            // elapsed clock when sourceId is 1, and otherwise depends on isClockConsistent.
            boolean useElapsed = object.optInt(decodeString(sourceAddend, 1561318804 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                    -89014781 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    (byte) (1 - KeyEvent.keyCodeFromString("")), 3 - Color.red(0)).intern(), 1) == sourceId;
            if (!useElapsed) {
                int next = branchSeed + 83;
                branchState = next % 128;
                if (next % 2 != 0) {
                    isClockConsistent(object);
                    throw null;
                }
                useElapsed = isClockConsistent(object);
            }
            // Elapsed path: adds elapsedTimeOffset to the record's elapsed reading and stores that
            // offset under a marker key. Example: an offset of 995,000 and a reading of 6,000 give
            // 1,001,000.
            if (useElapsed) {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                short addend = (short) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                int offset = AndroidCharacter.getMirror('0') + 1561318757;
                int firstChar = -89014779 - View.resolveSize(0, 0);
                byte key = (byte) (-113 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                long elapsedValue = object.optLong(decodeString(addend, offset, firstChar, key,
                        1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern());
                adjustedTime = elapsedTimeOffset + elapsedValue;
                object.put(decipherString(new int[]{894413547, -1828391967}, (ViewConfiguration.getTouchSlop() >> 8) + 3).intern(),
                        elapsedTimeOffset);
                fromElapsed = true;
            } else {
                // Device path: adds deviceTimeOffset to the record's device reading and stores
                // that offset under the other marker key.
                adjustedTime = object.optLong(decipherString(new int[]{876257671, -328807506}, 2 - MotionEvent.axisFromString(""))
                        .intern()) + deviceTimeOffset;
                int[] encodedKey = {-1741892819, 551149082};
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                object.put(decipherString(encodedKey, 4 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))
                        .intern(), deviceTimeOffset);
                fromElapsed = false;
            }
            // The corrected time is stored under EventKeys.ADJUSTED_TIMESTAMP on both paths.
            object.put(EventKeys.ADJUSTED_TIMESTAMP, adjustedTime);
            // Unboxing is safe here because adjust only calls this method after checking that
            // hasServerTime is non-null. The extra boolean key is written only when the offsets
            // came from the device-time fallback.
            if (!hasServerTime) {
                int next = branchSeed + 59;
                branchState = next % 128;
                if (next % 2 != 0) {
                    object.put(decipherString(new int[]{-1228552163, -2143749514},
                            2 << (ViewConfiguration.getKeyRepeatTimeout() << 16)).intern(), true);
                } else {
                    object.put(decipherString(new int[]{-1228552163, -2143749514},
                            3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), false);
                }
            }
        } catch (JSONException e) {
            return;
        }
        // fromElapsed carries the clock chosen above, so the top-level field and the nested field
        // are corrected from the same clock as the main timestamp.
        adjustField(object, fromElapsed);
        adjustNestedField(object, fromElapsed);
    }

    /**
     * Corrects one optional top-level field with the offset that matches fromElapsed and writes
     * the result back. A record without the field is left unchanged, and a failed put is ignored.
     */
    private void adjustField(JSONObject object, boolean fromElapsed) {
        short addend = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int offset = 1561318806 - (android.os.Process.myPid() >> 22);
        int firstChar = View.resolveSizeAndState(0, 0, 0) - 89014781;
        byte key = (byte) (TextUtils.getTrimmedLength("") + 127);
        float complexToFloat = TypedValue.complexToFloat(0);
        if (object.has(decodeString(addend, offset, firstChar, key, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 3).intern())) {
            int seed = branchSeed;
            int next = seed + 45;
            branchState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            long adjusted;
            if (fromElapsed) {
                seed += 81;
                branchState = seed % 128;
                if (seed % 2 != 0) {
                    int[] encodedKey = {-1700368798, -1170193812};
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    adjusted = object.optLong(decipherString(encodedKey, 5 / (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))
                            .intern()) - elapsedTimeOffset;
                } else {
                    int[] encodedKey = {-1700368798, -1170193812};
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    adjusted = object.optLong(decipherString(encodedKey,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2).intern()) + elapsedTimeOffset;
                }
            } else {
                // Device case: the field's value plus deviceTimeOffset; a missing value counts as
                // 0.
                adjusted = object.optLong(decodeString((short) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        1561318806 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        (ViewConfiguration.getTapTimeout() >> 16) - 89014781,
                        (byte) (TextUtils.lastIndexOf("", '0', 0) + 128), Gravity.getAbsoluteGravity(0, 0) + 3).intern())
                        + deviceTimeOffset;
            }
            try {
                object.put(decodeString((short) (ViewConfiguration.getPressedStateDuration() >> 16),
                        (KeyEvent.getMaxKeyCode() >> 16) + 1561318806, -89014781 - View.combineMeasuredStates(0, 0),
                        (byte) (Color.blue(0) + 127), (ViewConfiguration.getWindowTouchSlop() >> 8) + 3).intern(), adjusted);
            } catch (JSONException e) {
                return;
            }
        }
    }

    // Decodes an entry of the class's obfuscated string table.
    private static String decodeString(short addend, int offset, int firstChar, byte key, int length) {
        String result;
        // The lock is required because the decoding cursor, key and previous character are static
        // fields of DecodeBuffer that decodeText also uses.
        synchronized (DecodeBuffer.lock) {
            StringBuilder builder = new StringBuilder();
            int bias = decodeLengthBias;
            int count = length + bias;
            int lengthFromTable = 0;
            if (count == -1) {
                lengthFromTable = 1;
            }
            if (lengthFromTable != 0) {
                byte[] bytes = decodeBytes;
                if (bytes != null) {
                    count = (byte) (bytes[decodeBase + offset] + bias);
                } else {
                    count = (short) (decodeShorts[decodeBase + offset] + bias);
                }
            }
            // A length of zero or less produces an empty string and reads nothing from the table.
            if (count > 0) {
                DecodeBuffer.index = offset + count - 2 + decodeBase + lengthFromTable;
                DecodeBuffer.xorKey = key;
                // The first character comes straight from firstChar plus decodeCharBase, not from
                // the table, so a one-character entry reads no table slots.
                builder.append(DecodeBuffer.current = (char) (firstChar + decodeCharBase));
                DecodeBuffer.previous = DecodeBuffer.current;
                DecodeBuffer.position = 1;
                while (DecodeBuffer.position < count) {
                    byte[] bytes = decodeBytes;
                    if (bytes != null) {
                        byte value = bytes[DecodeBuffer.index--];
                        DecodeBuffer.current = (char) (DecodeBuffer.previous + ((byte) (value + addend) ^ DecodeBuffer.xorKey));
                    } else {
                        short value = decodeShorts[DecodeBuffer.index--];
                        DecodeBuffer.current = (char) (DecodeBuffer.previous + ((short) (value + addend) ^ DecodeBuffer.xorKey));
                    }
                    builder.append(DecodeBuffer.current);
                    DecodeBuffer.previous = DecodeBuffer.current;
                    DecodeBuffer.position++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Deciphers an encrypted string with a 16-round Feistel network over the key table.
    private static String decipherString(int[] encoded, int length) {
        // CipherState keeps the two block halves and the block index in static fields, so calls
        // are serialised with its lock.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Every two input ints form one block and decode to four chars, so the buffer holds
            // twice as many chars as there are ints. The length argument picks how many of them
            // become the result.
            char[] output = new char[encoded.length << 1];
            // Each call works on a fresh copy of the key table, so the mixing done on the copy
            // starts from cipherKeys every time.
            int[] keys = cipherKeys.clone();
            CipherState.blockIndex = 0;
            while (true) {
                int index = CipherState.blockIndex;
                if (index >= encoded.length) {
                    // The exit sits at the top of the loop, so an empty input returns an empty
                    // string when length is 0.
                    return new String(output, 0, length);
                }
                int word = encoded[index];
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (encoded[index + 1] >> 16);
                char c3 = block[3] = (char) encoded[index + 1];
                // Each int is split into 16-bit chars and then put back together, which gives a
                // 32-bit left half and a 32-bit right half for the rounds.
                CipherState.left = (c0 << 16) + c1;
                CipherState.right = (c2 << 16) + c3;
                CipherState.mixKeys(keys);
                // Each round XORs the left half with the round key, passes it through feistel,
                // XORs the result into the right half, and then swaps the halves.
                for (int round = 0; round < 16; round++) {
                    CipherState.right = CipherState.feistel(CipherState.left ^= keys[round]) ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // This swap undoes the last in-loop swap before the final two keys are XORed in.
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap;
                CipherState.right = swap ^ keys[16];
                CipherState.left ^= keys[17];
                int leftValue = CipherState.left;
                block[0] = (char) (leftValue >>> 16);
                block[1] = (char) leftValue;
                int rightValue = CipherState.right;
                block[2] = (char) (rightValue >>> 16);
                block[3] = (char) rightValue;
                CipherState.mixKeys(keys);
                int outIndex = CipherState.blockIndex;
                // blockIndex steps by 2 per block, so block 0 writes chars 0 to 3 and block 2
                // writes chars 4 to 7, keeping the output in input order.
                output[outIndex << 1] = block[0];
                output[(outIndex << 1) + 1] = block[1];
                output[(outIndex << 1) + 2] = block[2];
                output[(outIndex << 1) + 3] = block[3];
                CipherState.blockIndex = outIndex + 2;
            }
        }
    }

    /**
     * Corrects a timestamp inside an optional child object. It does nothing if the child is
     * missing, or if the reading is 0 or less, which includes a missing key because optLong then
     * returns 0.
     */
    private void adjustNestedField(JSONObject object, boolean fromElapsed) {
        JSONObject nested = object.optJSONObject(decipherString(new int[]{846538167, 1389621731, -1249881557, 512581655, 694987425,
                -690290980}, KeyEvent.getDeadChar(0, 0) + 9).intern());
        if (nested == null) {
            return;
        }
        int next = branchSeed + 43;
        int state = next % 128;
        branchState = state;
        Long adjusted = null;
        if (next % 2 != 0) {
            int trap = 73 / 0;
        }
        // Elapsed case: a positive child reading plus elapsedTimeOffset. For example, 7,000 with
        // an offset of 995,000 gives 1,002,000.
        if (fromElapsed) {
            state += 87;
            branchSeed = state % 128;
            short addend = (short) (ViewConfiguration.getDoubleTapTimeout() >> 16);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            long value = nested.optLong(decodeString(addend,
                    1561318809 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                    -89014779 - Color.argb(0, 0, 0, 0),
                    (byte) (72 - (ViewConfiguration.getScrollBarSize() >> 8)),
                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1).intern());
            if (value > 0L) {
                adjusted = value + elapsedTimeOffset;
            }
        } else {
            long value = nested.optLong(decipherString(new int[]{-149357197, -1546940538},
                    1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
            if (value > 0L) {
                adjusted = value + deviceTimeOffset;
            }
        }
        // Null means no positive reading was found, so the child object is left exactly as it was.
        if (adjusted == null) {
            return;
        }
        branchState = (branchSeed + 95) % 128;
        try {
            // The result is written into the child object, not the top-level record, and a failed
            // put is ignored.
            nested.put(decipherString(new int[]{-149357197, -1546940538}, 1 - (ViewConfiguration.getFadingEdgeLength() >> 16))
                    .intern(), adjusted);
        } catch (JSONException e) {
            return;
        }
    }
}
