package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stands behind a proxy of an interface (see ReflectionUtils.bind): each call is sent to the script
// instance as an event named after the proxy (the method name, then the arguments), then made on the
// object the proxy wraps; with the flag set the event is sent only.
final class ReflectionHandler implements InvocationHandler {
    private final String name;
    private final boolean eventOnly;
    private final SessionContext session;
    /**
     * Set after construction; until it is, calls only send the event.
     */
    Object target;

    ReflectionHandler(WebViewBridge bridge, String name, boolean eventOnly, SessionContext session) {
        this.name = name;
        this.eventOnly = eventOnly;
        this.session = session;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        List<Object> event = new ArrayList<>();
        event.add(method.getName());
        // A proxy passes null rather than an empty array for a method without parameters.
        if (args != null) {
            event.addAll(Arrays.asList(args));
        }
        session.dispatch(name, event);
        // With the flag set, or nothing wrapped yet, the caller gets the return type's default.
        return eventOnly || target == null ? defaultValue(method.getReturnType()) : method.invoke(target, args);
    }

    private static Object defaultValue(Class<?> type) {
        // A proxy returning null for a primitive type throws, so an array element supplies its
        // zero: 0 for int, false for boolean.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
