/*
 * A static logging front end whose level methods forward to one NoOpLogger tagged DEFAULT_TAG,
 * while newLogger and newChatLogger hand out separate loggers per tag. prepareForFileLogging
 * starts a FileLogWriterTask on the disk executor for a daily file and sets outputToFile. flush
 * acts on the writer stored through setWriter, and only after file logging has been switched on.
 */
package com.linecorp.lineec.android.util;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import unnamed.ErrorReportingLogger;
import unnamed.FileLogWriterTask;
import unnamed.NoOpLogger;

public class LecLog {

	/**
	 * 기본 태그
	 */
	public static final String DEFAULT_TAG = "LINE-EC";

	/**
	 * 로그를 파일로 출력할 것인가? (true: 출력, false: 출력하지 않음.)
	 */
	public static boolean outputToFile = false;

	private static final NoOpLogger defaultLogger = new NoOpLogger(DEFAULT_TAG);
	/** 로그 시간 포맷 **/
	private static final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.S",
			Locale.getDefault());

	private static Writer writer;

	/**
	 * Stores the writer that flush and finalize use and returns that same writer.
	 */
	public static Writer setWriter(Writer w) {
		writer = w;
		return writer;
	}

	/**
	 * 파일 로그 출력을 준비한다. 로그 디렉터리 : 미디어 캐시 디렉터리 아래 log/ 파일명 :
	 * log.yyyyMMdd.txt
	 */
	public static void prepareForFileLogging() {
		long currentTime = GregorianCalendar.getInstance().getTimeInMillis();
		// The log file is named log. plus the current day in yyyyMMdd form, so calls on the same
		// day share one file.
		SimpleDateFormat logFileDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			// getMediaCacheDir can return null; a File with a null parent resolves the name
			// against the working directory.
			File file = new File(FileUtils.getMediaCacheDir(
			ApplicationKeeper.getApplication(),
			"log"), "log."+logFileDate.format(currentTime)+".txt");

			FileLogWriterTask writerTask = new FileLogWriterTask(file);
			
			// The writer task runs on the DISK executor, so outputToFile becomes true before the
			// task may have started.
			ExecutorPool.DISK.execute(writerTask);
			outputToFile = true;
	}

	public static void d(String msg, Object... args) {
	    defaultLogger.d(msg, args);
	}

	public static void e(String msg, Object... args) {
		defaultLogger.e(msg, args);
	}

	public static void i(String msg, Object... args) {
		defaultLogger.i(msg, args);
	}

	public static void v(String msg, Object... args) {
		defaultLogger.v(msg, args);
	}

	public static void w(String msg, Object... args) {
		defaultLogger.w(msg, args);
	}

	public static void w(Exception e) {
		defaultLogger.w(e);
	}

	@Override
	protected void finalize() throws Throwable {
		// 파일에 로그를 기록하는 writer를 닫는다.
		if (writer != null) {
			writer.close();
		}
		super.finalize();
	}

	/**
	 * 일반 로거를 생성한다.
	 */
	public static Loggable newLogger(String tag) {
		// Each call returns a new logger instance, even for the same tag.
		return new NoOpLogger(tag);
	}

	/**
	 * 채팅 LOG 용 로거를 생성한다.
	 */
	public static Loggable newChatLogger(String tag) {
		// Chat loggers use ErrorReportingLogger rather than the no-op logger that the static
		// methods use.
		return new ErrorReportingLogger(tag);
	}

	public interface Loggable {

		public void d(String msg, Object... args);

		public void e(String msg, Object... args);

		public void i(String msg, Object... args);

		public void v(String msg, Object... args);

		public void w(String msg, Object... args);
		
		public void w(Exception e);
	}

	public static void flush() {
		// writer가 null일 수 있으므로 파일 출력 중이고 writer가 있을 때만 플러시한다.
		if(outputToFile && (writer != null)){
			try {
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
