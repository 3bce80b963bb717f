/*
 * Holds the views of one order row, looked up once when the holder is built. OrderListAdapter
 * builds one per inflated row and uses only the fields its current view type needs. A field stays
 * null when the inflated layout has no view with that id.
 */
package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class OrderListViewHolder {

    public ImageView selectImage;
    public TextView buyerName;
    public TextView shopName;
    public TextView totalPrice;
    public TextView updateTime;
    public TextView orderNumber;
    public DImageView buyerImage;
    public DImageView shopImage;
    public ViewGroup updateTimeLayout;
    public VisibleChildDetectableHorizontalScrollView scrollView;
    public View stateView;
    /**
     * The row's root view, kept so init can resolve the child views from it.
     */
    View itemView;

    public OrderListViewHolder(View view) {
        itemView = view;
        init();
    }

    /**
     * Calling init again re-resolves every field from the same itemView.
     */
    public void init(){

        selectImage = (ImageView) itemView.findViewById(R.id.selectImage);
        stateView = itemView.findViewById(R.id.orderStatus);
        buyerImage = (DImageView) itemView.findViewById(R.id.buyerImage);
        shopImage = (DImageView) itemView.findViewById(R.id.shopImage);
        buyerName = (TextView) itemView.findViewById(R.id.buyerName);
        shopName = (TextView) itemView.findViewById(R.id.shopName);
        orderNumber= (TextView) itemView.findViewById(R.id.orderNumber);
        totalPrice = (TextView) itemView.findViewById(R.id.invoiceTotalPrice);
        updateTime = (TextView) itemView.findViewById(R.id.invoiceDate);
        updateTimeLayout = (ViewGroup)itemView.findViewById(R.id.invoiceDateLayout);
        scrollView = (VisibleChildDetectableHorizontalScrollView) itemView.findViewById(R.id.orderImagesScrollView);
    }
}
