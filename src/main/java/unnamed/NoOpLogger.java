/*
 * Implements LecLog.Loggable with an empty body in every method, so installing it turns all
 * logging calls into no-ops. That includes w(Exception), which ErrorReportingLogger forwards to
 * NeloLog.
 */
package unnamed;

import android.os.Build;

import com.linecorp.lineec.android.util.LecLog;

/**
 * 아무 로그도 남기지 않는 Loggable 구현입니다.
 */
public final class NoOpLogger implements LecLog.Loggable {

    static boolean           targetDevice = Build.PRODUCT.equals("SO-01B_1233-7397");

    private String           tag;

    public NoOpLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public final void v(String tag, Object... msgs) {}

    @Override
    public final void d(String tag, Object... msgs) {}

    @Override
    public final void i(String tag, Object... msgs) {}

    @Override
    public final void w(String tag, Object... msgs) {}

    @Override
    public final void w(Exception ex) {}

    @Override
    public final void e(String tag, Object... msgs) {}
}
