/*
 * Runs one notice request as an AsyncTask in a fixed order. doInBackground checks that
 * LineNoticeConfig has a context, then calls the preApiExecute hook and returns its result if that
 * is non-null. Otherwise it calls the subclass's getApiResult and wraps the data or error in a
 * NoticeCallbackResult. On completion, onPostExecute logs the result, runs the postExecute hook,
 * and then passes the result and its success flag to the callback when one was given. Subclasses
 * must implement getApiResult and may override both hooks.
 */
package jp.quatenex.common.android.notice.bo;

import android.os.AsyncTask;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.model.NoticeApiResultPack;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.model.NoticeException;
import jp.quatenex.common.android.notice.model.NoticeException.Type;

/**
 * AsyncTask를 상속한 노티스 공통 비즈니스 로직 클래스
 *
 * @param <T> 노티스 데이터 타입
 */
public abstract class NoticeAsyncTask<T> extends
		AsyncTask<Void, Void, NoticeCallbackResult<T>> {

	/** Notice Task Log Object */
	protected static LogObject log = new LogObject("NoticeAsyncTask");

	/** 콜백 핸들러 */
	LineNoticeCallback<T> callback;

	/**
	 * NoticeAsyncTask 생성자
	 *
	 * @param callback 콜백핸들러
	 */
	public NoticeAsyncTask(final LineNoticeCallback<T> callback) {
		this.callback = callback;
	}

	@Override
	protected NoticeCallbackResult<T> doInBackground(Void... params) {
		NoticeCallbackResult<T> result = null;

		try {
			// Only the exception matters: a missing context becomes an ILLEGAL_PARAMETER result
			// before any hook runs.
			LineNoticeConfig.getContext();
		} catch (Exception e) {
			log.error("NoticeAsyncTask context is null");
			NoticeException exception = new NoticeException(Type.ILLEGAL_PARAMETER, "context is null");
			result = new NoticeCallbackResult<T>(exception);;
			return result;
		}

		result = preApiExecute();
		// A non-null result from the hook skips the API call; AppInfoTask uses this to return
		// cached data.
		if (result != null) {
			return result;
		}

		// API 호출 실행
		NoticeApiResultPack<T> apiResult = getApiResult();

		// A subclass that returns null gets an UNKNOWN_ERROR result instead of a
		// NullPointerException later.
		if (apiResult == null) {
			result =  new NoticeCallbackResult<T>(new NoticeException(Type.UNKNOWN_ERROR, "api result null"));
		} else if (apiResult.isSuccess()) {
			result = new NoticeCallbackResult<T>(apiResult.getData());
		} else {
			result = new NoticeCallbackResult<T>(apiResult.getError());
		}

		return result;
	}

	@Override
	protected void onPostExecute(NoticeCallbackResult<T> result) {
		super.onPostExecute(result);

		// Every return path of doInBackground builds a result, so it is non-null here.
		log.debug("Notice result : " + result.toString());

		// Runs before the callback, so work such as caching is done before the caller reacts.
		postExecute(result);

		if (callback != null) {
			callback.onResult(result.isSuccess(), result);
		}
	}

	/**
	 * API 호출 전 전처리 수행
	 * @return NoticeCallbackResult<T>
	 */
	public NoticeCallbackResult<T> preApiExecute() {
		// The default of null means nothing is short-circuited and the API is always called.
		return null;
	};

	/**
	 * 콜백 호출 전 후처리 수행
	 *
	 * @param result NoticeCallbackResult<T>
	 */
	public void postExecute(NoticeCallbackResult<T> result) {

	};

	/**
	 * Api 호출
	 *
	 * @return NoticeApiResultPack<T>
	 */
	public abstract NoticeApiResultPack<T> getApiResult();
}
