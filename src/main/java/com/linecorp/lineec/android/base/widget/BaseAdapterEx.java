/*
 * Adapts a single AdapterEvent to the list adapter API: counts, items, ids and view types are
 * taken from it, and getView inflates a row when none is recycled and then lets the event bind the
 * item. The count is cached and refreshed only in the constructor and notifyDataSetChanged, so
 * size changes appear only after notifying through this adapter. The overridable hooks
 * getAdapterEvent, getRevisionPosition, getRevisionItemViewType and onReadyGetView let subclasses
 * map a list position to another event and a local position.
 */
package com.linecorp.lineec.android.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.base.app.Releasable;
import com.linecorp.lineec.android.base.util.JavaUtils;

import java.util.List;

public class BaseAdapterEx extends BaseAdapter implements Releasable {
	public static final String TAG = "BaseAdapterEx";
	protected static final int INVALID_ID = -1;
	
	protected final Context mContext;
	private final LayoutInflater inflater;
	private final AdapterEvent<?> adapterEvent;
	/**
	 * Stays 0 when the event is null, so the adapter then reports itself empty.
	 */
	private int cachedCount;
	
	public BaseAdapterEx(Context context, AdapterEvent<?> adapterEvent) {
		this.mContext = context;
		
		this.adapterEvent = adapterEvent;
		this.inflater = LayoutInflater.from(context);
		
		if (this.adapterEvent != null) {
			this.cachedCount = this.adapterEvent.getCount();
		}
	}
	
	protected AdapterEvent<?> getAdapterEvent(int position) {
		return adapterEvent;
	}
	
	@Override
	public void restore() {
		if (adapterEvent instanceof Releasable) {
			((Releasable)adapterEvent).restore();
		}
	}
	
	@Override
	public void release() {
		if (adapterEvent instanceof Releasable) {
			((Releasable)adapterEvent).release();
		}
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
	
	@SuppressWarnings("javadoc")
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	@Override
	public void notifyDataSetChanged() {
		JavaUtils.log(TAG, "notifyDataSetChanged() - {0}", this);
		
		if (adapterEvent != null) {
			adapterEvent.notifyDataSetChanged();
			cachedCount = adapterEvent.getCount();
		}
		
		super.notifyDataSetChanged();
	}
	
	@SuppressWarnings("javadoc")
	@Override
	public long getItemId(int position) {
		// A position of -1, or one exactly past the last item (5 of 5), gives INVALID_ID without
		// asking the event.
		return (position == INVALID_ID || position == cachedCount) ? INVALID_ID : adapterEvent.getItemId(position);
	}
	
	@Override
	public int getViewTypeCount() {
		return adapterEvent.getViewTypeCount();
	}
	
	@Override
	public int getItemViewType(int position) {
		return adapterEvent.getItemViewType(position);
	}
	
	public boolean isEmpty() {
		return getCount() == 0;
	}
	
	@Override
	public int getCount() {
		return cachedCount;
	}
	
	@Override
	public Object getItem(int position) {
		return (position == INVALID_ID || position == cachedCount) ? null : adapterEvent.getItem(position);
	}
	
	public List<?> getList(int position) {
		return adapterEvent.getList();
	}
	
	/**
	 * Returns the same position here; subclasses return the position local to the event chosen by
	 * getAdapterEvent.
	 */
	public int getRevisionPosition(int position) {
		return position;
	}
	
	public int getRevisionItemViewType(int position) {
		return getItemViewType(position);
	}
	
	protected void onReadyGetView(int position, View convertView, ViewGroup parent, Object item, int viewType) {
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// item and viewType use the adapter-wide position, while the event is called with the
		// revised position and type from the hooks.
		final Object item = getItem(position);
		final int viewType = getItemViewType(position);
		final int revisionPosition = getRevisionPosition(position);
		final int revisionItemViewType = getRevisionItemViewType(position);
		final AdapterEvent<?> adapterEvent = getAdapterEvent(position);
		
		onReadyGetView(position, convertView, parent, item, viewType);
		
		if (convertView == null) {
			convertView = adapterEvent.inflateView(revisionPosition, revisionItemViewType, mContext, parent, inflater);
		}
		
		adapterEvent.handleView(revisionPosition, revisionItemViewType, convertView, item);
		
		return convertView;
	}
	
}
