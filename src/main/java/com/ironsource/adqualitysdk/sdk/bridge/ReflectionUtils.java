package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Proxy;

// Proxies of an interface that report each call to a script (see ReflectionHandler).
final class ReflectionUtils {
    static Object bind(Class<?> type, Object target, ReflectionHandler handler) {
        // The target lives on the handler, so binding a handler again redirects every proxy
        // already made with it.
        handler.target = target;
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    static boolean isInstance(Object object) {
        // True only for proxies made through bind, not for other proxies.
        return object != null && Proxy.isProxyClass(object.getClass()) && Proxy.getInvocationHandler(object) instanceof ReflectionHandler;
    }
}
