/*
 * Loads app info through the shared NoticeAsyncTask lifecycle. preApiExecute first checks that a
 * context is set. It then returns a cached copy from NoticePreference when a valid one exists,
 * which makes the base task skip the network. Otherwise getApiResult requests the app-info URL and
 * parses the JSON with AppInfoParser. postExecute writes a successful result back to preferences
 * only when the API was really called, so data that came from the cache is never re-stored; the
 * apiFetched flag links these two steps.
 */
package jp.quatenex.common.android.notice.appinfo;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.bo.NoticeAsyncTask;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.handler.AppInfoParser;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.model.NoticeException;
import jp.quatenex.common.android.notice.model.NoticeException.Type;
import jp.quatenex.common.android.notice.util.NoticePreference;

public class AppInfoTask  extends NoticeAsyncTask<AppInfoData> {

	/** log object */
	private static LogObject appInfoLog = new LogObject("LAN-AppInfoTask");
	
	/** API 호출 여부 */
	private boolean apiFetched = false;
	
	/**
	 * 생성자
	 */
	public AppInfoTask(LineNoticeCallback<AppInfoData> lineNoticeCallback) {
		super(lineNoticeCallback);
	}

	/**
	 * API 호출전 수행할 작업
	 * @see jp.quatenex.common.android.notice.bo.NoticeAsyncTask#preApiExecute()
	 */
	@Override
	public NoticeCallbackResult<AppInfoData> preApiExecute() {
		NoticeCallbackResult<AppInfoData> result = null;
		
		try {
			// Called only for its exception: a missing context becomes an ILLEGAL_PARAMETER
			// result, and no cache lookup or request happens.
			LineNoticeConfig.getContext();
		} catch (Exception e) {
			appInfoLog.error("AppInfoTask context is null");
			NoticeException exception = new NoticeException(Type.ILLEGAL_PARAMETER, "context is null");
			result = new NoticeCallbackResult<AppInfoData>(exception);
			
			return result;
		}
		
		// api 호출 무용 (캐쉬 데이터 존재) 
		AppInfoData prefAppInfo = NoticePreference.getValidPrefAppInfo(true);
		
		if (prefAppInfo != null) {
			appInfoLog.debug("AppInfoTask return cache data. " + prefAppInfo);
			result = new NoticeCallbackResult<AppInfoData>(prefAppInfo);
			
			return result;
		}
		
		// Null tells the base task that no valid cache exists and the API must be called.
		return result;
	}

	/**
	 * API를 호출 
	 */
	@Override
	public NoticeApiResultPack<AppInfoData> getApiResult() {
		
		// Set before the request so postExecute can tell fetched data from cached data. It stays
		// true even if the request fails, which is why postExecute also checks isSuccess.
		apiFetched = true;
		
		LineNoticeGetter<AppInfoData> noticeGetter = new LineNoticeGetter<AppInfoData>();
		noticeGetter.setJsonHandler(new NoticeJsonHandler<AppInfoData>(new AppInfoParser()));
		
		NoticeApiResultPack<AppInfoData> apiResult = noticeGetter.getData(ApiHelper.getAppInfoUrl());
		
		return apiResult;
	}
	
	/**
	 * 콜백 호출 전에 수행할 작업 
	 */
	@Override
	public void postExecute(NoticeCallbackResult<AppInfoData> result) {
		if (result.isSuccess() && apiFetched) {
			AppInfoData data = result.getData();
			NoticePreference.updateAppInfo(data);
		}
	}
}
