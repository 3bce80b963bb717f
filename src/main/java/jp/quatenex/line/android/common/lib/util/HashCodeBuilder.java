/*
 * Computes a hash code by reflection from the values of an object's instance fields, so objects
 * holding equal values hash alike.
 */
package jp.quatenex.line.android.common.lib.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public final class HashCodeBuilder {

    private HashCodeBuilder() {
    }

    /**
     * A hash over every non-static, non-transient field of the object's class and its
     * superclasses, so that objects with equal field values hash alike.
     */
    public static int reflectionHashCode(Object object) {
        int hash = 17;
        // The object must not be null. The loop walks up from its runtime class and stops before
        // Object, combining the fields in the order getDeclaredFields returns them.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(object);
                    int h;
                    if (value == null) {
                        h = 0;
                    } else if (value.getClass().isArray()) {
                        // Wrapping the array makes deepHashCode hash its contents, including
                        // primitive or nested arrays, rather than its identity.
                        h = Arrays.deepHashCode(new Object[] { value });
                    } else {
                        h = value.hashCode();
                    }
                    // Example: a single field with hash 5 gives 17 * 37 + 5 = 634; an int overflow
                    // simply wraps around.
                    hash = hash * 37 + h;
                } catch (Exception ignored) {
                }
            }
        }
        return hash;
    }
}
