package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// A bridge to an SDK the scripts read: its name, whether it is present, its version, its
// handlers (called by name through invoke) and the SDK classes it names.
public abstract class BaseAdapter implements Invocable {
    private final String name;
    private Map<String, Handler2> handlers;

    public BaseAdapter(String name) {
        this.name = name;
    }

    public interface Handler2 {
        Object handle(List<Object> args, CallContext context);
    }

    // Enabled when the SDK is in the app, i.e. its version can be read.
    public boolean isEnabled() {
        try {
            // LinkageError covers a missing SDK class such as NoClassDefFoundError. That adapter
            // reads as disabled instead of failing.
            return getTag() != null;
        } catch (LinkageError e) {
            return false;
        }
    }

    // The SDK version.
    public abstract String getTag();

    abstract Map<String, Handler2> createHandlers();

    abstract Class resolveClass(String name);

    public final String getName() {
        return name;
    }

    public final boolean isActive() {
        return isEnabled();
    }

    public final String getKey() {
        return getTag();
    }

    // The short form of the version; the version itself unless a bridge says otherwise.
    public String getPreference() {
        return getTag();
    }

    // Hands an SDK event seen by a proxy to the scripts of the call that made the proxy:
    // the proxy first, then the event's arguments.
    final void dispatch(Object source, CallContext context, String event, Object... args) {
        List<Object> list = new ArrayList<>();
        // The source goes first, so scripts find it at index 0 and the event's arguments after it.
        list.add(source);
        Collections.addAll(list, args);
        context.getEnvironment().dispatch(event, list);
    }

    @Override
    public Object invoke(String method, List<Object> args, CallContext context) {
        // Handlers are built once, lazily, under the adapter's lock, so concurrent first calls
        // build only one map.
        synchronized (this) {
            if (handlers == null) {
                handlers = createHandlers();
            }
        }
        Handler2 handler = handlers.get(method);
        // An unknown method name yields null rather than an error.
        return handler != null ? handler.handle(args, context) : null;
    }
}
