/*
 * Supplies static helpers for clock reads, background task launch, list merging and decrypting a
 * Base64 payload with a password-derived key. decryptPayload drives the main path: it
 * Base64-decodes the input, drops a 16-byte prefix, turns the hex IV and salt into bytes through
 * hexToBytes, derives a secret key and streams the ciphertext through a CipherInputStream into a
 * StringBuilder. Every algorithm, provider, charset and log string it needs comes from
 * decodeString, a 16-round Feistel routine that keeps its working values in the shared CipherState
 * under its lock. The static counters are rewritten by most methods and steer some branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class SdkUtils {
    /**
     * Both counters stay within 0 to 127 because every update takes a non-negative sum modulo 128;
     * methods read one and write the other, and the parity of a sum picks the branch in
     * executeTask and mergeLists.
     */
    private static int lastSequence = 1;
    private static int sequence;
    /**
     * decodeString clones this array on each call, so a call never works on an array shared with
     * another call.
     */
    private static int[] EMPTY_KEYS = {};

    public static long getCurrentTimeMillis() {
        sequence = (lastSequence + 85) % 128;
        // Epoch wall-clock milliseconds, which move if the device clock is changed, unlike
        // getElapsedRealtime.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        lastSequence = (sequence + 17) % 128;
        return timeInMillis;
    }

    @TargetApi(3)
    public static void executeTask(AsyncTask<Object, Object, Object> asyncTask, Object... params) {
        // The parity of lastSequence + 99 chooses between plain execute and executeOnExecutor with
        // THREAD_POOL_EXECUTOR, which lets tasks run in parallel.
        int i = lastSequence + 99;
        sequence = i % 128;
        if (i % 2 != 0 && Build.VERSION.SDK_INT < 121) {
            asyncTask.execute(params);
            return;
        }
        lastSequence = (sequence + 45) % 128;
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    // Decodes obfuscated string data with a 16-round Feistel block cipher.
    private static String decodeString(int[] iArr, int i) {
        // The lock guards the static index, left and right fields in CipherState; without it
        // concurrent decodes would overwrite each other's block state.
        synchronized (CipherState.lock) {
            char[] cArr = new char[4];
            // The buffer holds two chars per input int, and only the first i chars are returned:
            // four ints give eight chars, and i = 5 keeps five.
            char[] cArr2 = new char[iArr.length << 1];
            int[] iArr2 = EMPTY_KEYS.clone();
            CipherState.index = 0;
            while (true) {
                int i2 = CipherState.index;
                if (i2 >= iArr.length) {
                    return new String(cArr2, 0, i);
                }
                // Each step consumes two ints as one 64-bit block, split into four 16-bit chars
                // and rejoined as the left and right halves; an odd-length array would make
                // iArr[i2 + 1] throw.
                cArr[0] = (char) (iArr[i2] >> 16);
                cArr[1] = (char) iArr[i2];
                cArr[2] = (char) (iArr[i2 + 1] >> 16);
                cArr[3] = (char) iArr[i2 + 1];
                CipherState.left = (cArr[0] << 16) + cArr[1];
                CipherState.right = (cArr[2] << 16) + cArr[3];
                CipherState.initKeys(iArr2);
                // Each round XORs the left half with that round's key, mixes it into the right
                // half through roundFunction, then swaps the halves.
                for (int i3 = 0; i3 < 16; i3++) {
                    CipherState.left ^= iArr2[i3];
                    CipherState.right = CipherState.roundFunction(CipherState.left) ^ CipherState.right;
                    int j3 = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = j3;
                }
                // The loop's last swap is undone here, then the halves are XORed with keys 16 and
                // 17 to finish the block.
                int j4 = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = j4;
                CipherState.right = j4 ^ iArr2[16];
                CipherState.left ^= iArr2[17];
                int j9 = CipherState.left;
                cArr[0] = (char) (j9 >>> 16);
                cArr[1] = (char) j9;
                int j10 = CipherState.right;
                cArr[2] = (char) (j10 >>> 16);
                cArr[3] = (char) j10;
                CipherState.initKeys(iArr2);
                int i5 = CipherState.index;
                // index counts ints, so chars are written at index * 2: the block at index 2 fills
                // chars 4 to 7.
                cArr2[i5 << 1] = cArr[0];
                cArr2[(i5 << 1) + 1] = cArr[1];
                cArr2[(i5 << 1) + 2] = cArr[2];
                cArr2[(i5 << 1) + 3] = cArr[3];
                CipherState.index = i5 + 2;
            }
        }
    }

    public static long getElapsedRealtime() {
        sequence = (lastSequence + 9) % 128;
        // Milliseconds since boot, counting deep sleep and never going backwards, so it suits
        // measuring durations.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        lastSequence = (sequence + 107) % 128;
        return elapsedRealtime;
    }

    public static String decryptPayload(String encryptedData, String base64Key, String ivString, String saltString) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            byte[] decodedByteArray = Base64.decode(encryptedData.getBytes(), Base64.DEFAULT);
            // The first 16 bytes of the decoded data are skipped.
            byte[] encryptedBytes = Arrays.copyOfRange(decodedByteArray, 16, decodedByteArray.length);
            InputStream encodedInputStream = null;
            try {
                byte[] iv = hexToBytes(ivString);
                byte[] salt = hexToBytes(saltString);
                String cipherMode = decodeString(new int[]{}, 19 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
                Cipher cipher = Cipher.getInstance(cipherMode);
                // The key comes from the password string with the hex salt, a single iteration and
                // a 256-bit length.
                PBEKeySpec keySpec = new PBEKeySpec(base64Key.toCharArray(), salt, 1, 256);
                String keyAlgorithm = decodeString(new int[]{}, 33 - TextUtils.indexOf("", '0', 0, 0)).intern();
                String keyProvider = decodeString(new int[]{}, 2 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern();
                SecretKey secretKey = SecretKeyFactory.getInstance(keyAlgorithm, keyProvider).generateSecret(keySpec);
                // Only the first getBlockSize() bytes of the IV are used; a shorter IV makes this
                // throw, and the inner catch handles it.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv, 0, cipher.getBlockSize()));
                encodedInputStream = new CipherInputStream(new ByteArrayInputStream(encryptedBytes), cipher);
                decodeString(new int[]{}, android.os.Process.getGidForName("") + 6).intern();
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop; each chunk becomes text
                // using the charset name from decodeString.
                int bytesRead = encodedInputStream.read(buffer);
                while (bytesRead >= 0) {
                    stringBuilder.append(new String(buffer, 0, bytesRead, decodeString(new int[]{}, 5 - Color.green(0)).intern()));
                    bytesRead = encodedInputStream.read(buffer);
                    lastSequence = (sequence + 33) % 128;
                }
                try {
                    encodedInputStream.close();
                } catch (Throwable closeError) {
                    // A failed close still returns all the text read so far.
                    return stringBuilder.toString();
                }
                sequence = (lastSequence + 125) % 128;
                return stringBuilder.toString();
            } catch (Throwable th) {
                try {
                    String tag = decodeString(new int[]{}, 14 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern();
                    SdkLogger.errorWithExceptionIf(tag, decodeString(new int[]{}, 23 - TextUtils.indexOf("", "")).intern(), th, false);
                } finally {
                    if (encodedInputStream != null) {
                        try {
                            encodedInputStream.close();
                        } catch (Throwable closeError) {
                        }
                    }
                }
                return stringBuilder.toString();
            }
        } catch (Throwable th) {
            long uptimeMillis = SystemClock.uptimeMillis();
            String tag = decodeString(new int[]{}, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 13).intern();
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            SdkLogger.errorWithExceptionIf(tag, decodeString(new int[]{}, 28 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern(), th, false);
            return stringBuilder.toString();
        }
    }

    public static List mergeLists(List first, List second) {
        // The HashSet removes duplicates both within and across the lists, and the result follows
        // hash order rather than input order; a null first list throws.
        Set hashSet = new HashSet(first);
        if (second != null) {
            int i = sequence + 19;
            lastSequence = i % 128;
            if (i % 2 == 0) {
                hashSet.addAll(second);
                int i4 = 45 / 0;
            } else {
                hashSet.addAll(second);
            }
        }
        return new ArrayList(hashSet);
    }

    private static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        lastSequence = (sequence + 15) % 128;
        for (int i = 0; i < length; i += 2) {
            sequence = (lastSequence + 101) % 128;
            // Two hex digits make one byte: "0aff" gives 0 * 16 + 10 = 10, then 15 * 16 + 15 =
            // 255, stored as -1. An odd-length string throws on charAt(i + 1).
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }
}
