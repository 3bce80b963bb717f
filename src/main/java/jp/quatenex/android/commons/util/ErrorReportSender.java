package jp.quatenex.android.commons.util;

import jp.quatenex.android.commons.annotation.ThreadSafe;
import jp.quatenex.android.commons.lang.Phase;


/**
 * エラーレポートを非同期に送信します。
 * 
 */
@ThreadSafe
public enum ErrorReportSender {
    /**
     * A single-constant enum gives one shared instance.
     */
    INSTANCE;

    /**
     * エラーレポートを送信します。
     * 
     * @param projectId プロジェクトID
     * @param report 詳細
     */
    public final void send(String projectId, String report) {
        // Null phase and level become RELEASE and WARN when ErrorReportData is built.
        send(projectId, null, null, report);
    }

    /**
     * エラーレポートを送信します。
     * 
     * @param projectId プロジェクトID
     * @param phase Phase.BETAまたはPhase.RELEASE
     * @param report 詳細
     */
    public final void send(String projectId, Phase phase, String report) {
        send(projectId, phase, null, report);
    }

    /**
     * エラーレポートを送信します。
     * 
     * @param projectId プロジェクトID
     * @param phase Phase.BETAまたはPhase.RELEASE
     * @param level エラーレベル
     * @param report 詳細
     */
    public final void send(String projectId, Phase phase, ErrorReportLevel level, String report) {
        // No context or error is passed, so version is "", error is null and isOOM is "n".
        sendReport(new ErrorReportData(projectId, phase, level, report));
    }

    static Thread sendReport(final ErrorReportData r) {
        // Each report starts a new thread, so the caller returns without waiting for the send; the
        // thread is returned for a caller that must wait.
        Thread sender = new unnamed.ErrorReportSender(r, (byte) 0);
        sender.start();
        return sender;
    }
}
