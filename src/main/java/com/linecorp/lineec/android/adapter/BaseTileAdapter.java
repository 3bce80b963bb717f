/*
 * Lays items out as a grid in which each adapter row holds up to numColumns items, so the count
 * reported to the list is the number of rows. getItem still indexes the flat item list, and
 * subclasses compute row offsets themselves. Tile clicks are routed through a
 * TileItemClickListener built around this adapter and the clicked item.
 */
package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;

import java.util.List;

import unnamed.TileItemClickListener;

public abstract class BaseTileAdapter<T> extends BaseAdapter {
	public interface OnTileItemClickListener<T> {
		void onClickBlindItemDelete(T itemInfo);
		void onTileItemClick(View view, T itemInfo);
		void onTileItemDoubleClick(View view, T itemInfo);
		void onTileLikeClick(View view, T itemInfo);
	}

	private int numColumns;
	private List<T> items;
	private OnTileItemClickListener<T> onTileItemClickListener;

	public BaseTileAdapter() {
		// Takes the column count from an integer resource of the application.
		this(ApplicationKeeper.getApplication().getResources().getInteger(R.integer.profile_grid_num_columns));
	}
	
	public BaseTileAdapter(int numColumns) {
		this.numColumns = numColumns;
	}
	
	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}
	
	public int getNumColumns() {
		return this.numColumns;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}
	
	public List<T> getItems() {
		return this.items;
	}
	
	@Override
	public int getCount() {
		return this.getLineCount();
	}
	
	protected int getItemCount() {
		return this.getItems() == null ? 0 : this.getItems().size();
	}
	
	protected int getLineCount() {
		// Rounds up so a partly filled last row still counts: 7 items with 3 columns gives
		// ceil(2.33) = 3 rows. No items gives 0.
		return (int) Math.ceil((double) this.getItemCount() / (double) this.numColumns);
	}
	
	@Override
	public T getItem(int position) {
		// Returns null instead of throwing when the list is null or the position is past its end.
		return this.getItems() == null || this.getItems().size() <= position
				? null : this.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setOnTileItemClickListener(OnTileItemClickListener<T> onTileItemClickListener) {
		this.onTileItemClickListener = onTileItemClickListener;
	}

	public OnTileItemClickListener<T> getOnTileItemClickListener() {
		return onTileItemClickListener;
	}
	
	protected void bindTileItemClickListener(View view, T contentInfo) {
		if (this.getOnTileItemClickListener() != null) {
			// Installs a click handler only while a listener is registered, and clears it
			// otherwise, so a recycled view does not keep a handler bound to an earlier item.
			view.setOnClickListener(new TileItemClickListener(this, view, contentInfo));
		} else {
			view.setOnClickListener(null);
		}
	}
}
