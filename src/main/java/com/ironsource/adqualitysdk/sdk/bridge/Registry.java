package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

// The objects scripts reach by name: the SDK bridges and the script instances.
public final class Registry {
    private final Map<String, Object> entries = new HashMap<>();

    public final synchronized void register(String name, BaseAdapter adapter) {
        entries.put(name, adapter);
    }

    /**
     * The live map, not a copy, and read outside the lock that register and lookup take.
     */
    public final Map<String, Object> getEntries() {
        return entries;
    }

    public final synchronized Object lookup(String name) {
        return entries.get(name);
    }
}
