package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

// Script built-ins: argument helpers, and the default entries a command may override.
public abstract class BaseCommand {

    // The argument at the index if there is one of that type, else null.
    public static <T> T getArg(List<Object> args, int index, Class<T> type) {
        // index must not be negative. A null list or an index past the end gives null.
        if (args == null || index >= args.size()) {
            return null;
        }
        Object arg = args.get(index);
        // A null element also gives null, since isInstance is false for null.
        return type.isInstance(arg) ? type.cast(arg) : null;
    }

    public static boolean hasArg(List<Object> args, int index, Class<?> type) {
        return args != null && index < args.size() && type.isInstance(args.get(index));
    }

    // A new list of the arguments from the index on.
    public static List<Object> getArgsFrom(List<Object> args, int index) {
        // Always a new list, empty when index is at or past the end, so callers may change it
        // without touching args.
        List<Object> rest = new ArrayList<>();
        if (args != null && index < args.size()) {
            rest.addAll(args.subList(index, args.size()));
        }
        return rest;
    }

    public Object executeNoResult(SessionContext session, List<Object> args) {
        return null;
    }

    public Object dispatchEvent(List<Object> args) {
        return null;
    }
}
