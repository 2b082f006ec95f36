package com.sdk.common;

/**
 * The build's constants, read by name through SdkConstantReader (AppPrefs). "showLog" must stay:
 * a missing constant is logged, and the log asks for "showLog".
 */
public class Constant {
    /**
     * Constants are read by name, so renaming any of them makes the reader miss it.
     */
    public static final boolean showLog = true;
    public static final String appType = "C_GAME_APP";
    public static final boolean canPreInitNDStatisticSDK = true;
    public static final boolean NDS_SEND_TO_TEST_SERVER = false;
    public static final boolean isShowPrivacyPolicy = false;
}
