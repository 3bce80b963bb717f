/*
 * Result handler for the shop buyer update. On success it shows a confirm dialog with the
 * modify_success string on the address detail activity, which it reaches through the task and its
 * click listener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.util.UIUtils;

final class ModifyShopBuyerResultListener extends SimpleOnApiResultListener<Object> {

    final ModifyShopBuyerTask parent;

    ModifyShopBuyerResultListener(
            final ModifyShopBuyerTask parent,
            final Activity activity) {
        super(activity);
        this.parent = parent;
    }

    @Override
    public final void onSuccess(final Object response) {
        UIUtils.showConfirmAlertDialog(this.parent.parent.activity, R.string.modify_success);
    }
}
