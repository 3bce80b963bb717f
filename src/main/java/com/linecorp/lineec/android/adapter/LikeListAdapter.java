/*
 * Shows a list of UserExtModel entries, each with the user's name, a relative time from its
 * created value and a 300x300 profile thumbnail. Taps on the thumbnail frame are reported to the
 * OnLikeItemClickListener.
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

import unnamed.GoodsItemViewHolder;
import unnamed.LikeItemClickListener;

public class LikeListAdapter extends BaseAdapter {

    public interface OnLikeItemClickListener {
        public void onClickLikeItem(UserExtModel ext);
    }

    private Context context;
    private UserExtListModel listModel;
    private LecThumbImageDrawableFactory imageFactory;
    private OnLikeItemClickListener listener;

    /**
     * Lets the tap listener objects built with this adapter reach the callback; returns null if
     * none was given.
     */
    public static OnLikeItemClickListener getClickListener(LikeListAdapter adapter) {
        return adapter.listener;
    }

    public LikeListAdapter(Context context,
                            LecThumbImageDrawableFactory imageFactory,
                            UserExtListModel listModel,
                            OnLikeItemClickListener listener) {
        this.context = context;
        this.imageFactory = imageFactory;
        this.listModel = listModel;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // listModel itself must be non-null; null items counts as an empty list.
        return (listModel.items == null) ? 0 : listModel.items.size();
    }

    @Override
    public Object getItem(int position) {
        return listModel.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = null;
        GoodsItemViewHolder holder = null;

        // Row views are recycled through the holder kept in the view's tag, so a recycled view
        // skips inflation and view lookups.
        if (convertView == null) {
            v = View.inflate(context, R.layout.item_goods_view, null);
            holder = new GoodsItemViewHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (GoodsItemViewHolder) v.getTag();
        }

        UserExtModel model = (UserExtModel) getItem(position);

        holder.subtitleView.setText(DateUtils.getRelativeDateString(model.created));
        holder.titleView.setText(model.user.name);

        // Takes the body of the profile image oid, builds a 300x300 user image URL and hands the
        // default profile drawable to the status listener.
        String url = OBSUrlBuilder.buildDownloadUrl(SidType.USER,
                OBSObjectIdParser.getOidBody(model.user.profileImage), TidType.IMAGE_F300x300);
        imageFactory.setImage(holder.thumbnail, url, new SimpleBitmapStatusListener(holder.thumbnail, R.drawable.shop_default_profile));

        // Only the thumbnail frame is clickable, and the listener is rebuilt on each bind so it
        // carries this row's model.
        holder.thumbnailFrame.setOnClickListener(new LikeItemClickListener(this, model));

        return v;
    }

}
