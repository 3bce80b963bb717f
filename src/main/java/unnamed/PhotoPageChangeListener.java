/*
 * Forwards each page selection in the photo detail pager to the activity's selectPage; scroll
 * progress and scroll state changes are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity;

public final class PhotoPageChangeListener implements OnPageChangeListener {

    final ChatPhotoDetailActivity activity;

    public PhotoPageChangeListener(final ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // selectPage is also what LoadGalleryCommand calls when the position changed during
        // loading.
        activity.selectPage(position);
    }

}
