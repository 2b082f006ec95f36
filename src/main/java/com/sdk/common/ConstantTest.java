package com.sdk.common;

/**
 * The constants SdkConstantReader reads until init() picks Constant (and when Constant is absent).
 */
public class ConstantTest {
    /**
     * Same name as in Constant, so logging works before init().
     */
    public static final boolean showLog = true;
}
