/*
 * Opens the gallery picker for chat photos from the plus menu, hides the menu and logs a "photos"
 * click. The picked images return to the activity under request code 4101.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.chat.ChatHistoryPlusMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;

public final class PhotoSelectClickListener extends OnSafeViewClickListener
{
    final ChatHistoryPlusMenuController controller;

    public PhotoSelectClickListener(ChatHistoryPlusMenuController chathistorypluscontroller)
    {
        controller = chathistorypluscontroller;
    }

    public final void onSafeClick(View view)
        throws NullActivityException
    {
        // The arguments (10, 0, true) differ from the deposit-slip entry's (0, 0, false). Its
        // request code is distinct as well, so onActivityResult can route each result.
        controller.getActivity().startActivityForResult(LineGalleryActivity.createIntentForImageSelect(controller.getActivity(), 10, 0, true, ""), 4101);
        controller.hide();
        ClickLogger.click("chatroom", "footerattachment", "photos", StaticInfoHolder.isMyShop(ChatHistoryPlusMenuController.getShopId(controller)));
    }
}
