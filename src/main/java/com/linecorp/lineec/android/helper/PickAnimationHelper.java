package com.linecorp.lineec.android.helper;

import android.view.View;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.adapter.GoodsViewHolder;

import unnamed.PickAnimationListener;
import unnamed.UnpickAnimationListener;

/**
 * Plays the pick (heart) and unpick effects over goods. With an adapter the list is redrawn when
 * the effect ends.
 */
public class PickAnimationHelper {

    public static void startPickAnimation(GoodsViewHolder holder) {
        startPickAnimation(holder, null);
    }

    public static void startPickAnimation(GoodsViewHolder holder, BaseAdapter adapter) {
        holder.startPickAnimation(new PickAnimationListener(holder, adapter));
    }

    public static void startUnPickAnimation(GoodsViewHolder holder) {
        startUnPickAnimation(holder, null);
    }

    public static void startUnPickAnimation(GoodsViewHolder holder, BaseAdapter adapter) {
        holder.startUnPickAnimation(new UnpickAnimationListener(holder, adapter));
    }

    /** Plays the effect on a single icon, from its start. */
    public static void startPickAnimation(View icon, Animation animation) {
        if (icon != null && animation != null) {
            icon.setVisibility(View.VISIBLE);
            animation.reset();
            icon.startAnimation(animation);
        }
    }
}
