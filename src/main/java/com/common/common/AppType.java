package com.common.common;

/**
 * What kind of app this is: a C++ (Cocos) game app, or an app that embeds the layer as an SDK.
 */
public enum AppType {
    /**
     * getAppType parses the appType switch with valueOf, so that value must be exactly one of
     * these names.
     */
    C_GAME_APP, SDK
}
