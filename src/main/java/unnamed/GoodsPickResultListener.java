/*
 * Handles the API result of picking or unpicking a goods item on the home screen. On success it
 * writes the new picked state and the server's pick count into the shared GoodsModel, then
 * refreshes the home adapter so the row redraws. Errors and the loading display are left to
 * SimpleOnApiResultListener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.whole.HomeFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.IntegerModelResponse;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class GoodsPickResultListener extends SimpleOnApiResultListener {
    final HomeFragment fragment;

    final GoodsModel model;

    final boolean picked;

    public GoodsPickResultListener(HomeFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer, GoodsModel goodsModel, boolean picked) {
        super(activity, loadingVisualizer);

        this.fragment = fragment;
        this.model = goodsModel;
        this.picked = picked;
    }

    @Override
    public void onSuccess(Object apiResult) {
        IntegerModelResponse typedResult = (IntegerModelResponse) apiResult;
        model.picked = picked;
        // The count comes from the response value, not from adding or removing one locally.
        model.pickCount = typedResult.result.value;

        if(HomeFragment.getAdapter(fragment) != null) {
            HomeFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
    
}
