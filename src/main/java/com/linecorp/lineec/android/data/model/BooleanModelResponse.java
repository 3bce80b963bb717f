/*
 * Response wrapper whose result field carries a BooleanModel.
 */
package com.linecorp.lineec.android.data.model;

public class BooleanModelResponse extends Response<BooleanModel> {

}
