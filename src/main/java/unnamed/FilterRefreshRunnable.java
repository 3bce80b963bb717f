/*
 * Re-binds the filter controller to the page now on screen, in image mode only. It walks from the
 * current fragment to its ImageView and the SafeBitmap stored under safe_bitmap_tag, and returns
 * quietly if any of them is missing. For an unedited item that has a non-original filter, or for
 * any unedited item while in filter mode, it resets the controller and hands it the image. A
 * pending rotation then restores the saved scroll position.
 */
package unnamed;

import android.widget.ImageView;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.enums.GalleryEndViewType;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.fragment.PhotoDetailFragment;
import jp.quatenex.gallery.android.image.SafeBitmap;
import jp.quatenex.gallery.android.media.MediaItem;

public final class FilterRefreshRunnable
    implements Runnable
{

    public final void run()
    {
        PhotoDetailFragment photodetailfragment = (PhotoDetailFragment)activity.getCurrentFragment();
        if (photodetailfragment != null && activity.config.mode == GalleryMode.IMAGE)
        {
            ImageView imageview = photodetailfragment.getImageView();
            if (imageview != null)
            {
                SafeBitmap safebitmap = (SafeBitmap)imageview.getTag(R.id.safe_bitmap_tag);
                if (safebitmap != null)
                {
                    MediaItem mediaitem = activity.mediaSet.getItem(activity.currentPosition);
                    if ((mediaitem.selectedFilterType != FilterType.ORIGINAL || activity.endViewType == GalleryEndViewType.FILTER_MODE) && !mediaitem.isEdited)
                    {
                        // Without a usable bitmap the filter can't be drawn, so the panel is
                        // hidden and the edit button deselected instead.
                        if (!activity.hasValidCurrentBitmap())
                        {
                            activity.filterCtl.goneFilter();
                            activity.editButton.setSelected(false);
                            return;
                        }
                        // The size comes from the decoded bitmap, and the aspect ratio is derived
                        // from it before the item goes to setImage.
                        mediaitem.width = safebitmap.getWidth();
                        mediaitem.height = safebitmap.getHeight();
                        mediaitem.determineAspectRatio();
                        activity.filterCtl.cleanUp(true);
                        activity.filterCtl.setImage(imageview, safebitmap, mediaitem);
                        // rotatedFlag is used once: it is cleared here, so only the first refresh
                        // after a rotation restores scrollPosition.
                        if (activity.rotatedFlag)
                        {
                            activity.rotatedFlag = false;
                            activity.filterCtl.setScrollPosition(activity.scrollPosition);
                        }
                    }
                }
            }
        }
    }

    public FilterRefreshRunnable(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
