/*
 * Shows a holder's pick animation image while an animation runs, hides it again when the animation
 * ends, and then refreshes the list adapter.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.adapter.GoodsViewHolder;

public final class PickAnimationListener implements Animation.AnimationListener {
    final GoodsViewHolder holder;
    final BaseAdapter adapter;

    public PickAnimationListener(GoodsViewHolder holder, BaseAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.holder.pickAniImage.setVisibility(View.VISIBLE);
        this.holder.pickAniImage.invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.holder.pickAniImage.setVisibility(View.GONE);
        this.holder.pickAniImage.invalidate();
        // The adapter is optional; when it is null, only the image is hidden and no list refresh
        // happens.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
