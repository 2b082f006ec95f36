/*
 * Holds the client's identity and reporting settings in mutable fields: device id and its type,
 * user id, advertising id, opt-out, enabled and flagged states, and a string map of extras. The
 * constructor fills the defaults and takes the device id from decodeString. Each public method
 * other than the constructor reads or writes one field, and each also advances the static counters
 * callIndex and stateIndex. These counters are shared by all instances and kept in 0..127 by the
 * modulo. Only getDeviceId and setDeviceId lock the instance; the other fields are read and
 * written without locking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.HashMap;
import java.util.Map;

public final class ClientConfig {

    public ClientConfig() {
        long startElapsedCpuTime = Process.getElapsedCpuTime();
        // The length passed to decodeString follows the sign of the elapsed CPU time: a positive
        // time gives 8 - 1 = 7, zero gives 8 and a negative value 9; intern returns the pooled
        // copy of the decoded text.
        deviceId = decodeString("", 8 - ((startElapsedCpuTime > 0L ? 1 : (startElapsedCpuTime == 0L ? 0 : -1)))).intern();
        enabled = true;
        advertisingId = "";
        optedOut = false;
        // Extras start as an empty mutable map that later calls can change in place.
        extras = new HashMap();
        flagged = false;
    }
    /**
     * Read and written only through the synchronized getDeviceId and setDeviceId, so access to it
     * holds the instance monitor.
     */
    private String deviceId;
    private String userId = "";
    private boolean enabled;
    private String advertisingId;
    private boolean optedOut;
    private Map<String, String> extras;
    /**
     * Null until setDeviceIdType is called; the constructor does not set it.
     */
    private ISAdQualityDeviceIdType deviceIdType;
    private boolean flagged;

    /**
     * The new value comes only from the counters and never from the previous flagged value:
     * flagged becomes true when (stateIndex + 59) % 128 is odd, so stateIndex 0 gives 59 and true,
     * while stateIndex 1 gives 60 and false.
     */
    public final void toggleFlagged() {
        callIndex = (stateIndex + 59) % 128;
        flagged = (callIndex % 2 != 0);
        callIndex = (stateIndex + 17) % 128;
    }

    public final boolean isFlagged() {
        callIndex = (stateIndex + 57) % 128;
        if (callIndex % 2 == 0) {
            throw null;
        }
        boolean flagged1 = flagged;
        callIndex = (stateIndex + 29) % 128;
        if (callIndex % 2 == 0) {
            throw null;
        }
        return flagged1;
    }

    public final ISAdQualityDeviceIdType getDeviceIdType() {
        ISAdQualityDeviceIdType type = deviceIdType;
        callIndex = (stateIndex + 101) % 128;
        if (callIndex % 2 == 0) {
            throw null;
        }
        return type;
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it show up in this config.
     */
    public final Map<String, String> getExtras() {
        stateIndex = (callIndex + 21) % 128;
        Map<String, String> currentExtras = extras;
        callIndex = (stateIndex + 119) % 128;
        return currentExtras;
    }

    public final boolean isOptedOut() {
        stateIndex = (callIndex + 67) % 128;
        boolean currentOptedOut = optedOut;
        if (stateIndex % 2 != 0) {
            int i = 81 / 0;
        }
        stateIndex = (callIndex + 75) % 128;
        return currentOptedOut;
    }

    public final String getAdvertisingId() {
        stateIndex = (callIndex + 105) % 128;
        if (stateIndex % 2 != 0) {
            throw null;
        }
        String currentAdvertisingId = advertisingId;
        callIndex = (stateIndex + 5) % 128;
        return currentAdvertisingId;
    }

    public final String getUserId() {
        callIndex = (stateIndex + 31) % 128;
        if (callIndex % 2 == 0) {
            throw null;
        }
        return userId;
    }

    /**
     * Synchronized with setDeviceId, so a reader on another thread sees the value last written
     * under the same lock.
     */
    public final synchronized String getDeviceId() {
        stateIndex = (callIndex + 109) % 128;
        if (stateIndex % 2 != 0) {
            throw null;
        }
        String deviceId = this.deviceId;
        stateIndex = (callIndex + 89) % 128;
        return deviceId;
    }

    public final void setUserId(final String userId) {
        stateIndex = (callIndex + 55) % 128;
        this.userId = userId;
        if (stateIndex % 2 != 0) {
            int i = 63 / 0;
        }
    }

    public final void setOptedOut(final boolean optedOut) {
        callIndex = (stateIndex + 87) % 128;
        this.optedOut = optedOut;
        if (callIndex % 2 == 0) {
            throw null;
        }
    }

    public final synchronized void setDeviceId(final String deviceId) {
        callIndex = (stateIndex + 17) % 128;
        this.deviceId = deviceId;
    }

    public final void setAdvertisingId(final String advertisingId) {
        stateIndex = (callIndex + 61) % 128;
        this.advertisingId = advertisingId;
        if (stateIndex % 2 != 0) {
            throw null;
        }
    }

    public final boolean isEnabled() {
        callIndex = (stateIndex + 11) % 128;
        return enabled;
    }

    // Decodes an obfuscated string constant with a 16-round TEA-style cipher.
    private static String decodeString(final String encoded, final int length) {
        // Works on chars two at a time, reading chars[index + 1], so the input is treated as an
        // even-length sequence of pairs; the shared CipherBuffers.index is touched only while
        // holding CipherBuffers.lock, so concurrent calls run one after another.
        final char[] chars = (encoded != null) ? encoded.toCharArray() : null;
        synchronized (CipherBuffers.lock) {
            final char[] output = new char[chars.length];
            CipherBuffers.index = 0;
            final char[] block = new char[2];
            while (CipherBuffers.index < chars.length) {
                block[0] = chars[CipherBuffers.index];
                block[1] = chars[CipherBuffers.index + 1];
                int sum = 58224;
                // Each pair runs 16 rounds; the char casts make every update wrap modulo 65536.
                for (int round = 0; round < 16; ++round) {
                    block[1] -= (char)(block[0] + sum ^ (block[0] << 4) + ClientConfig.keyCharB ^ (block[0] >>> 5) + ClientConfig.keyCharA);
                    block[0] -= (char)(block[1] + sum ^ ((block[1] << 4) + ClientConfig.keyCharC ^ (block[1] >>> 5) + ClientConfig.keyCharD));
                    // The first round uses 58224 and the second 17721; sum is an int and is not
                    // wrapped, so it goes negative from the third round, e.g. 17721 - 40503 =
                    // -22782.
                    sum -= 40503;
                }
                output[CipherBuffers.index] = block[0];
                output[CipherBuffers.index + 1] = block[1];
                CipherBuffers.index += 2;
            }
            // Only the first length decoded chars are kept; any trailing chars in output are
            // dropped.
            return new String(output, 0, length);
        }
    }

    public final void setDeviceIdType(final ISAdQualityDeviceIdType deviceIdType) {
        callIndex = (stateIndex + 119) % 128;
        this.deviceIdType = deviceIdType;
        if (callIndex % 2 == 0) {
            int i = 7 / 0;
        }
    }

    public final void setEnabled(final boolean enabled) {
        callIndex = (stateIndex + 7) % 128;
        this.enabled = enabled;
        if (callIndex % 2 == 0) {
            throw null;
        }
        stateIndex = (callIndex + 67) % 128;
        if (stateIndex % 2 != 0) {
            int i = 3 / 0;
        }
    }

    /**
     * Keeps the caller's map by reference; a null argument is stored as is.
     */
    public final void setExtras(final Map<String, String> extras) {
        callIndex = (stateIndex + 11) % 128;
        this.extras = extras;
    }

    // Counters advanced by the obfuscated control flow.
    private static int callIndex = 1;
    private static int stateIndex = 0;
    /**
     * Four key characters mixed into the rounds: keyCharB and keyCharA into the update of
     * block[1], keyCharC and keyCharD into the update of block[0].
     */
    private static char keyCharA = '\u72af';
    private static char keyCharB = '\u2eaf';
    private static char keyCharC = '\u4fdc';
    private static char keyCharD = '\ud6ca';

}
