package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

// A value reached through reflection: read now, from the field it lives in.
public interface Deferred<T> {
    T get();

    /**
     * The field the value is read from, for callers that need its type or declaring class.
     */
    Field getField();
}
