/*
 * Wraps a modal ListPopupWindow anchored to a view; callers set an adapter, an optional divider
 * and an item listener, then call show. The helper registers itself as the popup's item listener,
 * forwards each click and then dismisses the popup.
 */
package com.linecorp.lineec.android.base.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A drop-down list under a view (the sort and category menus). A pick goes to the item listener
 * and closes the list.
 */
public class MenuPopupHelper implements AdapterView.OnItemClickListener {
    private final ListPopupWindow popup;
    private AdapterView.OnItemClickListener listener;

    public MenuPopupHelper(Context context, View anchor) {
        popup = new ListPopupWindow(context);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setOnItemClickListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        popup.setAdapter(adapter);
    }

    /** The drawable between the rows. */
    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    /**
     * Kept here and applied in show because the popup's list view exists only once the popup is
     * shown. A divider set while the popup is open waits for the next show.
     */
    private Drawable divider;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup.show();
        if (divider != null && popup.getListView() != null) {
            popup.getListView().setDivider(divider);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        // Dismisses after the listener runs, and also when no listener is set.
        popup.dismiss();
    }
}
