package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// A scope of the script language: its own variables, and the scope around it.
public final class RequestContext {
    private final Map<String, Object> variables;
    private final RequestContext parent;

    public RequestContext(Map<String, Object> variables, RequestContext parent) {
        // The map is copied, so later changes to the caller's map do not reach this scope.
        this.variables = variables != null ? new HashMap<>(variables) : new HashMap<String, Object>();
        this.parent = parent;
    }

    public RequestContext(RequestContext parent) {
        this(null, parent);
    }

    public final RequestContext getParent() {
        return parent;
    }

    // Declares the names in this scope (unset until assigned).
    public final void addNames(List<String> names) {
        for (String name : names) {
            // Redeclaring a name resets it to null. It is still declared, so it shadows the same
            // name in outer scopes.
            variables.put(name, null);
        }
    }

    // The scope that holds the name, this one or one around it; null when none does.
    private RequestContext find(String name) {
        for (RequestContext scope = this; scope != null; scope = scope.parent) {
            // containsKey, not get, so a name declared with null still ends the search here.
            if (scope.variables.containsKey(name)) {
                return scope;
            }
        }
        return null;
    }

    public final Object get(String name) {
        RequestContext scope = find(name);
        return scope != null ? scope.variables.get(name) : null;
    }

    // Sets the name where it is declared, else declares it here.
    public final void set(String name, Object value) {
        // Assigning an undeclared name creates it in this innermost scope, not in the outermost
        // one.
        RequestContext scope = find(name);
        (scope != null ? scope : this).variables.put(name, value);
    }
}
