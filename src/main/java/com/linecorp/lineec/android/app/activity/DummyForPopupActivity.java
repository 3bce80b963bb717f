/*
 * Sets no layout of its own: on creation it records the app's normalized version and asks
 * LineNotice for app information, passing an AppInfoCallback bound to this activity. The static
 * accessors expose versionName and appInfo to other classes for reading and storing.
 */
package com.linecorp.lineec.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.quatenex.common.android.notice.LineNotice;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.VersionUtil;

import unnamed.AppInfoCallback;

public class DummyForPopupActivity extends Activity {
	
	public static final String LEC_PACKAGE_NAME = "com.linecorp.lineec.android";
	
	private AppInfoData appInfo;
	
	private String versionName;
	
	public static String getVersionName(DummyForPopupActivity activity) {
		return activity.versionName;
	}
	
	public static AppInfoData setAppInfo(DummyForPopupActivity activity, AppInfoData appInfo) {
		activity.appInfo = appInfo;
		return appInfo;
	}
	
	public static AppInfoData getAppInfo(DummyForPopupActivity activity) {
		return activity.appInfo;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// versionName is set before the request starts, so it is already available whenever the
		// callback runs.
		versionName = VersionUtil.getNormalizedVersion(DeviceUtil.getAppVer(), 3);
		LineNotice.getAppInfo(new AppInfoCallback(this));
    }
	
	public static Intent createIntent(Context context) {
		return new Intent(context, DummyForPopupActivity.class);
	}
}
