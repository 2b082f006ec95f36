// Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenAdEventsListenerWithImpressionData {
}
