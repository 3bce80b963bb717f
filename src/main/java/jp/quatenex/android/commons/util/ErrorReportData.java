/*
 * Holds the values sent with one error report. The widest constructor replaces missing arguments
 * with defaults and records the app version, device and model at construction time. The shorter
 * constructors pass null for the throwable and the Context. Each value is exposed both as a field
 * and through a getter.
 */
package jp.quatenex.android.commons.util;

import android.content.Context;
import android.os.Build;

import jp.quatenex.android.commons.lang.Phase;

/**
 * エラーレポートを送信する時のパラメータです。
 * 
 */
public final class ErrorReportData { // NOPMD
    public final String projectId;
    public final Phase phase;
    public final ErrorReportLevel level;
    public final String version;
    public final String device;
    public final String model;
    public final String isOOM;
    public final String report;
    final Throwable error; // NOPMD

    /**
     * コンストラクタです。
     * 
     * @param projectId プロジェクトID
     * @param level レベル warnまたはerror
     * @param report レポート
     */
    public ErrorReportData(String projectId, Phase phase, ErrorReportLevel level, String report) {
        // Without a Context, version is recorded as an empty string.
        this(projectId, phase, level, report, null, null);
    }

    /**
     * コンストラクタです。
     * 
     * @param projectId プロジェクトID
     * @param level レベル warnまたはerror
     * @param report レポート
     * @param error スタックトレース
     */
    public ErrorReportData(String projectId, Phase phase, ErrorReportLevel level, String report, Throwable error) {
        this(projectId, phase, level, report, error, null);
    }
    
    /**
     * コンストラクタです。
     * 
     * @param projectId プロジェクトID
     * @param level レベル warnまたはerror
     * @param report レポート
     * @param error スタックトレース
     * @param context Context
     */
    public ErrorReportData(String projectId, Phase phase, ErrorReportLevel level, String report, Throwable error, Context context) {
        // Missing values are replaced so that later code never sees null here: projectId becomes
        // app-report, level becomes WARN, and report becomes an empty string.
        this.projectId = (projectId == null) ? "app-report" : projectId; // NOPMD
        // Phase is reduced to two values: null or RELEASE give RELEASE, and any other Phase gives
        // BETA.
        this.phase = (phase == null || phase == Phase.RELEASE) ? Phase.RELEASE : Phase.BETA;
        this.level = (level == null) ? ErrorReportLevel.WARN : level;
        this.report = (report == null) ? "" : report;
        this.error = error;
        this.version = readVersionName(context);
        this.device = Build.DEVICE;
        this.model = Build.MODEL;
        // isOOM is the text y or n rather than a boolean. It is y only for an OutOfMemoryError,
        // and n for a null throwable.
        this.isOOM = error instanceof OutOfMemoryError ? "y" : "n";
    }

    private static String readVersionName(Context context) {
        String version = "";
        try {
            // Any failure during the package lookup leaves the empty string. versionName itself
            // may be null, and that null is kept.
            version = (context == null) ? "" : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // ignore - version unknown
        }
        return version;
    }
    
    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder(512);
        // phase.name() and level.name() cannot fail here, because the constructor never leaves
        // either field null.
        builder.append(ErrorReportData.class.getSimpleName())
            .append("{\n")
            .append("projectId=").append(projectId)
            .append(",phase=").append(phase.name())
            .append(",level=").append(level.name())
            .append(",version=").append(version)
            .append(",device=").append(device)
            .append(",model=").append(model)
            .append(",isOOM=").append(isOOM)
            .append(",error=").append(error) 
            .append(",\n")
            .append("report=").append(report)
            .append("\n}");
        return builder.toString();
    }
    
    public final String getProjectId() {
        return projectId;
    }

    public final Phase getPhase() {
        return phase;
    }

    public final ErrorReportLevel getLevel() {
        return level;
    }

    public final String getReport() {
        return report;
    }

    public final Throwable getError() {
        return error;
    }

    public final String getVersion() {
        return version;
    }

    public final String getDevice() {
        return device;
    }

    public final String getModel() {
        return model;
    }

    public final String getIsOOM() {
        return isOOM;
    }
}
