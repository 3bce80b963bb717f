/*
 * Lets the seller pick a shop theme color while previewing it against the shop's cover and profile
 * images. restoreParam must run before initView, because initView reads the theme and the image
 * sources it stores. initView sizes the cover, applies the current theme, fills a list with the
 * theme colors from HandshakeInfoHolder, and loads both images. The list adapter gets a
 * ShopColorPickedListener holding this fragment, and the static updateTheme lets other classes
 * recolor the screen through applyTheme. The done menu item returns the theme field to the calling
 * activity.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopColorPickerAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.data.model.shop.ShopTheme;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.obs.OBSFacade;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.CircleImageView;

import java.io.File;
import java.net.URI;
import java.util.HashMap;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ShopColorPickedListener;
import unnamed.ColorPickerBitmapListener;
import unnamed.ColorPickerBitmapFailListener;

public class ShopColorPickerFragment extends BaseFragment {
    public static final String TAG = ShopColorPickerFragment.class.getSimpleName();

    private DImageView coverImageView;
    private ImageView backgroundView;
    private CircleImageView profileImageView;
    private View profileEditView;
    private ImageView profileIconView;
    private ImageView coverIconView;
    private ListView colorListView;
    private ShopColorPickerAdapter colorAdapter;
    /**
     * Theme from the "shopColor" parameter. Its bgColor colors the screen and is passed to the
     * adapter, and the done item returns this field.
     */
    private ShopTheme theme;
    /**
     * Each image has two sources: a URL, used only if it contains "file:" and names an existing
     * file, and a stored object id, used otherwise.
     */
    private String coverUrl;
    private String profileUrl;
    private String coverOid;
    private String profileOid;

    private LecImageDrawableFactory imageFactory;
    private LecThumbImageDrawableFactory thumbImageFactory;

    // Accessors used by the listener classes.
    public static ShopTheme getTheme(ShopColorPickerFragment fragment) {
        return fragment.theme;
    }

    /**
     * Recolors the screen from the given theme through applyTheme; the theme field is not
     * reassigned.
     */
    public static void updateTheme(ShopColorPickerFragment fragment, ShopTheme theme) {
        fragment.applyTheme(theme);
    }

    public static ImageView getProfileIconView(ShopColorPickerFragment fragment) {
        return fragment.profileIconView;
    }

    public static View getProfileEditView(ShopColorPickerFragment fragment) {
        return fragment.profileEditView;
    }

    public static ImageView getCoverIconView(ShopColorPickerFragment fragment) {
        return fragment.coverIconView;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.imageFactory = new LecImageDrawableFactory(getActivity());
        this.thumbImageFactory = new LecThumbImageDrawableFactory(getActivity());
        // Both factories are registered: the full-image one loads the cover and the thumbnail one
        // loads the profile.
        this.manageDrawableFactory(imageFactory);
        this.manageDrawableFactory(thumbImageFactory);

        View view = inflater.inflate(R.layout.shop_color_picker_fragment_create_view, null);
        initView(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ActionBarHelper.registerFragmentMenu(this, R.menu.shop_color_picker_fragment_on_create_options_menu, menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the done item is handled: it returns the theme under "shopColor" with RESULT_OK and
        // finishes the activity. Every item, including done, still goes to the superclass
        // afterwards.
        switch (item.getItemId()) {
            case R.id.done:
                Intent intent = new Intent();
                intent.putExtra("shopColor", (Parcelable) theme);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void restoreParam(Bundle params) {

        // A key missing from the bundle leaves its field null; a null theme would make initView
        // throw on theme.bgColor.
        theme = (ShopTheme) (params.getParcelable("shopColor"));
        coverUrl = params.getString("shopCover");
        profileUrl = params.getString("shopProfile");
        coverOid = params.getString("shopCoverOid");
        profileOid = params.getString("shopProfileOid");
    }

    protected void initView(View view) {

        this.coverImageView = (DImageView) view.findViewById(R.id.coverImage);
        // The cover spans the display width at a 7:4 ratio, with the width divided by 7 and
        // truncated before multiplying. A 1080-pixel display gives 1080/7 = 154.28, truncated to
        // 154, times 4 = 616 pixels high.
        int width = DisplayUtils.getDisplayWidth(getActivity());
        int height = (int) (width / 7f) * 4;
        FrameLayout.LayoutParams coverParam = new FrameLayout.LayoutParams(width, height);
        coverImageView.setLayoutParams(coverParam);

        // backgroundView must be found before applyTheme below, because applyTheme colors it.
        backgroundView = (ImageView) view.findViewById(R.id.tabBottom);
        profileImageView = (CircleImageView) view.findViewById(R.id.profileImage);
        profileEditView = view.findViewById(R.id.profileFrame);
        profileIconView = (ImageView) view.findViewById(R.id.noProfileImage);
        coverIconView = (ImageView) view.findViewById(R.id.noCoverImage);
        colorListView = (ListView) view.findViewById(R.id.listView);

        applyTheme(theme);
        colorAdapter = new ShopColorPickerAdapter(HandshakeInfoHolder.getShopThemeColors(), theme.bgColor, new ShopColorPickedListener(this));
        colorListView.setAdapter(colorAdapter);

        // local image file first, else the stored image by oid
        if (coverUrl != null && coverUrl.contains("file:") && new File(URI.create(coverUrl)).exists()) {
            // The local file is decoded through the downsampling helper; on any failure the
            // no-cover icon is shown and the stack trace is logged.
            try {
                Bitmap result = OBSFacade.getSampleSizeDownBitmap(coverUrl);
                coverImageView.setImageBitmap(result);
                coverIconView.setVisibility(View.GONE);
            } catch (Exception e) {
                coverIconView.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        } else if (!StringUtils.isEmpty(coverOid)) {
            // The placeholder icon is hidden before the remote cover has loaded. The factory is
            // handed an empty map and a ColorPickerBitmapFailListener holding this fragment.
            coverIconView.setVisibility(View.GONE);

            imageFactory.setImage(
                    coverImageView,
                    OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, coverOid, TidType.IMAGE_H0x550),
                    new HashMap(),
                    new ColorPickerBitmapFailListener(this),
                    null);

        } else {
            // With neither a usable local file nor an oid, only the no-cover icon is shown.
            coverIconView.setVisibility(View.VISIBLE);
        }

        // local image file first, else the stored image by oid
        if (profileUrl != null && profileUrl.contains("file:") && new File(URI.create(profileUrl)).exists()) {
            // Unlike the cover branch, a decode failure here only logs, leaving the icons at their
            // layout defaults.
            try {
                Bitmap result = OBSFacade.getSampleSizeDownBitmap(profileUrl);
                profileImageView.setImageBitmap(result);
                profileEditView.setVisibility(View.VISIBLE);
                profileIconView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!StringUtils.isEmpty(profileOid)) {
            profileIconView.setVisibility(View.GONE);
            // The profile size follows the same rule as the settings screen: 150x150 on low-memory
            // devices and 300x300 otherwise. The load is passed a ColorPickerBitmapListener
            // holding this fragment.
            thumbImageFactory.setImage(
                    profileImageView,
                    OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, profileOid,
                                                   MemoryStrategy.isLowMemoryDevice() ? TidType.IMAGE_F150x150 : TidType.IMAGE_F300x300),
                    new ColorPickerBitmapListener(this));

        } else {

            // With no image source at all, both the edit frame and the no-profile icon are made
            // visible.
            profileEditView.setVisibility(View.VISIBLE);
            profileIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the theme's bgColor with UIUtils, applies it to the action bar and the bottom
     * background, then invalidates the options menu so it is rebuilt. Any exception, such as an
     * unparseable color or a null theme, is logged, and the steps after it are skipped.
     */
    private void applyTheme(ShopTheme theme) {
        try {
            int bgColor = UIUtils.parsePlaceholderColor(theme.bgColor);
            ActionBarHelper.setBackgroundColor(getActivity(), bgColor);
            backgroundView.setBackgroundColor(bgColor);
            getActivity().supportInvalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restore() {
        super.restore();
        // The adapter exists only after initView, so a restore before the view is built skips the
        // refresh; otherwise the list redraws from its current data.
        if (colorAdapter != null) {
            colorAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }
}
