package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

// The myTarget bridge. Its version getter, handlers and class names are not in this repo.
final class MyTargetAdapter extends BaseAdapter {

    MyTargetAdapter(String name) {
        super(name);
    }

    @Override
    public final String getTag() {
        return null;
    }

    @Override
    final Map<String, Handler2> getCaches() {
        return new HashMap<>();
    }

    @Override
    final Class resolveClass(String name) {
        return null;
    }
}
