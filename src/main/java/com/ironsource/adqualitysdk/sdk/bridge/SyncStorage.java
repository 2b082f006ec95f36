package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

// A key/value store on the app's preferences (one file per name and version); counts and reads by key prefix.
final class SyncStorage {
    private final SharedPreferences preferences;

    SyncStorage(Context context, String name, String version) {
        // Name and version are joined: "cfg" and "2" give file "cfg2", so entries stored under
        // another version are not seen.
        this.preferences = context.getSharedPreferences(name + version, Context.MODE_PRIVATE);
    }

    final int count(String prefix) {
        int count = 0;
        for (String key : preferences.getAll().keySet()) {
            // Scans every entry on each call; a null prefix throws.
            if (key.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    final String read(String key) {
        return preferences.getString(key, null);
    }

    final void store(String key, String value) {
        // commit writes before returning, so the caller waits for the disk.
        preferences.edit().putString(key, value).commit();
    }

    final void delete(String key) {
        preferences.edit().remove(key).commit();
    }

    // Up to the given number of the entries whose keys start with the prefix.
    final HashMap<String, String> readMap(String prefix, int limit) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Checked before each entry, so a limit of 0 or less gives an empty map; which entries
            // are kept follows the map's order, which is not fixed.
            if (map.size() >= limit) {
                break;
            }
            // Values that are not strings are skipped and not counted.
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String) {
                map.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return map;
    }
}
