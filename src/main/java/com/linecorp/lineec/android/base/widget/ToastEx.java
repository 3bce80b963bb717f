package com.linecorp.lineec.android.base.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.linecorp.lineec.android.base.util.JavaUtils;

import unnamed.ShowToastRunnable;

/**
 * context and handler must both be set before any show call. Each overload dereferences them
 * without a check.
 */
public class ToastEx {

    /** log tag */
    public static final String TAG = "ToastEx";

    /** application context */
    public static volatile Context context = null;

    /** main thread handler */
    public static volatile Handler handler = null;

    /**
     * message type string resource id 로 toast 생성
     *
     * @see #show(int, int, int, int)
     */
    public static void show(int message) {
        // The short overloads pass gravity 0 and xOffset 87. A duration of 0 is used where none is
        // given.
        show(Gravity.NO_GRAVITY, message, 87, Toast.LENGTH_SHORT);
    }

    /**
     * message type string resource id 로 toast 생성
     *
     * @see #show(int, int, int, int)
     */
    public static void show(int message, int duration) {
        show(Gravity.NO_GRAVITY, message, 87, duration);
    }

    /**
     * message type string 으로 toast 생성
     *
     * @see #show(int, String, int, int)
     */
    public static void show(String message) {
        show(Gravity.NO_GRAVITY, message, 87, Toast.LENGTH_SHORT);
    }

    /**
     * message type string 으로 toast 생성
     *
     * @see #show(int, String, int, int)
     */
    public static void show(String message, int duration) {
        show(Gravity.NO_GRAVITY, message, 87, duration);
    }

    /**
     * message 형 string resource id, duration 를 이용하여 toast 생성
     *
     * @see #show(int, int, int, int)
     */
    public static void show(int gravity, int message, int duration) {
        show(gravity, message, 87, duration);
    }

    /**
     * message type string 으로 toast 생성
     *
     * @see #show(int, String, int, int)
     */
    public static void show(int gravity, String message) {
        show(gravity, message, 87, Toast.LENGTH_SHORT);
    }

    /**
     * string resource id 를 문자열로 바꾸어 toast 생성
     *
     * @param message String resource id
     * @see #show(int, String, int, int)
     */
    public static void show(int gravity, int message, int xOffset, int duration) {
        // The resource id is resolved through the static context on the calling thread.
        show(gravity, context.getString(message), xOffset, duration);
    }

    /**
     * handler 를 통해 toast 를 띄우고 message 를 log 로 남긴다.
     *
     * @param message String
     * @param duration toast 에 전달되는 duration
     */
    public static void show(int gravity, String message, int xOffset, int duration) {
        // The toast is posted to the handler, so show may be called from any thread. Only message
        // and duration go to the runnable. Empty or null messages are posted but not logged.
        handler.post(new ShowToastRunnable(message, duration));
        if(!TextUtils.isEmpty(message)) {
            JavaUtils.log(TAG, message);
        }
    }

}
