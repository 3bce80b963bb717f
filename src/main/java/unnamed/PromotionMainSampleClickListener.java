/*
 * Logs the click, then opens the sample promotion screen for the sample at the position fixed when
 * this listener was created. No result is awaited.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.promotion.PromotionEndSampleFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PromotionMainSampleClickListener implements View.OnClickListener {

    final PromotionMainFragment fragment;

    /**
     * Passed unchanged to the sample activity's intent factory, so each sample view needs its own
     * listener instance.
     */
    final int position;

    public PromotionMainSampleClickListener(PromotionMainFragment fragment,
                                            int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("menu", "promotion", "sample", true);
        Intent intent = PromotionEndSampleFragmentActivity.createIntentForPromotionEndActivity(fragment.getActivity(), position);
        fragment.startActivity(intent);
    }
}
