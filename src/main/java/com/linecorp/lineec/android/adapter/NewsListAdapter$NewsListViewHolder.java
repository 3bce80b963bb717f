/*
 * Caches the child views of one news row so NewsListAdapter.getView can rebind a recycled row
 * without repeating view lookups. The constructor resolves every view by id once from the inflated
 * list_row_news row. The adapter stores the holder as that row's tag and reads it back whenever
 * the row is reused.
 */
package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class NewsListAdapter$NewsListViewHolder {

    public ViewGroup layout;

    public DImageView shopImage;

    public DImageView userImage;

    public DImageView userImageMore;

    public ViewGroup userImageMoreLayout;

    public ImageView newsIcon;

    public TextView newsTitleText;

    public TextView defaultText;

    public TextView timeText;
    
    public DImageView rightNewsImage;

    public DImageView rightShopImage;

    final NewsListAdapter adapter;

    /**
     * The adapter reference is stored but not read here. Each findViewById returns null if the row
     * has no view with that id, and each cast assumes the layout declares the matching view type.
     */
    public NewsListAdapter$NewsListViewHolder(NewsListAdapter nlAdapter, View view) {
        this.adapter = nlAdapter;
        layout = (ViewGroup) view.findViewById(R.id.newsListLayout);
        shopImage = (DImageView) view.findViewById(R.id.shopImage);
        userImage = (DImageView) view.findViewById(R.id.userImage);
        userImageMore = (DImageView) view.findViewById(R.id.userImageMore);
        userImageMoreLayout = (ViewGroup)view.findViewById(R.id.userImageMoreLayout);
        newsTitleText = (TextView) view.findViewById(R.id.newsTitleText);
        newsIcon = (ImageView) view.findViewById(R.id.shopNewsIconImageView);
        defaultText = (TextView) view.findViewById(R.id.defaultText);
        timeText = (TextView) view.findViewById(R.id.timeText);
        rightNewsImage = (DImageView) view.findViewById(R.id.rightNewsImage);
        rightShopImage = (DImageView) view.findViewById(R.id.rightShopImage);
    }
}
