/*
 * A click handler that forwards a tap to the register activity's onClickCategory. The clicked view
 * is ignored, so one instance can serve any view.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;

/**
 * Opens the category choice of the goods register screen.
 */
public final class GoodsRegisterCategorySelectClickListener implements View.OnClickListener {
    final GoodsRegisterFragmentActivity activity;

    public GoodsRegisterCategorySelectClickListener(GoodsRegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onClickCategory();
    }
}
