// Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController extends InneractiveContentController {
    public InneractiveContentController.EventsListener getEventsListener() {
        return eventsListener;
    }
}
