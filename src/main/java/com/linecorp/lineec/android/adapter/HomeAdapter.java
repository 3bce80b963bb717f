/*
 * Builds the home screen list for a ListView by flattening a HomeModel into tagged entries: one
 * per home row first, then one per category with its goods. getView renders each entry by its tag.
 * Row entries are rebuilt from fresh layouts on every call, with one banner column per column
 * model sharing the screen width. Category entries reuse a cached grid of two layouts with
 * columnCount goods cells each. shuffleBanners writes each column's mediaIndex into the shared
 * model, which getView reads on the next draw, and taps and impressions go to the listener given
 * at construction.
 */
package com.linecorp.lineec.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.home.CategoryAndGoodsListModel;
import com.linecorp.lineec.android.data.model.home.HomeColumnModel;
import com.linecorp.lineec.android.data.model.home.HomeModel;
import com.linecorp.lineec.android.data.model.home.HomeRowModel;
import com.linecorp.lineec.android.data.model.media.HomeBannerMediaModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.GoodsSaleStatusType;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.helper.PickAnimationHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.CategoryViewAllClickListener;
import unnamed.GoodsShopClickListener;
import unnamed.GoodsWithShopLikeClickListener;
import unnamed.GoodsWithShopTapListener;
import unnamed.HomeComponentClickListener;
import unnamed.HomeItemType;
import unnamed.IntObjectPair;
import unnamed.ShopGoodsRowHolder;
import unnamed.StoryItemViews;

public class HomeAdapter extends BaseAdapter {

    /**
     * Receives banner taps and impressions with the row's list position, that row's column count
     * and the column's index, plus taps on shops, goods, a category's view-all link, goods double
     * taps and like toggles.
     */
    public interface OnHomeComponentClickListener {
        public void onClickHomeComponent(HomeColumnModel column, int position, int columnMaxCount, int columnIndex);
        public void onViewHomeComponent(HomeColumnModel column, int position, int columnMaxCount, int columnIndex);
        public void onClickShop(ShopModel shop);
        public void onClickGoods(GoodsModel goods);
        public void onClickCategoryViewAll(CategoryModel category);
        public void onDoubleClickGoods(final GoodsModel goods);
        public void onClickLike(final GoodsModel goods);
    }

    private Context context;
    private HomeModel model;
    private LecThumbImageDrawableFactory thumbImageFactory;
    private LecImageDrawableFactory imageFactory;
    /**
     * Flattened display list where each entry's index holds a HomeItemType tag and its value the
     * matching row or category model; it stays null until setContent runs, and getCount treats
     * null as empty.
     */
    private List<IntObjectPair> items;
    private int horizontalPadding = 0;
    private int columnSpacing = 0;
    private int titleOnlyHeight = 0;
    private int titleDescriptionHeight = 0;
    /**
     * Number of goods cells per layout in a category entry; with two layouts, each category shows
     * at most twice this many goods.
     */
    private int columnCount;
    private int columnWidth;
    private int gutterWidth;

    private OnHomeComponentClickListener listener;

    /**
     * Lets the click listener objects built with this adapter reach the callback; returns null if
     * none was passed to the constructor.
     */
    public static OnHomeComponentClickListener getClickListener(final HomeAdapter adapter) {
        return adapter.listener;
    }

    public HomeAdapter(final Context context,
            final HomeModel model,
            final LecThumbImageDrawableFactory thumbImageFactory,
            final LecImageDrawableFactory imageFactory,
            final OnHomeComponentClickListener listener) {
        this.context = context;
        this.model = model;
        this.thumbImageFactory = thumbImageFactory;
        this.imageFactory = imageFactory;
        this.listener = listener;

        columnCount = context.getResources().getInteger(R.integer.card_column_count);
        Resources res = this.context.getResources();
        horizontalPadding = res.getDimensionPixelOffset(R.dimen.card_column_padding_horizontal);
        columnSpacing = res.getDimensionPixelOffset(R.dimen.card_column_spacing);
        titleOnlyHeight = res.getDimensionPixelOffset(R.dimen.card_title_only_height);
        titleDescriptionHeight = res.getDimensionPixelOffset(R.dimen.card_title_description_height);

        // column_width = (device_width - gutter_width) / column_count

        int displayWidth = DisplayUtils.getDisplayWidth(this.context);
        gutterWidth = this.context.getResources().getDimensionPixelSize(R.dimen.gutter_width);
        // For example, a 1080 px display with a 24 px gutter and 2 columns gives (1080 - 24) / 2 =
        // 528; integer division drops any remainder. Only category goods cells use this width,
        // while banners use computeColumnWidth.
        columnWidth = (displayWidth - gutterWidth) / columnCount;

        // A null or empty model leaves items null, so the list shows nothing until setContent is
        // called.
        if (model != null && !model.isEmpty()) {
            setContent(model);
        }
    }

    /**
     * Reuses the existing list and clears it, then appends rows before categories, so rows always
     * come first. It expects a non-null model with non-null homeRows and itemsPerCategory, and it
     * does not notify the list view itself.
     */
    public void setContent(final HomeModel model) {
        if (items == null) {
            items = new ArrayList<IntObjectPair>();
        } else {
            items.clear();
        }
        this.model = model;

        IntObjectPair pair = null;
        if (!model.homeRows.isEmpty()) {
            for (HomeRowModel row : model.homeRows) {
                pair = new IntObjectPair();
                pair.index = HomeItemType.ROW;
                pair.value = row;
                items.add(pair);
            }
        }

        if (!model.itemsPerCategory.isEmpty()) {
            for (CategoryAndGoodsListModel categoryGoods : model.itemsPerCategory) {
                pair = new IntObjectPair();
                pair.index = HomeItemType.CATEGORY;
                pair.value = categoryGoods;
                items.add(pair);
            }
        }
    }

    /**
     * Picks one banner per column by weighted random choice and writes it into the shared model.
     * Index i goes into the candidate list weight times: weights 1 and 3 give [0, 1, 1, 1], so
     * banner 1 wins 3 times in 4. A weight of zero or less is never chosen, and if every banner in
     * a column of two or more has such a weight, nextInt(0) throws IllegalArgumentException.
     */
    public void shuffleBanners() {
        LecLog.d("++[shuffleBanners]");

        if (model == null || model.homeRows == null || model.homeRows.isEmpty()) {
            return;
        }

        for (HomeRowModel row : model.homeRows) {

            if (row.homeColumns == null || row.homeColumns.isEmpty()) {
                continue;
            }

            for (HomeColumnModel column : row.homeColumns) {

                if (column.medias == null || column.medias.isEmpty()) {
                    continue;
                }

                List<HomeBannerMediaModel> banners = column.medias;
                int selected = 0;

                // With a single banner its weight is not read at all.
                if (banners.size() == 1) {
                    selected = 0;
                } else {
                    Random rand = new Random();
                    final List<Integer> candidates = new ArrayList<Integer>();
                    for (int i = 0; i < banners.size(); ++i) {
                        for (int j = 0; j < banners.get(i).weight; ++j) {
                            candidates.add(i);
                        }
                    }
                    selected = candidates.get(rand.nextInt(candidates.size()));
                }
                // getView reads this index to pick the banner's image, size and placeholder color.
                column.mediaIndex = selected;

                LecLog.d("[shuffleBanners] Shuffled result : mediaIndex {0} out of {1}",
                        column.mediaIndex, column.medias.size());
            }
        }

        LecLog.d("--[shuffleBanners]");
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Reports one view type per HomeItemType value, so the list recycles row views and
        // category views separately.
        return HomeItemType.values().length;
    }

    @Override
    public int getItemViewType(final int position) {
        IntObjectPair pair = (IntObjectPair) getItem(position);
        // The adapter contract needs a result from 0 to getViewTypeCount() - 1, which holds only
        // if the HomeItemType tags run from 1 upward.
        return pair.index - 1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Stops the shared stop watch on every getView call, not only the first.
        Environments.BUYER_MAIN_FRAGMENT_STOP_WATCH.stop();

        View v = null;
        ShopGoodsRowHolder holder = null;

        Context context = parent.getContext();
        IntObjectPair pair = (IntObjectPair) getItem(position);

        if (pair.index == HomeItemType.ROW) {

            HomeRowModel row = (HomeRowModel) pair.value;
            // Row entries ignore convertView and inflate a new layout each time, so the columns
            // added below never pile up on a recycled view.
            LinearLayout hLayout = (LinearLayout) View.inflate(context, R.layout.custom_stream_row, null);

            v = hLayout;

            // 첫 번째 row에만 padding-top 을 설정한다.
            if (position == 0) {
                // Only the first row gets top padding; later rows rely on the bottom padding of
                // the row above, so rows stay one horizontalPadding apart.
                hLayout.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
            } else {
                hLayout.setPadding(horizontalPadding, 0, horizontalPadding, horizontalPadding);
            }

            // The row's column count drives the banner width, the requested image URL and the text
            // alignment below.
            int columnMaxCount = row.homeColumns.size();
            for (int i = 0; i < columnMaxCount; i++) {

                HomeColumnModel column = row.homeColumns.get(i);
                View mainColumn = View.inflate(context, R.layout.custom_stream_column, null);

                StoryItemViews views = new StoryItemViews();
                views.headerView = mainColumn;
                views.footerView = mainColumn.findViewById(R.id.footer);
                views.imageView = (DImageView) mainColumn.findViewById(R.id.photo);
                views.overlayView = mainColumn.findViewById(R.id.title_overlay);
                views.captionView = (TextView) mainColumn.findViewById(R.id.caption);
                views.descriptionView = (TextView) mainColumn.findViewById(R.id.shop_name);

                // width, height 가 0 보다 작으면 정사각형으로 처리
                Pair<Integer, Integer> size = OBSObjectIdParser.getSize(column.medias.get(column.mediaIndex).oid);
                int image_width = size.first;
                int image_height = size.second;
                int imageWidth = 0;
                int imageHeight = 0;

                // Scales the image to the column width while keeping the aspect ratio taken from
                // the oid. For example, 600x300 in a 500 px column gives a height of 500 * 300 /
                // 600 = 250. A zero or negative dimension falls back to a square.
                if (image_width > 0 && image_height > 0) {
                    imageWidth = computeColumnWidth(columnMaxCount);
                    imageHeight = imageWidth * image_height / image_width;
                } else {
                    imageWidth = computeColumnWidth(columnMaxCount);
                    imageHeight = imageWidth;
                }
                views.imageView.getLayoutParams().width = imageWidth;
                views.imageView.getLayoutParams().height = imageHeight;

                // The footer matches the image size and is passed to the transition listener along
                // with the banner's placeholder color.
                views.footerView.getLayoutParams().width = imageWidth;
                views.footerView.getLayoutParams().height = imageHeight;

                HomeBannerMediaModel banner = column.medias.get(column.mediaIndex);
                // The URL depends on the column count, so the same banner is requested differently
                // when it shares a row.
                String url = OBSUrlBuilder.buildHomeBannerUrl(banner.oid, columnMaxCount);
                imageFactory.setImage(views.imageView, url,
                        new TransitionBitmapStatusListener(views.imageView, views.footerView, 0,
                                UIUtils.parsePlaceholderColor(banner.placeholderColor)));

                // The overlay is hidden only when both the title and the description are empty.
                // Otherwise its height is the title-only or title-plus-description size, picked by
                // whether a description exists.
                if (TextUtils.isEmpty(column.title) && TextUtils.isEmpty(column.description)) {
                    views.overlayView.setVisibility(View.GONE);
                } else {
                    views.overlayView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams vLayoutParam = views.overlayView.getLayoutParams();

                    if (TextUtils.isEmpty(column.description)) {
                        vLayoutParam.height = titleOnlyHeight;
                    } else {
                        vLayoutParam.height = titleDescriptionHeight;
                    }
                    views.overlayView.setLayoutParams(vLayoutParam);

                    // Text is centered when two or more columns share the row and left-aligned for
                    // a single full-width banner.
                    if (columnMaxCount >= 2) {
                        views.captionView.setGravity(Gravity.CENTER_HORIZONTAL);
                        views.descriptionView.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else {
                        views.captionView.setGravity(Gravity.LEFT);
                        views.descriptionView.setGravity(Gravity.LEFT);
                    }

                    if (!TextUtils.isEmpty(column.title)) {
                        views.captionView.setVisibility(View.VISIBLE);
                        views.captionView.setText(column.title);
                    } else {
                        views.captionView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(column.description)) {
                        views.descriptionView.setVisibility(View.VISIBLE);
                        views.descriptionView.setText(column.description);
                    } else {
                        views.descriptionView.setVisibility(View.GONE);
                    }
                }

                // The tap listener captures the row position, column count and column index, which
                // are the same values reported for the impression below.
                views.headerView.setOnClickListener(new HomeComponentClickListener(this, column, position, columnMaxCount, i));

                // Fires every time the row is built, so scrolling a row back into view reports it
                // again.
                if (listener != null) {
                    listener.onViewHomeComponent(column, position, columnMaxCount, i);
                }

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Spacing goes only between columns, matching the (n - 1) * columnSpacing that
                // computeColumnWidth subtracts.
                if (i > 0) {
                    param.leftMargin = columnSpacing;
                }

                hLayout.addView(mainColumn, param);
            }

        } else if (pair.index == HomeItemType.CATEGORY) {

            // Category views are recycled through the holder stored as the view's tag; separate
            // view types keep row views out of this branch.
            if (convertView == null) {
                v = View.inflate(context, R.layout.custom_stream_goods_column, null);
                holder = createCategoryViewHolder(v);
            } else {
                v = convertView;
                holder = (ShopGoodsRowHolder) v.getTag();
            }

            CategoryAndGoodsListModel categoryGoods = (CategoryAndGoodsListModel) pair.value;
            holder.titleView.setText(categoryGoods.category.name);

            // The subtitle acts as the category's view-all link.
            holder.subtitleView.setOnClickListener(new CategoryViewAllClickListener(this, categoryGoods));

            // Goods fill cells in order across both layouts. For example, with columnCount 2 there
            // are 4 cells, so 3 goods leave the fourth hidden and a fifth goods would not be
            // shown.
            for (int i = 0; i < holder.goodsHolders.size(); i++) {

                GoodsWithShopViewHolder goodsHolder = holder.goodsHolders.get(i);

                if (categoryGoods.items.size() < i + 1) {
                    goodsHolder.baseView.setVisibility(View.GONE);
                } else {
                    GoodsModel goods = categoryGoods.items.get(i);
                    // Writes the category into the goods model itself, so listeners that later
                    // receive this goods can see its category.
                    goods.category = categoryGoods.category;

                    bindGoodsColumn(goods, goodsHolder);
                }
            }

        }

        return v;
    }

    /**
     * Built once per inflated category view: it adds columnCount cells to each of the two layouts
     * in order, so goodsHolders index i lines up with item index i. Each cell is columnWidth wide
     * with a square cover, and the holder is stored as the tag for reuse.
     */
    private ShopGoodsRowHolder createCategoryViewHolder(final View v) {

        ShopGoodsRowHolder holder = new ShopGoodsRowHolder();

        holder.titleView = (TextView) v.findViewById(R.id.category_name);
        holder.subtitleView = (TextView) v.findViewById(R.id.category_all);
        holder.shopLayouts = new ArrayList<LinearLayout>();
        holder.shopLayouts.add((LinearLayout) v.findViewById(R.id.goods_layout1));
        holder.shopLayouts.add((LinearLayout) v.findViewById(R.id.goods_layout2));

        holder.goodsHolders = new ArrayList<GoodsWithShopViewHolder>();

        for (int i = 0; i < holder.shopLayouts.size(); i++) {
            for (int j = 0; j < columnCount; j++) {

                View goodsColumn = View.inflate(context, R.layout.custom_goods_with_shop_row_item, null);
                GoodsWithShopViewHolder goodsHolder = GoodsWithShopViewHolder.newInstance(goodsColumn);
                holder.goodsHolders.add(goodsHolder);

                // The same parameters are set on the cell and passed to addView, fixing its width
                // to columnWidth.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                goodsHolder.baseView.setLayoutParams(param);

                goodsHolder.coverImageBackground.getLayoutParams().width = columnWidth;
                goodsHolder.coverImageBackground.getLayoutParams().height = columnWidth;

                goodsHolder.coverImage.getLayoutParams().width = columnWidth;
                goodsHolder.coverImage.getLayoutParams().height = columnWidth;

                holder.shopLayouts.get(i).addView(goodsColumn, param);
            }
        }

        v.setTag(holder);

        return holder;
    }

    /**
     * Fills one goods cell with title, price or sold-out text, like count, shop name and shop
     * badge, then binds the image and listeners; it always returns false.
     */
    protected boolean bindGoodsColumn(final GoodsModel model, final GoodsWithShopViewHolder holder) {
        // A recycled cell may have been hidden for a shorter goods list, so it is made visible
        // again here.
        holder.baseView.setVisibility(View.VISIBLE);
        holder.name.setText(model.title);

        // Sold-out goods show a sold-out label in a muted color instead of the price.
        if (GoodsSaleStatusType.SOLD_OUT == GoodsSaleStatusType.typeOf(model.saleStatus)) {
            holder.price.setTextColor(Color.parseColor("#72889d"));
            holder.price.setText(context.getString(R.string.goods_detail_sold_out));
        } else {
            holder.price.setTextColor(Color.parseColor("#18202f"));
            holder.price.setText(GoodsHelper.createPriceString(model.price));
        }

        // The like count's selected state reflects whether this user picked the goods.
        holder.likeCount.setText(NumericUtils.getConvertedNum(model.pickCount));
        holder.likeCount.setSelected(model.picked);
        holder.shopName.setText(model.shop.name);

        // The badge shows the first group's first media image when one exists. Otherwise it shows
        // a bundled icon for SECOND-grade shops and is hidden for all others. This expects shop,
        // groups and grade to be non-null.
        if (model.shop.groups.size() > 0 && model.shop.groups.get(0).medias.size() > 0) {
            holder.shopGroup.setVisibility(View.VISIBLE);
            thumbImageFactory.setImage(holder.shopGroup,
                    OBSUrlBuilder.buildDownloadUrl(SidType.HOME, model.shop.groups.get(0).medias.get(0).oid),
                    new SimpleBitmapStatusListener(holder.shopGroup, 0));
        } else {
            if (model.shop.grade.equals(ShopGradeType.SECOND.getCode())) {
                holder.shopGroup.setVisibility(View.VISIBLE);
                holder.shopGroup.setImageResource(R.drawable.icon_page2);
            } else {
                holder.shopGroup.setVisibility(View.GONE);
            }
        }

        bindGoodsImage(holder, model);
        bindGoodsListener(holder, model);

        return false;
    }

    /**
     * An empty cover clears the drawable so a recycled cell does not keep the previous goods
     * image; otherwise a 300x300 image is loaded with the cover's placeholder color.
     */
    protected void bindGoodsImage(final GoodsWithShopViewHolder holder, final GoodsModel model) {
        MediaModel m = model.getCoverImage();
        int placeholderColor = UIUtils.parsePlaceholderColor(m.placeholderColor);
        if (m.isEmpty()) {
            holder.coverImage.setImageDrawable(null);
        } else {
            LecLog.d("coverImage oid : " + m.oid);
            drawGoodsImage(holder.coverImage, holder.coverImageBackground,
                    OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, m.oid, TidType.IMAGE_F300x300),
                    placeholderColor);
        }
    }

    /**
     * Loads the cover through the thumbnail factory, with the background view and placeholder
     * color handed to the transition listener.
     */
    protected void drawGoodsImage(final DImageView coverImage, final View coverImageBackground,
            final String url, final int placeholderColor) {
        thumbImageFactory.setImage(coverImage, url,
                new TransitionBitmapStatusListener(coverImage, coverImageBackground, 0, placeholderColor));
    }

    /**
     * Listeners are rebuilt on each bind so a recycled cell acts on its current goods and holder.
     */
    protected void bindGoodsListener(final GoodsWithShopViewHolder holder, final GoodsModel model) {
        holder.goodsLayout.setOnEventListener(new GoodsWithShopTapListener(this, model, holder));
        holder.shopName.setOnClickListener(new GoodsShopClickListener(this, model));
        holder.likeCountLayout.setOnClickListener(new GoodsWithShopLikeClickListener(this, model, holder));
    }

    /**
     * Splits the display width, minus both side paddings and the gaps between columns, evenly and
     * rounds to the nearest pixel. For example, 1080 px, 24 px padding, 8 px spacing and 2 columns
     * give 1080 - 48 - 8 = 1024, then 512. The parameter hides the columnCount field.
     */
    private int computeColumnWidth(final int columnCount) {
        int width = 0;

        width = DisplayUtils.getDisplayWidth()
                - (horizontalPadding * 2)
                - ((columnCount - 1) * columnSpacing);

        return (int) (width / (float) columnCount + 0.5f);
    }

    /**
     * Runs the pick or unpick animation on the holder through PickAnimationHelper, depending on
     * pick.
     */
    public static void animatePick(final HomeAdapter adapter, final GoodsViewHolder holder,
            final boolean pick) {
        if (pick) {
            PickAnimationHelper.startPickAnimation(holder, adapter);
        } else {
            PickAnimationHelper.startUnPickAnimation(holder, adapter);
        }
    }

}
