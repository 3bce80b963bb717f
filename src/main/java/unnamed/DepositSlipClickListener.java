/*
 * Opens the gallery picker to choose a deposit-slip image, hides the plus menu and logs a
 * "depositslip" click. The picked image returns to the activity under request code 4105.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.chat.ChatHistoryPlusMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;

public final class DepositSlipClickListener extends OnSafeViewClickListener
{
    final ChatHistoryPlusMenuController controller;

    public DepositSlipClickListener(ChatHistoryPlusMenuController chathistorypluscontroller)
    {
        controller = chathistorypluscontroller;
    }

    public final void onSafeClick(View view)
        throws NullActivityException
    {
        // The picker arguments (0, 0, false) differ from the photo entry's (10, 0, true), and so
        // do the request codes. The activity can therefore tell the two results apart.
        controller.getActivity().startActivityForResult(LineGalleryActivity.createIntentForImageSelect(controller.getActivity(), 0, 0, false, ""), 4105);
        controller.hide();
        ClickLogger.click("chatroom", "footerattachment", "depositslip", StaticInfoHolder.isMyShop(ChatHistoryPlusMenuController.getShopId(controller)));
    }
}
