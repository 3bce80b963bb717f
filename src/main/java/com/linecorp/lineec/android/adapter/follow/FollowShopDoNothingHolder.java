/*
 * Holder for rows whose inflated layout needs no data: section titles without controls and the
 * empty placeholders. `draw` leaves the view untouched and ignores its arguments.
 */
package com.linecorp.lineec.android.adapter.follow;

import android.view.View;

import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;

public class FollowShopDoNothingHolder extends FollowShopHolder {

    public FollowShopDoNothingHolder(View baseView, FollowShopHolder$OnHolderItemClickListener listener) {
        super(baseView, listener);
    }

    @Override
    public void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
    }
}
