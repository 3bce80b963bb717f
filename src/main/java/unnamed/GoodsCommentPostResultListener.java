/*
 * Finishes a comment post. On success it clears the input box and loads the returned comment list
 * as LATEST with mode AFTER_POST. It then puts a fresh unique id in the fragment's request key. It
 * may also show a notice dialog, decided from the text that was posted. Failures fall to the base
 * class's default handling.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsCommentListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.goods.CommentListWithCountModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.UniqueIdHelper;
import com.linecorp.lineec.android.util.UIUtils;

public final class GoodsCommentPostResultListener extends SimpleOnApiResultListener
{
    /**
     * Text captured when the post was made; the edit text itself is cleared before this is read.
     */
    final String commentText;
    final GoodsCommentListFragment fragment;

    public GoodsCommentPostResultListener(final GoodsCommentListFragment fragment, final Activity activity, final LoadingVisualizer loadingVisualizer, final String commentText) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
        this.commentText = commentText;
    }

    @Override
    public final void onSuccess(final Object response) {
        final CommentListWithCountModelResponse commentListWithCountModelResponse = (CommentListWithCountModelResponse)response;
        // The box is cleared only on success, so a failed post leaves the typed text in place.
        GoodsCommentListFragment.getCommentEditText(this.fragment).setText("");
        GoodsCommentListFragment.onCommentListLoaded(this.fragment, commentListWithCountModelResponse, ListMergeStrategy.ListReqType.LATEST, CommentLoadMode.AFTER_POST);
        // The request key is replaced only after a successful post; on failure the old key stays.
        GoodsCommentListFragment.setRequestKey(this.fragment, UniqueIdHelper.getUniqueId());
        // The dialog shows only when all four hold: the user is logged in, owns a shop, is not
        // viewing their own shop's goods, and isShopUrl accepts the posted text.
        if (LoginFacade.isLogined() && GoodsCommentListFragment.hasMyShop() && !GoodsCommentListFragment.isMyShop(this.fragment) && GoodsCommentListFragment.isShopUrl(this.commentText)) {
            UIUtils.showCommonDialog(this.fragment.getActivity(), R.string.goods_comment_post_result_listener_on_success);
        }
    }
}
