/*
 * Forwards clicks on the load-previous button to the fragment's onClickLoadPrevButton.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.goods.GoodsCommentListFragment;

public final class GoodsCommentPrevButtonClickListener implements View.OnClickListener
{
    final GoodsCommentListFragment fragment;

    public GoodsCommentPrevButtonClickListener(GoodsCommentListFragment gclf) {
        fragment = gclf;
    }

    @Override
    public final void onClick(final View view) {
        // The clicked view is passed on unchanged.
        this.fragment.onClickLoadPrevButton(view);
    }
}
