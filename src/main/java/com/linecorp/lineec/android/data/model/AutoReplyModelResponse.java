/*
 * Response wrapper whose result field carries a single AutoReplyModel.
 */
package com.linecorp.lineec.android.data.model;

public class AutoReplyModelResponse extends Response<AutoReplyModel> {

}
