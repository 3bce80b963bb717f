/*
 * Shows search results grouped by shop. Each row has a header with the shop's profile image, a
 * group or grade badge and the shop name, followed by goods cells in two containers of columnCount
 * cells each. The constructor computes a single cell width from the display width, and every
 * cell's cover image is sized to a square of that width. getView builds the row's holder tree only
 * for a new view. On every call it binds the header and fills the cells from the shop's items,
 * hiding cells that have no item. bindGoodsColumn fills one cell's text, badge, cover image and
 * listeners, and each listener is given this adapter.
 */
package com.linecorp.lineec.android.adapter.search;

import com.linecorp.lineec.android.app.fragment.search.SearchUnifiedListFragment$OnItemClickListener;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.GoodsViewHolder;
import com.linecorp.lineec.android.adapter.GoodsWithShopViewHolder;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.app.fragment.search.SearchUnifiedListFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.search.ShopWithItemListModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.GoodsSaleStatusType;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.helper.PickAnimationHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.GoodsDoubleTapListener;
import unnamed.GoodsLikeClickListener;
import unnamed.SearchGoodsShopClickListener;
import unnamed.SearchShopItemsClickListener;
import unnamed.SearchUnifiedClusteredViewHolder;

public class SearchUnifiedClusteredGoodsListAdapter extends BaseAdapter {

    /**
     * Held by reference and read on every getCount and getItem call; positions index straight into
     * it.
     */
    private List<ShopWithItemListModel> shopItems;
    private SearchUnifiedListFragment$OnItemClickListener itemClickListener;

    private LecThumbImageDrawableFactory imageFactory;

    private Context context;
    private int columnCount;
    private int itemWidth;
    private int spacing;

    public SearchUnifiedClusteredGoodsListAdapter(Context context, List<ShopWithItemListModel> items, LecThumbImageDrawableFactory imageFactory, SearchUnifiedListFragment$OnItemClickListener listener) {
        this.context = context;
        this.shopItems = items;
        this.imageFactory = imageFactory;
        this.itemClickListener = listener;
        columnCount = context.getResources().getInteger(R.integer.new_shop_main_grid_column_count);

        int width = DisplayUtils.getDisplayWidth(this.context);
        spacing = this.context.getResources().getDimensionPixelSize(R.dimen.new_shop_main_gridview_spacing);
        // Only one spacing is subtracted, whatever the column count. For example, width 1080,
        // spacing 12 and 2 columns give (1080 - 12) / 2 = 534 with integer division. A column
        // count of zero would throw ArithmeticException.
        itemWidth = (width - spacing) / columnCount;
    }

    @Override
    public int getCount() {
        return shopItems.size();
    }

    @Override
    public Object getItem(int position) {
        return shopItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the shop.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final ShopWithItemListModel shopWithItems = (ShopWithItemListModel) getItem(position);
        // Only a new view gets its holder tree built. A recycled convertView keeps its tag, and
        // its cell count is fixed when it is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_unified_shop_item, null);
            convertView.setBackgroundColor(Color.WHITE);
            SearchUnifiedClusteredViewHolder h = new SearchUnifiedClusteredViewHolder();
            h.leftImage = (DImageView) convertView.findViewById(R.id.search_unified_shop_item_image_left);
            h.rightImage = (DImageView) convertView.findViewById(R.id.search_unified_shop_item_image_right);
            h.leftTitle = (TextView) convertView.findViewById(R.id.search_unified_shop_item_title_left);
            h.rightTitle = (TextView) convertView.findViewById(R.id.search_unified_shop_item_title_right);

            h.goodsContainers = new ArrayList<LinearLayout>();
            h.goodsContainers.add((LinearLayout) convertView.findViewById(R.id.search_unified_shop_item_layout_top));
            h.goodsContainers.add((LinearLayout) convertView.findViewById(R.id.search_unified_shop_item_layout_bottom));

            ArrayList<GoodsWithShopViewHolder> goodsHolders = new ArrayList<GoodsWithShopViewHolder>();
            // Holders are appended top container first, left to right, so holder i shows item i.
            // With 2 columns, holders 0 and 1 are in the top container and 2 and 3 in the bottom
            // one.
            for (int i = 0; i < h.goodsContainers.size(); i++) {
                for (int j = 0; j < columnCount; j++) {
                    final View goodsView = View.inflate(this.context, R.layout.new_goods_list_item, null);
                    final GoodsWithShopViewHolder vh = GoodsWithShopViewHolder.newInstance(goodsView);
                    goodsHolders.add(vh);

                    // The same params object is set on baseView and passed to addView, so each
                    // cell is itemWidth wide.
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

                    vh.baseView.setLayoutParams(params);
                    // The background and the image get the same width and height, which makes each
                    // cover a square.
                    vh.coverImageBackground.getLayoutParams().width = itemWidth;
                    vh.coverImageBackground.getLayoutParams().height = itemWidth;

                    vh.coverImage.getLayoutParams().width = itemWidth;
                    vh.coverImage.getLayoutParams().height = itemWidth;

                    h.goodsContainers.get(i).addView(goodsView, params);
                }
            }

            h.goodsViewHolders = goodsHolders;

            convertView.setTag(h);
        }

        SearchUnifiedClusteredViewHolder h = (SearchUnifiedClusteredViewHolder) convertView.getTag();

        // A blocked profile image gets the default drawable and nothing is loaded.
        if (shopWithItems.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
            h.leftImage.setImageResource(R.drawable.default_img_photo);
        } else {
            // Two requests go to the same view: first the raw oid, then the F120x120 download URL
            // built from it.
            imageFactory.setImage(h.leftImage, shopWithItems.profileImage.oid, null);
            imageFactory.setImage(h.leftImage, OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, shopWithItems.profileImage.oid, TidType.IMAGE_F120x120), null);
        }
        // Badge rule: use the first group's first media if there is one, otherwise ic_on for
        // SECOND-grade shops, otherwise hide it. Each branch sets visibility because views are
        // recycled.
        if (shopWithItems.groups.size() > 0 && shopWithItems.groups.get(0).medias.size() > 0) {
            h.rightImage.setVisibility(View.VISIBLE);
            imageFactory.setImage(h.rightImage, OBSUrlBuilder.buildDownloadUrl(SidType.HOME, shopWithItems.groups.get(0).medias.get(0).oid, TidType.IMAGE_ORIGINAL), null);
        } else if (shopWithItems.grade.equals(ShopGradeType.SECOND.getCode())) {
            h.rightImage.setVisibility(View.VISIBLE);
            h.rightImage.setImageResource(R.drawable.ic_on);
        } else {
            h.rightImage.setVisibility(View.GONE);
        }
        h.leftTitle.setText(shopWithItems.name);

        // A new listener on every bind, so a recycled row acts on the shop it now shows.
        h.rightTitle.setOnClickListener(new SearchShopItemsClickListener(this, shopWithItems));

        for (int i = 0; i < h.goodsViewHolders.size(); i++) {
            final GoodsWithShopViewHolder vh = h.goodsViewHolders.get(i);

            // True when no item exists for cell i. For example, 3 items across 4 cells hide cell
            // 3. Items past the last cell are not shown.
            if (shopWithItems.items.size() < i + 1) {
                vh.baseView.setVisibility(View.GONE);
            } else {
                bindGoodsColumn(shopWithItems, shopWithItems.items.get(i), vh);
            }
        }

        return convertView;
    }

    protected boolean bindGoodsColumn(ShopModel shop, final GoodsModel item, final GoodsWithShopViewHolder vh) {
        boolean hasPlayableMedia = false;
        // Shows the cell again, since getView may have hidden it for an earlier shop with fewer
        // items.
        vh.baseView.setVisibility(View.VISIBLE);

        vh.name.setText(item.title);

        // Both branches set the color as well as the text, so a recycled cell never keeps the
        // other state's color.
        if (GoodsSaleStatusType.SOLD_OUT == GoodsSaleStatusType.typeOf(item.saleStatus)) {
            vh.price.setTextColor(Color.parseColor("#72889d"));
            vh.price.setText(context.getString(R.string.goods_sold_out));
        } else {
            vh.price.setTextColor(Color.parseColor("#18202f"));
            vh.price.setText(GoodsHelper.createPriceString(item.price));
        }

        vh.likeCount.setText(NumericUtils.getConvertedNum(item.pickCount));
        // The selected state follows whether the item is picked.
        vh.likeCount.setSelected(item.picked);

        vh.shopName.setText(item.shop.name);

        // Same badge rule as the row header, but read from the item's own shop and loaded through
        // a SimpleBitmapStatusListener.
        if (item.shop.groups.size() > 0 && item.shop.groups.get(0).medias.size() > 0) {
            vh.shopGroup.setVisibility(View.VISIBLE);
            imageFactory.setImage(vh.shopGroup, OBSUrlBuilder.buildDownloadUrl(SidType.HOME, item.shop.groups.get(0).medias.get(0).oid),
                new SimpleBitmapStatusListener(vh.shopGroup, 0));
        } else if (item.shop.grade.equals(ShopGradeType.SECOND.getCode())) {
            vh.shopGroup.setVisibility(View.VISIBLE);
            vh.shopGroup.setImageResource(R.drawable.ic_on);
        } else {
            vh.shopGroup.setVisibility(View.GONE);
        }

        bindGoodsImage(vh, item);
        bindGoodsListener(vh, shop, item);

        return hasPlayableMedia;
    }

    protected void bindGoodsImage(GoodsWithShopViewHolder vh, GoodsModel item) {
        // draw cover image
        final MediaModel coverImage = item.getCoverImage();
        // The placeholder color is parsed before the empty check but is used only when an image is
        // drawn.
        final int placeholderColor = UIUtils.parsePlaceholderColor(coverImage.placeholderColor);
        if (coverImage.isEmpty()) {
            // Clearing the drawable stops a recycled cell from showing the previous item's cover.
            vh.coverImage.setImageDrawable(null);
        } else {
            LecLog.d("coverImage oid : " + coverImage.oid);
            drawGoodsImage(vh.coverImage,
                vh.coverImageBackground,
                OBSUrlBuilder.buildDownloadUrl(
                    SidType.ITEM,
                    coverImage.oid,
                    TidType.IMAGE_F300x300),
                placeholderColor);
        }
    }

    protected void drawGoodsImage(DImageView imageView, View background, String url, int placeholderColor) {
        // The status listener is given both the image and its background plus the placeholder
        // color.
        imageFactory.setImage(imageView, url, new TransitionBitmapStatusListener(imageView, background, 0, placeholderColor));
    }

    protected void bindGoodsListener(GoodsWithShopViewHolder vh, ShopModel shop, GoodsModel item) {
        // Each listener is built with this adapter, the item, the shop and the holder, and is
        // replaced on every bind.
        vh.goodsLayout.setOnEventListener(new GoodsDoubleTapListener(this, item, shop, vh));
        vh.likeCountLayout.setOnClickListener(new GoodsLikeClickListener(this, item, shop, vh));
        vh.shopName.setOnClickListener(new SearchGoodsShopClickListener(this, item));
    }

    /**
     * Static and takes the adapter explicitly. True starts the pick animation and false starts the
     * unpick animation.
     */
    public static void animatePickState(SearchUnifiedClusteredGoodsListAdapter adapter, final GoodsViewHolder vh, final boolean afterPickState) {
        if (afterPickState) {
            PickAnimationHelper.startPickAnimation(vh, adapter);
        } else {
            PickAnimationHelper.startUnPickAnimation(vh, adapter);
        }
    }

    /**
     * Gives code holding this adapter access to its item click listener.
     */
    public static SearchUnifiedListFragment$OnItemClickListener getItemClickListener(SearchUnifiedClusteredGoodsListAdapter adapter) {
        return adapter.itemClickListener;
    }
}
