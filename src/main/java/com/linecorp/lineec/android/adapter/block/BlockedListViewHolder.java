/*
 * Finds the image, name, time and unblock views of a blocked-list row once, when the holder is
 * built, so the adapter can fill them again on each rebind.
 */
package com.linecorp.lineec.android.adapter.block;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class BlockedListViewHolder {

	View rootView;
	public DImageView image;
	public TextView name;
	public TextView time;
	public TextView unblock;
	
	public BlockedListViewHolder(View v) {
		rootView = v;
		
		init();
	}
	
	/**
	 * Resolves every field against rootView, so calling it again re-reads the views from the same
	 * row.
	 */
	public void init() {

		image = (DImageView) rootView.findViewById(R.id.image);
		name = (TextView) rootView.findViewById(R.id.name);
		time = (TextView) rootView.findViewById(R.id.time);
		unblock  = (TextView) rootView.findViewById(R.id.unblock);

	}
	
}
