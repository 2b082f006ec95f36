package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

// A network bridge whose version getter, handlers and class names are not in this repo: no
// version, no handlers, no classes.
abstract class MissingBridge extends BaseAdapter {

    MissingBridge(String name) {
        super(name);
    }

    @Override
    public final String getTag() {
        // Null, not an empty string: anything reading the version gets no value.
        return null;
    }

    @Override
    final Map<String, Handler2> createHandlers() {
        // A new, empty and modifiable map on each call; nothing put in it is kept.
        return new HashMap<>();
    }

    @Override
    final Class resolveClass(String name) {
        // Null for every name, so no class of the network is ever found.
        return null;
    }
}
