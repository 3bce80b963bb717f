/*
 * On click, closes the hosting activity with RESULT_OK and a result Intent whose isLaunchCategory
 * extra is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.user.LikedGoodsListFragment;

public final class LikedGoodsCategoryClickListener implements View.OnClickListener {
    final LikedGoodsListFragment fragment;

    public LikedGoodsCategoryClickListener(LikedGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent result = new Intent();
        result.putExtra("isLaunchCategory", true);
        // The caller reads the "isLaunchCategory" extra.
        this.fragment.getActivity().setResult(Activity.RESULT_OK, result);
        // finish() must come after setResult(), because a result set after finishing is not
        // delivered to the caller.
        this.fragment.getActivity().finish();
    }
}
