/*
 * Variant of ProgressAsyncTask for when the background work threw an UnauthorizedException and the
 * Context implements UnauthorizedExceptionHandler: that handler reacts instead of the command.
 */
package jp.quatenex.android.common.helper;

import android.content.Context;

public class ErrorAwareProgressAsyncTask extends ProgressAsyncTask {

    public ErrorAwareProgressAsyncTask(Context context,
            AsyncCommand command) {
        super(context, command);
    }

    public ErrorAwareProgressAsyncTask(Context context,
            HandyAsyncCommand command) {
        super(context, command);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // In that case only the dialog closes, and none of the command's callbacks run.
        if (UnauthorizedExceptionHelper.processIfExceptionRaised(exception, context)) {
            pd.dismiss();
        } else {
            super.onPostExecute(result);
        }
    }

}
