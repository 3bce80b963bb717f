/*
 * Global layout listener tied to a list view that unregisters itself from that view's tree
 * observer on the first layout pass it receives, so its callback runs only once per registration.
 * The constructors store the list view, activity, removal flag and offset, and each public
 * constructor path ends in the three-argument one. Callers register it on the list view's observer
 * themselves.
 */
package com.linecorp.lineec.android.base.app;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.ViewTreeObserver;

import com.linecorp.lineec.android.view.LecObservableListViewEx;

public class ShopScollableGlobalLayoutListenerEx implements ViewTreeObserver.OnGlobalLayoutListener {

    private FragmentActivity activity;
    private LecObservableListViewEx listView;
    private boolean removeAfterLayout;
    private int offset;

    public ShopScollableGlobalLayoutListenerEx(LecObservableListViewEx listView,
                                               FragmentActivity activity) {
        // Defaults removeAfterLayout to true.
        this(listView, activity, true);
    }

    public ShopScollableGlobalLayoutListenerEx(LecObservableListViewEx listView,
                                               FragmentActivity activity,
                                               int offset) {
        // Also uses removeAfterLayout true, then records the offset after delegation, because the
        // delegated constructor does not set it.
        this(listView, activity, true);
        this.offset = offset;
    }

    public ShopScollableGlobalLayoutListenerEx(LecObservableListViewEx listView,
                                               FragmentActivity activity,
                                               boolean removeAfterLayout) {
        this.listView = listView;
        this.activity = activity;
        this.removeAfterLayout = removeAfterLayout;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener is available from SDK 16
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Older platforms only offer the deprecated name; both calls remove this same listener
            // from the list view's observer.
            listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

}
