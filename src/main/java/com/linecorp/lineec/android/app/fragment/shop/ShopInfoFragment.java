/*
 * Shows the shop info as a tab inside a parent pager and keeps it in step with the
 * ShopInfoController that the activity provides. On attach it announces itself to a parent
 * fragment implementing OnFragmentTabCallbackListener. It is registered as a controller listener
 * in onResume and removed in onPause, so results reach it only while it is resumed. Each result
 * replaces shopModel and re-renders through the base handlerResponse, and getScrollable exposes
 * the scroll view for the observable-scroll callbacks.
 */
package com.linecorp.lineec.android.app.fragment.shop;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoAccessable;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.replica.app.OnFragmentTabCallbackListener;
import com.linecorp.lineec.android.controller.shop.ShopInfoController;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoChangeable;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;
import com.linecorp.lineec.android.util.LecScrollableUtils;

public class ShopInfoFragment extends ShopInfoBaseFragment implements ShopObservableCallbacks,
        ShopInfoController$ShopInfoChangeable {

    public static final String TAG = ShopInfoFragment.class.getSimpleName();

    private ObservableScrollView scrollView;

    public ShopInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only a parent that implements the tab callback is told about this instance; with no
        // parent or another type nothing happens.
        if (getParentFragment() != null
                && getParentFragment() instanceof OnFragmentTabCallbackListener) {
            ((OnFragmentTabCallbackListener) getParentFragment()).onFragmentTabInstantiated(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration is paired with removal in onPause, so the controller holds this fragment
        // only while it is resumed.
        openSessionForShare().addShopInfoListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        openSessionForShare().removeShopInfoListener(this);
    }

    @Override
    protected void initView(View view) {
        // The scroll view and top spacer are set up before the base binds the shared views.
        scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view);
        initTopPaddingView(view);
        super.initView(view);
    }

    protected void initTopPaddingView(View view) {
        // The spacer is resized only when the nested pager slot holds a
        // ShopTabsPagerNestedFragment, so content starts below the shop header; otherwise it keeps
        // its size from the layout.
        if (getActivity().getSupportFragmentManager() != null
                && getActivity().getSupportFragmentManager().findFragmentById(
                        R.id.fragment_tabs_pager_nested) != null
                && getActivity().getSupportFragmentManager().findFragmentById(
                        R.id.fragment_tabs_pager_nested) instanceof ShopTabsPagerNestedFragment) {

            View topPaddingView = view.findViewById(R.id.padding_top_view);
            topPaddingView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LecScrollableUtils
                            .getShopHeaderHeight(getActivity())));
            topPaddingView.invalidate();
        }
    }

    @Override
    public Scrollable getScrollable() {
        return scrollView;
    }

    @Override
    public void onShopInfoResult(ShopWithItemsModel responseModel) {
        // Stores the model first so later getShareInfo and restore calls use the newest result;
        // this assignment needs ShopWithItemsModel to be a ShopModel.
        this.shopModel = responseModel;
        handlerResponse(responseModel);
    }

    /**
     * Errors and completion are ignored, so the screen keeps the last shop it rendered.
     */
    @Override
    public void onShopInfoServerError(Exception e, ServerError serverErrorModel) {
    }

    @Override
    public void onShopInfoNetworkError(Exception e) {
    }

    @Override
    public void onShopInfoUnknownError(Exception e) {
    }

    @Override
    public void onShopInfoFinally() {
    }

    private ShopInfoController openSessionForShare() {

        // The activity must implement ShopInfoController$ShopInfoAccessable, or this cast throws ClassCastException.
        return ((ShopInfoController$ShopInfoAccessable) getActivity()).getShopInfoController();
    }

}
