/*
 * Reports an exception to the user by passing it to ToastHelper.showExceptionError; nothing is
 * rethrown here.
 */
package unnamed;

import jp.quatenex.line.android.common.helper.ExceptionNotifiable;
import jp.quatenex.line.android.common.helper.ToastHelper;

public final class ToastExceptionNotifier implements ExceptionNotifiable {

    @Override
    public final void notifyException(final Exception exception) {
        ToastHelper.showExceptionError(exception);
    }
}
