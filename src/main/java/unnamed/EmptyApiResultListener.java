/*
 * An API result listener that discards successful results and keeps every other inherited
 * callback.
 */
package unnamed;

import com.linecorp.lineec.android.definition.listener.OnApiResultListener;

public final class EmptyApiResultListener extends OnApiResultListener<Object> {
    @Override
    public void onSuccess(final Object result) {
        // do nothing;
    }
}
