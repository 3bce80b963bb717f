/*
 * Implements LecLog.Loggable so that only exception warnings reach NeloLog. Every tag-and-message
 * method has an empty body, and w(Exception) forwards exceptions that ExceptionHelper does not
 * classify as network errors.
 */
package unnamed;

import android.os.Build;

import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.nhncorp.nelo2.android.NeloLog;

/**
 * 네트워크 예외가 아닌 예외만 NeloLog로 보고합니다.
 */
public final class ErrorReportingLogger implements LecLog.Loggable {

    static boolean           targetDevice = Build.PRODUCT.equals("SO-01B_1233-7397");

    public static boolean enabled = false;

    private String           tag;

    public ErrorReportingLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public final void v(String tag, Object... msgs) {}

    @Override
    public final void d(String tag, Object... msgs) {}

    @Override
    public final void i(String tag, Object... msgs) {}

    @Override
    public final void w(String tag, Object... msgs) {};


    @Override
    public final void w(Exception ex) {
        // An exception raised while classifying or reporting is caught and dropped, so a logging
        // call does not pass the failure on to its caller.
        try {
            if (!ExceptionHelper.isNetworkException(ex)) {

                // A server error supplies its numeric code, as text, and its own message to
                // NeloLog. Any other exception goes out under the fixed "Error_Code" label with
                // its exception message.
                ServerError error = ExceptionHelper.getServerError(ex);

                if (error == null) {
                    NeloLog.warn(ex, "Error_Code", ex.getMessage());

                } else {
                    NeloLog.warn(ex, String.valueOf(error.errorCode), error.errorMessage);
                }
            }
        } catch (Exception e) {}
    }

    @Override
    public final void e(String tag, Object... msgs) {}
}
