/*
 * Places and shows the tooltip arrow at the album view while the send-to-album alert has not been
 * shown, in the same way as SendToAlbumAlertRunnable.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.util.PreferenceUtils;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

public final class ShareAlertPositionRunnable
    implements Runnable
{

    public final void run()
    {
        if (!PreferenceUtils.isGallerySendToAlbumAlertHasShown())
        {
            int location[] = new int[2];
            activity.albumLayout.getLocationOnScreen(location);
            // Arrow X is the album view's left edge on screen less 6 dp plus half its width. For
            // example, 50 - 12 + 45 = 83 for a left edge of 50, width 90 and 6 dp as 12 px.
            float arrowX = location[0] - ImageUtil.dipsToPixels(6F) + activity.albumLayout.getMeasuredWidth() / 2;
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)activity.tooltipArrow.getLayoutParams();
            layoutparams.setMargins((int)arrowX, 0, 0, layoutparams.bottomMargin);
            activity.tooltipArrow.setLayoutParams(layoutparams);
            // A result of zero or below shows nothing, although the margin set above stays.
            if (arrowX > 0.0F)
            {
                activity.tooltipArrow.setVisibility(View.VISIBLE);
                activity.tooltipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public ShareAlertPositionRunnable(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
