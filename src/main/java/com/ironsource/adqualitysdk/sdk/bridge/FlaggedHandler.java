package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// A task that runs a script function with the given arguments: in place when the flag is set, else
// off the main thread (as WebViewBridge's layout listener does).
final class FlaggedHandler extends Task {
    private final boolean inPlace;
    private final Command command;
    private final RequestContext context;
    private final SessionContext session;
    private final List<Object> args;

    FlaggedHandler(WebViewBridge bridge, boolean inPlace, Command command, RequestContext context, SessionContext session, List<Object> args) {
        this.inPlace = inPlace;
        this.command = command;
        this.context = context;
        this.session = session;
        // The list is kept, not copied, so changes made before the command runs are seen by it.
        this.args = args;
    }

    @Override
    public final void perform() {
        // In place, the command runs on the caller's thread and its exceptions reach the caller.
        // Otherwise perform returns at once and the command runs later.
        if (inPlace) {
            command.execute(context, session, args);
            return;
        }
        ThreadPoster.runOffMainThread(new Task() {
            @Override
            public final void perform() {
                command.execute(context, session, args);
            }
        });
    }
}
