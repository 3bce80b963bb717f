/*
 * Flips the register activity's sale status using the Boolean held in the clicked view's tag: a
 * TRUE tag sets FALSE, and a FALSE tag sets TRUE.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;

public final class GoodsRegisterToggleClickListener implements View.OnClickListener {

    final GoodsRegisterFragmentActivity activity;

    public GoodsRegisterToggleClickListener(GoodsRegisterFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Views without a Boolean tag are ignored; the tag itself is not changed here.
        if(view.getTag() == null || !(view.getTag() instanceof Boolean))
            return;
        GoodsRegisterFragmentActivity.setSaleStatus(activity, Boolean.valueOf(!((Boolean)view.getTag()).booleanValue()));
    }
}
