/*
 * Response wrapper whose result field carries a single ReportModel.
 */
package com.linecorp.lineec.android.data.model;

public class ReportModelResponse extends Response<ReportModel> {

}
