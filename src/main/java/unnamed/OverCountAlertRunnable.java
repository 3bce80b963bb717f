/*
 * Shows the over-count tooltip at the album view, but only after the send-to-album alert has been
 * shown and while the over-count alert has not. It places the arrow from the album view's position
 * on screen and fills the text with the activity's selection limit. It also tags the close view
 * with OVER_COUNT.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.util.PreferenceUtils;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

public final class OverCountAlertRunnable
    implements Runnable
{

    public final void run()
    {
        if (PreferenceUtils.isGallerySendToAlbumAlertHasShown() && !PreferenceUtils.isChatGalleryOverCountAlertHasShown())
        {
            int location[] = new int[2];
            activity.albumLayout.getLocationOnScreen(location);
            // The arrow's left margin is the album view's centre less 6 dp. For example, at x 100
            // with width 80, and 6 dp as 12 px, it is 100 - 12 + 40 = 128.
            float arrowX = location[0] - ImageUtil.dipsToPixels(6F) + activity.albumLayout.getMeasuredWidth() / 2;
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)activity.tooltipArrow.getLayoutParams();
            layoutparams.setMargins((int)arrowX, 0, 0, layoutparams.bottomMargin);
            activity.tooltipArrow.setLayoutParams(layoutparams);
            // A result of 0 or less, such as -12 for a view at x 0 with width 0, shows nothing,
            // although the margin has already been applied.
            if (arrowX > 0.0F)
            {
                activity.tooltipArrow.setVisibility(View.VISIBLE);
                int limitSelectCount = activity.config.limitSelectCount;
                activity.tooltipText.setText(String.format(activity.getResources().getString(R.string.gallery_tooltip_to_album_limit_cnt), new Object[] {
                    Integer.valueOf(limitSelectCount), Integer.valueOf(limitSelectCount)
                }));
                activity.closeTooltipLayout.setTag("OVER_COUNT");
                activity.tooltipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public OverCountAlertRunnable(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
