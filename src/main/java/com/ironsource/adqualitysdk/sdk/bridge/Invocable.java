package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// An object a script calls methods of by name.
public interface Invocable {
    /**
     * The method is picked by its name string at run time, so scripts depend on the exact name.
     */
    Object invoke(String name, List<Object> args, CallContext context);
}
