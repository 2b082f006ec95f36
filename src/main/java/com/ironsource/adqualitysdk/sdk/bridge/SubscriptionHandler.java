package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// A frame subscription that runs a script function with the given arguments on every frame.
final class SubscriptionHandler implements EventSubscription {
    private final List<Object> args;
    private final Command command;
    private final RequestContext context;
    private final SessionContext session;

    SubscriptionHandler(List<Object> args, Command command, RequestContext context, SessionContext session) {
        this.args = args;
        this.command = command;
        this.context = context;
        this.session = session;
    }

    @Override
    public final void onEvent() {
        // Same arguments list and scope on every frame; whatever the command throws reaches the
        // caller.
        command.execute(context, session, args);
    }
}
