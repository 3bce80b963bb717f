/*
 * Click listener that routes a tap on its view to the register activity's cover-image attach
 * action; the clicked view is not passed on.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;

public final class GoodsRegisterCoverClickListener implements View.OnClickListener {
    public GoodsRegisterCoverClickListener(GoodsRegisterFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.onClickAttachCoverImage();
    }

    final GoodsRegisterFragmentActivity activity;
}
