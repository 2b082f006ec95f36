package com.ironsource.adqualitysdk.sdk.bridge;

// One ad network as the monitoring library sees it: the SDK class whose presence marks the network,
// a pair of names, the adapter that reads the SDK, and two more names.
public interface ProviderContract {
    /**
     * May throw NoClassDefFoundError when the SDK is absent; ProbeChecks catches it.
     */
    Class getSdkClass();

    ProviderModel.ProviderPair getNamePair();

    BaseAdapter getAdapter();

    String getDisplayName();

    String getSdkId();
}
