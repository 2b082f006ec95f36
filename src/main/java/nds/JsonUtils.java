package nds;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * These are static helpers for org.json objects; the class has no instances.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** Copies every key of src into dst, replacing what dst holds under that key; a null src copies nothing. */
    public static void merge(JSONObject src, JSONObject dst) {
        if (src == null) {
            return;
        }
        for (Iterator<String> it = src.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                // A key that fails to copy is logged and skipped; the remaining keys are still
                // copied.
                dst.put(key, src.get(key));
            } catch (JSONException e) {
                NdsLog.error("NDS-JsonUtils", "skipped " + key + ": " + e.getMessage());
            }
        }
    }
}
