package com.ironsource.adqualitysdk.sdk.bridge;

// A config in the chain of configs it inherits from.
public final class ItemNode {
    private final AdConfig2 config;
    private final ItemNode parent;

    public ItemNode(AdConfig2 config, ItemNode parent) {
        this.config = config;
        // A null parent ends the chain.
        this.parent = parent;
    }

    public final AdConfig2 getConfig() {
        return config;
    }

    public final ItemNode getParent() {
        return parent;
    }

    public final String getName() {
        // The name is the config's type, so a null config throws NullPointerException here.
        return config.getType();
    }
}
