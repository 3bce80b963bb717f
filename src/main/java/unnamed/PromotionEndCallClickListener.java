/*
 * Opens the phone dialer with the promotion shop's number unless the fragment is a preview, then
 * logs the click and flags whether the user is in seller mode.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PromotionEndCallClickListener implements View.OnClickListener {

    final PromotionEndFragment fragment;

    public PromotionEndCallClickListener(PromotionEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!PromotionEndFragment.isPreview(fragment)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The shop number is appended to the tel: scheme exactly as stored.
            intent.setData(Uri.parse("tel:" + PromotionEndFragment.getPromotion(fragment).shop.phoneNumber));
            // A device with no dialer throws ActivityNotFoundException. It is swallowed, so the
            // click is still logged below.
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            // The last argument is true only in SELLER mode.
            ClickLogger.click("promotionend", "common", "call", PromotionEndFragment.getMode(fragment) == StaticInfoHolder$Mode.SELLER);
        }
    }

}
