/*
 * The helper is created once for a screen's fragment. requestPick keeps the ApiAccess of its
 * latest request in a field, so a later call can check isRunning before sending another.
 * PickResultListener captures the goods, the direction and the listener. On success it first lets
 * the base listener handle the response, then writes the new state into the goods and notifies.
 */
package com.linecorp.lineec.android.helper;

import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.IntegerModelResponse;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

/**
 * Picks (likes) goods or takes the pick back (GOODS_PICK / GOODS_PICK_CANCEL) for a screen. One
 * request runs at a time: a tap while one runs is dropped. When the server answered, the goods
 * take the new state and count, and the listener is told.
 */
public class PickRequestHelper {

    public interface OnPickCompleteListener {
        void onPickComplete(boolean picked, int pickCount);
    }

    private final BaseFragment fragment;
    private ApiAccess apiAccess;

    public PickRequestHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void requestPick(GoodsModel goods, boolean pick, OnPickCompleteListener listener) {
        // A dropped tap is silent: its listener is never called and the goods stay as they were.
        if (apiAccess != null && apiAccess.isRunning()) {
            return;
        }
        // Each request gets a new ApiAccess, which replaces the finished one in the field.
        apiAccess = new ApiAccess();
        DataProvider.query(apiAccess, new ApiParam$Builder(pick ? ApiParam$Raw.GOODS_PICK : ApiParam$Raw.GOODS_PICK_CANCEL)
                .setFragment(fragment)
                .setPath(String.valueOf(goods.shop.id), String.valueOf(goods.id))
                .create(), new PickResultListener(this, goods, pick, listener));
    }

    static final class PickResultListener extends SimpleOnApiResultListener<IntegerModelResponse> {
        final GoodsModel goods;
        final boolean pick;
        final OnPickCompleteListener listener;

        PickResultListener(PickRequestHelper helper, GoodsModel goods, boolean pick, OnPickCompleteListener listener) {
            // The fragment's activity and the fragment itself are handed to the base listener.
            super(helper.fragment.getActivity(), helper.fragment);
            this.goods = goods;
            this.pick = pick;
            this.listener = listener;
        }

        @Override
        public void onSuccess(IntegerModelResponse result) {
            super.onSuccess(result);
            goods.picked = pick;
            // The count is taken from the server's answer rather than adjusted locally by one.
            // Only a success changes the goods here.
            goods.pickCount = result.result.value;
            // The listener is optional; with null, only the goods model is updated.
            if (listener != null) {
                listener.onPickComplete(pick, goods.pickCount);
            }
        }
    }
}
