/*
 * Builds a plain-text error report as a series of bracketed lines: app package and version, device
 * build, heap sizes, system memory, per-process memory, the event history from EventCollector, and
 * a message. The throwable's stack trace comes last. One shared instance is reached through
 * getInstance. Sections that read from the Context are wrapped in try blocks, so a failure there
 * replaces or drops only that section and the rest of the report is still built.
 */
package jp.quatenex.android.commons.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Debug;

import java.io.PrintWriter;
import java.io.StringWriter;

import jp.quatenex.android.commons.annotation.ThreadSafe;
import jp.quatenex.android.commons.nstat.Event;
import jp.quatenex.android.commons.nstat.EventCollector;

/**
 * エラーレポートを生成するデフォルトの実装です。
 * 
 */
@ThreadSafe
public class DefaultErrorReportMaker implements ErrorReportMaker {

    protected static final String KB = "kB";
    
    /**
     * Shared instance returned by getInstance; the constructor is protected, so subclasses can
     * still be created.
     */
    protected static final DefaultErrorReportMaker singleton = new DefaultErrorReportMaker();

    /**
     * コンストラクタです。
     */
    protected DefaultErrorReportMaker() {super();}
    
    public static DefaultErrorReportMaker getInstance() {
        return singleton;
    }
    
    @Override
    public String makeReport(Context context, String message, Throwable error) {
        // スタックトレースも同じバッファへ書き込むため、StringWriterのバッファを利用します
        StringWriter sw = new StringWriter();
        StringBuffer report = sw.getBuffer();
        
        // package
        try {
            // Any failure while reading package info, including a null Context, writes the
            // [Unknown] line instead of a version.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            report.append('[').append(pInfo.packageName).append("] versionName : ")
                .append(pInfo.versionName).append(", versionCode : ").append(pInfo.versionCode).append('\n');
        } catch (Exception e) {
            report.append("[Unknown]\n");
        }
        
        // build
        report.append("[Build] device : ").append(Build.DEVICE)
            .append(", model : ").append(Build.MODEL)
            .append(", version.sdk : ").append(Build.VERSION.SDK)
            .append('\n');
        
        // runtime memory
        Runtime runtime = Runtime.getRuntime();
        // Sizes are whole kilobytes from integer division, and used is derived as total minus
        // free. For example, total 8192 kB and free 2048 kB give used 6144 kB.
        final long bTotal = runtime.totalMemory() / 1024;
        final long bFree  = runtime.freeMemory() / 1024;
        report.append("[Runtime memory] total : ").append(bTotal).append(KB)
        .append(", used : ").append(bTotal - bFree).append(KB)
            .append(", free : ").append(bFree).append(KB)
            .append('\n');
        
        // MemoryInfo
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(memoryInfo);
            // availMem is converted from bytes to kB like the heap values. If the ActivityManager
            // is null or any call fails, this whole line is left out.
            report.append("[MemoryInfo] availMem : ").append(memoryInfo.availMem / 1024).append(KB)
                .append(", lowMemory : ").append(memoryInfo.lowMemory)
                .append('\n');
        } catch (Exception e) {
            // MemoryInfoの取得に失敗した場合は無視します
        }
        
        // Debug.MemoryInfo
        Debug.MemoryInfo debugMemoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugMemoryInfo);
        // These fields are appended without division because Debug.MemoryInfo already reports them
        // in kilobytes.
        report.append("[Debug.MemoryInfo] dalvikPss : ").append(debugMemoryInfo.dalvikPss).append(KB)
            .append(", dalvikPrivateDirty : ").append(debugMemoryInfo.dalvikPrivateDirty).append(KB)
            .append(", dalvikSharedDirty : ").append(debugMemoryInfo.dalvikSharedDirty).append(KB)
            .append(", nativePss : ").append(debugMemoryInfo.nativePss).append(KB)
            .append(", nativePrivateDirty : ").append(debugMemoryInfo.nativePrivateDirty).append(KB)
            .append(", nativeSharedDirty : ").append(debugMemoryInfo.nativeSharedDirty).append(KB)
            .append(", otherPss : ").append(debugMemoryInfo.otherPss).append(KB)
            .append(", otherPrivateDirty : ").append(debugMemoryInfo.otherPrivateDirty).append(KB)
            .append(", otherSharedDirty : ").append(debugMemoryInfo.otherSharedDirty).append(KB)
            .append('\n');
        
        // event history
        report.append("[Click] ");
        // Each event is written as areaCode.itemCode followed by a comma and space, so the line
        // ends with a separator. An empty history leaves only the [Click] label.
        for (Event event : EventCollector.getHistory()) {
            report.append(event.areaCode)
            .append('.')
            .append(event.itemCode)
            .append(", ");
        }
        report.append('\n');
        
        // Message
        if (message == null) {
            // Without a message, the throwable's own message is used, and with both null the value
            // is empty. getMessage() may itself return null, which the buffer appends as the text
            // null.
            message = (error == null) ? "" : error.getMessage();
        }
        report.append("[Message] ").append(message).append('\n');
        
        // StackTrace
        if (error != null) {
            // A PrintWriter over a StringWriter adds no buffering, so the trace lands in the same
            // buffer right after the Message line without a flush.
            final PrintWriter pw = new PrintWriter(sw);
            error.printStackTrace(pw);
        }
        
        return sw.toString();
    }
}
