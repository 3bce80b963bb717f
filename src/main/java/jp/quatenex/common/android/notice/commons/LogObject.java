package jp.quatenex.common.android.notice.commons;

import android.util.Log;

import jp.quatenex.common.android.notice.LineNoticeConfig;

/**
 * Log出力用のクラス。
 * 
 */
public class LogObject {
	/**
	 * デフォルトのログタグ。
	 */
	public static final String DEFAULT_LOG_TAG = "n";

	/**
	 * デフォルトのログ出力オブジェクト。
	 */
	public static final LogObject DEFAULT_LOG_OBJECT = new LogObject(DEFAULT_LOG_TAG);

	/**
	 * nullの文字列。
	 */
	protected static final String NULL = "null";

	/**
	 * ロガーのタグ名。
	 */
	protected final String tag;

	/**
	 * コンストラクタ。
	 * 
	 * @param tag ロガーのタグ名を指定する。23文字数制限あり。超過すると例外が発生するので設定値変更に注意。
	 * @throws NullPointerException 引数nullの場合。
	 * @throws IllegalArgumentException 引数の文字数が23文字を超えた場合。
	 */
	public LogObject(String tag) throws NullPointerException, IllegalArgumentException {
		// Checked here so a bad tag fails when the object is made, not at the first isLoggable
		// call.
		if (null == tag) {
			throw new NullPointerException("tag is null.");
		}
		// Android's Log.isLoggable rejects tags longer than 23 characters, so this limit must stay
		// at or below 23.
		if (23 < tag.length()) {
			throw new IllegalArgumentException("tag's length is over 23. : " + tag);
		}

		this.tag = tag;
	}

	/**
	 * Debugレベルのログ出力を行う。 <br>
	 * デバッグモードでのみ出力可能。
	 * 
	 * @param message ログメッセージ。<br>
	 *            Throwableの場合はThrowableのスタックトレースを出力。 <br>
	 *            Throwableではない場合はtoString()する。nullの場合は"null"を出力する。
	 */
	public void debug(Object message) {
		// Debug output depends only on LineNoticeConfig.isDebug(), not on the logcat level set for
		// the tag.
		if (LineNoticeConfig.isDebug()) {
			if (null == message) {
				Log.d(tag, NULL);

			} else if (message instanceof Throwable) {
				Throwable tr = (Throwable) message;
				Log.d(tag, tr.getMessage(), tr);

			} else {
				Log.d(tag, message.toString());
			}
		}
	}

	/**
	 * Debugレベルのログ出力を行う。 <br>
	 * デバッグモードでのみ出力可能。
	 * 
	 * @param message ログメッセージ。nullの場合は"null"を出力する。
	 * @param tr Throwable インスタンス。
	 */
	public void debug(Object message, Throwable tr) {
		if (LineNoticeConfig.isDebug()) {
			Log.d(tag, null == message ? NULL : message.toString(), tr);
		}
	}

	/**
	 * Errorレベルのログ出力を行う。 <br>
	 * Logcat設定がERROR以上の場合のみ出力可能。
	 * 
	 * @param message ログメッセージ。<br>
	 *            Throwableの場合はThrowableのスタックトレースを出力。 <br>
	 *            Throwableではない場合はtoString()する。nullの場合は"null"を出力する。
	 */
	public void error(Object message) {
		// By default Android treats INFO and above as loggable, so error output appears unless the
		// tag's level is raised.
		if (Log.isLoggable(tag, Log.ERROR)) {
			if (null == message) {
				Log.e(tag, NULL);

			} else if (message instanceof Throwable) {
				Throwable tr = (Throwable) message;
				Log.e(tag, tr.getMessage(), tr);

			} else {
				Log.e(tag, message.toString());
			}
		}
	}

	/**
	 * Errorレベルのログ出力を行う。<br>
	 * Logcat設定がERROR以上の場合のみ出力可能。
	 * 
	 * @param message ログメッセージ。nullの場合は"null"を出力する。
	 * @param tr Throwable インスタンス。
	 */
	public void error(Object message, Throwable tr) {
		if (Log.isLoggable(tag, Log.ERROR)) {
			Log.e(tag, null == message ? NULL : message.toString(), tr);
		}
	}

	/**
	 * Fatalレベルのログ出力を行う。<br>
	 * Logcat設定がERROR以上の場合のみ出力可能。
	 * 
	 * @param message ログメッセージ。<br>
	 *            Throwableの場合はThrowableのスタックトレースを出力。 <br>
	 *            Throwableではない場合はtoString()する。nullの場合は"null"を出力する。
	 */
	public void fatal(Object message) {
		// fatal writes at ERROR level with the same check as error, so the two look the same in
		// logcat.
		if (Log.isLoggable(tag, Log.ERROR)) {
			if (null == message) {
				Log.e(tag, NULL);

			} else if (message instanceof Throwable) {
				Throwable tr = (Throwable) message;
				Log.e(tag, tr.getMessage(), tr);

			} else {
				Log.e(tag, message.toString());
			}
		}
	}

	/**
	 * Fatalレベルのログ出力を行う。<br>
	 * Logcat設定がERROR以上の場合のみ出力可能。
	 * 
	 * @param message ログメッセージ。nullの場合は"null"を出力する。
	 * @param tr Throwable インスタンス。
	 */
	public void fatal(Object message, Throwable tr) {
		if (Log.isLoggable(tag, Log.ERROR)) {
			Log.e(tag, null == message ? NULL : message.toString(), tr);
		}
	}

	/**
	 * Infoレベルのログ出力を行う。<br>
	 * Logcat設定がINFO以上の場合のみ出力可能。
	 * 
	 * @param message ログメッセージ。<br>
	 *            Throwableの場合はThrowableのスタックトレースを出力。 <br>
	 *            Throwableではない場合はtoString()する。nullの場合は"null"を出力する。
	 */
	public void info(Object message) {
		// Goes out by default, because INFO is the default loggable level.
		if (Log.isLoggable(tag, Log.INFO)) {
			if (null == message) {
				Log.i(tag, NULL);

			} else if (message instanceof Throwable) {
				Throwable tr = (Throwable) message;
				Log.i(tag, tr.getMessage(), tr);

			} else {
				Log.i(tag, message.toString());
			}
		}
	}

	/**
	 * Infoレベルのログ出力を行う。<br>
	 * Logcat設定がINFO以上の場合のみ出力可能。
	 * 
	 * @param message ログメッセージ。nullの場合は"null"を出力する。
	 * @param tr Throwable インスタンス。
	 */
	public void info(Object message, Throwable tr) {
		if (Log.isLoggable(tag, Log.INFO)) {
			Log.i(tag, null == message ? NULL : message.toString(), tr);
		}
	}

	/**
	 * Verboseレベルのログ出力を行う。<br>
	 * デバッグモードでのみ出力可能。
	 * 
	 * @param message ログメッセージ。<br>
	 *            Throwableの場合はThrowableのスタックトレースを出力。 <br>
	 *            Throwableではない場合はtoString()する。nullの場合は"null"を出力する。
	 */
	public void verbose(Object message) {
		// Like debug, this depends only on LineNoticeConfig.isDebug().
		if (LineNoticeConfig.isDebug()) {
			if (null == message) {
				Log.v(tag, NULL);

			} else if (message instanceof Throwable) {
				Throwable tr = (Throwable) message;
				Log.v(tag, tr.getMessage(), tr);

			} else {
				Log.v(tag, message.toString());
			}
		}
	}

	/**
	 * Verboseレベルのログ出力を行う。 <br>
	 * デバッグモードでのみ出力可能。
	 * 
	 * @param message ログメッセージ。nullの場合は"null"を出力する。
	 * @param tr Throwable インスタンス。
	 */
	public void verbose(Object message, Throwable tr) {
		if (LineNoticeConfig.isDebug()) {
			Log.v(tag, null == message ? NULL : message.toString(), tr);
		}
	}

	/**
	 * Warnレベルのログ出力を行う。 <br>
	 * Logcat設定がWARNING以上の場合のみ出力可能。
	 * 
	 * @param message ログメッセージ。<br>
	 *            Throwableの場合はThrowableのスタックトレースを出力。 <br>
	 *            Throwableではない場合はtoString()する。nullの場合は"null"を出力する。
	 */
	public void warn(Object message) {
		// Goes out unless the tag's level has been raised above WARN.
		if (Log.isLoggable(tag, Log.WARN)) {
			if (null == message) {
				Log.w(tag, NULL);

			} else if (message instanceof Throwable) {
				Throwable tr = (Throwable) message;
				Log.w(tag, tr.getMessage(), tr);

			} else {
				Log.w(tag, message.toString());
			}
		}
	}

	/**
	 * Warnレベルのログ出力を行う。 <br>
	 * Logcat設定がWARNING以上の場合のみ出力可能。
	 * 
	 * @param message ログメッセージ。nullの場合は"null"を出力する。
	 * @param tr Throwable インスタンス。
	 */
	public void warn(Object message, Throwable tr) {
		if (Log.isLoggable(tag, Log.WARN)) {
			Log.w(tag, null == message ? NULL : message.toString(), tr);
		}
	}

}
