/*
 * Builds the buyer's settings menu and shows the logged-in user's name and images. createView
 * makes an image factory registered through manageDrawableFactory and wires every row in initView.
 * When the user is logged in, it draws the profile at once from the user field. onStart then
 * queries USER_INFO for that user's id, with BuyerUserInfoResponseListener handling the reply.
 * initView also stores the app version and starts a LineNotice app-info request, and the user and
 * appInfo fields are shared with outside code through static getters and setters.
 */
package com.linecorp.lineec.android.app.fragment.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.LogoutCommand;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.view.CircleImageView;

import jp.quatenex.common.android.notice.LineNotice;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.VersionUtil;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.OpenSourceClickListener;
import unnamed.LuckyPriceClickListener;
import unnamed.PromptPayHistoryClickListener;
import unnamed.ContactUsClickListener;
import unnamed.LanguageClickListener;
import unnamed.NoticesClickListener;
import unnamed.HelpClickListener;
import unnamed.TermsOfServiceClickListener;
import unnamed.PrivacyPolicyClickListener;
import unnamed.BuyerUserInfoResponseListener;
import unnamed.VersionCheckCallback;
import unnamed.ProfileClickListener;
import unnamed.ShopDataListener;
import unnamed.LogoutClickListener;
import unnamed.NotificationsClickListener;
import unnamed.SellerSettingClickListener;
import unnamed.AddressClickListener;
import unnamed.LuckyPriceDealListClickListener;
import unnamed.PromptPayWebClickListener;
import unnamed.BlockedShopsClickListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class BuyerSettingFragment extends BaseFragment {

    public static final String TAG = BuyerSettingFragment.class.getSimpleName();

    private RelativeLayout versionLayout;
    private RelativeLayout shopLayout;
    private TextView newVersionBadgeView;
    private TextView nameView;
    private TextView openSourceView;
    private TextView languageView;
    private TextView helpView;
    private TextView termsView;
    private TextView privacyView;
    private TextView noticeView;
    private TextView versionView;
    private DImageView  profileImageView;
    private CircleImageView shopImageView;
    /**
     * The user whose profile is shown. It is set from the "user" argument in restoreParam, from an
     * activity result, or through setUser. When the user is logged in, handlerResponse and onStart
     * both dereference it.
     */
    private UserModel user;
    /**
     * Created in createView and handed to manageDrawableFactory before any image is requested
     * through it.
     */
    private LecThumbImageDrawableFactory imageFactory;
    /**
     * Computed once in initView, shown in versionView and returned unchanged by getAppVersion.
     */
    private String appVersion;
    /**
     * Starts null, and no method of this class fills it except setAppInfo.
     */
    private AppInfoData appInfo;
    
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The factory must exist before handlerResponse runs, because handlerResponse loads both
        // images through it.
        imageFactory = new LecThumbImageDrawableFactory(getActivity());
        manageDrawableFactory(imageFactory);
        View view = inflater.inflate(R.layout.lec_fragment_buyer_setting, null);
        initView(view);
        // Draws the name and images right away from the user already held, without waiting for the
        // USER_INFO query started in onStart.
        if ( LoginFacade.isLogined() ) {
            handlerResponse();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if ( LoginFacade.isLogined() ) {
            if (LoginFacade.isLogined()) {
                // Queries again on each start, using the current user's id as the request path.
                // The response listener receives this fragment and its activity.
                DataProvider.query(new ApiAccess(),
                        new ApiParam$Builder(ApiParam$Raw.USER_INFO)
                                .setFragment(this)
                                .setPath(String.valueOf(user.id))
                                .setQuery(0, 0)
                                .create(),
                        new BuyerUserInfoResponseListener(this, getActivity(), this));
            }
        }
    }
    
    protected void initView(View view) {

        // Read once, so visibility and listeners reflect the login state at inflation time. A
        // later login or logout changes nothing until the view is inflated again.
        boolean isLoggedin = LoginFacade.isLogined();
        View myProfile = view.findViewById(R.id.profile);
        TextView logout = (TextView) view.findViewById(R.id.profile_id);
        TextView notification = (TextView) view.findViewById(R.id.notification);
        TextView contactUs = (TextView) view.findViewById(R.id.contact_us);
        TextView address = (TextView) view.findViewById(R.id.seller_setting);
        TextView luckyPrice = (TextView) view.findViewById(R.id.account);
        TextView promptpay = (TextView) view.findViewById(R.id.promptpay);
        TextView shopBlock = (TextView) view.findViewById(R.id.shop_block);
        openSourceView = (TextView) view.findViewById(R.id.logout);
        openSourceView.setOnClickListener(new OpenSourceClickListener(this));
        versionLayout = (RelativeLayout) view.findViewById(R.id.profile_layout);
        shopLayout = (RelativeLayout) view.findViewById(R.id.shop_layout);
        versionView = (TextView) view.findViewById(R.id.setting_version);
        newVersionBadgeView = (TextView) view.findViewById(R.id.shop_name);
        nameView = (TextView) view.findViewById(R.id.name);
        profileImageView = (DImageView ) view.findViewById(R.id.profile_image);
        shopImageView = (CircleImageView ) view.findViewById(R.id.shop_image);


        // A logged-in user gets the profile, notification, logout, address, lucky price and
        // blocked-shop rows, each with its own listener. The shop row is made visible only when
        // getMyShop() is not empty; otherwise it keeps whatever visibility the layout gives it.
        if (isLoggedin) {
            myProfile.setVisibility(View.VISIBLE);
            notification.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
            luckyPrice.setVisibility(View.VISIBLE);
            shopBlock.setVisibility(View.VISIBLE);
            myProfile.setOnClickListener(new ProfileClickListener(this));
            logout.setOnClickListener(new LogoutClickListener(this));
            notification.setOnClickListener(new NotificationsClickListener(this));
            if (!StaticInfoHolder.getMyShop().isEmpty()) {
                shopLayout.setVisibility(View.VISIBLE);
                shopLayout.setOnClickListener(new SellerSettingClickListener(this));
            }

            address.setOnClickListener(new AddressClickListener(this));
            luckyPrice.setOnClickListener(new LuckyPriceDealListClickListener(this));
            promptpay.setOnClickListener(new PromptPayWebClickListener(this));
            promptpay.setText(R.string.lec_promptpay);
            shopBlock.setOnClickListener(new BlockedShopsClickListener(this));
        } else {
            myProfile.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            shopLayout.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
            shopBlock.setVisibility(View.GONE);
            luckyPrice.setOnClickListener(new LuckyPriceClickListener(this));
            promptpay.setOnClickListener(new PromptPayHistoryClickListener(this));
            promptpay.setText(R.string.lec_promptpay);
        }

        // From here on, rows are wired the same way whatever the login state.
        contactUs.setOnClickListener(new ContactUsClickListener(this));

        languageView = (TextView) view.findViewById(R.id.setting_language);
        languageView.setOnClickListener(new LanguageClickListener(this));

        noticeView = (TextView) view.findViewById(R.id.notice);
        helpView = (TextView) view.findViewById(R.id.help);
        termsView = (TextView) view.findViewById(R.id.setting_terms);
        privacyView = (TextView) view.findViewById(R.id.privacy);
        noticeView.setOnClickListener(new NoticesClickListener(this));
        helpView.setOnClickListener(new HelpClickListener(this));
        termsView.setOnClickListener(new TermsOfServiceClickListener(this));
        privacyView.setOnClickListener(new PrivacyPolicyClickListener(this));
        // The version is kept in appVersion as well as shown, so getAppVersion later returns the
        // same string that is on screen.
        appVersion = VersionUtil.getNormalizedVersion(DeviceUtil.getAppVer(), 3);
        versionView.setText(appVersion);

        // The request is asynchronous. Its callback receives this fragment, and the fragment's
        // static accessors expose appInfo, appVersion, newVersionBadgeView and versionLayout to
        // code outside the instance.
        LineNotice.getAppInfo(new VersionCheckCallback(this));
        ActionBarHelper.setTitle(getActivity(), R.string.lec_my_menu);
    }

    @Override
    protected void restoreParam(Bundle arguments) {
        // The arguments bundle needs a parcelable under "user". If it is missing, user stays null,
        // and the logged-in paths that read user.id or user.name would throw a
        // NullPointerException.
        user = arguments.getParcelable("user");
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Does nothing when logged out. The profile URL is built from the object id body parsed out of
     * user.profileImage, at the IMAGE_F150x150 size. The shop image is loaded only when
     * getMyShop() is not empty, and it uses profileImage.oid directly without parsing. Each load
     * gets a SimpleBitmapStatusListener built from its target view and a drawable resource.
     */
    public void handlerResponse() {
        if (LoginFacade.isLogined()) {
            nameView.setText(user.name);
            String userOid = OBSObjectIdParser.getOidBody(user.profileImage);
            String url = OBSUrlBuilder.buildDownloadUrl(SidType.USER, userOid, TidType.IMAGE_F150x150);
            imageFactory.setImage(profileImageView, url, new SimpleBitmapStatusListener(profileImageView, R.drawable.lec_img_profile_cnt01));

            if (!StaticInfoHolder.getMyShop().isEmpty()) {
                imageFactory.setImage(shopImageView, OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, StaticInfoHolder.getMyShop().profileImage.oid, TidType.IMAGE_F150x150),
                        new SimpleBitmapStatusListener(shopImageView, R.drawable.lec_img_shop));
            }
        }
    }

    /**
     * Hands logout entirely to LogoutCommand, passing the hosting activity.
     */
    public void onClickLogout(View v) {
        LogoutCommand.logout(getActivity());
    }

    /**
     * Checks for both a null and an empty shop before reading its id, which becomes the
     * SHOP_DELETE path. With no shop, nothing is sent.
     */
    public void onClickDeleteShop(View v) {
        if (StaticInfoHolder.getMyShop() != null && !StaticInfoHolder.getMyShop().isEmpty()) {
            DataProvider.query(new ApiAccess(),
                    new ApiParam$Builder(ApiParam$Raw.SHOP_DELETE)
                            .setFragment(this)
                            .setPath(String.valueOf(StaticInfoHolder.getMyShop().id))
                            .create(),
                    new ShopDataListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8042 is handled, and only a RESULT_OK result with non-null data
        // replaces user from the "user" extra and redraws it. A canceled or empty result keeps the
        // current user on screen.
        switch(requestCode){
            case 8042 :
                if(resultCode == Activity.RESULT_OK && data != null){
                    user = data.getParcelableExtra("user");
                    handlerResponse();
                }
                break;
        }
    }

    /**
     * Static accessors like this one give code outside the instance access to private fields.
     */
    public static String getAppVersion(BuyerSettingFragment fragment){
        return fragment.appVersion;
    }

    /**
     * Stores appInfo and returns the stored value, so a caller can assign it and use it in one
     * expression.
     */
    public static AppInfoData setAppInfo(BuyerSettingFragment fragment, AppInfoData appInfo){
        fragment.appInfo = appInfo;
        return fragment.appInfo;
    }

    public static AppInfoData getAppInfo(BuyerSettingFragment fragment){
        return fragment.appInfo;
    }

    /**
     * Any exception from Uri.parse or startActivity is caught and dropped. A malformed url, or no
     * app able to handle ACTION_VIEW, leaves the screen as it was, with no message.
     */
    public static void openUrl(BuyerSettingFragment fragment, String url){
        Uri uri;
        try {
            uri = Uri.parse(url);
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
        }
    }

    public static UserModel getUser(BuyerSettingFragment fragment){
        return fragment.user;
    }

    /**
     * Only replaces the field. The name and images on screen change only when handlerResponse runs
     * again.
     */
    public static UserModel setUser(BuyerSettingFragment fragment, UserModel user){
        fragment.user = user;
        return fragment.user;
    }

    /**
     * Returns the view found in initView, or null before initView has run.
     */
    public static TextView getNewVersionBadgeView(BuyerSettingFragment fragment){
        return fragment.newVersionBadgeView;
    }

    public static RelativeLayout getVersionLayout(BuyerSettingFragment fragment){
        return fragment.versionLayout;
    }
}
