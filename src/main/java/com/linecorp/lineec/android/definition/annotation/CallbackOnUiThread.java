/*
 * Method-only marker annotation; it has no elements and no runtime retention.
 */
package com.linecorp.lineec.android.definition.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface CallbackOnUiThread {
}
