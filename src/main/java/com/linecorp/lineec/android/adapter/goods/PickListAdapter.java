/*
 * Backs a list of users who picked a goods item, with rows read from a PickListModel's items. Each
 * row shows the pick's relative creation date, the user's name and a 300x300 avatar loaded through
 * the thumbnail factory, with the default avatar given to the load listener. Taps on a row's
 * overlay go to a click listener object built from this adapter and that row's PickModel. The
 * static getItemClickListener hands that object the adapter's callback.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.data.model.goods.PickListModel;
import com.linecorp.lineec.android.data.model.goods.PickModel;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;

import unnamed.PickListItemViewHolder;
import unnamed.PickItemClickListener;

public class PickListAdapter extends BaseAdapter {
	
    private Context context;
    private LecThumbImageDrawableFactory thumbImageFactory;
    private PickListModel pickList;
    private PickListAdapter$OnPickItemClickListener itemClickListener;

    // Gives the item click listener access to the adapter's listener.
    public static PickListAdapter$OnPickItemClickListener getItemClickListener(PickListAdapter adapter) {
        return adapter.itemClickListener;
    }

    public PickListAdapter(Context context,
                           LecThumbImageDrawableFactory thumbImageFactory,
    		               PickListModel pickList,
            	           PickListAdapter$OnPickItemClickListener listener) {
        this.context = context;
        this.thumbImageFactory = thumbImageFactory;
        this.pickList = pickList;
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null items list shows as an empty list. getItem indexes the list directly and relies
        // on this bound.
        return pickList.items == null ? 0 : pickList.items.size();
    }

    @Override
    public Object getItem(int position) {
        return pickList.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes when earlier items are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// The holder tag is set only when a view is inflated. A recycled view is expected to carry
    	// the PickListItemViewHolder it got then.
    	if (convertView == null) {
            convertView = View.inflate(context, R.layout.square_item_list, null);
            convertView.setTag(new PickListItemViewHolder(convertView));
        }
    	
    	PickListItemViewHolder holder = (PickListItemViewHolder) convertView.getTag(); 
        
    	// Fill data.
        PickModel item = (PickModel) getItem(position);

        // Relative Date
        holder.subtitleText.setText(DateUtils.getRelativeDateString(item.created));
        // 유저 이름
        holder.titleText.setText(item.user.name);

        // 유저 아바타
        final String oid = OBSObjectIdParser.getOidBody(item.user.profileImage);
        // The avatar URL uses the user service type with the object id body taken from the profile
        // image.
        final String oidUrl = OBSUrlBuilder.buildDownloadUrl(SidType.USER, oid, TidType.IMAGE_F300x300);
        thumbImageFactory.setImage(holder.thumbnailImage, oidUrl, new SimpleBitmapStatusListener(holder.thumbnailImage, R.drawable.img_user_default01));
        
        // Clicks are taken on the overlay view rather than the whole row. A new listener is bound
        // on each call, so a recycled row acts on its current item.
        holder.overlayView.setOnClickListener(new PickItemClickListener(this, item));
        
        return convertView;
    }
}
