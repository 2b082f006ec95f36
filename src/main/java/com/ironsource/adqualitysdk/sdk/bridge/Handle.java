package com.ironsource.adqualitysdk.sdk.bridge;

// A numeric handle a script sets on a payload (see PayloadBuilder).
final class Handle {
    private final int value;

    private Handle(int value) {
        this.value = value;
    }

    /**
     * Any int is accepted and each call makes a new Handle, so compare handles by value().
     */
    static Handle fromValue(int value) {
        return new Handle(value);
    }

    final int value() {
        return value;
    }
}
