/*
 * Manages a horizontal strip of selected goods thumbnails inside a
 * VisibleChildDetectableHorizontalScrollView and keeps it parallel to a GoodsListModel. Child i of
 * the scroll view's layout is bound to item i of goodsList. add inflates a cell, tags it with a
 * GoodsSelectViewHolder, appends it to both the layout and the list, rebinds, and posts a
 * scroller. remove deletes the first cell whose goods id matches. notifyDataSetChanged rebinds
 * every cell to the list item at its index and switches the empty view. The controller itself is
 * the click listener on each soldOutView, and a click removes that goods and reports it to the
 * optional listener.
 */
package com.linecorp.lineec.android.controller.goods;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.GoodsSelectHorizontalScroller;
import unnamed.GoodsSelectViewHolder;

/**
 * 상품 선택 시 horizontal scroll View에 예쁘게 쌓아주는게 필요하다..
 */
public class GoodsSelectHorizontalListController implements View.OnClickListener
{
    private Context context;

    private VisibleChildDetectableHorizontalScrollView scrollView;
    private View emptyView;

    private LecThumbImageDrawableFactory imageFactory;

    private GoodsListModel goodsList;

    /**
     * May be null; onClick checks before calling it.
     */
    private OnClickSelectedItemListener selectedItemListener;

    public GoodsSelectHorizontalListController(Context context, VisibleChildDetectableHorizontalScrollView scrollView, View emptyView, GoodsListModel list, LecThumbImageDrawableFactory imageFactory, OnClickSelectedItemListener itemListener)
    {
        this.context = context;

        this.scrollView = scrollView;
        this.emptyView = emptyView;

        this.goodsList = list;

        this.imageFactory = imageFactory;
        this.selectedItemListener = itemListener;
    }

    public static VisibleChildDetectableHorizontalScrollView getScrollView(GoodsSelectHorizontalListController controller) {
        return controller.scrollView;
    }

    public void add(GoodsModel itemGoodsModel)
    {
        LinearLayout subViewGroup = scrollView.getLayout();

        Context viewContext = this.context;

        GoodsSelectViewHolder viewHolder = new GoodsSelectViewHolder();
        View subView = View.inflate(viewContext, R.layout.item_selected_goods_item_layout, null);
        viewHolder.itemView = subView.findViewById(R.id.item_selected_goods_item_thumb_view);
        viewHolder.selectedView = subView.findViewById(R.id.item_selected_goods_item_selected_check_view);
        viewHolder.imageView = (DImageView)subView.findViewById(R.id.recommendation_sub_data_image_view);
        viewHolder.soldOutView = subView.findViewById(R.id.item_soldout);

        // The holder goes on soldOutView too, because onClick receives that view and reads the
        // holder from its tag.
        viewHolder.soldOutView.setTag(viewHolder);

        viewHolder.goods = itemGoodsModel;

        subView.setTag(viewHolder);

        subViewGroup.addView(subView);

        // The model item is appended after the view, so the child count and list size match again
        // before notifyDataSetChanged reads items by child index.
        goodsList.addItem(itemGoodsModel);
        notifyDataSetChanged();

        // Queued on the UI thread so the scroller runs after this call returns, with the new child
        // already in the layout.
        scrollView.post(new GoodsSelectHorizontalScroller(this));
    }

    public void remove(GoodsModel itemGoodsModel)
    {
        int itemCount = scrollView.getLayout().getChildCount();

        for(int i=0; i<itemCount; ++i) {
            final View view = scrollView.getLayout().getChildAt(i);

            // Matches on goods id, not object identity. Only the first matching cell is removed,
            // and nothing changes when no cell matches.
            if(((GoodsSelectViewHolder)view.getTag()).goods.id == itemGoodsModel.id) {
                scrollView.getLayout().removeViewAt(i);

                goodsList.removeItem(itemGoodsModel);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // 선택된 상품이다.
        GoodsSelectViewHolder holder = (GoodsSelectViewHolder)view.getTag();

        GoodsModel model = holder.goods;

        // Adapter에서 해당 데이터를 빼버리면 된다.
        goodsList.removeItem(model);

        // 삭제 뷰 처리해준다.
        this.remove(model);

        // Listener에게도 전달
        if(selectedItemListener != null) {
            selectedItemListener.onSelectedItemClick(model);
        }
    }

    /**
     * The list must hold at least as many items as the layout has children, since get(i) is called
     * for every child index.
     */
    public void notifyDataSetChanged()
    {
        int itemCount = scrollView.getLayout().getChildCount();

        if(itemCount == 0) {
            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);

            for(int i=0; i<itemCount; ++i)
            {
                final GoodsModel goodsModel = goodsList.getItems().get(i);
                final View view = scrollView.getLayout().getChildAt(i);

                GoodsSelectViewHolder viewHolder = (GoodsSelectViewHolder)view.getTag();

                // Only the first cell shows its itemView; every other cell hides it.
                if(i == 0) {
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemView.setVisibility(View.GONE);
                }

                viewHolder.goods = goodsModel;

                // 이미지 url 설정
                imageFactory.setImage(viewHolder.imageView,
                        OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, goodsModel.getCoverImage().oid, TidType.IMAGE_F300x300), null);

                // Listeners are set again on every rebind; setting the same one twice has no extra
                // effect.
                viewHolder.soldOutView.setOnClickListener(this);

            }
            scrollView.invalidate();
        }
    }

    public static interface OnClickSelectedItemListener
    {
        public void onSelectedItemClick(GoodsModel goodsModel);
    }


}
