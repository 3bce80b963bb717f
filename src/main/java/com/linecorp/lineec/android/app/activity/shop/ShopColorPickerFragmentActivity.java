package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopColorPickerFragment;
import com.linecorp.lineec.android.data.model.shop.ShopTheme;

/**
 * Hosts ShopColorPickerFragment. The current theme, the cover and profile images (local crop
 * URIs or their OBS oids) go inside the "bundle" extra; the picked theme comes back as the
 * result extra "shopColor".
 */
public class ShopColorPickerFragmentActivity extends BaseContainerFragmentActivity {
    public static final String TAG = ShopColorPickerFragmentActivity.class.getSimpleName();

    @Override
    protected void restoreInstanceState(Bundle inState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    public static Intent createIntent(Context context, ShopTheme theme, String coverUrl, String profileUrl, String coverOid, String profileOid) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopColor", (Parcelable) theme);
        bundle.putString("shopCover", coverUrl);
        bundle.putString("shopProfile", profileUrl);
        bundle.putString("shopCoverOid", coverOid);
        bundle.putString("shopProfileOid", profileOid);
        return new Intent(context, ShopColorPickerFragmentActivity.class).putExtra("bundle", bundle);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return ShopColorPickerFragment.class;
    }
}
