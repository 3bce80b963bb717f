/*
 * Posts one message as the request body to ApiHelper's error-log URL on an AsyncTask worker
 * thread, using a new SimpleHttpClient for each send.
 */
package jp.quatenex.common.android.notice.log;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;

import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.SimpleHttpClient;

/**
 * Sends one error message to the notice API's log endpoint, in the background.
 */
public class LoggingAsynTask extends AsyncTask<Void, Void, Void> {

	private static final LogObject log = new LogObject("LAN-LoggingAsynTask");
	private final String message;

	public LoggingAsynTask(String message) {
		this.message = message;
	}

	@Override
	protected Void doInBackground(Void... params) {
		HttpResponse response = null;
		try {
			// Any failure is only logged and never rethrown; the finally block releases the
			// response even after an error, and consumeContent ignores the null that is left when
			// the request fails.
			response = new SimpleHttpClient(ApiHelper.getUserAgent()).post(ApiHelper.getErrorLogUrl(), message);
		} catch (Exception e) {
			log.error("LoggingAsynTask", e);
		} finally {
			SimpleHttpClient.consumeContent(response);
		}
		return null;
	}
}
