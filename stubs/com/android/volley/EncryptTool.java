// Stand-in for the app's private fork of Volley (com.android.volley.EncryptTool): the body cipher.
package com.android.volley;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES/ECB with PKCS7 (PKCS5 in Java) padding; the key is the UTF-8 bytes of a 16-character string. */
public class EncryptTool {

    /** Base64 of the AES cipher text of data, or null when the key or data cannot be used. */
    public static String encryptDataWithAES_ECB_PKCS7Padding(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }
}
