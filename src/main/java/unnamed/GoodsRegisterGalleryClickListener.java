/*
 * Click listener that forwards a tap to the register activity's gallery action and passes the
 * clicked view along, unlike the cover listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;

public final class GoodsRegisterGalleryClickListener implements View.OnClickListener {

    public GoodsRegisterGalleryClickListener(GoodsRegisterFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.onClickGallery(view);
    }

    final GoodsRegisterFragmentActivity activity;
}
