package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// The script call site a hook reports to: the method description, the caller's scope and session, and
// the arguments to add (see JsonBridgeHandler).
final class ListResponseCallback implements Request2 {
    /**
     * Plain holder whose fields are set once. The args list is not copied, so it stays shared with
     * whoever built it.
     */
    final Invocation invocation;
    final RequestContext context;
    final SessionContext session;
    final List<Object> args;

    ListResponseCallback(Invocation invocation, RequestContext context, SessionContext session, List<Object> args) {
        this.invocation = invocation;
        this.context = context;
        this.session = session;
        this.args = args;
    }
}
