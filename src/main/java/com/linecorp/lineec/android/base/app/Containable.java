/*
 * Interface for a holder that gets and sets one data value.
 */
package com.linecorp.lineec.android.base.app;

public interface Containable<T> {
	
	T getData();
	
	void setData(T data);
	
}
