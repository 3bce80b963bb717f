/*
 * Shows a holder's unpick animation image while an animation runs, hides it again when the
 * animation ends, and then refreshes the list adapter.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

import com.linecorp.lineec.android.adapter.GoodsViewHolder;

public final class UnpickAnimationListener implements Animation.AnimationListener {
    final GoodsViewHolder holder;
    final BaseAdapter adapter;

    public UnpickAnimationListener(GoodsViewHolder holder, BaseAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.holder.unPickAniImage.setVisibility(View.VISIBLE);
        this.holder.unPickAniImage.invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.holder.unPickAniImage.setVisibility(View.GONE);
        this.holder.unPickAniImage.invalidate();

        // The adapter is optional; when it is null, only the image is hidden and no list refresh
        // happens.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
