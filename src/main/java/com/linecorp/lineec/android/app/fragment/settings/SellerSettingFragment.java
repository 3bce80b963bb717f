/*
 * Shows the seller's settings screen. createView takes the cached shop from StaticInfoHolder,
 * builds the views, and renders the shop's name, profile image and grade through handlerResponse.
 * onStart then requests fresh shop info by the shop's id. initView attaches a separate listener
 * object, holding this fragment, to each clickable row. It also starts an app-info lookup whose
 * callback receives this fragment. Other classes reach the fragment's state only through the
 * public static accessors, which read or write the cached shop, app info, version string, badge
 * view and version layout. handlerResponse writes to the views and uses the image factory, so it
 * must run after initView.
 */
package com.linecorp.lineec.android.app.fragment.settings;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.LogoutCommand;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.shop.ShopGradeProgressType;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.view.CircleImageView;

import jp.quatenex.common.android.notice.LineNotice;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.VersionUtil;

import unnamed.ShopProfileClickListener;
import unnamed.SellerSettingContactUsClickListener;
import unnamed.SellerSettingNoticesClickListener;
import unnamed.SellerSettingHelpClickListener;
import unnamed.SellerSettingTermsOfServiceClickListener;
import unnamed.SellerSettingPrivacyPolicyClickListener;
import unnamed.ShopResponseListener;
import unnamed.SellerSettingVersionCheckCallback;
import unnamed.ConfirmAlertOneClickListener;
import unnamed.ConfirmAlertTwoClickListener;
import unnamed.ShopGradeClickListener;
import unnamed.SellerSettingOpenSourceClickListener;
import unnamed.DeleteShopClickListener;
import unnamed.SellerSettingLanguageClickListener;
import unnamed.SellerSettingNotificationsClickListener;
import unnamed.SellerSettingLogoutClickListener;
import unnamed.BankAccountsClickListener;
import unnamed.BlockedUsersClickListener;
import unnamed.AutoReplyClickListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class SellerSettingFragment extends BaseFragment {
    public static final String TAG = SellerSettingFragment.class.getSimpleName();
    /**
     * Last shop rendered. It starts as the cached value from StaticInfoHolder and is replaced each
     * time handlerResponse gets a non-null model. Its id becomes the path of the shop-info request
     * in onStart.
     */
    private ShopModel shop;
    private LinearLayout gradeContainer;

    private CircleImageView profileImageView;
    private TextView nameView;
    private ImageView gradeBadgeView;
    private TextView gradeStatusView;
    private TextView deleteShopView;
    private TextView languageView;
    private TextView helpView;
    private TextView termsView;
    private TextView noticeView;
    private TextView policyView;
    private TextView appVersionView;
    private TextView newVersionBadgeView;
    private TextView openSourceView;

    private RelativeLayout shopInfoLayout;
    private RelativeLayout versionLayout;

    /**
     * Stays null until setAppInfo stores a value.
     */
    private AppInfoData appInfo;
    /**
     * Normalized version of the installed app, set in initView and shown in the version row.
     */
    private String appVersion;

    private LecThumbImageDrawableFactory imageFactory;

    // Accessors used by the listener classes.
    public static ShopModel getShop(SellerSettingFragment fragment) {
        return fragment.shop;
    }

    /**
     * Stores the app info and returns the same object, so a caller can assign and use it in one
     * expression.
     */
    public static AppInfoData setAppInfo(SellerSettingFragment fragment, AppInfoData appInfo) {
        fragment.appInfo = appInfo;
        return appInfo;
    }

    // Opens the given address in a viewer; failures are ignored.
    public static void openUrl(SellerSettingFragment fragment, String url) {
        // Any exception from parsing the address or starting the view activity is caught and
        // dropped, so the click then does nothing. One example is no app being able to handle the
        // intent.
        try {
            Uri uri = Uri.parse(url);
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
        }
    }

    public static String getAppVersion(SellerSettingFragment fragment) {
        return fragment.appVersion;
    }

    public static AppInfoData getAppInfo(SellerSettingFragment fragment) {
        return fragment.appInfo;
    }

    public static TextView getNewVersionBadgeView(SellerSettingFragment fragment) {
        return fragment.newVersionBadgeView;
    }

    public static RelativeLayout getVersionLayout(SellerSettingFragment fragment) {
        return fragment.versionLayout;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shop is read before inflating so that handlerResponse below can render it at once,
        // without waiting for the request made in onStart.
        this.shop = StaticInfoHolder.getMyShop();
        this.imageFactory = new LecThumbImageDrawableFactory(getActivity());
        this.manageDrawableFactory(this.imageFactory);

        // Because the root is null, layout parameters on the layout's root element are not applied
        // to the returned view.
        View view = inflater.inflate(R.layout.seller_setting_fragment_create_view, null);
        initView(view);

        // If StaticInfoHolder returned null, handlerResponse does nothing, and the screen keeps
        // its layout defaults until handlerResponse is called again with a shop.
        handlerResponse(shop);

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to this screen sends the request again. The path is
        // the shop id as text: id 42 gives path "42". The response goes to a ShopResponseListener
        // built from this fragment and its activity. shop must be non-null here, because its id is
        // read without a check.
        DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.SHOP_INFO).setFragment(this)
                .setPath(String.valueOf(shop.id)).setQuery(0, 0).create(), new ShopResponseListener(this, getActivity(), this));
    }


    /**
     * Rows with no stored field, such as notification, logout or contact, are looked up only to
     * attach their listeners.
     */
    protected void initView(View view) {
        shopInfoLayout = (RelativeLayout) view.findViewById(R.id.shopInfo);
        shopInfoLayout.setOnClickListener(new ShopProfileClickListener(this));

        openSourceView = (TextView) view.findViewById(R.id.opensource);
        openSourceView.setOnClickListener(new SellerSettingOpenSourceClickListener(this));

        // The version row and its badge are kept in fields because static accessors expose them to
        // other classes.
        versionLayout = (RelativeLayout) view.findViewById(R.id.version);
        appVersionView = (TextView) view.findViewById(R.id.versionCode);
        newVersionBadgeView = (TextView) view.findViewById(R.id.newVersionBadge);

        nameView = (TextView) view.findViewById(R.id.name);
        profileImageView = (CircleImageView) view.findViewById(R.id.profile);

        deleteShopView = (TextView) view.findViewById(R.id.deleteShop);
        deleteShopView.setOnClickListener(new DeleteShopClickListener(this));

        languageView = (TextView) view.findViewById(R.id.language);
        languageView.setOnClickListener(new SellerSettingLanguageClickListener(this));


        ((TextView) view.findViewById(R.id.notification)).setOnClickListener(new SellerSettingNotificationsClickListener(this));
        ((TextView) view.findViewById(R.id.logout)).setOnClickListener(new SellerSettingLogoutClickListener(this));

        ((TextView) view.findViewById(R.id.bankAccount)).setOnClickListener(new BankAccountsClickListener(this));
        ((TextView) view.findViewById(R.id.blockedUser)).setOnClickListener(new BlockedUsersClickListener(this));
        ((TextView) view.findViewById(R.id.autoAnswer)).setOnClickListener(new AutoReplyClickListener(this));
        ((TextView) view.findViewById(R.id.contact)).setOnClickListener(new SellerSettingContactUsClickListener(this));

        // The grade row gets no listener here; handlerResponse picks one from the shop's grade and
        // progress status.
        gradeContainer = (LinearLayout) view.findViewById(R.id.typeUpgrade);
        gradeBadgeView = (ImageView) view.findViewById(R.id.gradeMark);
        gradeStatusView = (TextView) view.findViewById(R.id.gradeName);


        noticeView = (TextView) view.findViewById(R.id.notice);
        helpView = (TextView) view.findViewById(R.id.help);
        termsView = (TextView) view.findViewById(R.id.terms);
        policyView = (TextView) view.findViewById(R.id.policy);

        noticeView.setOnClickListener(new SellerSettingNoticesClickListener(this));
        helpView.setOnClickListener(new SellerSettingHelpClickListener(this));
        termsView.setOnClickListener(new SellerSettingTermsOfServiceClickListener(this));
        policyView.setOnClickListener(new SellerSettingPrivacyPolicyClickListener(this));


        // The version is computed and shown before the app-info lookup starts, so the row shows
        // the installed version even if the lookup never answers.
        this.appVersion = VersionUtil.getNormalizedVersion(DeviceUtil.getAppVer(), 3);
        this.appVersionView.setText(appVersion);
        // The callback is given this fragment; the app info can be stored with setAppInfo and read
        // back with getAppInfo.
        LineNotice.getAppInfo(new SellerSettingVersionCheckCallback(this));
        ActionBarHelper.setTitle(getActivity(), R.string.seller_setting_fragment_init_view);
    }

    @Override
    protected void restoreParam(Bundle params) {

    }

    @Override
    public void restore() {
        // Re-renders the cached shop only once views exist. A non-null profileImageView shows that
        // initView has run, which matters because handlerResponse writes to the views without
        // checks.
        super.restore();
         if (shop != null && profileImageView != null) {
             handlerResponse(shop);
         }
    }
    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Delegates logout to LogoutCommand with the host activity; the View argument is not used.
     */
    public void onClickLogout(View view) {
        LogoutCommand.logout(getActivity());
    }


    /**
     * Renders a shop model and makes it the cached shop; a null model is ignored and leaves the
     * screen unchanged. Each call replaces the grade row's click listener, so repeated calls, such
     * as from restore, never stack handlers.
     */
    public void handlerResponse(ShopModel shop) {
        if (shop != null) {
            this.shop = shop;
            nameView.setText(shop.name);
            // A profile image whose status equals the BLOCKED code shows a bundled drawable, and
            // nothing is loaded from the server.
            if (shop.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
                profileImageView.setImageResource(R.drawable.seller_setting_fragment_handler_response);
            } else {
                // Otherwise the download URL for the profile image oid asks for the 150x150
                // variant on low-memory devices and the 300x300 variant elsewhere.
                imageFactory.setImage(profileImageView, OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, shop.profileImage.oid, MemoryStrategy.isLowMemoryDevice() ? TidType.IMAGE_F150x150
                        : TidType.IMAGE_F300x300), null);
            }
            // The checks run in order. The SECOND grade code wins whatever the progress status.
            // Only other grades are then checked for an ONGOING progress status, and everything
            // else falls to the last branch. For example, grade SECOND with progress ONGOING still
            // gets the first text and ConfirmAlertOneClickListener.
            if (shop.grade.equals(ShopGradeType.SECOND.getCode())) {
                gradeBadgeView.setVisibility(View.VISIBLE);
                gradeStatusView.setText(R.string.seller_setting_fragment_handler_response_4);
                gradeStatusView.setTextColor(Color.parseColor("#8c000000"));
                gradeContainer.setOnClickListener(new ConfirmAlertOneClickListener(this));
            } else if (shop.progressStatus.equals(ShopGradeProgressType.ONGOING.getCode())) {
                gradeStatusView.setText(R.string.seller_setting_fragment_handler_response_2);
                gradeStatusView.setTextColor(Color.parseColor("#8c000000"));
                gradeContainer.setOnClickListener(new ConfirmAlertTwoClickListener(this));
            } else {
                // This last case uses a different text color from the two branches above, and its
                // listener gets the shop model as well as the fragment.
                gradeStatusView.setText(R.string.seller_setting_fragment_handler_response_3);
                gradeStatusView.setTextColor(Color.parseColor("#4285f4"));
                gradeContainer.setOnClickListener(new ShopGradeClickListener(this, shop));
            }
        }
    }

}
