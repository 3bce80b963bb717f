/*
 * Shows a choice between a normal and a verified shop type and keeps the shop-making dialog in a
 * field that the click listeners, which live outside this package, reach through the static
 * accessors. The result listener is created per fragment instance and holds a reference to it.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.shop.ShopMakeDialog;
import com.linecorp.lineec.android.app.activity.shop.ShopMakeDialog$ShopMakeDialogListener;
import com.linecorp.lineec.android.base.app.BaseFragment;

import unnamed.ShopTypeSelectNormalListener;
import unnamed.ShopTypeSelectVerifiedListener;
import unnamed.ShopTypeSelectResultListener;

public class ShopTypeSelectFragment extends BaseFragment {
    public static final String TAG = ShopTypeSelectFragment.class.getSimpleName();
    
    private ShopMakeDialog shopMakeDialog;
    /**
     * Public and created with the fragment, so it exists before any view is built.
     */
    public ShopMakeDialog$ShopMakeDialogListener shopMakeDialogListener = new ShopTypeSelectResultListener(this); 
    
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_change_type, null);
        initView(view);
        
        return view;
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void restoreParam(Bundle param) {
    }

    @Override
    protected void restoreInstanceState(Bundle param) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    
    /**
     * Wires the two button layouts to their listeners, each given this fragment; nothing else in
     * the layout is touched.
     */
    protected void initView(View view) {
        final LinearLayout normalBtn = (LinearLayout) view.findViewById(R.id.normal_btn_layout);
        normalBtn.setOnClickListener(new ShopTypeSelectNormalListener(this));

        final LinearLayout verifiedBtn = (LinearLayout) view.findViewById(R.id.verify_btn_layout);
        verifiedBtn.setOnClickListener(new ShopTypeSelectVerifiedListener(this));
    }

    public static ShopMakeDialog getShopMakeDialog(ShopTypeSelectFragment frag) {
        return frag.shopMakeDialog;
    }

    /**
     * Returns the dialog it has just stored, so a caller can assign and use it in one expression.
     */
    public static ShopMakeDialog setShopMakeDialog(ShopTypeSelectFragment frag, ShopMakeDialog shopMakeDialog) {
        frag.shopMakeDialog = shopMakeDialog;
        return frag.shopMakeDialog;
    }
}
