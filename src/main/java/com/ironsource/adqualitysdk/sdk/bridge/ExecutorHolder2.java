package com.ironsource.adqualitysdk.sdk.bridge;

// A proxy the library puts in place of an SDK's own object; get() hands back the object in use.
public interface ExecutorHolder2 {
    Object get();
}
