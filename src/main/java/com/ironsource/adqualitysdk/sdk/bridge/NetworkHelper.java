package com.ironsource.adqualitysdk.sdk.bridge;

// The network access a script instance is given (the code only hands the object on).
public interface NetworkHelper {
}
