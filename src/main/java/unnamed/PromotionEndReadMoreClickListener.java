/*
 * Forwards clicks on the read-more control straight to the fragment's onClickReadMorePromotion.
 * The clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;

public final class PromotionEndReadMoreClickListener implements View.OnClickListener {

    final PromotionEndFragment fragment;

    public PromotionEndReadMoreClickListener(PromotionEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onClickReadMorePromotion();
    }

}
