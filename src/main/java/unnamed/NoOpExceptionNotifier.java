/*
 * Implements ExceptionNotifiable by discarding each exception it receives.
 */
package unnamed;

import com.linecorp.lineec.android.helper.ExceptionNotifiable;

public final class NoOpExceptionNotifier implements ExceptionNotifiable {
    @Override
    public final void notifyException(Exception e) { }
}
