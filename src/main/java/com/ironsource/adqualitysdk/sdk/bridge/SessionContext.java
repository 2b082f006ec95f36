package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

// One script instance: a config (with the configs it inherits from), its global scope, and the
// dispatcher it reports through. An event runs the script function of that name.
public final class SessionContext {
    private final EventDispatcher2 dispatcher;
    private final NetworkHelper networkHelper;
    private final BaseAdapter adapter;
    private final ItemNode itemNode;
    private final Registry registry;
    private final RequestContext scope = new RequestContext(null);
    private final JSONObject data = new JSONObject();
    private boolean released;

    public SessionContext(EventDispatcher2 dispatcher, NetworkHelper networkHelper, BaseAdapter adapter, ItemNode itemNode, Registry registry) {
        this.dispatcher = dispatcher;
        this.networkHelper = networkHelper;
        this.adapter = adapter;
        this.itemNode = itemNode;
        this.registry = registry;
    }

    public final ItemNode getItemNode() {
        return itemNode;
    }

    public final Registry getRegistry() {
        return registry;
    }

    public final RequestContext getScope() {
        return scope;
    }

    public final String getTag() {
        return itemNode != null ? itemNode.getName() : null;
    }

    public final EventDispatcher2 getDispatcher() {
        return dispatcher;
    }

    public final EventDispatcher2 getSource() {
        return dispatcher;
    }

    public final Context getContext() {
        return dispatcher.getAppContext();
    }

    public final JSONObject getData() {
        return data;
    }

    public final synchronized void release() {
        released = true;
    }

    // Runs the script function named after the event, looked up in this config and then in those it inherits from.
    public final void dispatch(String event, List<Object> args) {
        // Only the flag is read under the lock; the handler runs outside it, so a release during a
        // run does not stop that run.
        synchronized (this) {
            if (released) {
                return;
            }
        }
        // The nearest config with a handler of that name wins and those above it are not run; no
        // handler anywhere means nothing happens.
        for (ItemNode node = itemNode; node != null; node = node.getParent()) {
            Command command = node.getConfig().getHandlers().get(event);
            if (command != null) {
                command.execute(scope, this, args);
                return;
            }
        }
    }

    public final void dispatch(String event, JSONObject payload) {
        // The payload goes as the only argument, in a list that cannot be changed.
        dispatch(event, Collections.<Object>singletonList(payload));
    }

    public final void post(Runnable runnable) {
        // Always posts to the main thread, whatever thread calls it.
        ThreadPoster.getMainHandler().post(runnable);
    }
}
