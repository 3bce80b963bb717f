/*
 * Shows a list of (label, value) pairs as a modal ListPopupWindow under an anchor view. showPopup
 * puts the pairs into the caller's adapter and wraps the caller's listener, together with the
 * adapter and the popup, in the click listener the popup uses. PopupWindowAdapter draws one row
 * per pair using the label only; the value travels with the pair to the listener.
 */
package com.linecorp.lineec.android.helper;

import android.app.Activity;
import android.support.v7.widget.ListPopupWindow;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpinnerMenuItemClickListener;

/**
 * A drop-down of (label, value) pairs under a spinner-like view; the pick goes to the listener.
 */
public class SimpleSpinnerHelper {

    /**
     * Gets the whole pair that was clicked, so the caller can read its value as well as its label.
     */
    public interface OnMenuItemClickListener {
        void onClickMenuItem(Pair<String, String> item);
    }

    public static void showPopup(Activity activity, List<Pair<String, String>> items, View anchor,
            OnMenuItemClickListener listener, PopupWindowAdapter adapter) {
        // The adapter keeps this very list rather than a copy, so later changes to it by the
        // caller show up in the rows.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        // Modal, so the popup takes the touches made outside it while it is open.
        popup.setModal(true);
        // The item click is routed through a SpinnerMenuItemClickListener built from the caller's
        // listener and the adapter, and then wrapped together with the popup itself.
        popup.setOnItemClickListener(new ActionBarHelper.PopupItemClickListener(
                new SpinnerMenuItemClickListener(listener, adapter), popup));
        popup.show();
    }

    /** One row per pair, showing its label in the layout's text1 (or the layout itself when it is a TextView). */
    public static class PopupWindowAdapter extends BaseAdapter {
        private final int layoutResId;
        /**
         * Starts empty, so getCount is 0 until showPopup sets the list.
         */
        List<Pair<String, String>> items = new ArrayList<Pair<String, String>>();

        public PopupWindowAdapter(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row's position, so ids are only stable while the list stays the
            // same.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and only its text is set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            }
            // A row layout whose root is a TextView is labelled directly; otherwise the label goes
            // into its android.R.id.text1 child.
            View text = convertView instanceof TextView ? convertView : convertView.findViewById(android.R.id.text1);
            // When there is no such child, findViewById gives null, the instanceof check fails and
            // the row is left without a label.
            if (text instanceof TextView) {
                ((TextView) text).setText(items.get(position).first);
            }
            return convertView;
        }
    }
}
