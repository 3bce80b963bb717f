/*
 * Handles the write-review button on the shop's review list. When the shop allows a review, it
 * logs an access event and opens the writing screen. Otherwise it logs a denial and shows a notice
 * dialog.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.shop.ShopReviewWriteFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopReviewListFragment;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * ReviewWriteButton.
 */
public final class ShopReviewWriteButtonListener implements View.OnClickListener {
    final ShopReviewListFragment fragment;

    public ShopReviewWriteButtonListener(ShopReviewListFragment shopReviewListFragment) {
        fragment = shopReviewListFragment;
    }

    @Override
    public final void onClick(View v) {
        // Read from the shop the fragment holds. Both branches log a click event before acting,
        // each with its own label.
        if (ShopReviewListFragment.getShop(fragment).reviewWritable) {
            ClickLogger.click("shopend", "reviewtab", "succeedtoaccessareviewpage", false);
            fragment.startActivity(ShopReviewWriteFragmentActivity.createIntent(
                    fragment.getActivity(), ShopReviewListFragment.getShop(fragment).id,
                    ShopReviewListFragment.getShop(fragment).theme.bgColor));
        } else {
            ClickLogger.click("shopend", "reviewtab", "deniedtoaccessareviewpage", false);
            UIUtils.showCommonDialog(fragment.getActivity(), R.string.shopreview_noreview);
        }
    }
}
