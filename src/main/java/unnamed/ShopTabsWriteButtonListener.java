/*
 * Passes a tap on the shop tabs write button to ShopTabsPagerNestedFragment.onClickWriteButton;
 * the clicked view is not forwarded.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopTabsPagerNestedFragment;

public final class ShopTabsWriteButtonListener implements View.OnClickListener {
    final ShopTabsPagerNestedFragment fragment;

    public ShopTabsWriteButtonListener(ShopTabsPagerNestedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onClickWriteButton();
    }
}
