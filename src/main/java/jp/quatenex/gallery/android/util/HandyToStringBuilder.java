/*
 * Builds a readable dump of any object by reflection: the canonical class name, then one
 * "\tname:value" line for each instance field declared directly on the runtime class, all inside
 * square brackets.
 */
package jp.quatenex.gallery.android.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import jp.quatenex.android.commons.lang.LogObject;

public class HandyToStringBuilder {
    private static final LogObject log = new LogObject("njapp");

    /**
     * クラスに@OverrideされるtoString()メソッドがなくてもとりあえずtoStringっぽい何かを返す。
     *
     * @param object toString()されるクラスのインスタンス
     * @return クラス名とフィールド
     */
    public static String toString(Object object) {
        StringBuffer sb = new StringBuffer();

        final Class<?> clasz = object.getClass();

        final String className = clasz.getCanonicalName();
        sb.append(className);
        sb.append("[");
        sb.append("\n");

        // getDeclaredFields covers only the object's own class, so inherited fields are not
        // listed.
        final Field[] fields = clasz.getDeclaredFields();
        // Access is forced on all the fields at once so that private values can be read.
        AccessibleObject.setAccessible(fields, true);
        for (Field field : fields) {

            // 名前に$を含むフィールド、transient、staticは除外する
            boolean accept = true;
            accept &= field.getName().indexOf('$') == -1;
            accept &= !Modifier.isTransient(field.getModifiers());
            accept &= !Modifier.isStatic(field.getModifiers());
            if (accept) {
                try {
                    // A field that still cannot be read is logged and left out; nothing has been
                    // appended for it yet, so the output keeps its shape.
                    final Object fieldObject = field.get(object);
                    sb.append("\t");
                    sb.append(field.getName());
                    sb.append(":");
                    if (fieldObject != null) {
                        // Values are rendered with their own toString; for example, a field count
                        // holding 3 yields "\tcount:3".
                        sb.append(fieldObject);
                    } else {
                        sb.append("(null)");
                    }
                    sb.append("\n");
                } catch (IllegalAccessException e) {
                    log.error("", e);
                }
            }
        }
        sb.append("]");

        return sb.toString();
    }

}
