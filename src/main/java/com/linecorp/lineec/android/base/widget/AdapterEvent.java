/*
 * Supplies one section's data and views to BaseAdapterEx: counts, items, ids and view types by
 * local position, plus inflating a fresh row view and binding an item into a row.
 */
package com.linecorp.lineec.android.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface AdapterEvent<T> {
	public int getCount();
	public List<T> getList();
	public T getItem(int position);
	public long getItemId(int position);
	public int getViewTypeCount();
	public int getItemViewType(int position);
	public View inflateView(int position, int viewType, Context context, ViewGroup parent, LayoutInflater inflater);
	public void handleView(int position, int viewType, View convertView, Object item);
	public void notifyDataSetChanged();
}
