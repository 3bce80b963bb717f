/*
 * Holds the log tag shared by ProgressAsyncTask.
 */
package jp.quatenex.android.common.helper;

public abstract class Const {
    public static final String TAG = "common";
}
