/*
 * Supplies a session id, preferring one saved in stored JSON over one made fresh for each
 * instance. The constructor builds the fallback id from a decoded prefix plus a random UUID with a
 * decoded substring removed, then binds the preference store through the base class. loadSessionId
 * reads the stored JSON on every call and returns the saved value when its key is present,
 * otherwise the generated id. decodeString uses the same table-slice steps as SegmentReporter's
 * decoder and reads the encoded text as ISO-8859-1 bytes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONObject;

public final class SessionIdStore extends BaseSessionStore {
    private final String sessionId;

    public SessionIdStore(PreferenceStore store) {
        super();
        // sessionId is final and assigned before bindPreferences runs; a new random UUID is drawn
        // for each instance, so separate stores generate their own fallback ids.
        sessionId = new StringBuilder().append(decodeString("", true, new int[]{}).intern()).append(UUID.randomUUID().toString().replace    (decodeString("", true, new int[]{}).intern(),"")).toString();
        bindPreferences(store);
    }

    public final String loadSessionId() {
        opIndex = (stateIndex + 65) % 128;
        JSONObject storedJson = getStoredJson();
        // optString returns sessionId when the key is absent; nothing in this class writes the
        // generated id back to storage.
        String storedSessionId = storedJson.optString(decodeString("", false, new int[]{}).intern(), sessionId);
        stateIndex = (opIndex + 17) % 128;
        return storedSessionId;
    }

    // Decodes an obfuscated string constant from the key table.
    private static String decodeString(final String encoded, final boolean reverse, final int[] params) {
        try {
            byte[] bits = null;
            if (encoded != null) {
                // ISO-8859-1 maps each char to one byte, so bits has one entry per char of encoded
                // and must be at least length long.
                bits = encoded.getBytes("ISO-8859-1");
            }
            synchronized (DecryptState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = SessionIdStore.keyChars;
                char[] source = new char[length];
                System.arraycopy(table, offset, source, 0, length);
                char[] result = source;
                if (bits != null) {
                    result = new char[length];
                    DecryptState.index = 0;
                    char previous = 0;
                    while (DecryptState.index < length) {
                        // Only a byte equal to 1 adds one; any other byte counts as 0.
                        if (bits[DecryptState.index] == 1) {
                            result[DecryptState.index] = (char) ((source[DecryptState.index] << 1) + 1 - previous);
                        } else {
                            result[DecryptState.index] = (char) ((source[DecryptState.index] << 1) - previous);
                        }
                        previous = result[DecryptState.index];
                        DecryptState.index++;
                    }
                }
                // Rotates left: the first rotation chars move to the end, so abcde with rotation 2
                // becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    System.arraycopy(copy, 0, result, length - rotation, rotation);
                    System.arraycopy(copy, rotation, result, 0, length - rotation);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecryptState.index = 0;
                    while (DecryptState.index < length) {
                        reversed[DecryptState.index] = result[length - DecryptState.index - 1];
                        DecryptState.index++;
                    }
                    result = reversed;
                }
                if (shift > 0) {
                    DecryptState.index = 0;
                    while (DecryptState.index < length) {
                        // The cast wraps modulo 65536, so subtracting more than a char's value
                        // yields a high char rather than a negative number.
                        result[DecryptState.index] = (char) (result[DecryptState.index] - params[2]);
                        DecryptState.index++;
                    }
                }
                String decoded = new String(result);
                return decoded;
            }
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            throw sneakyThrow(unsupportedEncodingException);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown
        // unchanged.
        throw (T) thrown;
    }

    // Counters advanced by the obfuscated control flow.
    private static int stateIndex = 1;
    private static int opIndex = 0;
    private static char[] keyChars = new char[]{};
}
