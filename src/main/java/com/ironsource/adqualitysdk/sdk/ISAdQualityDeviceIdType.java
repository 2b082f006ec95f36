package com.ironsource.adqualitysdk.sdk;

// The kind of device id the host app hands the library (the code reads it only as a value).
public enum ISAdQualityDeviceIdType {
    NONE
}
