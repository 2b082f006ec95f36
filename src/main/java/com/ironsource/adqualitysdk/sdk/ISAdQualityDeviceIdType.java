package com.ironsource.adqualitysdk.sdk;

// The kind of device id the host app hands the library. The code only stores and reports the value
// it is given and names no kind, so none is listed here.
public enum ISAdQualityDeviceIdType {
}
