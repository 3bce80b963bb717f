/*
 * Binds seller-side promotion tiles from a PromotionListModel. getView reuses rows through a
 * PromotionViewHolder kept in the view tag, then picks the completed or reserved date section by
 * the completed time, fills date, receiver count and title, loads a thumbnail and attaches a tile
 * click handler when a callback is set. setItems swaps the model behind the list.
 */
package com.linecorp.lineec.android.adapter.promotion;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.promotion.PromotionListModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.DatetimeUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.PromotionImageLoadListener;
import unnamed.PromotionListTileClickListener;

public class PromotionListAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    FragmentActivity activity;
    PromotionListModel promotionList;

    private final LecThumbImageDrawableFactory thumbImageFactory;
    /**
     * Only checked for null here; when null, rows get no tile click handler.
     */
    public PromotionListAdapter$OnTileItemClickListener onTileItemClickListener;

    public void setOnTileItemClickListener(PromotionListAdapter$OnTileItemClickListener onTileItemClickListener) {
        this.onTileItemClickListener = onTileItemClickListener;
    }

    public PromotionListAdapter(FragmentActivity activity, PromotionListModel promotionList, LecThumbImageDrawableFactory thumbImageFactory) {
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.thumbImageFactory = thumbImageFactory;
        this.activity = activity;
        this.promotionList = promotionList;
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null model with items; getCount returns zero otherwise, so no position is
        // requested.
        return promotionList.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return promotionList.items.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PromotionViewHolder viewHolder = null;
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (PromotionViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.promotion_seller_item, null);
            viewHolder = PromotionViewHolder.create(convertView);
            convertView.setTag(viewHolder);
        }

        final PromotionSimpleModel promotion = (PromotionSimpleModel) getItem(position);
        DImageView image = viewHolder.image;
        View itemView = viewHolder.itemView;
        // Groups digits in threes, so a receiverCount of 1234567 prints as 1,234,567 with a comma
        // grouping separator.
        NumberFormat format = new DecimalFormat("###,###,###");

        // 날짜
        if (promotion.completed > 0) {
            viewHolder.completedLayout.setVisibility(View.GONE);
            viewHolder.reservedLayout.setVisibility(View.VISIBLE);
            viewHolder.completedDate.setText(DatetimeUtils.toDateStringFormat(promotion.completed));
            viewHolder.completedCount.setVisibility(View.VISIBLE);
            // The receiver count is formatted the same way in both branches.
            String count = format.format(promotion.receiverCount);
            viewHolder.completedCount.setText(count);
        } else {
            viewHolder.completedLayout.setVisibility(View.VISIBLE);
            viewHolder.reservedLayout.setVisibility(View.GONE);
            viewHolder.reservedDate.setText(DatetimeUtils.toDateStringFormat(promotion.reserved));
            viewHolder.reservedCount.setVisibility(View.VISIBLE);
            String count = format.format(promotion.receiverCount);
            viewHolder.reservedCount.setText(count);
        }

        // 텍스트
        viewHolder.titleText.setText(String.valueOf(promotion.title));

        // 이미지
        thumbImageFactory.setImage(image, OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, promotion.media.oid, TidType.IMAGE_F300x300), new PromotionImageLoadListener(this, image));

        // 클릭 이벤트
        if (onTileItemClickListener != null) {
            // Built from this adapter, the row view and the promotion, and attached only when a
            // callback is set.
            itemView.setOnClickListener(new PromotionListTileClickListener(this, itemView, promotion));
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // A null model or null items both count as zero rows.
        return promotionList == null || promotionList.items == null ? 0 : promotionList.items.size();
    }

    /**
     * Only replaces the model; nothing here calls notifyDataSetChanged.
     */
    public void setItems(PromotionListModel promotionList) {
        this.promotionList = promotionList;
    }

}
