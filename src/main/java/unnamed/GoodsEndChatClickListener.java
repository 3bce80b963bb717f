/*
 * Handles the chat button on the goods detail screen. For sold-out goods it first asks for
 * confirmation in a yes/no dialog. GoodsEndChatConfirmListener is wired to proceed and
 * GoodsEndChatCancelListener to do nothing. Any other sale status opens the chat directly.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;
import com.linecorp.lineec.android.data.type.GoodsSaleStatusType;
import com.linecorp.lineec.android.util.UIUtils;

public final class GoodsEndChatClickListener implements View.OnClickListener
{
    final GoodsEndFragment fragment;

    public GoodsEndChatClickListener(GoodsEndFragment gef) {
        fragment = gef;
    }

    @Override
    public final void onClick(final View view) {
        // The raw saleStatus is converted with typeOf, and only SOLD_OUT leads to the dialog.
        if (GoodsSaleStatusType.typeOf(GoodsEndFragment.getModel(this.fragment).saleStatus) == GoodsSaleStatusType.SOLD_OUT) {
            // The clicked view goes to the confirm listener, so onClickGotoChat receives the same
            // view on both paths.
            UIUtils.showYesOrNoAlertDialog(this.fragment.getActivity(), null, this.fragment.getString(R.string.goods_end_chat_click_listener_on_click), R.string.goods_end_chat_click_listener_on_click_2, new GoodsEndChatConfirmListener(this, view), R.string.cancel, new GoodsEndChatCancelListener(this), true);
        }
        else {
            this.fragment.onClickGotoChat(view);
        }
    }
}
