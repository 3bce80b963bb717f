/*
 * Pager adapter for the photo detail screen. Each page is a new PhotoDetailFragment built from its
 * position alone, and the page count is the size of the held MediaSet, or 0 when none is set.
 */
package jp.quatenex.gallery.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import jp.quatenex.gallery.android.fragment.PhotoDetailFragment;
import jp.quatenex.gallery.android.media.MediaSet;

public class PhotoDetailAdapter extends RemovableFragmentPagerAdapter {

    private MediaSet mediaSet;

    public PhotoDetailAdapter(FragmentManager fragmentManager, MediaSet item) {
        super(fragmentManager);
        mediaSet = item;
    }

    /**
     * Only swaps the reference, so the pager sees the new count once it is notified of a change.
     */
    public void setItems(MediaSet set) {
        mediaSet = set;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoDetailFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mediaSet == null ? 0 : mediaSet.getItems().size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return super.instantiateItem(container, position);
    }
}
