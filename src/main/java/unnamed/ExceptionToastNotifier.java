/*
 * Adapts ExceptionNotifiable by showing each reported exception as an error toast through
 * ToastHelper.
 */
package unnamed;

import jp.quatenex.line.android.common.helper.ExceptionNotifiable;
import jp.quatenex.line.android.common.helper.ToastHelper;

public final class ExceptionToastNotifier implements ExceptionNotifiable
{
    @Override
    public final void notifyException(final Exception ex) {
        ToastHelper.showExceptionError(ex);
    }
}
