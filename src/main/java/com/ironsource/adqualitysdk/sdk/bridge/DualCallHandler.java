package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// A task that runs two script functions with the same arguments, one after the other: in place when
// the flag is set, else off the main thread (as WebViewBridge's layout listener does).
final class DualCallHandler extends Task {
    private final Command first;
    private final Command second;
    private final List<Object> args;
    private final boolean inPlace;
    private final RequestContext context;
    private final SessionContext session;

    DualCallHandler(WebViewBridge bridge, Command first, Command second, List<Object> args, boolean inPlace, RequestContext context, SessionContext session) {
        this.first = first;
        this.second = second;
        this.args = args;
        this.inPlace = inPlace;
        this.context = context;
        this.session = session;
    }

    /**
     * Both calls get the same list object. If first throws, second does not run.
     */
    private void runBoth() {
        first.execute(context, session, args);
        second.execute(context, session, args);
    }

    @Override
    public final void perform() {
        if (inPlace) {
            runBoth();
            return;
        }
        // When not in place, both calls go in one posted task, so their order holds and perform
        // returns at once.
        ThreadPoster.runOffMainThread(new Task() {
            @Override
            public final void perform() {
                runBoth();
            }
        });
    }
}
