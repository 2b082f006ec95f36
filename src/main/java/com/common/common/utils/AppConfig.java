package com.common.common.utils;

import com.sdk.common.SdkConstantReader;

/**
 * The channel the build is made for, from assets/sdk.config: the store channel and its flags,
 * country, A/B marks and group.
 */
public class AppConfig {
    private static final AppConfig sInstance = new AppConfig();

    public static AppConfig getInstance() {
        return sInstance;
    }

    /**
     * Gives "" when the key is missing, null or empty, so none of these getters returns null.
     */
    private static String value(String key) {
        return MetaValueParser.parseString(SdkConstantReader.getValue(key), "");
    }

    public String getChannel() {
        return value("chnl");
    }

    public String getChannelFlag() {
        return value("chnlFlag");
    }

    public String getChannel2Flag() {
        return value("chnl2Flag");
    }

    public String getChannelCountry() {
        return value("chnlCountry");
    }

    /**
     * Only "chnlAzb" is read here; nothing else about it is shown.
     */
    public String getChannelAzb() {
        return value("chnlAzb");
    }

    /**
     * The A/B mark of the channel, "" when none is set.
     */
    public String getChannelAb() {
        return value("chnlAb");
    }

    public String getChannelGroup() {
        return value("chnlGroup");
    }

    /** The channel the user came through (e.g. a campaign), "" when unknown. */
    public String getTchnl() {
        return value("tchnl");
    }
}
