/*
 * Opens the promotion end screen for a tapped list item, passing a PromotionModel filled from the
 * item, and waits for a result.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.linecorp.lineec.android.adapter.promotion.PromotionListAdapter$OnTileItemClickListener;
import com.linecorp.lineec.android.app.activity.promotion.PromotionEndFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;
import com.linecorp.lineec.android.data.model.promotion.PromotionModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PromotionMainItemClickListener implements PromotionListAdapter$OnTileItemClickListener {

    final PromotionMainFragment fragment;

    public PromotionMainItemClickListener(PromotionMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTileItemClick(View v, PromotionSimpleModel item) {
        // Fills a missing or empty media type with the image code in place, which changes the list
        // item itself before its fields are copied.
        if (TextUtils.isEmpty(item.media.type)) {
            item.media.type = MediaType.IMAGE.getCode();
        }

        ClickLogger.click("menu", "promotion", "apromotion", true);

        PromotionModel model = new PromotionModel();
        // The list item's fields go into a new PromotionModel, which is the type the end
        // activity's intent factory takes.
        item.shallowCopyTo(model);
        Intent intent = PromotionEndFragmentActivity.createIntentForPromotionEndActivity(fragment.getActivity(), model);
        // Request code 8004 lets the result be told apart from the create button's 8011.
        fragment.startActivityForResult(intent, 8004);
    }

}
