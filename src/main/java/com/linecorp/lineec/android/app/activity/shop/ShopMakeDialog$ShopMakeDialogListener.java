package com.linecorp.lineec.android.app.activity.shop;

import com.linecorp.lineec.android.data.model.shop.ShopGradeType;

/**
 * Told the shop type the user confirmed in ShopMakeDialog.
 */
public interface ShopMakeDialog$ShopMakeDialogListener {
    void onShopTypeSelected(ShopGradeType shopGradeType);
}
