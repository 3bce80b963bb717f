package jp.quatenex.android.common.helper;

/**
 * ProgressAsyncTaskで実行されるコマンドのインターフェース定義。
 */
public interface AsyncCommand extends SimpleCommand {
    /**
     * AsyncTask終了後の正常フロー。 このメソッドは UIスレッドで呼び出されるのでUIの変更が可能。
     */
    void onSucceeded();

    /**
     * AsyncTask終了後の異常フロー。 false でreturnされた場合に呼ばれる。
     */
    void onFailed();

    /**
     * AsyncTask実行中に例外が発生した場合に呼ばれる。 このメソッドは UIスレッドで呼び出されるのでUIの変更が可能。
     */
    void onException(Exception ex, String errorMessage);

    /**
     * スレッドで実行させるメソッド
     */
    @Override
    boolean executeExceptionSafely();
}
