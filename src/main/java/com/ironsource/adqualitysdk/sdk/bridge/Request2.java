package com.ironsource.adqualitysdk.sdk.bridge;

// What a hook built from a script's method description reports to (Config keeps it and its class).
public interface Request2 {
}
