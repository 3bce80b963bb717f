/*
 * Interface for objects that accept a Containable data holder.
 */
package com.linecorp.lineec.android.base.app;

public interface ContainAccessible<T> {
	
	void setContainer(Containable<T> container);
	
}
