/*
 * Builds a debug string for any object by reflection, walking its class and then each superclass
 * up to Object and listing the non-static, non-synthetic fields by name and value.
 */
package jp.quatenex.line.android.common.lib.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public final class TalkObjectUtils {

    private TalkObjectUtils() {
    }

    /**
     * "ClassName[field1=value1,field2=value2]" over the object's non-static fields, superclass
     * fields last.
     */
    public static String reflectionToString(Object object) {
        if (object == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(object.getClass().getSimpleName()).append('[');
        boolean first = true;
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                try {
                    // Lets private fields be read; if this or the read throws, the catch skips the
                    // field, and the comma is only added after a successful read, so no empty
                    // entry is left.
                    f.setAccessible(true);
                    Object value = f.get(object);
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    sb.append(f.getName()).append('=');
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping the array in a one-element array lets deepToString print its
                        // contents, primitive arrays included: an int[] {1, 2} gives "[[1, 2]]".
                        sb.append(Arrays.deepToString(new Object[] { value }));
                    } else {
                        sb.append(value);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return sb.append(']').toString();
    }
}
