/*
 * Shows a list of blocked entries, one row each. getView reuses the row holder stored in the
 * view's tag, or inflates the layout the activity names when there is none. It then fills in the
 * image, the name and the relative creation time, and puts the entry's target id on the unblock
 * view as a Long tag. That tag lets a click handler on that view know which entry to act on.
 * setItems only swaps the list reference, so rows are redrawn only after notifyDataSetChanged is
 * called.
 */
package com.linecorp.lineec.android.adapter.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.app.activity.block.BaseBlockedActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.data.model.block.BlockedModel;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;

import java.util.ArrayList;

public class BlockedListAdapter<T extends BlockedModel> extends BaseAdapter {
	private LayoutInflater inflater;
	private LecThumbImageDrawableFactory imageFactory;
	private BaseBlockedActivity activity;
	private ArrayList<T> itemList;
	
	/**
	 * The list is stored by reference, so changes the caller makes to it show up on the next
	 * getCount or getView.
	 */
	public BlockedListAdapter(BaseBlockedActivity activity, ArrayList<T> list, LecThumbImageDrawableFactory factory) {
		this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.imageFactory = factory;
		this.itemList = list;
	}
	
	public void setItems(ArrayList<T> list) {
		this.itemList = list;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BlockedListViewHolder viewHolder;
		
		//UI リサイクル用
		if (view == null || view.getTag() == null) {
			//viewがnull 又は、viewのtagがnull
			view = inflater.inflate(activity.getListLayoutId(), null);
			// The holder is kept as the view's tag so a recycled row skips the findViewById calls.
			// A view with no tag is not trusted for reuse and is inflated again.
			viewHolder = new BlockedListViewHolder(view);
			view.setTag(viewHolder);
		} else {
			//使いまわし
			viewHolder = (BlockedListViewHolder) view.getTag();
		}
		
		// The cast to BlockedModel is enough here because only the base getters are read, whatever
		// T is.
		BlockedModel currentData = (BlockedModel) getItem(position);
		
		// 画像設定
		String oid = currentData.getImageDownloadUrl();
		this.imageFactory.setImage(viewHolder.image, oid, new SimpleBitmapStatusListener(
				viewHolder.image, currentData.getDefaultImageId()));
		
		// 名前設定
		viewHolder.name.setText(currentData.getName());
		
		// 作成時間
		viewHolder.time.setText(DateUtils.getRelativeDateString(currentData.getCreatedTime()));
		
		// 解除ボタンに対象になるIdを設定
		viewHolder.unblock.setTag(Long.valueOf(currentData.getTargetId()));
		
		// The unblock tag is set on every bind, so a recycled row never carries the id of the
		// entry it showed before.
		return view;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just row positions, so an entry's id changes whenever items before it are added
		// or removed.
		return position;
	}
}
