/*
 * Hosts pager pages as fragments that are tagged by the container view id and position, so a page
 * that was destroyed and later re-created reuses its fragment. instantiateItem and destroyItem
 * queue add, attach and detach steps onto one lazily opened transaction, which finishUpdate
 * commits and runs at once. removeItem removes every tagged fragment from a given index onward.
 * After that, getItemPosition no longer finds those fragments and reports POSITION_NONE, so the
 * pager builds them again through getItem.
 */
package jp.quatenex.gallery.android.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;

public abstract class RemovableFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;

    /**
     * Batch shared by instantiateItem, destroyItem and finishUpdate; it is null whenever no batch
     * is open, and the first of those calls in an update opens it.
     */
    private FragmentTransaction transaction = null;

    public RemovableFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public void startUpdate(View container) {
    }

    public Object instantiateItem(View container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = null;
        // For container id 7 and position 3 the tag is "photoAlbum:switcher:7:3", the same tag
        // that add below and removeItem use.
        String tag = makeFragmentName(container.getId(), position);
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        // A fragment found by tag was only detached by destroyItem, so it is reattached instead of
        // creating a new instance through getItem.
        if (existingFragment != null) {
            transaction.attach(existingFragment);
            fragment = existingFragment;
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
        }

        return fragment;
    }

    public void destroyItem(View view, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    public void finishUpdate(View container) {
        if (transaction != null) {
            // commitAllowingStateLoss still commits after the activity has saved its state, and
            // executePendingTransactions applies the batch now rather than on a later main-loop
            // pass.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public static String makeFragmentName(int viewId, int index) {
        return "photoAlbum:switcher:" + viewId + ":" + index;
    }

    public int getItemPosition(Object object) {
        String tag = ((Fragment) object).getTag();
        Fragment frg = fragmentManager.findFragmentByTag(tag);
        // A fragment that is not found was removed by removeItem, so the pager must drop it and
        // ask for a new one.
        if (frg == null) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    public void removeItem(View container, int index) {
        FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
        String tag;
        // getCount is read on each pass; with index 2 and a count of 5, the tags for positions 2,
        // 3 and 4 are removed, because every later position shifts and its cached fragment would
        // keep the old content.
        for (int i = index; i < getCount(); ++i) {
            tag = makeFragmentName(container.getId(), i);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                removeTransaction.remove(fragment);
            }
        }
        removeTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
