/*
 * Lists the shops of a ShopListModel. Each row is drawn by a FollowShopFollowingHolder that is
 * created once per inflated view and kept as its tag. getView hands both image factories to the
 * holder's draw; the three-argument constructor passes null for the full-size factory. The holder
 * reports clicks back to this adapter, which passes the data on as a ShopModel to the optional
 * shop listener. A null items list counts as zero rows.
 */
package com.linecorp.lineec.android.adapter.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.follow.FollowShopFollowingHolder;
import com.linecorp.lineec.android.adapter.follow.FollowShopHolder;
import com.linecorp.lineec.android.adapter.follow.FollowShopHolder$OnHolderItemClickListener;
import com.linecorp.lineec.android.adapter.follow.FollowShopViewType;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public class ShopListAdapter extends BaseAdapter implements FollowShopHolder$OnHolderItemClickListener{

	private ShopListModel shopList;
	private LecImageDrawableFactory imageFactory;
	private LecThumbImageDrawableFactory thumbImageFactory;
	private ShopListAdapter$OnShopClickListener clickListener;
	
	public ShopListAdapter(ShopListModel shopList,
			LecThumbImageDrawableFactory thumbImageFactory, ShopListAdapter$OnShopClickListener listener){
		this(shopList, null, thumbImageFactory, listener);
	}
	
	public ShopListAdapter(ShopListModel shopList, LecImageDrawableFactory imageFactory,
			LecThumbImageDrawableFactory thumbImageFactory, ShopListAdapter$OnShopClickListener listener) {
		super();
		this.shopList = shopList;
		this.imageFactory = imageFactory;
		this.thumbImageFactory = thumbImageFactory;
		this.clickListener = listener;
	}

	@Override
	public int getCount() {
		// A null item list gives zero rows, so the list never asks getItem or getView for a
		// position.
		return shopList.items == null? 0: shopList.items.size();
	}

	@Override
	public Object getItem(int position) {
		return shopList.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they shift when shops are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopModel shop = (ShopModel)getItem(position);
		Context adapterContext = parent.getContext();

		View itemView = convertView;
		// Only null is checked, because any convertView handed back was inflated here and already
		// carries a holder tag.
		if (itemView == null) {
			itemView = View.inflate(adapterContext, getLayoutId(), null);
			// The holder gets this adapter as its click callback, which routes item clicks to
			// onClickHolderItem.
			itemView.setTag(new FollowShopFollowingHolder(itemView, this));
		}
		FollowShopHolder holder = (FollowShopHolder)itemView.getTag();
		holder.draw(shop, imageFactory, thumbImageFactory);
		return itemView;
	}

	/**
	 * getView reads the row layout from this method, so overriding it changes the layout of every
	 * row.
	 */
	public int getLayoutId() {
		return R.layout.shop_list_adapter_get_layout_id;
	}
	
	@Override
	public void onClickHolderItem(View v, FollowShopViewType type, Object data) {
		// The data is cast to ShopModel whatever the view type, so the holder must pass the shop
		// model as data. Clicks are dropped when no listener was given.
		if(clickListener != null)
			clickListener.onClickShop((ShopModel)data);
	}
}
