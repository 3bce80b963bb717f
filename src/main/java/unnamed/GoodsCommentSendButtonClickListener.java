/*
 * Forwards clicks on the send button to the fragment's onClickSendButton.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.goods.GoodsCommentListFragment;

public final class GoodsCommentSendButtonClickListener implements View.OnClickListener
{
     final GoodsCommentListFragment fragment;

    public GoodsCommentSendButtonClickListener(GoodsCommentListFragment gclf) {
        fragment = gclf;
    }

    @Override
    public final void onClick(final View view) {
        // The clicked view is passed on unchanged.
        this.fragment.onClickSendButton(view);
    }
}
