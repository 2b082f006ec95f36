package com.ironsource.adqualitysdk.sdk.bridge;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// The hash HttpRequester appends to a request body: SHA-256 of the text, in hex.
final class StringHasher {
    static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // UTF-8 keeps the bytes, and so the hash, the same on every device; null text throws.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase digits per byte, -1 as "ff": 64 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform; this only makes the checked exception
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
