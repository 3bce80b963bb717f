/*
 * Builds the footer that sits under a goods detail list, with a summary of the seller's shop and a
 * grid of that shop's goods. The constructor inflates the footer once, caches its child views, and
 * works out grid cell sizes from the display width. attachToFooter adds that footer to a ListView,
 * and update(model) fills in the shop block and then rebuilds the grid. The shop area and each
 * grid cell get click listener objects built with this controller, and the static getModel and
 * getClickListener accessors expose its state by instance. model is null until the first update
 * call.
 */
package com.linecorp.lineec.android.controller.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;
import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.CircleImageView;

import java.text.MessageFormat;
import java.util.List;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ShopOtherGoodsItemClickListener;
import unnamed.ShopOtherGoodsVisitClickListener;

public class GoodsEndShopOtherGoodsController
{
    private Context context;

    private View footerView;

    /**
     * Column count for the grid; it is the divisor for both the cell width and the row count, so
     * it must stay above zero.
     */
    private int columnCount = 3;

    // 아이템의 폭 pixel -> 디바이스 해상도에 따라 달라짐
    private int itemWidth = 0;

    // 아이템의 전체높이 pixel -> 디바이스 해상도에 따라 달라짐
    private int itemHeight = 0;

    // 컬럼 간 간격 pixel -> 디바이스 해상도에 따라 달라짐
    private int itemSpacing = 0;

    // 외부 좌, 우 여백간 간격 pixel -> 디바이스 해상도에 따라 달라짐
    private int sidePadding = 0;

    private LecThumbImageDrawableFactory imageFactory;
    /**
     * Set in the constructor and replaceable later through setOnShopInfoClickListener;
     * getClickListener returns whichever listener is current.
     */
    private OnShopOtherGoodsClickListener clickListener;

    private View shopInfoView;
    private CircleImageView profileImage;
    private View profileFrame;
    private DImageView mainImage;
    private TextView shopNameText;
    private RatingBar ratingBar;
    private TextView reviewPointText;
    private TextView reviewCountText;
    private TextView followerCountText;
    private LinearLayout itemsContainer;
    /**
     * Holds the model from the latest update call; it is null before the first one, so getModel
     * returns null until then.
     */
    private GoodsEndModel model;

    public static GoodsEndModel getModel(GoodsEndShopOtherGoodsController controller) {
        return controller.model;
    }

    public static OnShopOtherGoodsClickListener getClickListener(GoodsEndShopOtherGoodsController controller) {
        return controller.clickListener;
    }

    public GoodsEndShopOtherGoodsController(Context context, LecThumbImageDrawableFactory imageFactory, OnShopOtherGoodsClickListener clickListener)
    {
        this.context = context;
        // Inflated with no parent, so the one footer instance is created here and reused by every
        // later update.
        this.footerView = View.inflate(context, R.layout.goods_end_shop_other_goods, null);

        this.imageFactory = imageFactory;
        this.clickListener = clickListener;

        shopInfoView = footerView.findViewById(R.id.goods_end_shop_info);
        itemsContainer = (LinearLayout) footerView.findViewById(R.id.goods_end_shop_items_container);

        profileImage = (CircleImageView) footerView.findViewById(R.id.goods_end_shop_profile_image);
        profileFrame = footerView.findViewById(R.id.goods_end_shop_profile_frame);
        mainImage = (DImageView) footerView.findViewById(R.id.goods_end_shop_main_image);
        shopNameText = (TextView) footerView.findViewById(R.id.goods_end_shop_name_text);
        ratingBar = (RatingBar) footerView.findViewById(R.id.goods_end_shop_rating_bar);
        reviewPointText = (TextView) footerView.findViewById(R.id.goods_end_shop_review_rating_text);
        reviewCountText = (TextView) footerView.findViewById(R.id.goods_end_shop_review_count_text);
        followerCountText = (TextView) footerView.findViewById(R.id.goods_end_shop_follower_text);

        int displayWidth;
        // 디스플레이에 따른 column 갯수와 column 간 간격 계산
        columnCount = 3;
        itemSpacing = this.context.getResources().getDimensionPixelOffset(R.dimen.goods_end_shop_item_round_spacing);
        sidePadding = this.context.getResources().getDimensionPixelOffset(R.dimen.goods_end_shop_item_side_padding);
        // 아이템의 폭 계산
        displayWidth = DisplayUtils.getDisplayWidth(this.context);
        // The side paddings and the gaps between columns come off the width first, then the rest
        // is split evenly; e.g. width 1080, padding 30 and spacing 10 give (1080 - 60 - 20) / 3 =
        // 333 px. The integer division drops any remainder pixels.
        itemWidth = (displayWidth - (sidePadding * 2) - (itemSpacing * (columnCount - 1))) / columnCount;
        // The cell is a square image of itemWidth (see the image frame in renderShopItems) plus
        // 24dp below it for the rest of the cell, such as the price text.
        itemHeight = itemWidth + ImageUtils.dipsToPixels(24.0F);
    }

    public void attachToFooter(ListView listView) {
        listView.addFooterView(footerView);
    }

    /**
     * Expects model.shop to be non-null, along with its profileImage, profileImage.status, groups
     * and grade. Every call overwrites the views, so the same controller can be refreshed for
     * another goods.
     */
    public void update(GoodsEndModel model) {
        this.model = model;

        ShopModel shopModel = this.model.shop;

        shopNameText.setText(shopModel.name);
        // MessageFormat puts the converted follower count into the placeholder of the
        // SHOP_FANCOUNT string pattern.
        followerCountText.setText(MessageFormat.format(context.getResources().getString(R.string.SHOP_FANCOUNT), NumericUtils.getConvertedNum(shopModel.followerCount)));
        reviewPointText.setText(String.valueOf(shopModel.reviewPoint));
        // Wraps the count in brackets, e.g. reviewCount 12 shows as "(12)".
        reviewCountText.setText("(" + String.valueOf(shopModel.reviewCount) + ")");

        ratingBar.setRating((float) shopModel.reviewPoint);

        // A blocked profile image is replaced by a local drawable and never downloaded; otherwise
        // the 150x150 variant is requested from the SHOP service.
        if(shopModel.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
            profileImage.setImageResource(R.drawable.btn_noticethumb);
        } else {
            imageFactory.setImage(
                    profileImage, OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, shopModel.profileImage.oid,
                            TidType.IMAGE_F150x150),
                    new SimpleBitmapStatusListener(profileImage, 0));
        }


        // Uses the first media of the first group as the banner. Visibility is set to VISIBLE
        // explicitly because an earlier update may have left the image GONE.
        if(shopModel.groups.size() > 0 && shopModel.groups.get(0).medias.size() > 0) {
            mainImage.setVisibility(View.VISIBLE);
            imageFactory.setImage(
                    mainImage,
                    OBSUrlBuilder.buildDownloadUrl(SidType.HOME, shopModel.groups.get(0).medias.get(0).oid, TidType.IMAGE_ORIGINAL),
                    null);
        } else {
            // With no group media, only a shop whose grade matches SECOND gets the bg_expert
            // banner, and every other shop hides the banner area.
            if(shopModel.grade.equals(ShopGradeType.SECOND.getCode())) {
                mainImage.setVisibility(View.VISIBLE);
                mainImage.setImageResource(R.drawable.bg_expert);
            } else {
                mainImage.setVisibility(View.GONE);
            }
        }

        // 하단 영역 click 이벤트
        shopInfoView.setOnClickListener(new ShopOtherGoodsVisitClickListener(this, shopModel));
        // 상품 아이템 영역 rendering
        renderShopItems(this.model.shopItems);
    }

    public void setOnShopInfoClickListener(OnShopOtherGoodsClickListener listener) { clickListener = listener; }

    private void traverseViews(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                traverseViews(child);
            }
        }
    }

    /**
     * Clears the container, then lays out rows of columnCount cells. The empty check reads
     * model.shopItems while the counts and items come from goodsList; update passes the same list,
     * so the two agree.
     */
    private void renderShopItems(List<GoodsSimpleModel> goodsList)
    {
        List<GoodsSimpleModel> goodsSimpleModelList = model.shopItems;

        traverseViews(itemsContainer);
        // Without this, each update would append a second set of rows under the old ones.
        itemsContainer.removeAllViews();

        if(goodsSimpleModelList == null || goodsSimpleModelList.isEmpty()) {
            return;
        }

        int itemCount = goodsList.size();
        // Ceiling division: 7 items in 3 columns give 2 + 1 = 3 rows, and 6 items give exactly 2.
        int rowCount = (itemCount / columnCount) + ((itemCount % columnCount) > 0 ? 1 : 0);

        for(int i=0; i<rowCount; ++i) {
            boolean isFirstLine = (i == 0);
            // row를 추가한다.
            LinearLayout lineLayout = new LinearLayout(context);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams llParam =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                            .LayoutParams.WRAP_CONTENT);
            // Spacing goes only between rows, so the first row has no top margin.
            llParam.topMargin = (isFirstLine) ? 0 : itemSpacing;
            lineLayout.setLayoutParams(llParam);

            itemsContainer.addView(lineLayout);

            for(int col=0; col<columnCount; ++col) {
                // Row-major index: row 1, column 2 gives 1 * 3 + 2 = 5. The break below leaves the
                // last row partly filled, e.g. 7 items put only column 0 in row 2.
                int idx = (i * columnCount) + col;

                if(idx >= itemCount)
                    break;

                boolean isFirstCol = (col == 0);

                // table을 추가한다.
                View goodsItemView = View.inflate(context, R.layout.goods_recommendation_item_view, null);

                LinearLayout viewGroup = (LinearLayout)goodsItemView.findViewById(R.id.recommendation_sub_view_group);
                LinearLayout.LayoutParams vgParam = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                // Left margin only between columns, which matches the (columnCount - 1) gaps taken
                // out of the width in the constructor.
                vgParam.leftMargin = (isFirstCol) ? 0 : itemSpacing;
                viewGroup.setLayoutParams(vgParam);

                FrameLayout imgFrame = (FrameLayout)goodsItemView.findViewById(R.id.recommendation_layout_on_imageview);
                LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                imgFrame.setLayoutParams(imgParam);

                lineLayout.addView(goodsItemView);

                GoodsSimpleModel model = goodsList.get(idx);
                // The local model here shadows the field, so this.model is the GoodsEndModel and
                // model is the grid item; ids are compared to find the goods that is already on
                // screen.
                boolean isCurrentGoods = (this.model.id == model.id);
                // 이미지 설정
                DImageView dImageView = (DImageView) goodsItemView.findViewById(R.id.recommendation_image_view);
                View placeHolderView = goodsItemView.findViewById(R.id.recommendation_image_placeholder);

                // 상품 기본정보 설정
                imageFactory.setImage(
                        dImageView,
                        OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, model.getCoverImage().oid,
                                TidType.IMAGE_F180x180),
                        new TransitionBitmapStatusListener(dImageView, placeHolderView, 0,
                                UIUtils.parsePlaceholderColor(model.getCoverImage().placeholderColor)));

                TextView priceTextView = (TextView)goodsItemView.findViewById(R.id.recommendation_price_text_view);
                priceTextView.setText(GoodsHelper.createPriceString(model.price));

                View touchZone = goodsItemView.findViewById(R.id.recommendation_sub_view_group);
                // touchZone is the same view group sized above. It is disabled for the current
                // goods, so that cell gets no click handling while the other cells do.
                touchZone.setEnabled(!isCurrentGoods);
                touchZone.setOnClickListener(new ShopOtherGoodsItemClickListener(this, idx, model));
            }
        }
    }

    /**
     * Callbacks for the two click targets. The goodsIndex given to each grid cell's listener is
     * that item's position in the goods list.
     */
    public static interface OnShopOtherGoodsClickListener
    {
        public void onClickShop(View view, ShopModel shopModel);
        public void onClickShopOtherGoods(View view, int goodsIndex, ShopModel shopModel, GoodsSimpleModel goodsSimpleModel);
    }

}
