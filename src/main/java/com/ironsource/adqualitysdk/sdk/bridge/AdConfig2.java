/*
 * Builds a configuration record from one JSON object. The constructor decodes six keys and reads a
 * string, a boolean, two arrays and two objects under them, runs each array or object through its
 * own parser, and stores the results. The getters hand back the stored fields themselves. The two
 * private helpers replace a null parse result with a new empty collection. Decoding keeps its loop
 * position in static fields of DecodeState3, so every decode runs under DecodeState3.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class AdConfig2 {
/**
 * Lookup table for the decoder: each output char is the entry at a computed index minus
 * charOffset.
 */
private static char[] alphabet;
private static int callCounter = 0;
private static int charOffset;
    private static int stepCounter = 1;
/**
 * Checked before useChars, so while this is true the char and int decoding paths are never
 * reached.
 */
private static boolean useBytes;
private static boolean useChars;


    private Map<String, Action> actions;
    private boolean enabled;
    private Map<String, Command> handlers;
    private List<String> names;
    private List<Rule> rules;
    private String type;
    private String parentName;
static  {
  AdConfig2.useBytes = true;
  AdConfig2.alphabet = new char[] {};
  AdConfig2.charOffset = 160;
  AdConfig2.useChars = true;
}

/**
 * tag is used only by CommandParser, and name is normalized into type. When a key is missing,
 * org.json's optString gives an empty string, optBoolean gives false, and optJSONArray or
 * optJSONObject gives null. Whatever JsonUtils.parse returns in that case, a null result is
 * swapped for an empty collection by the helpers.
 */
public AdConfig2(final String tag, final String name, final JSONObject json) {
    this.type = Strings.normalize(name);
    // The normalized string stored here is what getUrl returns.
    this.parentName = Strings.normalize(json.optString(decrypt(View.MeasureSpec.getMode(0) + 127, null, null, "").intern()));
    this.enabled = json.optBoolean(decrypt(TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, null, "").intern());
    this.names = orEmptyList(JsonUtils.parse(json.optJSONArray(decrypt(View.MeasureSpec.getSize(0) + 127, null, null, "").intern()), new ConfigNameParser()));
    this.rules = orEmptyList(JsonUtils.parse(json.optJSONArray(decrypt(127 - View.MeasureSpec.getSize(0), null, null, "").intern()), new RuleParser()));
    this.actions = orEmptyMap(JsonUtils.parse(json.optJSONObject(decrypt(127 - (KeyEvent.getMaxKeyCode() >> 16), null, null, "").intern()), new ActionParser()));
    this.handlers = orEmptyMap(JsonUtils.parse(json.optJSONObject(decrypt(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, null, "").intern()), new CommandParser(tag)));
}

/**
 * Returns the given map unchanged, or a new empty HashMap when it is null, so a missing handler or
 * action section reads as an empty map rather than null.
 */
private static <K, V> Map<K, V> orEmptyMap(final Map<K, V> map) {
    final int counter = AdConfig2.stepCounter + 3;
    AdConfig2.callCounter = counter % 128;
    if (counter % 2 != 0) {
        throw null;
    }
    if (map != null) {
        return map;
    }
    final HashMap<K, V> emptyMap = new HashMap<K, V>();
    final int next = AdConfig2.callCounter + 79;
    AdConfig2.stepCounter = next % 128;
    if (next % 2 == 0) {
        throw null;
    }
    return emptyMap;
}

/**
 * List counterpart of orEmptyMap: a null list becomes a new, mutable, empty ArrayList that no
 * other call shares.
 */
private static <T> List<T> orEmptyList(final List<T> list) {
    if (list != null) {
        final int counter = AdConfig2.callCounter + 107;
        AdConfig2.stepCounter = counter % 128;
        if (counter % 2 == 0) {
            int crash = 66 / 0;
        }
        return list;
    }
    final List<T> emptyList = new ArrayList<T>();
    AdConfig2.callCounter = (AdConfig2.stepCounter + 21) % 128;
    return emptyList;
}

public final Map<String, Action> getActions() {
    final int counter = AdConfig2.callCounter;
    AdConfig2.stepCounter = (counter + 61) % 128;
    final Map<String, Action> actions;
    if ((counter + 61) % 2 == 0) {
        actions = this.actions;
        int crash = 4 / 0;
    } else {
        actions = this.actions;
    }
    AdConfig2.stepCounter = (counter + 21) % 128;
    return actions;
}

public final List<Rule> getRules() {
    final int counter = AdConfig2.callCounter + 83;
    AdConfig2.stepCounter = counter % 128;
    if (counter % 2 == 0) {
        throw null;
    }
    return rules;
}

public final String getType() {
    AdConfig2.stepCounter = (AdConfig2.callCounter + 33) % 128;
    final String type = this.type;
    final int counter = AdConfig2.stepCounter + 87;
    AdConfig2.callCounter = counter % 128;
    if (counter % 2 != 0) {
        throw null;
    }
    return type;
}

public final Map<String, Command> getHandlers() {
    AdConfig2.callCounter = (AdConfig2.stepCounter + 69) % 128;
    return handlers;
}

public final boolean isEnabled() {
    AdConfig2.callCounter = (AdConfig2.stepCounter + 33) % 128;
    final boolean enabled = this.enabled;
    AdConfig2.stepCounter = (AdConfig2.callCounter + 123) % 128;
    return enabled;
}

// Decodes an obfuscated string by reading the input backwards through the shifted alphabet.
private static String decrypt(final int offset, final String chars, final int[] codes, final String bytes) {
    try {
        final byte[] byteData = (byte[]) ((bytes != null) ? bytes.getBytes("") : bytes);
        final char[] charData = (char[]) ((chars != null) ? chars.toCharArray() : chars);
        final String decoded;
        // length and index are static fields shared through DecodeState3, so the whole decode must
        // hold this lock or two threads would overwrite each other's loop position.
        synchronized (DecodeState3.lock) {
            final char[] alphabet = AdConfig2.alphabet;
            final int charOffset = AdConfig2.charOffset;
            if (AdConfig2.useBytes) {
                DecodeState3.length = byteData.length;
                final char[] output = new char[DecodeState3.length];
                for (DecodeState3.index = 0; DecodeState3.index < DecodeState3.length; ++DecodeState3.index) {
                    // Output position i reads input position length-1-i, so the result comes out
                    // reversed. For input bytes b0 b1 b2 the output is
                    // alphabet[b2+offset]-charOffset, then b1, then b0. This path adds offset,
                    // while the char and int paths subtract it.
                    output[DecodeState3.index] = (char)(alphabet[byteData[DecodeState3.length - 1 - DecodeState3.index] + offset] - charOffset);
                }
                return new String(output);
            }
            // Used only when useBytes is false.
            if (AdConfig2.useChars) {
                DecodeState3.length = charData.length;
                final char[] output = new char[DecodeState3.length];
                for (DecodeState3.index = 0; DecodeState3.index < DecodeState3.length; ++DecodeState3.index) {
                    output[DecodeState3.index] = (char)(alphabet[charData[DecodeState3.length - 1 - DecodeState3.index] - offset] - charOffset);
                }
                return new String(output);
            }
            // Reached only when both useBytes and useChars are false.
            DecodeState3.length = codes.length;
            final char[] output = new char[DecodeState3.length];
            DecodeState3.index = 0;
            while (DecodeState3.index < DecodeState3.length) {
                output[DecodeState3.index] = (char)(alphabet[codes[DecodeState3.length - 1 - DecodeState3.index] - offset] - charOffset);
                ++DecodeState3.index;
            }
            decoded = new String(output);
        }
        return decoded;
    }
    catch (Throwable t) {
        // Checked exceptions such as the UnsupportedEncodingException that getBytes can raise come
        // out unwrapped. The throw keyword tells the compiler that the method ends here.
        throw sneakyThrow(t);
    }
}

public final List<String> getNames() {
    final int counter = AdConfig2.stepCounter + 79;
    AdConfig2.callCounter = counter % 128;
    if (counter % 2 != 0) {
        throw null;
    }
    return names;
}

public final String getUrl() {
    final int counter = AdConfig2.callCounter + 119;
    AdConfig2.stepCounter = counter % 128;
    if (counter % 2 == 0) {
        throw null;
    }
    return parentName;
}

// Rethrows any throwable without declaring it.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable, checked or not, propagates as
    // it is.
    throw (T) thrown;
}
}
