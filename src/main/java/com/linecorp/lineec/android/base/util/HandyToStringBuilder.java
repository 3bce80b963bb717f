/*
 * Builds a debug string for an object by reflection: the canonical class name, then one
 * tab-indented name:value line for each instance field declared directly in its runtime class,
 * closed by "]". Example: a class with int id = 3 and String name = null gives
 * "pkg.C[\n\tid:3\n\tname:(null)\n]".
 */
package com.linecorp.lineec.android.base.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import jp.quatenex.common.android.notice.commons.LogObject;

public class HandyToStringBuilder {
	private static final LogObject logger = new LogObject("njapp");
	public static String toString(Object obj) {
		StringBuffer sb = new StringBuffer();

		// Only the runtime class's own declared fields are read, so inherited fields are not
		// shown, and a null obj throws NullPointerException here.
		Class cls = obj.getClass();
		sb.append(cls.getCanonicalName());
		sb.append("[");
		sb.append("\n");

		Field[] field = cls.getDeclaredFields();
		// Makes private and protected fields readable so that get() below can succeed.
		AccessibleObject.setAccessible(field, true);

		final String DOLLAR = "$";

		for (int i = 0; i < field.length; i++) {
			// match modifiers
			// 1. filter Dollar
			// 2. filter Transient
			// 3. filter Static
			boolean result = field[i].getName().indexOf(DOLLAR) == -1
					&& !Modifier.isTransient(field[i].getModifiers())
					&& !Modifier.isStatic(field[i].getModifiers());
			if (result) {
				try {
					Object value = field[i].get(obj);
					
					sb.append("\t");
					sb.append(field[i].getName()); // field name
					sb.append(":");

					// not null => value
					if (value != null) {
						// The value goes through StringBuffer.append(Object), which uses its own
						// toString(), so nested objects are not expanded.
						sb.append(value); // field value

						// is it null?
					} else {
						sb.append("(null)");
					}

					sb.append("\n");
				} catch (IllegalAccessException e) {
					// A field that still cannot be read is logged and left out of the output.
					logger.error("", e);
				}
			}
		}
		sb.append("]");
		return sb.toString();
	}
}
