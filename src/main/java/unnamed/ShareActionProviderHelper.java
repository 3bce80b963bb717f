/*
 * Attaches a share intent to a menu item, reusing the item's ShareActionProvider when it has one
 * and creating a new one otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.widget.ShareActionProvider;

final class ShareActionProviderHelper
{

    ShareActionProviderHelper()
    {
    }

    public static void applyShareIntent(MenuItem menuitem, Activity activity, Intent intent)
    {
        ShareActionProvider shareactionprovider;
        ActionProvider actionprovider = menuitem.getActionProvider();
        if (!(actionprovider instanceof ShareActionProvider))
        {
            shareactionprovider = new ShareActionProvider(activity);
        } else
        {
            shareactionprovider = (ShareActionProvider)actionprovider;
        }
        // The history file name is built from the activity's class name, so each activity class
        // keeps its own share-target history.
        shareactionprovider.setShareHistoryFileName(".sharecompat_" + activity.getClass().getName());
        shareactionprovider.setShareIntent(intent);
        // The provider is set back on the item in both cases, so a newly created one takes effect.
        menuitem.setActionProvider(shareactionprovider);
    }
}
