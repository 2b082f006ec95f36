// Stand-in for net.pubnative.lite.sdk.HyBid (PubNative HyBid SDK).
package net.pubnative.lite.sdk;

public class HyBid {
}
