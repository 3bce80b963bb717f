/*
 * Presents several AdapterEvents as one list laid end to end: a position belongs to the first
 * event whose count exceeds what is left after subtracting the counts of earlier events. Total
 * item and view-type counts are summed in setAdapterEvents and refreshed in notifyDataSetChanged.
 * View types are offset by the view-type counts of earlier events so they stay distinct, while the
 * base getView gets the local position and unshifted type through the overridden hooks. The event
 * array must be set before any lookup.
 */
package com.linecorp.lineec.android.base.widget;

import android.content.Context;

import com.linecorp.lineec.android.base.app.Releasable;

import java.util.List;

public class ExpandableAdapter extends BaseAdapterEx {
	private int totalCount;
	private int totalViewTypeCount;
	
	private AdapterEvent<?>[] adapterEvents;
	
	public ExpandableAdapter(Context context, AdapterEvent<?>... adapterEvents) {
		// The base gets no event, so its cached count stays 0; the accessors here are overridden
		// to use the array instead.
		super(context, null);
		setAdapterEvents(adapterEvents);
	}
	
	public ExpandableAdapter(Context context) {
		super(context, null);
	}
	
	/**
	 * Keeps the given array itself; the counts are snapshots, so later size changes need
	 * notifyDataSetChanged.
	 */
	public void setAdapterEvents(AdapterEvent<?>... adapterEvents) {
		this.adapterEvents = adapterEvents;
		totalCount = 0;
		totalViewTypeCount = 0;
		for (int i = 0, s = this.adapterEvents.length; i < s; ++i) {
			final AdapterEvent<?> adapterEvent = this.adapterEvents[i];
			totalCount += adapterEvent.getCount();
			totalViewTypeCount += adapterEvent.getViewTypeCount();
		}
	}
	
	@Override
	public void restore() {
		if (adapterEvents != null && adapterEvents.length > 0) {
			for (int i = 0, s = adapterEvents.length; i < s; ++i) {
				AdapterEvent<?> event = adapterEvents[i];
				if (event instanceof Releasable) {
					((Releasable)event).restore();
				}
			}
		}
	}
	
	@Override
	public void release() {
		if (adapterEvents != null && adapterEvents.length > 0) {
			for (int i = 0, s = adapterEvents.length; i < s; ++i) {
				AdapterEvent<?> event = adapterEvents[i];
				if (event instanceof Releasable) {
					((Releasable)event).release();
				}
			}
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		int sumCount = 0;
		int sumViewTypeCount = 0;
		
		for (int i = 0, s = adapterEvents.length; i < s; ++i) {
			final AdapterEvent<?> adapterEvent = adapterEvents[i];
			adapterEvent.notifyDataSetChanged();
			sumCount += adapterEvent.getCount();
			sumViewTypeCount += adapterEvent.getViewTypeCount();
		}
		
		totalCount = sumCount;
		totalViewTypeCount = sumViewTypeCount;
		
		super.notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		// Example: with events of 3 and 4 items, position 5 skips the first (5 - 3 = 2) and
		// returns the second event's id for 2; position 7 equals totalCount and gives INVALID_ID.
		if (position == INVALID_ID || position == totalCount) {
			return INVALID_ID;
		}
		
		for (int i = 0, s = adapterEvents.length; i < s; ++i) {
			final AdapterEvent<?> adapterEvent = adapterEvents[i];
			final int count = adapterEvent.getCount();
			if (position < count) {
				return adapterEvent.getItemId(position);
			} else {
				position -= count;
			}
		}
		
		return INVALID_ID;
	}
	
	@Override
	public int getViewTypeCount() {
		return totalViewTypeCount;
	}
	
	@Override
	public int getItemViewType(int position) {
		// x adds up the view-type counts of earlier events; if the first event has 2 types, an
		// item of type 0 in the second event reports type 2.
		for (int i = 0, s = adapterEvents.length, x = 0; i < s; ++i) {
			final AdapterEvent<?> adapterEvent = adapterEvents[i];
			final int count = adapterEvent.getCount();
			if (position < count) {
				return x + adapterEvent.getItemViewType(position);
			} else {
				position -= count;
				x += adapterEvent.getViewTypeCount();
			}
		}
		// Returned for a position past every event.
		return -1;
	}
	
	@Override
	public int getCount() {
		return totalCount;
	}
	
	@Override
	public Object getItem(int position) {
		if (position == INVALID_ID || position == totalCount) {
			return null;
		}
		
		for (int i = 0, s = adapterEvents.length; i < s; ++i) {
			final AdapterEvent<?> adapterEvent = adapterEvents[i];
			final int count = adapterEvent.getCount();
			if (position < count) {
				return adapterEvent.getItem(position);
			} else {
				position -= count;
			}
		}
		
		return null;
	}
	
	@Override
	public List<?> getList(int position) {
		for (int i = 0, s = adapterEvents.length; i < s; ++i) {
			final AdapterEvent<?> adapterEvent = adapterEvents[i];
			final int count = adapterEvent.getCount();
			if (position < count) {
				return adapterEvent.getList();
			} else {
				position -= count;
			}
		}
		return null;
	}
	
	@Override
	public int getRevisionPosition(int position) {
		// Returns the position local to its owning event, or -1 past the end.
		for (int i = 0, s = adapterEvents.length; i < s; ++i) {
			final AdapterEvent<?> adapterEvent = adapterEvents[i];
			final int count = adapterEvent.getCount();
			if (position < count) {
				return position;
			} else {
				position -= count;
			}
		}
		return -1;
	}
	
	@Override
	public int getRevisionItemViewType(int position) {
		for (int i = 0, s = adapterEvents.length; i < s; ++i) {
			final AdapterEvent<?> adapterEvent = adapterEvents[i];
			final int count = adapterEvent.getCount();
			if (position < count) {
				return adapterEvent.getItemViewType(position);
			} else {
				position -= count;
			}
		}
		return -1;
	}
	
	@Override
	protected AdapterEvent<?> getAdapterEvent(int position) {
		for (int i = 0, s = adapterEvents.length; i < s; ++i) {
			final AdapterEvent<?> adapterEvent = adapterEvents[i];
			final int count = adapterEvent.getCount();
			if (position < count) {
				return adapterEvent;
			} else {
				position -= count;
			}
		}
		return null;
	}
	
}
