package com.ironsource.adqualitysdk.sdk.bridge;

// The call site a script call comes from (its scope and script instance), handed on to Invocable.invoke.
public final class CallContext {
    private final RequestContext scope;
    private final SessionContext environment;

    /**
     * Both parts are stored as given. BaseAdapter.dispatch reads the environment to reach the
     * script's events.
     */
    public CallContext(RequestContext scope, SessionContext environment) {
        this.scope = scope;
        this.environment = environment;
    }

    public final RequestContext getScope() {
        return scope;
    }

    public final SessionContext getEnvironment() {
        return environment;
    }
}
