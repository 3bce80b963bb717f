package jp.quatenex.android.commons.util;

import android.content.Context;

import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.lang.Phase;

/**
 * Installed as the default uncaught exception handler. For every uncaught exception it builds a
 * report, lets the filter change or drop it, sends it, and then hands the exception on to the
 * wrapped handler.
 */
public final class ErrorReporter implements Thread.UncaughtExceptionHandler {
    
    private final Context context;
	private final String projectId;
	private final Phase phase;    
	private final Thread.UncaughtExceptionHandler handler;
	private final ErrorReportMaker maker;
	
	/**
	 * volatile so that a filter set from another thread is seen by uncaughtException.
	 */
	private volatile ErrorReportFilter filter;

    public ErrorReporter(Context context, String projectId) {
        this(context, projectId, null, null, null);
    }

    public ErrorReporter(Context context, String projectId, Phase phase) {
        this(context, projectId, phase, null, null);
    }

    /**
     * コンストラクタです。
     * 
     * @param context アプリケーションのContext
     * @param projectId プロジェクトID 
     * @param phase Phaseがnullの場合、RELEASEになります。
     * @param handler エラーレポート送信後に呼ばれるUncaughtExceptionHandler（nullの場合は呼ばれません）
     * @param maker エラーレポート作成処理をカスタマイズしたい場合に指定します（通常はnull）
     */
    public ErrorReporter(Context context, String projectId, Phase phase, Thread.UncaughtExceptionHandler handler, ErrorReportMaker maker) {
        // The application context is kept instead of the context passed in. A null context throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
        this.projectId = projectId;
        // Stored as given; null becomes RELEASE only when ErrorReportData is built.
        this.phase = phase;
        this.handler = handler;
        // A null maker falls back to the shared DefaultErrorReportMaker.
        this.maker = (maker == null) ? DefaultErrorReportMaker.getInstance() : maker;
    }

    /**
     * エラーレポートを生成します。
     * 
     * @param context アプリケーションのContext
     * @param error エラーオブジェクト
     * @return エラーレポート 
     * @deprecated ErrorReportMaker#makeReport を利用してください。
     */
    @Deprecated
    public static String makeReport(Context context, Throwable error) {
    	return makeReport(context, error, null);
    }

    /**
     * エラーレポートを生成します。
     * 
     * @param context アプリケーションのContext
     * @param error エラーオブジェクト
     * @param message 詳細（エラーオブジェクトから生成する時はnullでかまいません）
     * @return エラーレポート 
     * @deprecated ErrorReportMaker#makeReport を利用してください。
     */
    @Deprecated
	public static String makeReport(Context context, Throwable error, String message) {
    	return DefaultErrorReportMaker.getInstance().makeReport(context, message, error);
    }
	
    /**
     * 現在のデフォルトUncaughtExceptionHandlerがErrorReporterの場合、フィルタを設定します。<br />
     * デフォルトUncaughtExceptionHandlerがErrorReporterでない場合は何もしません。
     * 
     * @param errorReportFilter エラーレポートフィルタ
     * @see #setup(Context, String, Phase)
     */
    public static void setFilterAtCurrentReporter(ErrorReportFilter errorReportFilter) {
    	Thread.UncaughtExceptionHandler currentHandler;
        synchronized (ErrorReporter.class) {
            currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        // If the current handler is any other handler, or null, nothing changes.
        if (currentHandler instanceof ErrorReporter) {
        	((ErrorReporter)currentHandler).setFilter(errorReportFilter);
        }
    }     
	
    /**
     * ErrorReporterによるUncaughtExceptionのフックを開始します。<br />
     * Phase.RELEASEになります。
     * 
     * @param context アプリケーションのContext
     * @deprecated Phaseを指定するsetupを利用してください。
     */
    @Deprecated
    public static void setup(Context context) {
        setup(context, null, null);
    }

    /**
     * ErrorReporterによるUncaughtExceptionのフックを開始します。<br />
     * Phase.RELEASEになります。
     * 
     * @param context アプリケーションのContext
     * @param projectId プロジェクトID
     */
    public static void setup(Context context, String projectId) {
        setup(context, projectId, null);
    }

    /**
     * ErrorReporterによるUncaughtExceptionのフックを開始します。
     * @param context アプリケーションのContext
     * @param projectId プロジェクトID
     * @param phase Phaseがnullの場合、RELEASEになります。
     */
    public static void setup(Context context, String projectId, Phase phase) {
    	Thread.UncaughtExceptionHandler currentHandler = null;
        synchronized (ErrorReporter.class) {
        	currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        // ErrorReporterが既にデフォルトUncaughtExceptionHandlerの場合、デフォルトUncaughtExceptionHandlerを引き継がないようにnullにします。
        if (currentHandler instanceof ErrorReporter) {
        	// Chaining an existing ErrorReporter would make it build and send its own report, so
        	// every crash would be sent twice after a repeated setup.
        	currentHandler = null;
        }
        // Any other previous default handler runs after the report is sent, so the usual crash
        // handling still takes place.
        setup(context, projectId, phase, currentHandler, null);
    }
    
    /**
     * ErrorReporterによるUncaughtExceptionのフックを開始します。
     * @param context アプリケーションのContext
     * @param projectId プロジェクトID
     * @param phase Phaseがnullの場合、RELEASEになります。
     * @param handler エラーレポート送信後に呼ばれるUncaughtExceptionHandler（nullの場合は呼ばれません）
     * @param maker エラーレポート作成処理をカスタマイズしたい場合に指定します（通常はnull）
     */
    public static void setup(Context context, String projectId, Phase phase, Thread.UncaughtExceptionHandler handler, ErrorReportMaker maker) {
        // Each call replaces the current default handler. If setting it throws, this is only
        // logged, and the previous handler stays in place.
        ErrorReporter reporter = new ErrorReporter(context, projectId, phase, handler, maker);
        try {
            Thread.setDefaultUncaughtExceptionHandler(reporter);
        } catch (Exception e) {
            PrivateConst.COMMONS_CORE_LOG_OBJECT.warn("setup failded", e);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
    	// 現在のフィルタを退避
        final ErrorReportFilter currentFilter = filter;
		
    	// 1. ERROR REPORT SEND.
		ErrorReportLevel level = ErrorReportLevel.WARN;
		// Uncaught exceptions are always reported at WARN. The message is null so that the maker
		// takes it from the exception.
		final String report = maker.makeReport(context, null, exception);
		ErrorReportData data = new ErrorReportData(projectId, phase, level, report, exception, context);
		if (currentFilter != null) {
			// The filter may return a changed object, or null to stop the send.
			data = currentFilter.doFilter(data);
		}
		if (data != null) {
			// The send runs on its own thread; it is waited for, at most three seconds, so that the
			// wrapped handler below cannot end the process before the report is sent.
			try {
				ErrorReportSender.INSTANCE.sendReport(data).join(3000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
        
        // 2. CALL DEFAULT EXCEPTION HANDLER.
        if (handler != null) {
        	// Called even when the filter dropped the report.
        	handler.uncaughtException(thread, exception);
        }
    }
    
    public final void setFilter(ErrorReportFilter errorReportFilter) {
        filter = errorReportFilter;
    }
}
