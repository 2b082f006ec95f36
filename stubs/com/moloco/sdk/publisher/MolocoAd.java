// Stand-in for com.moloco.sdk.publisher.MolocoAd (Moloco SDK).
package com.moloco.sdk.publisher;

public class MolocoAd {
}
