/*
 * Reads a stored marker to decide whether this is the first launch, then records a device-info
 * entry. perform requests the marker from asyncStorage. The callback treats a null or empty result
 * as a first launch and writes a marker back. It then picks the optional suffix, builds the JSON
 * through DeviceInfoJson, puts it into dataStorage, and flushes when asked. Keys and values come
 * from decodeString, which slices and transforms decodeTable, and decodeWithKey, which XORs
 * characters with a running key under XorState's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import java.io.UnsupportedEncodingException;

final class FirstLaunchTask extends Task {
    // Obfuscation state counters
    private static int stateIndex;
    private static int nextState = 1;
    // Character table for the string decoder
    private static char[] decodeTable = {};
    final Dispatcher dispatcher;
    /**
     * When false, the record gets a null suffix whatever suffix holds.
     */
    final boolean useSuffix;
    final String suffix;
    final boolean flush;

    FirstLaunchTask(final Dispatcher dispatcher, final boolean useSuffix, final String suffix, final boolean flush) {
        this.dispatcher = dispatcher;
        this.useSuffix = useSuffix;
        this.suffix = suffix;
        this.flush = flush;
    }

    @Override
    public final void perform() throws UnsupportedEncodingException {
        this.dispatcher.asyncStorage.getAsync(
                decodeString("", false, new int[]{}).intern(), new AsyncStorage.StringCallback() {
                    private static long decodeKey = -7134771614543387937L;
                    private static int callbackNextState = 1;
                    private static int callbackStateIndex;

                    // XOR-decodes an obfuscated string with a running key
                    private static String decodeWithKey(String value, int offset) {
                        char[] chars = value != null ? value.toCharArray() : null;
                        synchronized (XorState.lock) {
                            // prepare returns the working array whose first four chars serve as
                            // key material; only chars from index 4 on are decoded and returned.
                            char[] decoded = XorState.prepare(decodeKey, chars, offset);
                            XorState.index = 4;
                            while (XorState.index < decoded.length) {
                                XorState.position = XorState.index - 4;
                                // Each char is XORed with one of the four leading chars in
                                // rotation and with its position times decodeKey, truncated to 16
                                // bits by the cast.
                                decoded[XorState.index] = (char) (decoded[XorState.index] ^ decoded[XorState.index % 4] ^ XorState.position * decodeKey);
                                XorState.index++;
                            }
                            return new String(decoded, 4, decoded.length - 4);
                        }
                    }

                    @Override
                    public final void onResult(String value) {

                        // TextUtils.isEmpty is true for null or an empty string, so a missing
                        // marker counts as a first launch.
                        boolean isFirstLaunch = TextUtils.isEmpty(value);
                        if (isFirstLaunch) {
                            int state = callbackStateIndex + 85;
                            callbackNextState = state % 128;
                            String key;
                            String firstLaunchValue;
                            // The counter's parity picks the branch. The key is decoded the same
                            // way in both, but the value uses offset 0 when even and 1 when odd,
                            // since TextUtils.indexOf with an empty needle returns 0.
                            if (state % 2 == 0) {
                                long elapsedCpuTime = Process.getElapsedCpuTime();
                                // The offset is the sign of the process CPU time: -1, 0 or 1.
                                key = decodeWithKey("", elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern();
                                TextUtils.indexOf("", "");
                                firstLaunchValue = decodeWithKey("", 0);
                            } else {
                                long elapsedCpuTime = Process.getElapsedCpuTime();
                                key = decodeWithKey("", elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern();
                                firstLaunchValue = decodeWithKey("", TextUtils.indexOf("", "") + 1);
                            }
                            // No callback is given, so nothing here waits for the marker write
                            // before the record is built.
                            dispatcher.asyncStorage.putAsync(key, firstLaunchValue.intern(), null);
                        }

                        // ImageFormat.getBitsPerPixel returns -1 for format 0 (UNKNOWN), so the
                        // offset is 1.
                        String storageKey = decodeWithKey("", -ImageFormat.getBitsPerPixel(0)).intern();
                        String suffixValue;
                        // With useSuffix set, a non-null suffix is used as is, and a null one is
                        // replaced by a decoded default (MeasureSpec.getSize(0) is 0, so offset
                        // 1). Without useSuffix the suffix is null.
                        if (useSuffix) {
                            int state = callbackNextState;
                            callbackStateIndex = (state + 69) % 128;
                            suffixValue = suffix;
                            if (suffixValue != null) {
                                state += 91;
                                callbackStateIndex = state % 128;
                            } else {
                                suffixValue = decodeWithKey("", 1 - View.MeasureSpec.getSize(0)).intern();
                            }
                        } else {
                            suffixValue = null;
                        }
                        new SdkInitializer(dispatcher.sdkInitializer);
                        // The record carries the flag computed above, so it is true only when the
                        // marker read came back null or empty.
                        dispatcher.dataStorage.put(
                                storageKey,
                                DeviceInfoJson.build(
                                        suffixValue,
                                        dispatcher.eventDispatcher,
                                        isFirstLaunch,
                                        dispatcher.config));

                        if (flush) {
                            int state = callbackNextState + 87;
                            callbackStateIndex = state % 128;
                            if (state % 2 != 0) {
                                dispatcher.dataStorage.flush();
                                throw null;
                            }
                            dispatcher.dataStorage.flush();
                            callbackStateIndex = (callbackNextState + 113) % 128;
                        }
                    }
                });
        stateIndex = (nextState + 121) % 128;
    }

    // Decodes an obfuscated string from the character table
    private static String decodeString(String value, boolean reverse, int[] seed) throws UnsupportedEncodingException {
        byte bytesArg[];
        if(value != null) {
            bytesArg = value.getBytes("");
        }else{
            bytesArg = null;
        }

        synchronized(DecodeTable.lock) {
            // seed holds the start index in decodeTable, the slice length, a delta subtracted from
            // every char when positive, and a rotation count.
            int fromIndex = seed[0];
            int toIndex = seed[0] + seed[1];
            int deltaArg = seed[2];
            int prefix = seed[3];
            char[] causeTable = decodeTable;
            char[] tmp = new char[toIndex - fromIndex];
            // Works on a copy of the slice, so decodeTable itself is left unchanged.
            System.arraycopy(causeTable, fromIndex, tmp, 0, toIndex - fromIndex);
            causeTable = tmp;
            if (bytesArg != null) {
                tmp = new char[toIndex - fromIndex];
                DecodeTable.index = 0;
                char carry = 0;
                // With input bytes, each output char is twice the table char, plus 1 when the byte
                // is 1, minus the previous output char. For table [3, 5] and bytes [1, 0] this
                // gives 7, then 10 - 7 = 3.
                while (DecodeTable.index < toIndex - fromIndex) {
                    if (bytesArg[DecodeTable.index] == 1) {
                        tmp[DecodeTable.index] = (char) ((causeTable[DecodeTable.index] << 1) + 1 - carry);
                    } else {
                        tmp[DecodeTable.index] = (char) ((causeTable[DecodeTable.index] << 1) - carry);
                    }
                    carry = tmp[DecodeTable.index];
                    DecodeTable.index ++;
                }
                causeTable = tmp;
            }

            // Rotates left by prefix: for five chars abcde and prefix 2 the result is cdeab.
            if (prefix > 0) {
                tmp = new char[toIndex - fromIndex];
                System.arraycopy(causeTable, 0, tmp, 0, tmp.length);
                System.arraycopy(tmp, 0, causeTable, tmp.length - prefix, prefix);
                System.arraycopy(tmp, prefix, causeTable, 0, tmp.length - prefix);
            }

            if (reverse) {
                tmp = new char[toIndex - fromIndex];
                DecodeTable.index = 0;
                while (DecodeTable.index < toIndex - fromIndex) {
                    tmp[DecodeTable.index] = causeTable[toIndex - fromIndex - DecodeTable.index - 1];
                    DecodeTable.index ++;
                }
                causeTable = tmp;
            }

            // A zero or negative delta leaves the chars unchanged.
            if (deltaArg > 0) {
                DecodeTable.index = 0;
                while (DecodeTable.index < causeTable.length) {
                    causeTable[DecodeTable.index] = (char) (causeTable[DecodeTable.index] - seed[2]);
                    DecodeTable.index ++;
                }
            }

            return new String(causeTable);
        }
    }

}
