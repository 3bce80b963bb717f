/*
 * Reacts when the pager settles on a new page. It stores the position in the activity, hides the
 * neighbouring fragments and updates the info bar. It also clears the filter controller unless the
 * screen is in filter mode on an unedited item. In image mode it rebinds neighbour pages that
 * carry a non-original filter, and rebinds the current page when its bitmap URI names the item's
 * filter. It then asks the activity to refresh the filter; the scroll callbacks are ignored.
 */
package unnamed;

import android.support.v4.view.StoppableViewPager;
import android.widget.ImageView;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.enums.GalleryEndViewType;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.fragment.PhotoDetailFragment;
import jp.quatenex.gallery.android.image.SafeBitmap;
import jp.quatenex.gallery.android.media.MediaItem;

public final class GalleryPhotoPageChangeListener
    implements StoppableViewPager.OnPageChangeListener
{

    public final void onPageScrollStateChanged(int i)
    {
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    public final void onPageSelected(int position)
    {
        // currentPosition is written first because every later step in this method reads it.
        activity.currentPosition = position;
        activity.hideAdjacentFragments();
        activity.updateInfoBar();
        // In filter mode an unedited item keeps its controller state; every other case clears it
        // with cleanUp(false), unlike the cleanUp(true) used by the refresh and revert paths.
        if (activity.endViewType != GalleryEndViewType.FILTER_MODE || activity.mediaSet.getItem(activity.currentPosition).isEdited)
        {
            activity.filterCtl.cleanUp(false);
        }
        if (activity.config.mode == GalleryMode.IMAGE)
        {
            // These are the neighbour pages, e.g. position 3 gives 2 and 4.
            int previousPosition = activity.currentPosition - 1;
            int nextPosition = 1 + activity.currentPosition;
            // Each neighbour is rebound only if its filter is other than ORIGINAL and its fragment
            // exists. Position 0 has no previous page and the last item has no next page.
            if (previousPosition >= 0)
            {
                MediaItem previousItem = activity.mediaSet.getItem(previousPosition);
                PhotoDetailFragment previousFragment = (PhotoDetailFragment)activity.getFragment(previousPosition);
                if (previousItem.selectedFilterType != FilterType.ORIGINAL && previousFragment != null)
                {
                    previousFragment.bindImage();
                }
            }
            if (nextPosition < activity.mediaSet.getNumItems())
            {
                MediaItem nextItem = activity.mediaSet.getItem(nextPosition);
                PhotoDetailFragment nextFragment = (PhotoDetailFragment)activity.getFragment(nextPosition);
                if (nextItem.selectedFilterType != FilterType.ORIGINAL && nextFragment != null)
                {
                    nextFragment.bindImage();
                }
            }
            if (activity.currentPosition < activity.mediaSet.getNumItems())
            {
                MediaItem currentItem = activity.mediaSet.getItem(activity.currentPosition);
                PhotoDetailFragment currentFragment = (PhotoDetailFragment)activity.getCurrentFragment();
                if (currentFragment != null)
                {
                    ImageView imageview = currentFragment.getImageView();
                    if (imageview != null)
                    {
                        SafeBitmap safebitmap = (SafeBitmap)imageview.getTag(R.id.safe_bitmap_tag);
                        // The current page is rebound only when the URI of the bitmap in its view
                        // contains the text of the item's selected filter type. A bitmap with no
                        // URI is left as it is.
                        if (safebitmap != null && safebitmap.uri != null && safebitmap.uri.contains(currentItem.selectedFilterType.toString()))
                        {
                            currentFragment.bindImage();
                        }
                    }
                }
            }
        }
        // Runs on every page change, in either gallery mode.
        activity.requestFilterRefresh();
    }

    public GalleryPhotoPageChangeListener(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
