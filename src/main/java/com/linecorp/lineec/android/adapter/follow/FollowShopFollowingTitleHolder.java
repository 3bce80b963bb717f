/*
 * Holder for the following section's title row, which holds a sort dropdown. The dropdown text is
 * set once in the constructor, and each `draw` attaches a `FollowShopFollowingTitleClickListener`
 * built from this holder. The model passed to `draw` is ignored.
 */
package com.linecorp.lineec.android.adapter.follow;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.view.DropdownSpinner;

import unnamed.FollowShopFollowingTitleClickListener;

public class FollowShopFollowingTitleHolder extends FollowShopHolder {

    public DropdownSpinner spinner;

    public FollowShopFollowingTitleHolder(View baseView, FollowShopHolder$OnHolderItemClickListener listener) {
        super(baseView, listener);
        spinner = (DropdownSpinner) baseView.findViewById(R.id.follow_following_title_spinner);
        // Set only at construction. `draw` never resets this text, so a reused title row keeps
        // whatever text the spinner currently holds.
        spinner.setText(R.string.follow_following_title_last_time);
    }

    @Override
    public void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        spinner.setOnClickListener(new FollowShopFollowingTitleClickListener(this));
    }
}
