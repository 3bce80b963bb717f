/*
 * Shows a fixed sample of a finished promotion screen built only from app resources, with no
 * server data involved. restoreParam reads the sample type, and createView uses it to pick the
 * text, the cover image and six sample goods. Tile width is computed once in createView from the
 * display width and the column-count resource. createItemView then uses that width for each tile,
 * so the width must be computed first. Three columns give two rows of three tiles; any other count
 * gives three rows of two. No state is saved or restored.
 */
package com.linecorp.lineec.android.app.fragment.promotion;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.controller.promotion.PromotionEndGoodsListViewHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.ScaleImageView;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

public class PromotionEndSampleFragment extends BaseFragment {

    public static final String TAG = PromotionEndSampleFragment.class.getSimpleName();

    private ScaleImageView coverImage;

    private LinearLayout container;

    private TextView titleText;

    private TextView dateText;

    private TextView descriptionText;

    /**
     * Set in createView before any tile is built; every tile and its square cover use this width.
     */
    private int itemWidth;

    /**
     * The gap in pixels between tiles; it is also part of the width calculation.
     */
    private int itemMargin;

    /**
     * Read from a resource integer; only the value 3 selects three tiles per row.
     */
    private int columnCount;

    /**
     * 1 selects the endless sample; any other value selects the main sample.
     */
    private int sampleType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls this fragment's menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promotion_end_sample, null);

        columnCount = getResources().getInteger(R.integer.goods_tile_columns);

        int displayWidth = DisplayUtils.getDisplayWidth(getActivity());
        itemMargin = getResources().getDimensionPixelSize(R.dimen.goods_tile_margin);
        // The width leaves room for columnCount + 1 margins. Example: a 1080 px display, a 12 px
        // margin and 3 columns give (1080 - 48) / 3 = 344 px; integer division drops any
        // remainder. The column resource must be positive, since 0 would throw
        // ArithmeticException.
        itemWidth = (displayWidth - itemMargin * (columnCount + 1)) / columnCount;

        coverImage = (ScaleImageView) view.findViewById(R.id.promotion_cover_image);
        titleText = (TextView) view.findViewById(R.id.promotion_detail_title);
        descriptionText = (TextView) view.findViewById(R.id.promotion_detail_text);

        this.container = (LinearLayout) view.findViewById(R.id.goods_tile_container);

        // The sample date is 1,800,000 ms before now (30 × 60 × 1000), so the relative date reads
        // as half an hour ago.
        long now = System.currentTimeMillis();
        /* half an hour ago */
        long date = now - 1800000L;

        String relativeDateString = DateUtils.getRelativeDateString(date);

        dateText = (TextView) view.findViewById(R.id.promotion_end_text);
        dateText.setText(relativeDateString);

        // Takes the action bar color from the current user's own shop theme, so getMyShop() must
        // return a shop here.
        ActionBarHelper.setBackgroundColor(getActivity(), UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));

        /* sample type 1 is the endless promotion sample */
        if (sampleType == 1) {
            titleText.setText(R.string.prm_promotion_sample_endless_title);
            descriptionText.setText(R.string.prm_promotion_sample_endless_text);
            coverImage.setImageResource(R.drawable.details_bg_sample2);

            // Three columns give two rows of three. In each row the first tile has no left margin,
            // and the like-selected state varies from tile to tile.
            if (columnCount == 3) {
                LinearLayout tileLayout;

                tileLayout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_linear_layout, null);
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_line_black_3_name), true, R.drawable.goods_thumb_sample2, false));
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_line_black_3_name_2), false, R.drawable.goods_thumb_sample8, true));
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_line_black_3d_name), true, R.drawable.goods_thumb_sample9, true));
                this.container.addView(tileLayout);

                tileLayout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_linear_layout, null);
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_line_mirror_name), false, R.drawable.goods_thumb_sample10, false));
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_cleaning_cloths_name), true, R.drawable.goods_thumb_sample4, true));
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_gift_box_name), false, R.drawable.goods_thumb_sample5, true));
                this.container.addView(tileLayout);
            } else {
                LinearLayout tileLayout;

                tileLayout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_linear_layout, null);
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_line_black_3_name), false, R.drawable.goods_thumb_sample2, false));
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_line_black_3_name_2), true, R.drawable.goods_thumb_sample8, true));
                this.container.addView(tileLayout);

                tileLayout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_linear_layout, null);
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_line_black_3d_name), true, R.drawable.goods_thumb_sample9, false));
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_line_mirror_name), false, R.drawable.goods_thumb_sample10, true));
                this.container.addView(tileLayout);

                tileLayout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_linear_layout, null);
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_cleaning_cloths_name), false, R.drawable.goods_thumb_sample4, false));
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_gift_box_name), true, R.drawable.goods_thumb_sample5, true));
                this.container.addView(tileLayout);
            }

        } else {
            titleText.setText(R.string.prm_promotion_sample_main_title);
            descriptionText.setText(R.string.prm_promotion_sample_main_text);
            coverImage.setImageResource(R.drawable.details_bg_sample);

            if (columnCount == 3) {
                LinearLayout tileLayout;

                tileLayout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_linear_layout, null);
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_bear_friends_name), true, R.drawable.goods_thumb_sample, false));
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_leather_pouch_name), false, R.drawable.goods_thumb_sample3, true));
                tileLayout.addView(createItemView(getString(R.string.promotion_end_sample_fragment_create_view_5), true, R.drawable.promotion_end_sample_fragment_create_view_3, true));
                this.container.addView(tileLayout);

                tileLayout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_linear_layout, null);
                tileLayout.addView(createItemView(getString(R.string.promotion_end_sample_fragment_create_view_6), false, R.drawable.promotion_end_sample_fragment_create_view_4, false));
                tileLayout.addView(createItemView(getString(R.string.promotion_end_sample_fragment_create_view_7), true, R.drawable.promotion_end_sample_fragment_create_view, true));
                tileLayout.addView(createItemView(getString(R.string.promotion_end_sample_fragment_create_view_8), false, R.drawable.promotion_end_sample_fragment_create_view_2, true));
                this.container.addView(tileLayout);
            } else {
                LinearLayout tileLayout;

                tileLayout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_linear_layout, null);
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_bear_friends_name), false, R.drawable.goods_thumb_sample, false));
                tileLayout.addView(createItemView(getString(R.string.prm_promotion_sample_goods_leather_pouch_name), true, R.drawable.goods_thumb_sample3, true));
                this.container.addView(tileLayout);

                tileLayout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_linear_layout, null);
                tileLayout.addView(createItemView(getString(R.string.promotion_end_sample_fragment_create_view_5), true, R.drawable.promotion_end_sample_fragment_create_view_3, false));
                tileLayout.addView(createItemView(getString(R.string.promotion_end_sample_fragment_create_view_6), false, R.drawable.promotion_end_sample_fragment_create_view_4, true));
                this.container.addView(tileLayout);

                tileLayout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_linear_layout, null);
                tileLayout.addView(createItemView(getString(R.string.promotion_end_sample_fragment_create_view_7), false, R.drawable.promotion_end_sample_fragment_create_view, false));
                tileLayout.addView(createItemView(getString(R.string.promotion_end_sample_fragment_create_view_8), true, R.drawable.promotion_end_sample_fragment_create_view_2, true));
                this.container.addView(tileLayout);
            }
        }

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Adds nothing of its own; the menu is left as BaseFragment prepares it.
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The home button closes the whole activity; super.onOptionsItemSelected still runs
            // afterwards.
            case android.R.id.home: {
                getActivity().finish();
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void restoreParam(Bundle bundle) {
        // Must run before createView, because createView branches on sampleType.
        sampleType = bundle.getInt("type");
    }

    /**
     * Nothing is stored; the sample is built again entirely from resources.
     */
    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    /**
     * Nothing to restore; sampleType comes only from restoreParam.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Builds one goods tile: the tile is itemWidth wide, the cover and its background are
     * itemWidth by itemWidth square, and the price and like count are fixed. selected sets the
     * like marker's state, and isNeedMargin adds an itemMargin left margin for tiles after the
     * first in a row.
     */
    private View createItemView(String name, boolean selected, int id, boolean isNeedMargin) {
        LinearLayout layout = (LinearLayout) View.inflate(getActivity(), R.layout.goods_item_view_layout, null);
        PromotionEndGoodsListViewHolder holder = PromotionEndGoodsListViewHolder.newInstance(layout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(isNeedMargin ? itemMargin : 0, 0, 0, 0);
        // The layout params are set on the holder's base view, but the method returns the inflated
        // layout, which is what gets added to the row.
        holder.baseView.setLayoutParams(params);

        holder.coverImageBackground.getLayoutParams().width = itemWidth;
        holder.coverImageBackground.getLayoutParams().height = itemWidth;

        holder.coverImage.getLayoutParams().width = itemWidth;
        holder.coverImage.getLayoutParams().height = itemWidth;

        holder.coverImage.setImageResource(id);

        holder.name.setText(name);

        holder.price.setTextColor(Color.parseColor("#18202f"));
        // Every sample tile shows the same price of 300.0, formatted by GoodsHelper.
        holder.price.setText(GoodsHelper.createPriceString(300.0));

        holder.likeCount.setSelected(selected);
        // Every tile shows a like count of 100, converted to display text by NumericUtils.
        holder.likeCount.setText(NumericUtils.getConvertedNum(100));
        return layout;
    }

}
