package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// JSON helpers: element-wise parsing, merging and copying.
final class JsonUtils {

    // Turns one JSON element into a value; the key is the entry's name (null in an array).
    interface ElementParser<T> {
        T parse(String key, Object value) throws JSONException;
    }

    /**
     * Null in gives null out, and an empty array gives an empty list. A JSONException from any
     * element drops the whole list and returns null, never a partial list.
     */
    static <T> List<T> parse(JSONArray array, ElementParser<T> parser) {
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                list.add(parser.parse(null, array.get(i)));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    /**
     * Same rules as the array form. The HashMap does not keep the object's key order.
     */
    static <T> Map<String, T> parse(JSONObject object, ElementParser<T> parser) {
        if (object == null) {
            return null;
        }
        Map<String, T> map = new HashMap<>();
        try {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, parser.parse(key, object.get(key)));
            }
        } catch (JSONException e) {
            return null;
        }
        return map;
    }

    // Copies the entries of the source into the target (the target's own entries of those names are replaced).
    static void merge(JSONObject target, JSONObject source) {
        // A null source does nothing, but a null target throws NullPointerException. On a shared
        // key the source's value wins.
        if (source == null) {
            return;
        }
        try {
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                target.put(key, source.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Deep copy by printing and re-parsing, so no nested object is shared with the source. A null
     * object throws NullPointerException.
     */
    static JSONObject copy(JSONObject object) {
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject ensureObject(JSONObject object) {
        return object != null ? object : new JSONObject();
    }

    // A touch record (position, wall-clock and elapsed time) as JSON. Its key names are among the
    // library's hidden strings and are not in the repo, so it throws.
    static JSONObject create(int x, int y, long wallMs, long elapsedMs) {
        throw new IllegalStateException("hidden string, not part of this build");
    }
}
