/*
 * Binds buyer-side promotion tiles in a list from a PromotionListModel. getView reuses rows
 * through a PromotionBuyerViewHolder kept in each view's tag, then fills the shop profile image,
 * shop name, group badge, date, title, promotion image, click handlers and unread badge from the
 * promotion at that position. The thumbnail factory loads profile and group images, while the
 * other factory loads the large promotion picture. While setIsReadFlagStart(true) is in effect,
 * each unread promotion that gets bound is also added to readPromotionList.
 */
package com.linecorp.lineec.android.adapter.promotion;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionListModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionType;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.view.CircleImageView;
import com.linecorp.lineec.android.view.ScaleImageView;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.PlaceholderImageStatusListener;
import unnamed.PromotionScaleImageLoadListener;
import unnamed.PromotionShopClickListener;
import unnamed.PromotionTileClickListener;

public class PromotionBuyerListAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    public FragmentActivity activity;
    PromotionListModel promotionList;
    /**
     * Collects unread promotions as their rows are bound; only written while readFlagStart is
     * true.
     */
    private PromotionListModel readPromotionList;

    private final LecThumbImageDrawableFactory thumbImageFactory;
    private final LecImageDrawableFactory imageFactory;
    /**
     * Only checked for null here; when null, rows get no tile click handler.
     */
    public PromotionBuyerListAdapter$OnTileItemClickListener onTileItemClickListener;

    /**
     * Off by default, so unread rows are not recorded until setIsReadFlagStart(true) is called.
     */
    private boolean readFlagStart;

    public void setOnTileItemClickListener(PromotionBuyerListAdapter$OnTileItemClickListener onTileItemClickListener) {
        this.onTileItemClickListener = onTileItemClickListener;
    }

    public PromotionBuyerListAdapter(FragmentActivity activity, PromotionListModel promotionList, LecThumbImageDrawableFactory thumbImageFactory, LecImageDrawableFactory imageFactory, PromotionListModel readPromotionList) {
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.thumbImageFactory = thumbImageFactory;
        this.imageFactory = imageFactory;
        this.activity = activity;
        this.promotionList = promotionList;
        this.readPromotionList = readPromotionList;
    }

    @Override
    public Object getItem(int position) {
        // Assumes promotionList and its items are non-null; the adapter only asks for positions
        // below getCount, which is zero in those cases.
        return promotionList.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return promotionList.items.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PromotionBuyerViewHolder viewHolder = null;
        // A view without a tag is treated like no view and a fresh row is inflated, so every
        // returned row carries its holder.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (PromotionBuyerViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.promotion_buyer_item, null);
            viewHolder = PromotionBuyerViewHolder.create(convertView);
            convertView.setTag(viewHolder);
        }

        final PromotionSimpleModel promotion = (PromotionSimpleModel) getItem(position);
        View itemView = viewHolder.itemView;
        ScaleImageView promotionImage = viewHolder.promotionImage;
        CircleImageView profileImage = viewHolder.profileImage;
        DImageView groupImage = viewHolder.groupImage;

        String profileUrl;
        // 상점 프로필 이미지
        if (promotion.getPromotionType() == PromotionType.LINESHOP) {
            profileImage.setImageResource(R.drawable.icon_linepro);
        } else {
            // Low-memory devices request the IMAGE_F150x150 variant, others IMAGE_F300x300.
            profileUrl = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, promotion.shop.profileImage.oid, MemoryStrategy.isLowMemoryDevice() ? TidType.IMAGE_F150x150 : TidType.IMAGE_F300x300);

            // A blocked profile image shows the local friend_noimg drawable instead of being
            // downloaded; the status is compared against the StatusType.BLOCKED code.
            if (promotion.shop.profileImage.status.equals(StatusType.BLOCKED.getCode())){
                profileImage.setImageResource(R.drawable.friend_noimg);
            } else {
                thumbImageFactory.setImage(profileImage, profileUrl, new PlaceholderImageStatusListener(profileImage));
            }
        }

        // 상점 이름
        if (promotion.getPromotionType() == PromotionType.LINESHOP) {
            viewHolder.shopName.setText(activity.getResources().getString(R.string.txt_add_my_linepro));
        } else {
            viewHolder.shopName.setText(promotion.shop.name);
        }

        // 상점 그룹
        ShopModel shop = promotion.shop;
        // Every branch sets the visibility explicitly, so a recycled row never keeps the previous
        // row's group badge state.
        if (shop.groups.size() > 0 && shop.groups.get(0).medias.size() > 0) {
            groupImage.setVisibility(View.VISIBLE);
            MediaModel mediaModel = shop.groups.get(0).medias.get(0);
            String groupUrl = OBSUrlBuilder.buildDownloadUrl(SidType.HOME, mediaModel.oid, TidType.IMAGE_ORIGINAL);
            thumbImageFactory.setImage(groupImage, groupUrl, null);
        } else {
            // Without a group image, only shops whose grade equals the SECOND code get the fixed
            // ic_shopspro_littlep icon; all others hide the badge.
            if (shop.grade.equals(ShopGradeType.SECOND.getCode())) {
                groupImage.setVisibility(View.VISIBLE);
                groupImage.setImageResource(R.drawable.ic_shopspro_littlep);
            } else {
                groupImage.setVisibility(View.GONE);
            }
        }

        // Built from this adapter and the promotion, and set on every bind, unlike the tile
        // handler below.
        profileImage.setOnClickListener(new PromotionShopClickListener(this, promotion));
        // 날짜
        if (promotion.completed >= 0) {
            String dateString = DateUtils.getRelativeDateString(promotion.completed);
            viewHolder.dateText.setText(dateString);
        }
        // 텍스트
        viewHolder.titleText.setText(String.valueOf(promotion.title));

        // 프로모션 이미지
        if (promotion.media != null && !StringUtils.isBlank(promotion.media.oid)) {
            promotionImage.setVisibility(View.VISIBLE);
            String promotionImageUrl;

            if(promotion.getPromotionType() == PromotionType.LINESHOP){
                promotionImageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.HOME, promotion.media.oid, TidType.IMAGE_W600x0);
            } else{
                promotionImageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, promotion.media.oid, TidType.IMAGE_F640x640);
            }
            // Goes through imageFactory rather than the thumbnail factory, with a listener built
            // from this adapter and the image view.
            imageFactory.setImage(promotionImage, promotionImageUrl, new PromotionScaleImageLoadListener(this, promotionImage));
        } else {
            promotionImage.setVisibility(View.GONE);
        }

        // 클릭 이벤트
        if (onTileItemClickListener != null) {
            // Attached only when a tile callback exists; it receives this adapter, the row view
            // and the bound promotion.
            itemView.setOnClickListener(new PromotionTileClickListener(this, itemView, promotion));
        }

        // Runs on every bind of an unread row while the flag is on, including rebinds after
        // scrolling.
        if (readFlagStart && promotion.unread) {
            readPromotionList.addItem(promotion);
        }
        // Both branches set visibility so recycled rows show the badge only for unread promotions.
        if (promotion.unread) {
            viewHolder.unreadBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unreadBadge.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list or null items both count as zero rows.
        return promotionList == null || promotionList.items == null ? 0 : promotionList.items.size();
    }

    /**
     * Only replaces the model; nothing here calls notifyDataSetChanged.
     */
    public void setItems(PromotionListModel promotionList) {
        this.promotionList = promotionList;
    }

    public void setIsReadFlagStart(boolean readFlagStart) { this.readFlagStart = readFlagStart; }
}
