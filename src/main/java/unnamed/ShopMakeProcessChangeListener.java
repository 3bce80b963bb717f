/*
 * Forwards a dialog button click to the fragment's processChange. Which button was pressed is
 * ignored, and the dialog instance is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;

/**
 * ShopMakeProcess change.
 */
public final class ShopMakeProcessChangeListener implements DialogInterface.OnClickListener {
    final ShopMakeFragment fragment;

    public ShopMakeProcessChangeListener(ShopMakeFragment shopMakeFragment) {
        fragment = shopMakeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.processChange();
    }
}
