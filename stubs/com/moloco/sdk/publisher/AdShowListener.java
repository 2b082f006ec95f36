// Stand-in for com.moloco.sdk.publisher.AdShowListener (Moloco SDK).
package com.moloco.sdk.publisher;

public interface AdShowListener {
}
