/*
 * Shows the send-to-album tooltip while that alert has not yet been shown, pointing its arrow at
 * the album view.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.util.PreferenceUtils;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

public final class SendToAlbumAlertRunnable
    implements Runnable
{

    public final void run()
    {
        if (!PreferenceUtils.isGallerySendToAlbumAlertHasShown())
        {
            int location[] = new int[2];
            activity.albumLayout.getLocationOnScreen(location);
            // Arrow X is the album view's left edge on screen plus half its width, less 6 dp. For
            // example, a left edge of 200, width 60 and 6 dp as 12 px give 200 - 12 + 30 = 218.
            float arrowX = location[0] - ImageUtil.dipsToPixels(6F) + activity.albumLayout.getMeasuredWidth() / 2;
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)activity.tooltipArrow.getLayoutParams();
            layoutparams.setMargins((int)arrowX, 0, 0, layoutparams.bottomMargin);
            activity.tooltipArrow.setLayoutParams(layoutparams);
            // Only a positive X shows the arrow and tooltip; the margin is applied either way.
            if (arrowX > 0.0F)
            {
                activity.tooltipArrow.setVisibility(View.VISIBLE);
                activity.tooltipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public SendToAlbumAlertRunnable(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
