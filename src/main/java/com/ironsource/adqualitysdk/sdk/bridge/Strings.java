package com.ironsource.adqualitysdk.sdk.bridge;

// String helpers for names and literals of the scripts.
final class Strings {
    // A name without surrounding blanks (null stays null).
    static String normalize(String text) {
        // Example: "  x " gives "x".
        return text != null ? text.trim() : null;
    }

    // The text of a literal as its value.
    static String encode(String text) {
        // Returned unchanged.
        return text;
    }
}
