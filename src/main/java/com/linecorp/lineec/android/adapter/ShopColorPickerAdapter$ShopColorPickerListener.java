/*
 * Callback that receives a chosen color string from the color picker adapter.
 */
package com.linecorp.lineec.android.adapter;

public interface ShopColorPickerAdapter$ShopColorPickerListener {
    void onShopColorPicked(String selectedColor);
}
