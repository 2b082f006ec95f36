// Stand-in for com.fyber.inneractive.sdk.external.VideoContentListener (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener extends InneractiveContentController.EventsListener {
}
