package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Map;

// Where the dispatcher reads its settings, configs and the host's facts from.
public interface DataSource {
    /**
     * Settings are handed on whole, as a ConfigData; nothing here reads their fields.
     */
    ConfigData getConfig();

    Map<String, AdConfig2> getAdConfigs();

    Registry getRegistry();

    String getSourceName();

    String getSourceId();

    String getSourceValue();

    String getSourceExtra();

    String getSourceType();

    String decode(String value);
}
