/*
 * Shows goods as a multi-select list in which each row has a selection mark, a title, a price or
 * sold-out label, and a 300x300 cover image. The selection state lives on each GoodsModel, so
 * getSelectedItems reads it back from the model list and not from the views. The owner is expected
 * to forward its lifecycle to resume, pause and destroy, which drive the image factory.
 */
package com.linecorp.lineec.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;
import com.linecorp.lineec.android.data.type.GoodsSaleStatusType;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;

import java.util.ArrayList;

public class GoodsSelectListAdapter extends BaseAdapter {
	
	public interface OnTileItemClickListener {
		void onTileItemClick(View view, ShopWithItemsModel shopWithItem);
	}
	
	private static int selectedPosition = -1;
	private LayoutInflater inflater;

	private GoodsListModel goodsList;
	private Activity activity;
	private LecThumbImageDrawableFactory imageFactory;
	
	public GoodsSelectListAdapter(Activity activity, GoodsListModel goodsList, LecThumbImageDrawableFactory imageFactory) {
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.goodsList = goodsList;
		this.imageFactory = imageFactory;
	}
	
	@Override
	public Object getItem(int position) {
		return this.goodsList.items.get(position);
	}
	
	public Object getItem(GoodsModel item) {
		GoodsModel model = this.goodsList.getItem(item);
		// Never returns null: when the list has no match, a new empty GoodsModel is returned.
		return (model == null) ? new GoodsModel() : model;
	}
	
	@Override
	public long getItemId(int position) {
		// Uses the goods id as the row id, not the position.
		return this.goodsList.items.get(position).id;
	}
	
	public boolean isEmpty() {
		// Reads the size of items without a null check, like getCount.
		return this.goodsList.items.size() == 0;
	}
	
	public void setItemMultiSeleted(int position) {
		GoodsModel item = (GoodsModel)this.getItem(position);
		// The selection change is applied to the model, then notifyDataSetChanged redraws the rows
		// so the selection mark follows the model.
		item.setSelected();
		notifyDataSetChanged();
	}
	
	public ArrayList<GoodsModel> getSelectedItems() {
		ArrayList<GoodsModel> selected = new ArrayList<GoodsModel>();	
		
		// Keeps the list order and returns a new list, so an empty selection gives an empty list
		// and not null.
		for ( GoodsModel item : this.goodsList.items ) {
			if ( item.isSelected )
				selected.add( item );
		}
		
		return selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsSelectListViewHolder viewHolder;
		
		// Reuses a recycled view only when it has a holder tag; otherwise it inflates a fresh row.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (GoodsSelectListViewHolder)convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.list_item_multi_select, null);	
			viewHolder = new GoodsSelectListViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
				
		GoodsModel item = this.goodsList.items.get(position);
		// A null entry leaves the row as it was, which on a recycled view means the content of an
		// earlier row.
		if (item != null) {	
			viewHolder.getSelectImage().setSelected(item.isSelected);			
			viewHolder.getTitleText().setText(item.title);		
			
			// Sold-out goods show a grey sold-out label instead of the price. All other statuses
			// show the formatted price in the dark color.
			if (GoodsSaleStatusType.SOLD_OUT == GoodsSaleStatusType.typeOf(item.saleStatus)) {
				viewHolder.getPriceText().setTextColor(Color.parseColor("#72889d"));
				viewHolder.getPriceText().setText(this.activity.getString(R.string.goods_sold_out_text));
			} else {
				viewHolder.getPriceText().setTextColor(Color.parseColor("#18202f"));
				viewHolder.getPriceText().setText(GoodsHelper.createPriceString(item.price));				
			}			
						
			String url = OBSUrlBuilder.buildDownloadUrl
			(
					SidType.ITEM,
					item.getCoverImage().oid,
					TidType.IMAGE_F300x300
			);			
			
			// No status listener is passed, so nothing reacts to a failed image load.
			this.imageFactory.setImage(viewHolder.getGoodsImage(), url, null);			
		}
		return convertView;
	}
	
	@Override
	public int getCount() {
		return this.goodsList.items.size();
	}
	
	public void resume() {
		if (this.imageFactory != null) {
			this.imageFactory.resume();
		}
	}
	
	public void pause() {
		if (this.imageFactory != null) {
			this.imageFactory.pause();
		}
	}
	
	public void destroy() {
		if (this.imageFactory != null) {
			// Calls release before destroy on the image factory.
			this.imageFactory.release();
			this.imageFactory.destroy();
		}
	}
}
