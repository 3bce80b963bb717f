/*
 * Lays chat photo thumbnails out as a grid made of list rows. Each list row holds numColumns image
 * cells, so the adapter's count is the number of rows, not photos. The constructor sizes cells
 * from the screen width and the column count. getView inflates a row once and keeps its cell
 * wrappers as the view tag. bindView maps each cell to a cursor position and loads its thumbnail
 * through the factory. getItem and bindView share the cursor, and both move its position.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.chat.ChatThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.media.ChatImageItem;

import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.view.DImageViewWrapper;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

import unnamed.ChatPhotoClickListener;
import unnamed.ChatPhotoLoadingListener;

public class ChatPhotoListAdapter extends BaseAdapter {

	private int numColumns;
	private int itemSize;
	private int gap;
	private int screenWidth;
	private int layoutMode;
	public long fromId;
	public long toId;
	public String roomId;

	private LayoutInflater inflater;

	Cursor cursor;
	String userId;

	public Activity activity;
	ChatThumbImageDrawableFactory thumbFactory;
	BeanContainer beanContainer;

	public ChatPhotoListAdapter(Activity activity, Cursor cursor, int layoutMode, String roomId,
								String userId, ChatThumbImageDrawableFactory thumbFactory, long fromId, long toId) {

		this.activity = activity;
		this.cursor = cursor;
		this.layoutMode = layoutMode;
		this.roomId = roomId;
		this.userId = userId;
		this.thumbFactory = thumbFactory;
		this.fromId = fromId;
		this.toId = toId;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		beanContainer = BeanContainerImpl.instance();
		calcItemSize(computeColumnCount());

		setNumColumns(computeColumnCount());
	}

	/**
	 * Layout mode 1 gives 3 columns; any other mode gives 5.
	 */
	private int computeColumnCount() {

		return layoutMode == 1 ? 3 : 5;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// A new row gets numColumns square cells of itemSize, with a gap-wide spacer between
		// neighbours but none after the last cell. The wrapper array stored as the tag lets
		// bindView reach the cells of a recycled row.
		if (view == null) {
			view = inflater.inflate(R.layout.row_chat_photo_grid, null);
			final DImageViewWrapper[] viewHolderArray = new DImageViewWrapper[getNumColumns()];

			final LinearLayout rowLayout = (LinearLayout) view;
			for (int i = 0; i < getNumColumns(); i++) {

				RelativeLayout rl = (RelativeLayout) this.inflater.inflate(R.layout.row_chat_photo_grid_item, null, false);
				viewHolderArray[i] = new DImageViewWrapper(rl);
				viewHolderArray[i].base.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize, 1.0f));

				rowLayout.addView(rl);

				if (i != (getNumColumns() - 1)) {
					View space = new View(activity);
					space.setLayoutParams(new LinearLayout.LayoutParams(gap, gap));
					rowLayout.addView(space);
				}
			}
			view.setTag(viewHolderArray);
		} else {
			// A recycled row may still show a failure layout from an earlier image, so it is
			// hidden before rebinding.
			hideFailLayouts(view);
		}
		bindView(position, view);

		return view;
	}

	public void bindView(int position, View view) {
		final DImageViewWrapper[] viewHolderArray = (DImageViewWrapper[]) view.getTag();

		for (int i = 0; i < getNumColumns(); i++) {
			// Cell i of row position shows photo position*numColumns+i; with 3 columns, row 2
			// covers photos 6, 7 and 8. Cells past the last photo show only the dummy filler.
			int imageIndex = position * getNumColumns() + i;

			if (imageIndex >= getItemCount()) {
				viewHolderArray[i].getImageLayout().setVisibility(View.GONE);
				viewHolderArray[i].getDImageView().setVisibility(View.GONE);
				viewHolderArray[i].getFailLayout().setVisibility(View.GONE);
				viewHolderArray[i].getDummy().setVisibility(View.VISIBLE);
				continue;
			}

			// Stops binding this row's remaining cells when the activity is finishing or the
			// cursor is closed, leaving those cells as they were.
			if (activity.isFinishing() || cursor.isClosed()) {
				return;
			}

			cursor.moveToPosition(imageIndex);

			ChatImageItem item = ChatImageItem.getItemFromCursor(roomId, cursor);
			if (item != null) {
				viewHolderArray[i].getDummy().setVisibility(View.GONE);
				viewHolderArray[i].getDImageView().setVisibility(View.VISIBLE);
				viewHolderArray[i].getImageLayout().setVisibility(View.GONE);

				viewHolderArray[i].getSelectImage().setVisibility(View.GONE);
				viewHolderArray[i].getExpiredView().setVisibility(View.GONE);

				viewHolderArray[i].getDImageView().setOnClickListener(new ChatPhotoClickListener(this, item));
				thumbFactory.setImage(viewHolderArray[i].getDImageView(), item.getImageFileCacheUrl(true),
						new ChatPhotoLoadingListener(this, viewHolderArray[i].getDImageView()));
				viewHolderArray[i].getDImageView().setTag(imageIndex);
			}
		}
	}

	private static void hideFailLayouts(View view) {
		DImageViewWrapper[] viewHolderArray = (DImageViewWrapper[]) view.getTag();
		for (int i = 0; i < viewHolderArray.length; i++) {
			viewHolderArray[i].getFailLayout().setVisibility(View.GONE);
		}
	}

	/**
	 * Rounds the photo count up to whole rows. For example, 7 photos in 3 columns give 7/3 = 2
	 * full rows, plus 1 for the remainder of 1, so 3 rows. No photos give 0.
	 */
	public synchronized int getLineCount() {
		int lineCount = 0;
		if (getItemCount() == 0) {

		} else {
			lineCount = lineCount + getItemCount() / getNumColumns();
			if (getItemCount() % getNumColumns() > 0) {
				lineCount++;
			}
		}
		return lineCount;
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	public Cursor getCursor() {
		return cursor;
	}

	@Override
	public Object getItem(int position) {
		ChatImageItem item = null;
		if (cursor != null && !cursor.isClosed()) {
			cursor.moveToPosition(position);
			item = ChatImageItem.getItemFromCursor(roomId, cursor);
		}
		return item;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	public int getItemCount() {
		return cursor.getCount();
	}

	@Override
	public int getCount() {
		return getLineCount();
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	public int getNumColumns() {
		return numColumns;
	}

	public boolean isValidPosition(int position) {

		return (position >= 0 && position < getItemCount()) ? true : false;
	}

	/**
	 * Splits the screen width, minus the gaps between columns, evenly across the columns. For a
	 * 1080-pixel screen with 3 columns and a 4-pixel gap, that is (1080 - 4*2) / 3 = 357. It must
	 * run before any row is built, because getView uses itemSize and gap.
	 */
	public void calcItemSize(int columnCount) {
		gap = ImageUtil.dipsToPixels(2f);

		Point out = new Point();
		WindowManager wm = activity.getWindowManager();
		// Display.getSize exists from API 13; older versions fall back to Display.getWidth.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			wm.getDefaultDisplay().getSize(out);
			screenWidth = out.x;
		} else {
			screenWidth = wm.getDefaultDisplay().getWidth();
		}
		itemSize = (screenWidth - gap * (columnCount - 1)) / columnCount;
	}

	/**
	 * Resumes the thumbnail factory and redraws every row so its images are requested again.
	 */
	public void restoreBitmap() {
		thumbFactory.resume();
		notifyDataSetChanged();
	}

	/**
	 * Pauses the factory and releases its thumbnails; restoreBitmap resumes it and redraws.
	 */
	public void releaseBitmap() {
		thumbFactory.pause();
		thumbFactory.release();
	}

	public void onDestroy(){
		if( cursor != null )
			cursor.close();
	}
}
