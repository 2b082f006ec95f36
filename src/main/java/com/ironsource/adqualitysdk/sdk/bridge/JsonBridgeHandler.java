/*
 * Turns positional argument lists from a bridge caller into calls on the factory from
 * ServiceLocator.getInstance().getFactory(). The calls cover field lookups, string-returning
 * static or instance calls, and subscriptions that wrap an Invocation in a callback-built Config.
 * Each public method reads its arguments by index through getArg and getArgsFrom, and picks a
 * layout from the list size and the runtime type of the leading elements. subscribe and
 * subscribeMany return Deferred objects, while subscribeOne and collectValues call get on those
 * and return the values themselves. The class keeps no state of its own.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class JsonBridgeHandler extends BaseCommand {

  /**
   * Expects index 0 to hold the list of method-name strings and index 1 an Integer, which is
   * unboxed into the dispatcher's int argument.
   */
  public static Invocation.MethodDispatcher buildPair(List<Object> params) {
    List<String> methodNames = (List<String>) getArg(params, 0, List.class);
    return new Invocation.MethodDispatcher(methodNames, getArg(params, 1, Integer.class).intValue());
  }

  /**
   * Resolves a type, instance and filter, then passes them to findFields. Accepted layouts are
   * [Class, filter], [instance, filter], [Class, filter, x] with x ignored, [Class, instance,
   * filter] and [instance, filter, x]. For [obj, f] the type becomes obj.getClass(). Any other
   * list size passes all three as null.
   */
  public static List<Object> createInstance(List<Object> params) {
    Class type = null;
    Object instance = null;
    ClassFilter filter = null;
    int count = params.size();
    if (count == 2) {
      if (params.get(0) instanceof Class) {
        type = getArg(params, 0, Class.class);
        filter = getArg(params, 1, ClassFilter.class);
      } else {
        instance = getArg(params, 0, Object.class);
        // In the two-argument form a null instance gives a null type instead of an exception.
        type = instance != null ? instance.getClass() : null;
        filter = getArg(params, 1, ClassFilter.class);
      }
    } else if(count == 3) {
      if (params.get(0) instanceof Class) {
        type = getArg(params, 0, Class.class);
        // Both three-argument layouts can start with a Class, so the type of the second element
        // decides whether it is the filter or an instance.
        if (params.get(1) instanceof ClassFilter) {
          filter = getArg(params, 1, ClassFilter.class);
        } else {
          instance = getArg(params, 1, Object.class);
          filter = getArg(params, 2, ClassFilter.class);
        }
      } else {
        instance = getArg(params, 0, Object.class);
        type = instance.getClass();
        filter = getArg(params, 1, ClassFilter.class);
      }
    }
    return ServiceLocator.getInstance().getFactory().findFields(type, instance, filter);
  }

  /**
   * Uses the same layouts as createInstance, but a trailing element becomes returnObj for
   * findFieldHolding, and a four-argument [Class, instance, filter, value] form is added. For
   * example, [Class, f, v] gives classArg Class, objArg null, filter f and returnObj v. Sizes
   * other than 2, 3 or 4 pass everything as null.
   */
  public static Object createInstanceWithArgs(List<Object> params) {
    Object objArg = null;
    Object returnObj = null;
    Class classArg = null;
    ClassFilter filter = null;
    int count = params.size();
    if (count == 2) {
      if (params.get(0) instanceof Class) {
        classArg = getArg(params, 0, Class.class);
        filter = getArg(params, 1, ClassFilter.class);
        returnObj = null;
      } else {
        objArg = getArg(params, 0, Object.class);
        classArg = objArg != null ? objArg.getClass() : null;
        filter = getArg(params, 1, ClassFilter.class);
        returnObj = null;
      }
    } else if(count == 3) {
      if (params.get(0) instanceof Class) {
        classArg = getArg(params, 0, Class.class);
        // A Class followed by a non-filter means [Class, instance, filter], so there is no return
        // value in this case.
        if (!(params.get(1) instanceof ClassFilter)) {
          objArg = getArg(params, 1, Object.class);
          filter = getArg(params, 2, ClassFilter.class);
        } else {
          filter = getArg(params, 1, ClassFilter.class);
          returnObj = getArg(params, 2, Object.class);
        }
      } else {
        objArg = getArg(params, 0, Object.class);
        classArg = objArg.getClass();
        filter = getArg(params, 1, ClassFilter.class);
        returnObj = getArg(params, 2, Object.class);
      }
    } else if(count == 4) {
      classArg = getArg(params, 0, Class.class);
      objArg = getArg(params, 1, Object.class);
      filter = getArg(params, 2, ClassFilter.class);
      returnObj = getArg(params, 3, Object.class);
    }

    return ServiceLocator.getInstance().getFactory().findFieldHolding(classArg, objArg, filter, returnObj);
  }

  @SuppressWarnings("unchecked")
  public final <T> Deferred<T> subscribe(RequestContext requestContext, SessionContext sessionContext, List<Object> params) {
    Object ownerObj = getArg(params, 0, Object.class);
    Invocation invocation = getArg(params, 1, Invocation.class);
    List<Object> extraArgs = getArgsFrom(params, 2);
    Deferred deferred = null;
    if (invocation != null) {
      Config config = invocation.build(new ResponseCallback(
        invocation, requestContext, sessionContext, extraArgs));
      deferred = ServiceLocator.getInstance().getFactory().newDeferred(ownerObj, config);
    }
    return deferred;
  }

  /**
   * Runs subscribeMany and collects get() from each non-null Deferred in list order. When
   * subscribeMany returns null, the result is an empty list, not null.
   */
  public final List<Object> collectValues(RequestContext requestContext, SessionContext sessionContext,
    List<Object> params) {
    List<Object> result = new ArrayList<Object>();
    List<Deferred> resultDeferredList = subscribeMany(requestContext, sessionContext, params);
    if (resultDeferredList != null) {
      for (Deferred deferred : resultDeferredList) {
        if (deferred != null) {
          result.add(deferred.get());
        }
      }
    }
    return result;
  }

  /**
   * A Class at index 0 selects callStatic with the method name at index 1. Otherwise index 0 is
   * the receiver and index 1 is either a List, a JSONArray or a method-name String.
   */
  public static String callStringMethod(List<Object> params) {
    if (params.get(0) instanceof Class) {
      Class type = getArg(params, 0, Class.class);
      String method = getArg(params, 1, String.class);
      return ServiceLocator.getInstance().getFactory().callStatic(type, method);
    } else {
      Object ownerObj = getArg(params, 0, Object.class);
      if (params.get(1) instanceof List) {
        // The List is wrapped in a JSONArray so that both list forms reach the same callInstance
        // overload.
        JSONArray args = new JSONArray((List<Object>) getArg(params, 1, List.class));
        return ServiceLocator.getInstance().getFactory().callInstance(ownerObj, args);
      } else if (params.get(1) instanceof JSONArray) {
        JSONArray args = getArg(params, 1, JSONArray.class);
        return ServiceLocator.getInstance().getFactory().callInstance(ownerObj, args);
      } else {
        String method = getArg(params, 1, String.class);
        return ServiceLocator.getInstance().getFactory().callInstance(ownerObj, method);
      }
    }
  }

  @SuppressWarnings("unchecked")
  public final List<Deferred> subscribeMany(RequestContext requestContext, SessionContext sessionContext,
    List<Object> params) {
    Object ownerObj = getArg(params, 0, Object.class);
    Invocation invocation = getArg(params, 1, Invocation.class);
    List<Object> extraArgs = getArgsFrom(params, 2);

    List<Deferred> deferredList = null;
    if (invocation != null) {
      Config config = invocation.build(new ListResponseCallback(
        invocation, requestContext, sessionContext, extraArgs));
      deferredList = ServiceLocator.getInstance().getFactory().newDeferredList(ownerObj, config);
    }

    return deferredList;
  }

  /**
   * Returns the value of the single Deferred from subscribe, or null when subscribe produced none.
   */
  public final Object subscribeOne(RequestContext requestContext, SessionContext sessionContext, List<Object> params) {
    Object value = null;
    Deferred deferred = subscribe(requestContext, sessionContext, params);
    if (deferred != null) {
      value = deferred.get();
    }
    return value;
  }

}
