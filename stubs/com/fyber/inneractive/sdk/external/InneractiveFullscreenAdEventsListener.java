// Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListener {
}
