/*
 * Shows a list of followers, one row per entry in the list model. Each row shows the follow time
 * as a relative date, the user's name and a 300x300 profile thumbnail. Row views are recycled
 * through an ItemViewHolder stored in the view tag. A tap on a row is wrapped in a
 * FollowItemClickListener, which reaches the callback given to the constructor through the static
 * accessor.
 */
package com.linecorp.lineec.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.data.model.shop.UserExtListModel;
import com.linecorp.lineec.android.data.model.shop.UserExtModel;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;

import unnamed.FollowItemClickListener;
import unnamed.ItemViewHolder;

public class FollowerListAdapter extends BaseAdapter {
	public interface OnFollowItemClickListener {
		public void onClickFollowItem(UserExtModel user);
	}

	/**
	 * Static accessor that gives FollowItemClickListener access to the private listener.
	 */
	public static OnFollowItemClickListener getOnFollowItemClickListener(FollowerListAdapter followerListAdapter) {
		return followerListAdapter.listener;
	}

	private Context context;
	private LecThumbImageDrawableFactory imageFactory;
	private UserExtListModel listModel;
	private OnFollowItemClickListener listener;

	public FollowerListAdapter(Context context, LecThumbImageDrawableFactory imageFactory, UserExtListModel listModel,
			OnFollowItemClickListener listener) {
		this.context = context;
		this.imageFactory = imageFactory;
		this.listModel = listModel;
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return this.listModel.items == null ? 0 : this.listModel.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Does no bounds or null check; the list calls it only for positions below getCount.
		return this.listModel.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Creates the row and its holder only when there is no recycled view, so later calls skip
		// the findViewById work.
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.list_item_2line_0_avatar_48dp, null);
			ItemViewHolder viewHolder = new ItemViewHolder(convertView);	
			convertView.setTag(viewHolder);
		}
		
		ItemViewHolder viewHolder = (ItemViewHolder) convertView.getTag();
		UserExtModel user = (UserExtModel) this.getItem(position);
		viewHolder.subtitleView.setText(DateUtils.getRelativeDateString(user.created));
		viewHolder.titleView.setText(user.user.name);
		
		// Keeps only the body of the stored profile image object id and turns it into a download
		// URL for a 300x300 image in the user space.
		String objectId = OBSObjectIdParser.getOidBody(user.user.profileImage);		
		String imageUrl = OBSUrlBuilder.buildDownloadUrl
		(		
				SidType.USER,
				objectId,
				TidType.IMAGE_F300x300
		);
		
		// The status listener is given the icon view and the user_thum drawable to handle the
		// result of the load.
		this.imageFactory.setImage(viewHolder.iconView, imageUrl, new SimpleBitmapStatusListener(viewHolder.iconView, R.drawable.user_thum));	

		// A new listener is bound on every call, because a recycled row would otherwise report the
		// user it showed earlier.
		viewHolder.contentView.setOnClickListener(new FollowItemClickListener(this, user));
		
		return convertView;
	}
	
}
