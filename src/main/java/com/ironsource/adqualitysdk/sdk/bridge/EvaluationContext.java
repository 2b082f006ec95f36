package com.ironsource.adqualitysdk.sdk.bridge;

// Where a node stands in its script: the script's text and the index of the node in it.
public final class EvaluationContext {
    private final String source;
    private final int index;

    public EvaluationContext(String source, int index) {
        this.source = source;
        this.index = index;
    }

    // The position of a node, or none when the index is unknown (below 0).
    static EvaluationContext atIndex(String source, int index) {
        // A negative index gives null, so callers must allow for no position.
        return index < 0 ? null : new EvaluationContext(source, index);
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public final String toString() {
        // Only the index is printed, not the source text.
        return String.valueOf(index);
    }
}
