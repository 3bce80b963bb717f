/*
 * Receives a color chosen in the shop color picker adapter, writes it into the fragment's theme as
 * the background color, then has the fragment apply the theme returned by its accessor.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.ShopColorPickerAdapter$ShopColorPickerListener;
import com.linecorp.lineec.android.app.fragment.shop.ShopColorPickerFragment;

public final class ShopColorPickedListener implements ShopColorPickerAdapter$ShopColorPickerListener
{
    public ShopColorPickedListener(final ShopColorPickerFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onShopColorPicked(final String newColor)
    {
        // The color string is stored as given; no validation of its format happens here.
        ShopColorPickerFragment.getTheme(this.fragment).bgColor = newColor;
        ShopColorPickerFragment.updateTheme(this.fragment, ShopColorPickerFragment.getTheme(this.fragment));
    }

    final ShopColorPickerFragment fragment;
}
