/*
 * Delete button on the add-address screen that shows a yes/no dialog with DeleteAddressConfirm as
 * its listener. The delete request is therefore sent only from that dialog, never directly from
 * this click.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddAddressActivity;
import com.linecorp.lineec.android.util.UIUtils;

public final class DeleteAddressClick implements View.OnClickListener {
    final ChatAddAddressActivity activity;

    public DeleteAddressClick(ChatAddAddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // The dialog listener keeps a reference to this click listener, and through it reaches the
        // activity and its address.
        UIUtils.showYesOrNoAlertDialog(this.activity, R.string.goods_end_fragment_on_options_item_selected, new DeleteAddressConfirm(this), false);
    }
}
