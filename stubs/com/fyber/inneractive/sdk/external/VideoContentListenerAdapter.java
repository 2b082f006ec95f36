// Stand-in for com.fyber.inneractive.sdk.external.VideoContentListenerAdapter (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class VideoContentListenerAdapter {
}
