/*
 * Response wrapper whose result field carries an IntegerModel.
 */
package com.linecorp.lineec.android.data.model;

public class IntegerModelResponse extends Response<IntegerModel> {

}
