/*
 * Sends one error report as an HTTP GET to a fixed report endpoint, on its own thread. The public
 * constructor takes an extra byte argument and passes only the report on to the private
 * constructor. Calling start() runs run(), which logs the report, packs eight of its fields into
 * query parameters, sends them and closes the client. Send failures are only logged and are never
 * rethrown to the caller.
 */
package unnamed;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.Constants;
import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.net.NameValuePairList;
import jp.quatenex.android.commons.net.SimpleHttpClient;
import jp.quatenex.android.commons.util.ErrorReportData;

/**
 * 에러 리포트 전송 쓰레드
 * 
 */
public final class ErrorReportSender extends Thread {

    /** report data */
    private final ErrorReportData report;

    /**
     * @param report report data
     * @param ignored unused
     */
    public ErrorReportSender(final ErrorReportData report, final byte ignored) {
        this(report);
    }

    /**
     * 에러 리포트 전송 쓰레드
     * 
     * @param report report data
     */
    private ErrorReportSender(final ErrorReportData report) {
        super();
        this.report = report;
    }

    @Override
    public final void run() {
        PrivateConst.COMMONS_CORE_LOG_OBJECT.verbose("[SenderThread]");
        PrivateConst.COMMONS_CORE_LOG_OBJECT.verbose(this.report);

        final SimpleHttpClient client = new SimpleHttpClient(Constants.NULL_STR, false, true);
        try {
            // The capacity of 8 matches the eight parameters added below; "m" carries the report
            // body itself.
            final NameValuePairList params = new NameValuePairList(8);
            params.add("instanceId", this.report.projectId);
            params.add("phase", this.report.phase.lowerCaseName);
            params.add("level", this.report.level.lowerCaseName);
            params.add("version", this.report.version);
            params.add("device", this.report.device);
            params.add("model", this.report.model);
            params.add("is_oom", this.report.isOOM);
            params.add("m", this.report.report);
            
            client.getAndConsume( 
            		"http://appreport.analytics.example/creport", 
            		params);

        } catch (final Exception e) {
            // Debug builds log only the exception text at info level. Other builds log a warning
            // with the exception attached.
            if (AppConfig.isDebug()) {
                PrivateConst.COMMONS_CORE_LOG_OBJECT.info("failed to send a report : " + e);
            } else {
                PrivateConst.COMMONS_CORE_LOG_OBJECT.warn("failed to send a report.", e);
            }

        } finally {
            // This runs after both success and failure, so the client is closed after every
            // attempt.
            client.close();
        }
    }
}
