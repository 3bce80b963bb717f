package com.linecorp.lineec.android;

/**
 * Permission names are matched by exact string, so each value must equal the declared name
 * character for character.
 */
public final class Manifest$permission {
	/**
	 * For push using GCM
	 */
	public static final String C2D_MESSAGE = "com.linecorp.lineec.android.permission.C2D_MESSAGE";
}
