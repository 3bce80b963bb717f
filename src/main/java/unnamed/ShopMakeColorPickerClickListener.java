/*
 * Opens the color picker screen from the shop-making form, passing it the form's current theme,
 * the cropped cover and profile image locations, and the stored media ids.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopColorPickerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.data.type.MediaType;

/**
 * ShopMakeColorPicker click.
 */
public final class ShopMakeColorPickerClickListener implements View.OnClickListener {
    final ShopMakeFragment fragment;

    public ShopMakeColorPickerClickListener(ShopMakeFragment shopMakeFragment) {
        fragment = shopMakeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Each crop URI is turned into a string only when present, so an unset crop goes through
        // as null. The media lookups have no such check, so both a COVER and a PROFILE media entry
        // must exist when this runs.
        Intent colorPickerIntent = ShopColorPickerFragmentActivity.createIntent(
                fragment.getActivity(),
                ShopMakeFragment.getShopTheme(fragment),
                ShopMakeFragment.getCoverCropUri(fragment) != null ? ShopMakeFragment
                        .getCoverCropUri(fragment).toString() : null,
                ShopMakeFragment.getProfileCropUri(fragment) != null ? ShopMakeFragment
                        .getProfileCropUri(fragment).toString() : null,
                ShopMakeFragment.getMedia(fragment, MediaType.COVER).oid,
                ShopMakeFragment.getMedia(fragment, MediaType.PROFILE).oid);
        fragment.startActivityForResult(colorPickerIntent, 8040);
    }
}
