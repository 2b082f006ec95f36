// Stand-in for com.fyber.inneractive.sdk.external.InneractiveContentController (Fyber Marketplace (Inneractive) SDK).
package com.fyber.inneractive.sdk.external;

public class InneractiveContentController {
    protected EventsListener eventsListener;

    public void setEventsListener(EventsListener listener) {
        eventsListener = listener;
    }

    public interface EventsListener {
    }
}
