package com.ironsource.adqualitysdk.sdk.bridge;

// The host services the dispatcher is given (the code only hands the object on).
public interface ServiceProvider {
}
