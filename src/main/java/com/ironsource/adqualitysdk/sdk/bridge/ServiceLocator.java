package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    private final Factory factory = new Factory();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public Factory getFactory() {
        return factory;
    }

    public static final class Factory {

        // Reads a static field of the class, or calls its static no-argument method of that name.
        public String callStatic(Class clz, String name) {
            try {
                Object value;
                try {
                    // getField sees only public fields, inherited ones too; a field wins over a
                    // method of the same name.
                    Field field = clz.getField(name);
                    // For an instance field get(null) throws, and that ends as
                    // IllegalStateException.
                    value = field.get(null);
                } catch (NoSuchFieldException e) {
                    value = clz.getMethod(name).invoke(null);
                }
                return value != null ? value.toString() : null;
            } catch (Exception e) {
                // Every failure, a missing method too, is rethrown as IllegalStateException.
                throw new IllegalStateException(e);
            }
        }

        // Calls the owner's public no-argument method of that name; its result as text.
        public String callInstance(Object owner, String method) {
            try {
                Object value = owner.getClass().getMethod(method).invoke(owner);
                return value != null ? value.toString() : null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        // Calls the named no-argument methods one after another, each on the result of the one before.
        public String callInstance(Object owner, JSONArray methods) {
            Object value = owner;
            try {
                // A null result stops the walk and yields null; an empty list yields the owner's
                // own text. E.g. ["getContext", "getPackageName"] calls
                // owner.getContext().getPackageName().
                for (int i = 0; i < methods.length() && value != null; i++) {
                    value = value.getClass().getMethod(methods.getString(i)).invoke(value);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return value != null ? value.toString() : null;
        }

        // The fields of the class (and its superclasses) the filter lets through, each bound to the
        // instance (static fields only without one).
        public List<Object> findFields(Class clz, Object instance, ClassFilter filter) {
            List<Object> fields = new ArrayList<>();
            for (Class type = clz; type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    boolean isStatic = Modifier.isStatic(field.getModifiers());
                    // A filter that is set but disabled lets nothing through; a null target class
                    // accepts any field type.
                    if ((instance != null || isStatic) && (filter == null || filter.isEnabled()
                            && (filter.getTargetClass() == null || filter.getTargetClass().isAssignableFrom(field.getType())))) {
                        // Private fields are included; a subclass's fields come before its
                        // superclass's.
                        field.setAccessible(true);
                        fields.add(new FieldWrapper(field, isStatic ? null : instance, null));
                    }
                }
            }
            return fields;
        }

        // Of those fields, the first that holds the value (the first at all when the value is null).
        public Object findFieldHolding(Class clz, Object instance, ClassFilter filter, Object value) {
            for (Object field : findFields(clz, instance, filter)) {
                // Compared by identity, not equals: an equal but distinct object does not match.
                if (value == null || ((FieldWrapper) field).get() == value) {
                    return field;
                }
            }
            return null;
        }

        // Follows the config's field names from the owner; the last field, or null if one is missing.
        public Deferred newDeferred(Object owner, Config config) {
            Deferred deferred = null;
            Object current = owner;
            for (String name : config.getNames()) {
                // Each step reads the field's value as it is now; a null before the last name
                // gives null, and so does an empty name list.
                FieldWrapper field = current != null ? findField(current, name, deferred) : null;
                if (field == null) {
                    return null;
                }
                // Each wrapper keeps the one before as parent: names a, b give b's wrapper with
                // a's as its parent.
                deferred = field;
                current = field.get();
            }
            return deferred;
        }

        // One field of the owner for each of the config's names, where it has one.
        public List<Deferred> newDeferredList(Object owner, Config config) {
            List<Deferred> fields = new ArrayList<>();
            for (String name : config.getNames()) {
                FieldWrapper field = findField(owner, name, null);
                // Names the owner lacks are skipped, so list positions need not match the config's
                // names.
                if (field != null) {
                    fields.add(field);
                }
            }
            return fields;
        }

        private static FieldWrapper findField(Object owner, String name, Deferred parent) {
            for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
                try {
                    // The nearest declaration wins, so a subclass field hides a superclass field
                    // of the same name.
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return new FieldWrapper(field, owner, parent);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            return null;
        }
    }
}
