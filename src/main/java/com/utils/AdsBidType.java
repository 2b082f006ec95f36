package com.utils;

/**
 * How an adapter takes part in a request: in the waterfall (WTF) or bidding client-side (C2S).
 */
public enum AdsBidType {
    /**
     * An adapter takes exactly one of these two parts in a request.
     */
    WTF, C2S
}
