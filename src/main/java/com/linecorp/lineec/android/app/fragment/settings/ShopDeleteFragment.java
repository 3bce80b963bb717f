/*
 * Confirms the deletion of one shop. The shop arrives as the "shop" parcelable in the parameter
 * bundle, and initView gives the delete and cancel buttons their listeners. requestDelete sends a
 * SHOP_DELETE request whose path is that shop's id, and handlerResponse opens the deletion-end
 * activity for the same shop. restoreParam must fill the shop before either of these uses it.
 */
package com.linecorp.lineec.android.app.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.settings.ShopDeleteEndFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.BooleanModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

import unnamed.ShopDeleteClickListener;
import unnamed.FinishClickListener;
import unnamed.ShopDeleteResponseListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class ShopDeleteFragment extends BaseFragment {
    public static final String TAG = ShopDeleteFragment.class.getSimpleName();
    private ShopModel shop;

    private Button deleteButton;
    private Button cancelButton;

    /**
     * The response goes to a ShopDeleteResponseListener built from the fragment and its activity.
     * Unlike the shop-info request, this one sets no query values, only the path, so shop id 7
     * gives path "7".
     */
    public static void requestDelete(ShopDeleteFragment fragment) {
        DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.SHOP_DELETE).setFragment(fragment)
                .setPath(String.valueOf(fragment.shop.id)).create(), new ShopDeleteResponseListener(fragment, fragment.getActivity(), fragment));

    }

    /**
     * The boolean result is not inspected: every call moves on to the end screen and passes the
     * shop to the activity's intent factory.
     */
    public void handlerResponse(BooleanModel boolResult) {
        startActivity((ShopDeleteEndFragmentActivity.createIntent(getActivity(), shop)));

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_delete_fragment_create_view, null);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        deleteButton = (Button) view.findViewById(R.id.deleteShop);
        deleteButton.setOnClickListener(new ShopDeleteClickListener(this));
        cancelButton = (Button) view.findViewById(R.id.deleteCancel);
        cancelButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void restoreParam(Bundle params) {
        // If the bundle has no "shop" entry, the field stays null, and requestDelete then throws a
        // NullPointerException when reading its id.
        shop = (ShopModel) (params.getParcelable("shop"));
    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

}
