package com.dorvalor.plugin.a.f;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * Reflection helpers for reading fields along an object graph. A field that cannot be read reads
 * as null.
 */
public class f {

    /**
     * Decides which objects on a walk are the target (a) and what the target yields (b).
     */
    public interface c_2 {
        boolean a(Object object);

        a_2 b(Object object);
    }

    /**
     * Result of c_2.b: a found value, or empty when nothing was found.
     */
    public static final class a_2 {
        public final Object value;

        private a_2(Object value) {
            this.value = value;
        }

        public static a_2 a() {
            return new a_2(null);
        }

        public static a_2 a(Object value) {
            return new a_2(value);
        }
    }

    /**
     * Returns the static field name of the class className, e.g. the field holding its instance.
     */
    public static Object a(String name, String className) {
        try {
            // target is null for a static field; Class.forName also runs the class's static
            // initializer.
            return read(Class.forName(className), null, name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the field name of object, declared in its class or a superclass, whatever its access.
     */
    public static Object a(Object object, String name) {
        // object must not be null, since getClass on null throws before any lookup.
        return read(object.getClass(), object, name);
    }

    /**
     * Follows the dot-separated field chain from object and returns what c.b gives for the first
     * object on the way (object itself included) that c.a accepts. Each field followed is added
     * to trace. Null when the chain ends or meets null before a match, or when c.b gives null or
     * an empty result.
     */
    public static Object a(Object object, String chain, StringBuffer trace, c_2 c) {
        // An empty or null chain still tests object itself; the chain "a.b" tests object, then
        // object.a, then object.a.b.
        String[] names = TextUtils.isEmpty(chain) ? new String[0] : chain.split("\\.");
        Object current = object;
        // Ends when a step reads null, which includes a missing or unreadable field.
        for (int i = 0; current != null; i++) {
            if (c.a(current)) {
                a_2 result = c.b(current);
                return result != null ? result.value : null;
            }
            if (i >= names.length) {
                return null;
            }
            // Each name goes in with a trailing dot, giving "a.b." after two steps, even when the
            // last step read null.
            trace.append(names[i]).append('.');
            current = a(current, names[i]);
        }
        return null;
    }

    private static Object read(Class<?> type, Object target, String name) {
        // Walks up to Object, and the first class declaring name wins, so a subclass field hides a
        // parent field of the same name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Lifts private and protected access; a field that still cannot be read falls to
                // the catch below and reads as null.
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // Declared higher up, if at all.
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
