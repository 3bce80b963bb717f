/*
 * Dialog button handler that, for any button pressed, starts the market intent that
 * ExternalAppLauncher.getMarketIntent builds from the stored url.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import jp.quatenex.line.android.util.ExternalAppLauncher;

public final class MarketLaunchClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String url;
    
    public MarketLaunchClickListener(Context _context, String _url) {
        this.context = _context;
        this.url = _url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, and the stored context starts the activity.
        this.context.startActivity(ExternalAppLauncher.getMarketIntent(url));
    }
}
