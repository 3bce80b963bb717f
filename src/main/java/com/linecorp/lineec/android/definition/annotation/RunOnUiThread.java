/*
 * Marker annotation for methods and fields, without elements or runtime retention.
 */
package com.linecorp.lineec.android.definition.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({
	ElementType.METHOD,
	ElementType.FIELD
})
public @interface RunOnUiThread {
}
