// Stand-in for com.moloco.sdk.publisher.FullscreenAd (Moloco SDK).
package com.moloco.sdk.publisher;

public class FullscreenAd {
}
