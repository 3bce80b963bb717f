/*
 * Maps status strings to constants. byName checks its argument against each constant's statusName
 * in turn and returns UNKOWN for null or any string that matches none of them.
 */
package com.linecorp.lineec.android.upload;

public enum UploadStatus{

	EXIST("exist"),
	INCOMPLETED("incompleted"),
	NOTEXIST("notexist"),
	UNKOWN("notspecified");
	
	public String statusName = "";
	private UploadStatus(String stateName)
	{
		statusName = stateName;
	}
	public static UploadStatus byName(String statusName){
		UploadStatus val = UNKOWN;
		
		if(EXIST.statusName.equals(statusName))
		{
			val = EXIST;
		}else if(INCOMPLETED.statusName.equals(statusName))
		{
			val = INCOMPLETED;
		}else if(NOTEXIST.statusName.equals(statusName))
		{
			val = NOTEXIST;
		}else
		{
			val = UNKOWN;
		}
		
		return val;
	}
}
