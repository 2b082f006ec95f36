/*
 * Validates a custom mediation revenue record on the caller's thread and, if it passes, posts a
 * delayed background task that turns it into JSON and sends it as a one-element list through the
 * EventDispatcher. A record passes only if it is non-null, has non-negative revenue, has a network
 * that networkName maps to a non-empty name, and has an interstitial, video, rewarded video or
 * rewarded ad type. After a send the task sets revenueReported. RevenueReportTask reads that flag
 * through a ReporterListener's reporter and clears it. Log messages, network names and event names
 * are built at run time by table-driven string routines, each of which locks a shared holder
 * object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;

import java.util.Collections;

import org.json.JSONObject;

public final class MediationRevenueReporter {
    // Control-flow counters; their values only decide which branch is taken.
    static int callCounter;
    static int branchCounter = 1;
    /**
     * Read by decodeFromTable only when byteTable is null.
     */
    private static short[] shortTable;
    /**
     * Source characters for decryptString, which copies a slice starting at params[0] with length
     * params[1].
     */
    private static char[] charTable = {};
    /**
     * Added to every byteTable or shortTable index in decodeFromTable. Callers write start as
     * roughly this value's negation, so in networkName -968051359 + 968051528 gives 169 before the
     * sign term is added.
     */
    private static int tableOffset = 968051528;
    /**
     * Added to decodeFromTable's length argument. A length of -114 plus 113 gives -1, which tells
     * decodeFromTable to read the real count from the table.
     */
    private static int lengthOffset = 113;
    /**
     * Added to decodeFromTable's firstChar argument to form the first output character, so a large
     * negative firstChar becomes a small char code.
     */
    private static int charOffset = 1033415989;
    /**
     * Primary delta table for decodeFromTable. While it is non-null, shortTable is not read.
     */
    private static byte[] byteTable = {};
    /**
     * Set by the background send in reportRevenue. RevenueReportTask sends its follow-up event
     * only while this is true, then clears it.
     */
    boolean revenueReported;
    /**
     * Receives both the revenue list event and RevenueReportTask's follow-up event.
     */
    final EventDispatcher eventSink;

    /**
     * Passes this instance to a new ReporterListener registered with the ActivityTracker
     * singleton, so the listener can reach this reporter's flag and dispatcher.
     */
    public MediationRevenueReporter(EventDispatcher sender) {
        this.eventSink = sender;
        ActivityTracker.getInstance().addCallbacks(new ReporterListener(this));
    }

    /**
     * Fills a RevenueJsonBuilder with the enabled flag, the revenue boxed as a Double, the mapped
     * network name and the placement. It runs inside the background task, so the record is read
     * when the task fires, not when it was validated.
     */
    private static JSONObject toJson(ISAdQualityCustomMediationRevenue data) {
        RevenueJsonBuilder revenueJsonBuilder = new RevenueJsonBuilder();
        revenueJsonBuilder.setEnabled(true);
        revenueJsonBuilder.setRevenue(Double.valueOf(data.getRevenue()));
        // Any record that gets here has passed isSupportedNetwork, so this name is non-empty.
        revenueJsonBuilder.setNetwork(networkName(data.getMediationNetwork()));
        revenueJsonBuilder.setPlacement(data.getPlacement());
        JSONObject json = revenueJsonBuilder.build();
        branchCounter = (callCounter + 79) % 128;
        return json;
    }

    /**
     * Checks run in this order: null record, negative revenue, unsupported network, unsupported ad
     * type. The last three log an error through SdkLogger before returning false.
     */
    private boolean isValid(ISAdQualityCustomMediationRevenue revenue) {
        if (revenue != null) {
            branchCounter = (callCounter + 103) % 128;
            // Revenue of exactly 0.0 passes. NaN also passes, because NaN < 0.0 is false.
            if (revenue.getRevenue() < 0.0) {
                branchCounter = (callCounter + 121) % 128;
                SdkLogger.error(decryptString("", false, new int[]{}).intern(),
                        decryptString("", true, new int[]{}).intern());
                callCounter = (branchCounter + 75) % 128;
                return false;
            }
            // isSupportedNetwork rejects null and any network whose networkName result is empty.
            if (!isSupportedNetwork(revenue.getMediationNetwork())) {
                branchCounter = (callCounter + 73) % 128;
                String tag = decryptString("", false, new int[]{}).intern();
                short shift = (short) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                float minVolume = AudioTrack.getMinVolume();
                // The arguments combine fixed offsets with sign or shift results of platform
                // calls. When the shift result is 0, the length is -114, and adding lengthOffset
                // gives -1, so the character count comes from the table.
                SdkLogger.error(tag, decodeFromTable(shift,
                        -968051528 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        -1033415922 - View.MeasureSpec.getMode(0),
                        (byte) (108 - ImageFormat.getBitsPerPixel(0)),
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) - 114).intern());
                int step = branchCounter + 49;
                callCounter = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                return false;
            }
            // Only interstitial, video, rewarded video and rewarded types are accepted.
            if (!isSupportedAdType(revenue.getAdType())) {
                branchCounter = (callCounter + 51) % 128;
                String tag = decryptString("", false, new int[]{}).intern();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                SdkLogger.error(tag, decodeFromTable(
                        (short) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                        -968051466 - Color.red(0),
                        ExpandableListView.getPackedPositionType(0L) - 1033415922,
                        (byte) (-103 - android.os.Process.getGidForName("")),
                        (ViewConfiguration.getLongPressTimeout() >> 16) - 114).intern());
                return false;
            }
            return true;
        }
        // A null record reaches this point, and unlike the other failures it logs nothing.
        int step = branchCounter + 89;
        callCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * Validates on the calling thread, then defers the send to a background thread using the delay
     * from ExecutorHolder. An invalid record is dropped, and only isValid's log output records it.
     * The send happens after this method has returned.
     */
    public final void reportRevenue(@NonNull final ISAdQualityCustomMediationRevenue data) {
        callCounter = (branchCounter + 17) % 128;
        if (isValid(data)) {
            // The anonymous task captures data and the enclosing reporter, so toJson and sendList
            // run on the background thread when the task fires.
            ThreadPoster.postToBackgroundDelayed(new Task() {
                private static int stepCounter;
                private static int roundCounter = 1;
                private static long longMask;
                private static char charMask = '\ud472';
                private static int intMask;

                // Stream decoder: key and state blocks produce a keystream that is xored with the data.
                private static String decodeString(char seed, String data, String state, int offset, String key) {
                    // A null key, state or data string causes a NullPointerException at the clone
                    // or length steps below.
                    char[] keyChars = key != null ? key.toCharArray() : null;
                    char[] stateChars = state != null ? state.toCharArray() : null;
                    char[] dataChars = data != null ? data.toCharArray() : null;
                    // Holds StreamCipherState.lock because index and current are shared static
                    // fields. Working on local clones leaves the key and state inputs unchanged
                    // between calls.
                    synchronized (StreamCipherState.lock) {
                        char[] keyCopy = keyChars.clone();
                        char[] stateCopy = stateChars.clone();
                        // The seed is mixed into the first key char and the offset into the third
                        // state char before any output is generated.
                        keyCopy[0] = (char) (seed ^ keyCopy[0]);
                        stateCopy[2] += (char) offset;
                        int length = dataChars.length;
                        char[] result = new char[length];
                        StreamCipherState.index = 0;
                        while (true) {
                            int position = StreamCipherState.index;
                            if (position >= length) {
                                return new String(result);
                            }
                            int nextIndex = (position + 2) % 4;
                            int lastIndex = (position + 3) % 4;
                            // Each step multiplies the key char at position mod 4 by 32718 and
                            // adds the state char two slots ahead. The sum mod 65535 is the output
                            // value. The carry goes into the state slot three ahead, and the value
                            // goes into the key slot three ahead.
                            int product = keyCopy[position % 4] * 32718;
                            char carry = stateCopy[nextIndex];
                            char value = (char) ((product + carry) % 65535);
                            StreamCipherState.current = value;
                            stateCopy[lastIndex] = (char) ((keyCopy[lastIndex] * 32718 + carry) / 65535);
                            keyCopy[lastIndex] = value;
                            int current = StreamCipherState.index;
                            // Each output char is the keystream value xored with the input char
                            // and the three static masks.
                            result[current] = (char) (int) (value ^ dataChars[current] ^ longMask ^ intMask ^ charMask);
                            StreamCipherState.index = current + 1;
                        }
                    }
                }

                @Override
                public final void perform() {
                    roundCounter = (stepCounter + 93) % 128;
                    MediationRevenueReporter.this.eventSink.sendList(
                            decodeString((char) Color.green(0),
                            "",
                            "",
                            -409853947 - (ViewConfiguration.getScrollBarSize() >> 8),
                            "").intern(),
                            Collections.singletonList(MediationRevenueReporter.toJson(data)));
                    // The flag is set only after sendList returns, so if sendList throws it keeps
                    // its earlier value.
                    MediationRevenueReporter.this.revenueReported = true;
                    stepCounter = (roundCounter + 29) % 128;
                }
            }, ExecutorHolder.getInstance().getDelay());
            callCounter = (branchCounter + 81) % 128;
        }
        branchCounter = (callCounter + 5) % 128;
    }

    /**
     * Compares the argument with each network constant in turn and returns that network's name
     * string. Null and any unmatched constant fall through to an empty string, which
     * isSupportedNetwork treats as unsupported.
     */
    private static String networkName(ISAdQualityMediationNetwork mediationNetwork) {
        if (mediationNetwork == ISAdQualityMediationNetwork.ADMOB) {
            callCounter = (branchCounter + 97) % 128;
            short shift = (short) Color.argb(0, 0, 0, 0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int start = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 968051359;
            int firstChar = -1033415892 - (KeyEvent.getMaxKeyCode() >> 16);
            // For any thread time of 0 or more, each comparison with -1 gives 1. That makes xorKey
            // 47 and length -114, which plus lengthOffset is -1 and selects a count stored in the
            // table.
            long threadTime = SystemClock.currentThreadTimeMillis();
            long threadTimeAgain = SystemClock.currentThreadTimeMillis();
            return decodeFromTable(shift, start, firstChar,
                    (byte) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 46),
                    -113 - (threadTimeAgain < -1L ? -1 : threadTimeAgain == -1L ? 0 : 1)).intern();
        }
        if (mediationNetwork == ISAdQualityMediationNetwork.DT_FAIR_BID) {
            branchCounter = (callCounter + 31) % 128;
            short shift = (short) (-16777216 - Color.rgb(0, 0, 0));
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            return decodeFromTable(shift,
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 968051352,
                    -1033415888 - ImageFormat.getBitsPerPixel(0),
                    (byte) (-106 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                    (ViewConfiguration.getTapTimeout() >> 16) - 114).intern();
        }
        if (mediationNetwork == ISAdQualityMediationNetwork.HELIUM) {
            short shift = (short) (ViewConfiguration.getPressedStateDuration() >> 16);
            int start = -968051346 - (ViewConfiguration.getLongPressTimeout() >> 16);
            float minVolume = AudioTrack.getMinVolume();
            float complexToFloat = TypedValue.complexToFloat(0);
            return decodeFromTable(shift, start,
                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1033415885,
                    (byte) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 36),
                    -115 - android.os.Process.getGidForName("")).intern();
        }
        if (mediationNetwork == ISAdQualityMediationNetwork.LEVEL_PLAY) {
            return decryptString("", false, new int[]{}).intern();
        }
        if (mediationNetwork == ISAdQualityMediationNetwork.MAX) {
            return decryptString("", false, new int[]{}).intern();
        }
        if (mediationNetwork == ISAdQualityMediationNetwork.UNITY) {
            return decodeFromTable((short) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                    -968051340 - ExpandableListView.getPackedPositionGroup(0L),
                    (KeyEvent.getMaxKeyCode() >> 16) - 1033415872,
                    (byte) (-47 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                    -114 - TextUtils.getCapsMode("", 0, 0)).intern();
        }
        if (mediationNetwork == ISAdQualityMediationNetwork.SELF_MEDIATED) {
            branchCounter = (callCounter + 77) % 128;
            String name = decryptString("", false, new int[]{}).intern();
            int step = branchCounter + 125;
            callCounter = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return name;
        }
        if (mediationNetwork == ISAdQualityMediationNetwork.OTHER) {
            return decryptString("", false, new int[]{}).intern();
        }
        // Reached for null and for any constant not listed above.
        callCounter = (branchCounter + 11) % 128;
        return "";
    }

    /**
     * Null is rejected before networkName is called. A network added to the enum is therefore
     * unsupported until networkName gets a branch for it.
     */
    private static boolean isSupportedNetwork(ISAdQualityMediationNetwork network) {
        int step = (callCounter + 111) % 128;
        branchCounter = step;
        if (network != null) {
            step += 119;
            callCounter = step % 128;
            if (!TextUtils.isEmpty(networkName(network))) {
                callCounter = (branchCounter + 113) % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * The type test accepts interstitial directly, then video, rewarded video and rewarded. Null,
     * UNKNOWN and any other value are rejected.
     */
    private static boolean isSupportedAdType(ISAdQualityAdType adType) {
        int step = callCounter + 7;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            ISAdQualityAdType unknownType = ISAdQualityAdType.UNKNOWN;
            throw null;
        }
        if (adType != ISAdQualityAdType.INTERSTITIAL) {
            int next = branchCounter + 123;
            callCounter = next % 128;
            if (next % 2 != 0) {
                ISAdQualityAdType unknownType = ISAdQualityAdType.UNKNOWN;
                throw null;
            }
            if (adType != ISAdQualityAdType.VIDEO && adType != ISAdQualityAdType.REWARDED_VIDEO
                    && adType != ISAdQualityAdType.REWARDED) {
                return false;
            }
        }
        int last = branchCounter + 53;
        callCounter = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return true;
    }

    // Rebuilds a string from a slice of the char table, then optionally rotates, reverses and shifts it.
    private static String decryptString(String str, boolean reverse, int[] params) {
        try {
            byte[] flags = str != null ? str.getBytes("") : null;
            String result;
            // Holds DecodeTable.lock because DecodeTable.index is a shared loop counter used by
            // every pass below.
            synchronized (DecodeTable.lock) {
                // params needs at least four entries. The slice from start to start + length must
                // lie inside charTable, or arraycopy throws.
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                // The bytes of str act as per-position flags. Without them, the copied table chars
                // are used as they are.
                if (flags != null) {
                    char[] decoded = new char[length];
                    DecodeTable.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = DecodeTable.index;
                        if (index >= length) {
                            break;
                        }
                        // Each decoded char is twice the table char minus the previous decoded
                        // char, plus one where the flag byte is 1. For example, table char 50 with
                        // previous 0 and flag 1 gives 101.
                        if (flags[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        DecodeTable.index = index;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places, which needs rotation to be at most length. For
                // example, length 5 with rotation 2 turns abcde into cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int remainder = length - rotation;
                    System.arraycopy(copy, 0, chars, remainder, rotation);
                    System.arraycopy(copy, rotation, chars, 0, remainder);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeTable.index = 0;
                    while (true) {
                        int index = DecodeTable.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        DecodeTable.index = index;
                    }
                    chars = reversed;
                }
                // Subtracts the shift from every char, but only when the shift is positive.
                if (shift > 0) {
                    DecodeTable.index = 0;
                    while (true) {
                        int index = DecodeTable.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        DecodeTable.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Builds a string from delta-encoded entries of the byte or short table, read backwards.
    private static String decodeFromTable(short shift, int start, int firstChar, byte xorKey, int length) {
        String result;
        // Holds DecodeState2.lock because the decode cursor, key and previous char are shared
        // static fields.
        synchronized (DecodeState2.lock) {
            StringBuilder builder = new StringBuilder();
            int adjust = lengthOffset;
            int count = length + adjust;
            int fromTable = 0;
            // A computed count of -1 means the real count is stored at start + tableOffset, and
            // fromTable becomes 1 so reading skips that entry.
            if (count == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // The stored entry plus lengthOffset becomes the count, narrowed to byte or
                    // short.
                    count = (byte) (bytes[tableOffset + start] + adjust);
                } else {
                    count = (short) (shortTable[tableOffset + start] + adjust);
                }
            }
            // A count of zero or less produces an empty string.
            if (count > 0) {
                // The count - 1 deltas follow the count entry. Reading starts at the last delta
                // and moves backwards toward the count entry.
                DecodeState2.index = start + count - 2 + tableOffset + fromTable;
                DecodeState2.xorKey = xorKey;
                // The first char is firstChar + charOffset. Each later char is the previous char
                // plus the entry, shifted, narrowed and xored with xorKey. For example, previous
                // 65 with entry 3, shift 0 and key 0 gives 68.
                builder.append(DecodeState2.current = (char) (firstChar + charOffset));
                DecodeState2.previous = DecodeState2.current;
                DecodeState2.count = 1;
                while (DecodeState2.count < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[DecodeState2.index--];
                        DecodeState2.current = (char) (DecodeState2.previous + ((byte) (value + shift) ^ DecodeState2.xorKey));
                    } else {
                        short value = shortTable[DecodeState2.index--];
                        DecodeState2.current = (char) (DecodeState2.previous + ((short) (value + shift) ^ DecodeState2.xorKey));
                    }
                    builder.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                    DecodeState2.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Generic inference lets a checked Throwable be thrown without declaring it. The
     * RuntimeException return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
