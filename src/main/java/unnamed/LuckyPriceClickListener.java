/*
 * Logs a "luckyprice" click and opens the lucky-price deal list from the buyer settings fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class LuckyPriceClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public LuckyPriceClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "luckyprice", false);
        // createIntentForDealList targets the deal list; the fragment's activity supplies the
        // context, so the fragment must be attached.
        this.fragment.startActivity(LuckyPriceActivity.createIntentForDealList(this.fragment.getActivity()));
    }
}
