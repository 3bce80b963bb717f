/*
 * Renders one shop's profile into the shop info layout and supplies that shop's data to the
 * inherited share actions. restoreParam reads the shop model and the viewer mode from a bundle.
 * createView inflates the layout, and initView binds its views and click listeners.
 * handlerResponse then fills those views from a ShopModel, with bindGroups building the group row.
 * getShareInfo turns the same shopModel into the key/value map used for sharing, and each share
 * override logs a click whose labels depend on mode before delegating to the parent class; both
 * subclasses extend initView and handlerResponse and call super first.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.BaseShareFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.shop.GroupModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.LecTextLinkify;
import com.linecorp.lineec.android.util.ShareUrlBuilder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ShopInfoPhoneClickListener;
import unnamed.ShopInfoEmailClickListener;
import unnamed.ShopInfoFollowerClickListener;

public class ShopInfoBaseFragment extends BaseShareFragment {

    public static final String TAG = ShopInfoBaseFragment.class.getSimpleName();

    private TextView storyCountText;

    private TextView itemCountText;

    private LinearLayout groupSection;

    private LinearLayout groupContainer;

    private TextView followerCountText;

    private TextView phoneText;

    private TextView emailText;

    private TextView descriptionText;

    private TextView categoryText;

    /**
     * Set by restoreParam and, in ShopInfoFragment, replaced on every controller result; onStart,
     * restore and getShareInfo all read it.
     */
    public ShopModel shopModel;

    private TextView createdText;

    private View shareToLineView;

    private View shareToFacebookView;

    private View shareToInstagramView;

    private View copyShareUrlView;

    private LinearLayout storeLayout;

    /**
     * Created and registered in createView before initView runs; bindGroups loads group thumbnails
     * through it, so it must exist before any handlerResponse call.
     */
    private LecThumbImageDrawableFactory thumbFactory;

    /**
     * Viewer mode decoded from the "where" bundle entry; the four share overrides pick their
     * click-log labels by whether it equals BUYER.
     */
    private StaticInfoHolder$Mode mode;

    public ShopInfoBaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // The factory is built and handed to manageDrawableFactory before the layout is inflated,
        // so it is ready by the time handlerResponse loads group thumbnails.
        thumbFactory = new LecThumbImageDrawableFactory(getActivity());

        manageDrawableFactory(thumbFactory);

        // Inflated with a null root, so the container argument is not used and the XML root's
        // layout params are not resolved against a parent here.
        View view = inflater.inflate(R.layout.fragment_shop_info, null);
        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Renders on every start; handlerResponse dereferences the model and its groups, so
        // restoreParam must have supplied a shop before the fragment starts.
        handlerResponse(shopModel);
    }

    @Override
    public void restore() {
        super.restore();
        // Unlike onStart, restore re-renders only when a model is present.
        if (shopModel != null) {
            handlerResponse(shopModel);
        }
    }

    /**
     * Binds every view that handlerResponse and bindGroups write to; subclasses call this through
     * super and then look up their own views from the same layout. The share views are handed to
     * the parent class's setViewFor methods, and the phone, email and follower listeners each
     * receive this fragment.
     */
    protected void initView(final View view) {
        groupContainer = (LinearLayout) view.findViewById(R.id.linearlayout_group_container);
        groupSection = (LinearLayout) view.findViewById(R.id.linearlayout_group_section);
        categoryText = (TextView) view.findViewById(R.id.categories_text);
        createdText = (TextView) view.findViewById(R.id.created_text);
        storyCountText = (TextView) view.findViewById(R.id.story_count_text);
        itemCountText = (TextView) view.findViewById(R.id.item_count_text);
        phoneText = (TextView) view.findViewById(R.id.phone);
        phoneText.setOnClickListener(new ShopInfoPhoneClickListener(this));
        emailText = (TextView) view.findViewById(R.id.email);
        emailText.setOnClickListener(new ShopInfoEmailClickListener(this));
        descriptionText = (TextView) view.findViewById(R.id.introduction);
        followerCountText = (TextView) view.findViewById(R.id.follower_count_text);
        storeLayout = (LinearLayout) view.findViewById(R.id.store_like);
        storeLayout.setOnClickListener(new ShopInfoFollowerClickListener(this));

        shareToLineView = view.findViewById(R.id.layout_share_to_line);
        shareToFacebookView = view.findViewById(R.id.layout_share_to_facebook);
        shareToInstagramView = view.findViewById(R.id.layout_share_to_instagram);
        copyShareUrlView = view.findViewById(R.id.layout_copy_share_url);
        setViewForShareToLine(shareToLineView);
        setViewForShareToFacebook(shareToFacebookView);
        setViewForShareToInstagram(shareToInstagramView);
        setViewForCopyShareUrl(copyShareUrlView);
    }

    /**
     * Static getters expose private fields to code outside this class that holds a fragment
     * reference.
     */
    public static TextView getPhoneView(ShopInfoBaseFragment fragment) {
        return fragment.phoneText;
    }

    public static TextView getEmailView(ShopInfoBaseFragment fragment) {
        return fragment.emailText;
    }

    public static StaticInfoHolder$Mode getMode(ShopInfoBaseFragment fragment) {
        return fragment.mode;
    }

    @Override
    public void restoreParam(Bundle bundle) {
        shopModel = (ShopModel) bundle.getParcelable("shop");
        // The stored int is an ordinal index into the mode enum: with no "where" entry it falls
        // back to BUYER's ordinal and so to BUYER, while a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        mode = StaticInfoHolder$Mode.values()[bundle.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }

    /**
     * Nothing is written or read here; shopModel and mode are set only through restoreParam.
     */
    @Override
    public void saveInstanceState(final Bundle outState) {

    }

    @Override
    public void restoreInstanceState(final Bundle savedInstanceState) {

    }

    /**
     * Requires views bound by initView and an attached activity, since getActivity() supplies
     * resources here and the inflation context in bindGroups.
     */
    protected void handlerResponse(final ShopModel responseModel) {
        itemCountText.setText(String.valueOf(responseModel.itemCount));
        storyCountText.setText(String.valueOf(responseModel.storyCount));

        String followerCount = NumericUtils.getConvertedNum(responseModel.followerCount);
        followerCountText.setText(followerCount);
        emailText.setText(responseModel.email);
        phoneText.setText(responseModel.phoneNumber);
        LecTextLinkify.setAndLinkifyTextToTextView(descriptionText, responseModel.description);

        // created is read as milliseconds since the epoch by Date(long) and printed as
        // day/month/four-digit year in the default time zone, after the shopinfo_created_menu
        // label and one space.
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String createdDay =
                getActivity().getResources().getString(R.string.shopinfo_created_menu) + " "
                        + formatter.format(new Date(responseModel.created));
        createdText.setText(createdDay);

        // With no major category the category text is left as it was.
        if (responseModel.majorCategory != null) {
            String category = responseModel.majorCategory.name;
            categoryText.setText(category);
        }

        bindGroups(responseModel);
    }

    /**
     * medias.get(0) supplies the thumbnail oid; a group with no media entries gets no thumbnail.
     */
    private void bindGroups(final ShopModel model) {
        // Because && binds tighter than ||, the container is cleared and shown when the grade is
        // SECOND, or when at least one group exists and the first has media; otherwise existing
        // children stay and both sections keep their current visibility.
        int count;
        if (model.grade.equals(ShopGradeType.SECOND.getCode())
                || model.groups.size() > 0 && model.groups.get(0).medias.size() > 0) {
            groupContainer.removeAllViews();
            groupContainer.setVisibility(View.VISIBLE);
            groupSection.setVisibility(View.VISIBLE);
        }
        count = model.groups.size();
        for (int i = 0; i < count; i++) {
            final GroupModel group = model.groups.get(i);
            String name = group.name;
            // Each group gets its own inflated row, filled with the group name before any
            // thumbnail request.
            View itemLayout = View.inflate(getActivity(), R.layout.fragment_shop_detail_item, null);
            DImageView image = (DImageView) itemLayout.findViewById(R.id.group_view);
            TextView text = (TextView) itemLayout.findViewById(R.id.group_text);
            text.setText(name);

            if (group.medias.size() > 0) {
                String oid = group.medias.get(0).oid;
                thumbFactory.setImage(image, OBSUrlBuilder.buildDownloadUrl(SidType.HOME, oid,
                        TidType.IMAGE_ORIGINAL), null);
            }

            groupContainer.addView(itemLayout);
            // A divider follows every group except the last, unless the grade is SECOND, where the
            // trailing "others" row needs one too: 3 groups give 2 dividers normally, 3 dividers
            // plus the extra row for SECOND.
            if (i != count - 1 || model.grade.equals(ShopGradeType.SECOND.getCode())) {
                View divider = new View(getActivity());
                // The divider is 1 px wide and 16.67 dp tall, converted to pixels by
                // ImageUtils.dipsToPixels.
                final float dividerHeight = 16.67f;
                divider.setLayoutParams(new LinearLayout.LayoutParams(1, ImageUtils
                        .dipsToPixels(dividerHeight)));
                groupContainer.addView(divider);
            }
        }

        // SECOND-grade shops end with a fixed "others" row that uses a local icon, so no image
        // request is made for it.
        if (model.grade.equals(ShopGradeType.SECOND.getCode())) {
            View itemLayout = View.inflate(getActivity(), R.layout.fragment_shop_detail_item, null);
            DImageView image = (DImageView) itemLayout.findViewById(R.id.group_view);
            TextView text = (TextView) itemLayout.findViewById(R.id.group_text);
            image.setImageResource(R.drawable.icon_bgno_category);
            text.setText(R.string.common_others);
            groupContainer.addView(itemLayout);
        }
    }

    @Override
    public HashMap<String, String> getShareInfo() {
        // An empty map is returned when there is no shop or the model reports itself empty, so
        // callers must cope with every key being absent.
        HashMap<String, String> shareInfo = new HashMap<String, String>();
        if (shopModel != null && !shopModel.isEmpty()) {
            // The share link is the SHOP_END link type with the shop id as its path; the same
            // string is reused in the Line text below.
            String shareUrl =
                    new ShareUrlBuilder(ShareUrlBuilder.LinkUrlType.SHOP_END).setPath(
                            String.valueOf(shopModel.id)).createUrl();
            shareInfo.put("link", shareUrl);
            // Picture URLs are added only for a cover image with a non-blank oid; both sizes come
            // from that one oid.
            if (shopModel.coverImage != null && StringUtils.isNotBlank(shopModel.coverImage.oid)) {
                String url300 =
                        OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, shopModel.coverImage.oid,
                                TidType.IMAGE_F300x300);
                String url640 =
                        OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, shopModel.coverImage.oid,
                                TidType.IMAGE_F640x640);
                shareInfo.put("pictureUrl300", url300);
                shareInfo.put("pictureUrl640", url640);
            }
            shareInfo.put("facebookName", shopModel.name);
            shareInfo.put("facebookCaption", "LINE SHOP");
            shareInfo.put("facebookDescription", shopModel.description);
            // The Line text format receives the shop name and then the link; the Instagram text
            // receives only the shop id.
            shareInfo.put("shareToLineText", String.format(getResources().getString(
                    R.string.shop_info_share_text_line), shopModel.name, shareUrl));
            shareInfo.put("shareToInstagramText", String.format(getResources().getString(
                    R.string.shop_info_share_text_instagram), shopModel.id));
        }
        return shareInfo;
    }

    @Override
    public int getItemsForShare() {
        // Returns an array resource id listing the share menu entries.
        return R.array.goods_end_fragment_get_items_for_share;
    }

    @Override
    public void shareToLine() {
        // BUYER mode logs under the shop end screen with the last flag false; any other mode logs
        // under the info tab with it true, and the parent share runs in both cases, as in the
        // three overrides below.
        if (mode == StaticInfoHolder$Mode.BUYER) {
            ClickLogger.click("shopend", "infotabshare", "line", false);
        } else {
            ClickLogger.click("infotab", "common", "line", true);
        }

        super.shareToLine();
    }

    @Override
    public void shareToInstagram() {
        if (mode == StaticInfoHolder$Mode.BUYER) {
            ClickLogger.click("shopend", "infotabshare", "instagram", false);
        } else {
            ClickLogger.click("infotab", "common", "instagram", true);
        }

        super.shareToInstagram();
    }

    @Override
    public void shareToFacebook() {
        if (mode == StaticInfoHolder$Mode.BUYER) {
            ClickLogger.click("shopend", "infotabshare", "facebook", false);
        } else {
            ClickLogger.click("infotab", "common", "facebook", true);
        }

        super.shareToFacebook();
    }

    @Override
    public void copyShareUrl() {
        if (mode == StaticInfoHolder$Mode.BUYER) {
            ClickLogger.click("shopend", "infotabshare", "url", false);
        } else {
            ClickLogger.click("infotab", "common", "url", true);
        }

        super.copyShareUrl();
    }
}
