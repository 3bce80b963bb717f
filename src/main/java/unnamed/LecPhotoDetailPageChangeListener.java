/*
 * Keeps the photo detail activity in step with its pager. When a page is selected, it records the
 * position and photo id, notifies neighboring pages and refreshes the info bars. Scroll callbacks
 * are ignored.
 */
package unnamed;

import android.support.v4.view.StoppableViewPager;

import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;

public final class LecPhotoDetailPageChangeListener implements StoppableViewPager.OnPageChangeListener {

    final LecPhotoDetailEndActivity activity;

    public LecPhotoDetailPageChangeListener(LecPhotoDetailEndActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrolled(int currentPosition, float startPosition, int endPosition) {
    }

    public final void onPageSelected(int currentPosition) {
        activity.currentPosition = currentPosition;
        // Reads the id at the position just stored, so this line must come after the assignment
        // above.
        activity.currentPhotoId = LecPhotoDetailEndActivity.getMediaList(activity).get(activity.currentPosition).media.id;
        activity.triggerOnHiddenToNeighbors();
        activity.updateInfoBars();
    }

    public final void onPageScrollStateChanged(int state) {
    }
}
