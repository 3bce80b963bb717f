/*
 * Deletes the shop grade fragment's cache directory and everything under it when run.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;
import com.linecorp.lineec.android.util.FileUtils;

public final class ShopGradeCleanupRunnable implements Runnable
{
    final ShopGradeFragment fragment;
    
    public ShopGradeCleanupRunnable(final ShopGradeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void run()
    {
        // Any exception from resolving or deleting the directory is printed and swallowed, so a
        // failed cleanup never reaches whoever runs this Runnable.
        try
        {
            FileUtils.deleteRecursive(ShopGradeFragment.resolveCacheDir(this.fragment));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
