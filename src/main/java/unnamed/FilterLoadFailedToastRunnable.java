/*
 * When run, shows the gallery_failed_to_load_filter_library string as a toast through ToastHelper.
 */
package unnamed;

import jp.quatenex.android.common.R;
import jp.quatenex.line.android.common.helper.ToastHelper;

public final class FilterLoadFailedToastRunnable
    implements Runnable
{

    public FilterLoadFailedToastRunnable()
    {
    }

    public final void run()
    {
        ToastHelper.show(R.string.gallery_failed_to_load_filter_library);
    }
}
