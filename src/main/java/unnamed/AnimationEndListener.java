/*
 * Hides the photo detail screen's overlay when an animation finishes: both info bars, the info
 * button, the filter panel in image mode and, when the alert conditions hold, the tooltip and its
 * arrow. It reads the selected-items count from the activity's container and clears the activity's
 * animationPlayed flag at the end. The start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.enums.DetailViewMode;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.enums.GalleryType;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.util.PreferenceUtils;

public final class AnimationEndListener
    implements android.view.animation.Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        MediaSet mediaset = activity.container.getBean("selectedItems", MediaSet.class);
        int selectedCount;
        // A missing selectedItems bean counts as zero selected, so the over-count part of the test
        // below is then false.
        if (mediaset == null)
        {
            selectedCount = 0;
        } else
        {
            selectedCount = mediaset.getNumItems();
        }
        activity.infoBarTopLayout.setVisibility(View.GONE);
        activity.infoBarBottom.setVisibility(View.GONE);
        activity.infoButton.setVisibility(View.GONE);
        if (activity.config.mode == GalleryMode.IMAGE)
        {
            activity.filterCtl.goneFilter();
        }
        // Because && binds tighter than ||, the alert part reads: send-to-album alert not yet
        // shown, or over-count alert not yet shown and more than maxSelectCount selected. For
        // example, with the first alert shown, a maximum of 10 and 12 selected, the tooltip hides
        // if the second alert is pending. The chat type must also be 1 or 3, and the mode SELECTED
        // or DETAIL.
        if (activity.config.type == GalleryType.MESSAGE && (!PreferenceUtils.isGallerySendToAlbumAlertHasShown() || !PreferenceUtils.isChatGalleryOverCountAlertHasShown() && selectedCount > activity.config.maxSelectCount) && (activity.config.chatType == 1 || activity.config.chatType == 3) && (activity.detailMode == DetailViewMode.SELECTED || activity.detailMode == DetailViewMode.DETAIL))
        {
            activity.tooltipArrow.setVisibility(View.GONE);
            activity.tooltipLayout.setVisibility(View.GONE);
        }
        // Cleared last, so the flag drops only after all the hiding above has run.
        activity.animationPlayed = false;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    public AnimationEndListener(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
