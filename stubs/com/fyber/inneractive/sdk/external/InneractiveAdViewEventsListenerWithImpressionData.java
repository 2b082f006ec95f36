// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdViewEventsListenerWithImpressionData {
}
