/*
 * Passes each check change of a compound button to the buyer notification fragment's static
 * putPromotionPush helper, with the new checked state and no comparison against the previous
 * value.
 */
package unnamed;

import android.widget.CompoundButton;

import com.linecorp.lineec.android.app.fragment.settings.BuyerNotificationFragment;

public final class BuyerNotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BuyerNotificationFragment fragment;

    public BuyerNotificationCheckListener(BuyerNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BuyerNotificationFragment.putPromotionPush(this.fragment, isChecked);
    }
}
