package com.ironsource.adqualitysdk.sdk.bridge;

// A statement of the script language: evaluated in a scope, its Value carries break, continue and return.
public abstract class Operation {
    /**
     * context is the innermost scope; names resolve outward through its parents.
     */
    public abstract Value evaluate(RequestContext context, SessionContext session);
}
