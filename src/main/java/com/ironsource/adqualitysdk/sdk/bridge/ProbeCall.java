package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

// The Unity services bridge. Its version getter, handlers and class names are not in this repo.
final class ProbeCall extends BaseAdapter {

    ProbeCall(String name) {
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

    // The bridge for Unity's ad unit activity (the fallback probe of UnityServicesProbe).
    static final class ProbeCallResult extends BaseAdapter {

        ProbeCallResult(String name) {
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
}
