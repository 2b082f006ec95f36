package com.ironsource.adqualitysdk.sdk.bridge;

// What a reflection hook matches: flag and mask bits, whether it is on and its mode; builders fill it.
public abstract class BaseSpec {
    int flags;
    int mask;
    boolean enabled;
    int options;

    /**
     * Returns every field to its default value, matching a new spec.
     */
    protected void reset() {
        flags = 0;
        mask = 0;
        enabled = false;
        options = 0;
    }

    // A builder that scripts fill a spec through.
    public abstract static class BaseSpecEntry {
    }
}
