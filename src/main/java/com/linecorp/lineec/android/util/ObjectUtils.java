/*
 * Static helpers for converting between int arrays and lists, searching object arrays, and
 * rendering arrays and objects as text. arrayToString relies on unboxArray to turn primitive
 * arrays into wrapper arrays, so every array prints through one join path. It recurses for nested
 * arrays. reflectionToString walks an object's own declared instance fields and sends array values
 * through arrayToString, giving a multi-line debug dump.
 */
package com.linecorp.lineec.android.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public class ObjectUtils {
    public static final int INDEX_NOT_FOUND = -1;
    private final static String separator = ", ";

    /**
     * The result is a read-only view. Calls such as add or set throw
     * UnsupportedOperationException.
     */
    public static List<Integer> asList(int[] array) {
        final List<Integer> list = new ArrayList<Integer>(array.length);
        for (int v : array) {
            list.add(v);
        }
        return Collections.unmodifiableList(list);
    }

    public static int[] toArray(List<Integer> list) {
        final int[] ret = new int[list.size()];
        for (int i = 0, size = ret.length; i < size; ++i) {
            // Auto-unboxing a null element throws NullPointerException.
            ret[i] = list.get(i);
        }
        return ret;
    }

    public static boolean contains(Object[] array, Object objectToFind) {
        return indexOf(array, objectToFind) != -1;
    }

    public static int indexOf(Object[] array, Object objectToFind) {
        return indexOf(array, objectToFind, 0);
    }

    /**
     * A null array gives -1, and a negative start is treated as 0. A null target matches the first
     * null element. A target that is not an instance of the array's component type returns -1
     * without any comparison.
     */
    public static int indexOf(Object[] array, Object objectToFind, int startIndex) {
        if (array == null) {
            return -1;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (objectToFind == null) {
            for (int i = startIndex; i < array.length; i++) {
                if (array[i] == null) {
                    return i;
                }
            }
        } else if (array.getClass().getComponentType().isInstance(objectToFind)) {
            for (int i = startIndex; i < array.length; i++) {
                if (objectToFind.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A null target gives "{}", and a non-array is returned via toString without braces. Arrays
     * are wrapped in braces and joined with ", ", and inner arrays recurse. For example, new
     * int[][]{{1,2},{3}} gives "{{1, 2}, {3}}".
     */
    public static String arrayToString(Object target) {
        StringBuffer buf = new StringBuffer();
        String ret = "";
        buf.append("{");
        if (target == null) {
            ret = buf.append("}").toString();
        } else if (!target.getClass().isArray()) {
            ret = target.toString();
        } else {
            Object[] array = unboxArray(target);
            if (array.length > 0) {
                // The first element alone decides between nested and flat output; a null first
                // element gives flat output.
                if (array[0] != null && array[0].getClass().isArray()) {
                    String[] array_strings = new String[array.length];
                    int count = 0;
                    for (Object o : array) {
                        array_strings[count++] = arrayToString(o);
                    }
                    buf.append(StringUtils.join(array_strings, separator));
                } else {
                    buf.append(StringUtils.join(array, separator));
                }
            }
            ret = buf.append("}").toString();
        }
        return ret;
    }

    /**
     * A non-array argument prints a stack trace and yields an empty array instead of throwing.
     * Each primitive array type is copied element by element into its wrapper type. Any other
     * array is returned as the same instance through a cast.
     */
    public static Object[] unboxArray(Object array) {
        Object[] empty_array = new Object[0];

        if (!array.getClass().isArray()) {
            try {
                throw new IllegalArgumentException("parameter " + array
                        + " is not an array type");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return empty_array;
            }
        }

        if (array instanceof int[]) {
            int[] _array = (int[]) array;
            Integer[] ret = new Integer[_array.length];
            int count = 0;
            for (int var : _array) {
                ret[count++] = var;
            }
            return ret;
        } else if (array instanceof char[]) {
            char[] _array = (char[]) array;
            Character[] ret = new Character[_array.length];
            int count = 0;
            for (char var : _array) {
                ret[count++] = var;
            }
            return ret;
        } else if (array instanceof long[]) {
            long[] _array = (long[]) array;
            Long[] ret = new Long[_array.length];
            int count = 0;
            for (long var : _array) {
                ret[count++] = var;
            }
            return ret;
        } else if (array instanceof byte[]) {
            byte[] _array = (byte[]) array;
            Byte[] ret = new Byte[_array.length];
            int count = 0;
            for (byte var : _array) {
                ret[count++] = var;
            }
            return ret;
        } else if (array instanceof short[]) {
            short[] _array = (short[]) array;
            Short[] ret = new Short[_array.length];
            int count = 0;
            for (short var : _array) {
                ret[count++] = var;
            }
            return ret;
        } else if (array instanceof float[]) {
            float[] _array = (float[]) array;
            Float[] ret = new Float[_array.length];
            int count = 0;
            for (float var : _array) {
                ret[count++] = var;
            }
            return ret;
        } else if (array instanceof double[]) {
            double[] _array = (double[]) array;
            Double[] ret = new Double[_array.length];
            int count = 0;
            for (double var : _array) {
                ret[count++] = var;
            }
            return ret;
        } else if (array instanceof boolean[]) {
            boolean[] _array = (boolean[]) array;
            Boolean[] ret = new Boolean[_array.length];
            int count = 0;
            for (boolean var : _array) {
                ret[count++] = var;
            }
            return ret;
        } else {
            return (Object[])array;
        }
    }

    public static String reflectionToString(Object target) {
        StringBuffer buf = new StringBuffer();
        // getDeclaredFields returns only fields declared on this class, so inherited fields are
        // not shown.
        Class clazz = target.getClass();
        buf.append(clazz.getCanonicalName());
        buf.append("[");
        buf.append("\n");
        Field[] fields = clazz.getDeclaredFields();
        AccessibleObject.setAccessible(fields, true);
        for (Field field : fields) {
            // Skips names containing '$', as well as transient and static fields. Each remaining
            // field prints as a tab, the name, " : ", the value and a newline.
            if (!(field.getName().indexOf('$') != -1
                    || Modifier.isTransient(field.getModifiers())
                    || Modifier.isStatic(field.getModifiers()))
            ){
                try {
                    Object fieldObject = field.get(target);
                    buf.append("\t");
                    buf.append(field.getName());
                    buf.append(" : ");

                    if (fieldObject == null) {
                        buf.append("(null)");
                    } else {
                        if (fieldObject.getClass().isArray()) {
                            buf.append(ObjectUtils.arrayToString(fieldObject));
                        } else {
                            buf.append(fieldObject);
                        }
                    }
                    buf.append("\n");
                } catch (IllegalAccessException ex) {
                    // A field that cannot be read is left out of the output and only its stack
                    // trace is printed.
                    ex.printStackTrace();
                }
            }
        }
        return buf.append("]").toString();
    }

    /**
     * The private constructor means the class holds static helpers only and is never instantiated.
     */
    private ObjectUtils() {
    }
}
