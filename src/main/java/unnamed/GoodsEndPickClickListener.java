/*
 * Forwards clicks on the pick button to the fragment's onClickPick with the clicked view.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;

public final class GoodsEndPickClickListener implements View.OnClickListener
{
    final GoodsEndFragment fragment;

    public GoodsEndPickClickListener(GoodsEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Uses the same fragment method as the cover double tap, which passes null instead.
        this.fragment.onClickPick(view);
    }
}
