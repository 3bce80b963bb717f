/*
 * Draws one row of goods cards on the story end screen, one card per column, with the column count
 * read from an integer resource. The constructor sizes the cards from the screen width. draw then
 * either reuses the card holders kept by the holder stored in the view's tag or inflates new ones
 * into the row. It binds each column through bindColumn, which in turn calls bindImage, drawImage
 * and bindListener. Card sizes must be computed before createViewHolder runs, since it copies
 * itemWidth and blindPadding into the layout params.
 */
package com.linecorp.lineec.android.adapter.story;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.GoodsViewHolder;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.type.GoodsSaleStatusType;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.StoryEndItemClickListener;
import unnamed.StoryEndItemsTapListener;

public class StoryEndItemsHolder extends StoryEndHolder {

    /**
     * Field initializers run after super returns but before the rest of the constructor body, so
     * columnCount is already set when calcItemSize is called with it.
     */
    private int columnCount = ApplicationKeeper.getApplication().getResources().getInteger(R.integer.story_item_column_count);
    /**
     * One holder per column, indexed by column; draw reads entries 0 to columnCount - 1, so the
     * array must hold at least columnCount holders.
     */
    private GoodsViewHolder[] itemHolders;

    private int itemWidth;
    private int itemSpacing;
    private int blindPadding;

    public StoryEndItemsHolder(View baseView, StoryEndHolder$OnHolderItemClickListener holderItemClickListener) {
        super(baseView, holderItemClickListener);

        calcItemSize(columnCount);
    }

    @Override
    public void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        ArrayList<GoodsModel> itemList = (ArrayList<GoodsModel>) model;
        GoodsViewHolder itemHolder;
        GoodsModel itemData;

        // Reusing the holders found in the tag matters because createViewHolder appends new cards
        // to the row each time it runs; inflating on every draw would keep adding columns to the
        // same LinearLayout.
        if (baseView.getTag() instanceof StoryEndItemsHolder && ((StoryEndItemsHolder)baseView.getTag()).itemHolders != null) {
            itemHolders = ((StoryEndItemsHolder)baseView.getTag()).itemHolders;
        } else {
            itemHolders = createViewHolder(baseView);
        }

        // Columns past the end of itemList get null data, e.g. with 3 columns and 2 goods, column
        // 2 is bound as empty and hidden.
        for (int i = 0; i < columnCount; i++) {
            itemHolder = itemHolders[i];

            itemData = null;
            if (itemList.size() > i) {
                itemData = itemList.get(i);
            }

            bindColumn(itemData, i, itemHolder, thumbImageFactory);
        }
    }

    /**
     * Inflates one card per column and fixes its width to itemWidth with wrap-content height. The
     * cover image and its background are made itemWidth square, and the blind background itemWidth
     * + blindPadding square. Each card is then added to baseview, which must be a LinearLayout or
     * the cast throws.
     */
    protected GoodsViewHolder[] createViewHolder(View baseview) {
        GoodsViewHolder[] holders = new GoodsViewHolder[columnCount];
        LinearLayout itemLayout;

        LinearLayout linearLayout = (LinearLayout) baseview;
        for (int i = 0; i < columnCount; i++) {
            itemLayout = (LinearLayout) View.inflate(ApplicationKeeper.getApplication(), R.layout.story_end_items_holder_create_view_holder, null);
            holders[i] = GoodsViewHolder.newInstance(itemLayout);

            android.widget.LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            holders[i].baseView.setLayoutParams(linearParams);

            holders[i].blindBackground.getLayoutParams().width = itemWidth + blindPadding;
            holders[i].blindBackground.getLayoutParams().height = itemWidth + blindPadding;

            holders[i].coverImageBackground.getLayoutParams().width = itemWidth;
            holders[i].coverImageBackground.getLayoutParams().height = itemWidth;

            holders[i].coverImage.getLayoutParams().width = itemWidth;
            holders[i].coverImage.getLayoutParams().height = itemWidth;

            linearLayout.addView(itemLayout);
        }

        return holders;
    }

    /**
     * @return true if the column has no item
     */
    protected boolean bindColumn(GoodsModel data, int index, GoodsViewHolder holder, LecThumbImageDrawableFactory thumbImageFactory) {
        // Empty columns are made INVISIBLE rather than GONE so they keep their width and the
        // filled cards stay in place; the click listener is cleared so a reused card cannot still
        // react to taps for earlier goods.
        boolean isEmpty = false;

        if (data == null) {
            holder.baseView.setVisibility(View.INVISIBLE);
            holder.baseView.setOnClickListener(null);
            isEmpty = true;
        } else {

            holder.baseView.setVisibility(View.VISIBLE);

            // blind
            if (data.status.equals(StatusType.BLOCKED.getCode())) {
                holder.goodsLayout.setVisibility(View.GONE);
                holder.blindLayout.setVisibility(View.VISIBLE);
            } else {
                holder.goodsLayout.setVisibility(View.VISIBLE);
                holder.blindLayout.setVisibility(View.GONE);

                holder.name.setText(data.title);

                // Sold out goods show the sold out text in place of the price; each branch sets
                // its own text color so a reused card never keeps the other branch's color.
                if (GoodsSaleStatusType.SOLD_OUT == GoodsSaleStatusType.typeOf(data.saleStatus)) {
                    holder.price.setTextColor(Color.parseColor("#72889d"));
                    holder.price.setText(ApplicationKeeper.getApplication().getString(R.string.list_sold_out_text));

                } else {
                    holder.price.setTextColor(Color.parseColor("#18202f"));
                    holder.price.setText(GoodsHelper.createPriceString(data.price));
                }

                holder.likeCount.setText(NumericUtils.getConvertedNum(data.pickCount));
                // The selected state of the like count follows whether the goods are picked.
                holder.likeCount.setSelected(data.picked);

                // cover image
                bindImage(holder, data, thumbImageFactory);

                // listener
                bindListener(holder, data);
            }
        }

        return isEmpty;
    }

    protected void bindImage(GoodsViewHolder holder, GoodsModel data, LecThumbImageDrawableFactory thumbImageFactory) {
        MediaModel coverImage = data.getCoverImage();
        // The placeholder color is parsed before the emptiness check, so it is computed even when
        // no image is loaded.
        int colorFromServer = UIUtils.parsePlaceholderColor(coverImage.placeholderColor);

        if (coverImage.isEmpty()) {
            // Clearing the drawable keeps a reused card from still showing the previous goods'
            // cover image.
            holder.coverImage.setImageDrawable(null);
        } else {
            LecLog.d("coverImage oid : " + coverImage.oid);
            drawImage(holder.coverImage, holder.coverImageBackground, OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, coverImage.oid, TidType.IMAGE_F300x300), colorFromServer, thumbImageFactory);
        }
    }

    protected void drawImage(DImageView imageView, View imageBackground, String url, int backgroundColor, LecThumbImageDrawableFactory thumbImageFactory) {
        // The listener is given both the image view and its background view plus the placeholder
        // color, so the load can update both.
        TransitionBitmapStatusListener listener = new TransitionBitmapStatusListener(imageView, imageBackground, 0, backgroundColor);
        thumbImageFactory.setImage(imageView, url, listener);
    }

    protected void bindListener(GoodsViewHolder holder, GoodsModel data) {
        // New listeners are created on every bind so each one carries this column's current holder
        // and data rather than those of an earlier bind.
        holder.goodsLayout.setOnEventListener(new StoryEndItemsTapListener(this, holder, data));
        holder.likeCountLayout.setOnClickListener(new StoryEndItemClickListener(this, data));
    }

    /**
     * Subtracts one itemSpacing from the screen width and splits the rest evenly among itemCnt
     * columns; an itemCnt of zero would throw ArithmeticException.
     */
    public void calcItemSize(int itemCnt) {
        int screenWidth = DisplayUtils.getDisplayWidth(ApplicationKeeper.getApplication());

        itemSpacing = ApplicationKeeper.getApplication().getResources().getDimensionPixelSize(R.dimen.lec_story_item_spacing);

        // Worked example: a 1080 px screen, 30 px spacing and 2 columns give (1080 - 30) / 2 =
        // 525; integer division drops any remainder.
        itemWidth = (screenWidth - itemSpacing) / itemCnt;

        // Assuming a density of 3, the 50 dp becomes 150 px, so a 525 px card gets a 675 px square
        // blind background.
        blindPadding = ImageUtils.dipsToPixels(50.0f);
    }

}
