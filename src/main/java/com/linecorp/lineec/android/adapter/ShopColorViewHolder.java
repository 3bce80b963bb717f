package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.widget.ImageView;

import com.linecorp.lineec.android.R;

/**
 * Groups one color cell's views: fromView takes the inflated cell itself as the click area and
 * finds the check mark and swatch inside it.
 */
public class ShopColorViewHolder {
    View clickArea;
    View colorSwatch;
    ImageView checkMark;
    
    static ShopColorViewHolder fromView( View with ) {
        ShopColorViewHolder holder = new ShopColorViewHolder();
        holder.clickArea = with;
        holder.checkMark = (ImageView) with.findViewById( R.id.check_mark );
        holder.colorSwatch = with.findViewById( R.id.image_color );
        return holder;
    }
}
