package com.linecorp.lineec.android.base.widget;

/**
 * Standard interface for identifiable data object.
 * 
 */
public interface Identifiable {
	/**
	 * Gets the ID of the object.
	 * 
	 * @return the ID
	 */
	public long getId();
}
