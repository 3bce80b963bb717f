package jp.quatenex.android.commons.util;

import android.content.Context;

/**
 * エラーレポートを作成します。
 * 
 */
public interface ErrorReportMaker {
    
    /**
     * エラーレポートを文字列で作成します。
     * 
     * @param context Context
     * @param message 詳細（エラーオブジェクトから生成する時はnullでかまいません）
     * @param error エラーオブジェクトまたはnull（メッセージのみの場合）
     * @return エラーレポート
     */
    String makeReport(Context context, String message, Throwable error);
}
