// Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenAdEventsListenerAdapter {
}
