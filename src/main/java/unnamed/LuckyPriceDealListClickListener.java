/*
 * Opens the lucky-price deal list screen after logging a "luckyprice" click, using the buyer
 * settings fragment as the launcher.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class LuckyPriceDealListClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public LuckyPriceDealListClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "luckyprice", false);
        // The intent is built against the fragment's current activity at tap time, so the fragment
        // needs to be attached when the tap arrives.
        this.fragment.startActivity(LuckyPriceActivity.createIntentForDealList(this.fragment.getActivity()));
    }
}
