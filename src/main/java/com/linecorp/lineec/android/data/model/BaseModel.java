/*
 * Common root type for the data models, with no members of its own.
 */
package com.linecorp.lineec.android.data.model;

public abstract class BaseModel {

}
