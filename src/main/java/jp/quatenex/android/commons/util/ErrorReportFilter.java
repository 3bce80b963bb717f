package jp.quatenex.android.commons.util;

/**
 * サーバへ送るErrorReportDataのためのフィルタです。
 * フィルタは実装クラスの他に各アプリケーションの使い方に応じて作られることが考えられます。
 * そのため、スレッドセーフを保証しないインターフェースとします。アプリごとにフィルタの実装クラスをインスタンスすべきです。
 * 
 */
public interface ErrorReportFilter {
    
    /**
     * フィルタを実行します。
     * nullを常に返せば、例外はサーバに送られません。
     * 
     * @param errorReportData フィルタ前のdata
     * @return フィルタ後のdata、サーバに送らない場合はnull
     */
    ErrorReportData doFilter(ErrorReportData errorReportData);
}
