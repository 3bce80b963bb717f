/*
 * Shows one promotion's detail screen to a buyer or a seller, and also previews a promotion that
 * has not been saved yet. restoreParam reads the launch bundle, and restoreInstanceState reads
 * saved state; both set mode, isPreview, promotionId and sometimes promotion. createView then
 * wires the widgets and sets visibility from mode and preview. onStart binds any model already
 * held and, outside preview, asks the server for the promotion by promotionId, with the result
 * going to PromotionEndLoadListener. bindPromotionView is the one place that maps the model onto
 * the views, and it can run again whenever the model changes. Edit and delete go through the
 * options menu; a successful edit reloads the promotion.
 */
package com.linecorp.lineec.android.app.fragment.promotion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.promotion.PromotionRegisterFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.controller.promotion.PromotionEndGoodsListController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.BooleanModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionType;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.PickRequestHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.DatetimeUtils;
import com.linecorp.lineec.android.util.LecSchemeUtils;
import com.linecorp.lineec.android.util.LecTextLinkify;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;
import com.linecorp.lineec.android.view.CircleImageView;
import com.linecorp.lineec.android.view.ScaleImageView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.PromotionEndHandler;
import unnamed.PromotionEndLoadListener;
import unnamed.PromotionEndBooleanListener;
import unnamed.PromotionEndRetryDialogListener;
import unnamed.PromotionEndMediaClickListener;
import unnamed.PromotionEndChatClickListener;
import unnamed.PromotionEndCallClickListener;
import unnamed.PromotionEndReadMoreClickListener;
import unnamed.PromotionEndShopClickListener;
import unnamed.PromotionEndShopLogoClickListener;
import unnamed.PromotionEndGoodsTileClickListener;
import unnamed.PlaceholderBitmapStatusListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class PromotionEndFragment extends BaseFragment {

    public static final String TAG = PromotionEndFragment.class.getSimpleName();

    private ScaleImageView coverImage;

    private LecThumbImageDrawableFactory thumbImageDrawableFactory;
    private LecImageDrawableFactory imageDrawableFactory;

    private PickRequestHelper pickRequestHelper;

    /**
     * Created with this fragment and handed out only through getHandler, so outside classes can
     * post back to this screen.
     */
    private final Handler handler = new PromotionEndHandler(this);

    private LinearLayout buyerFirstButtonLayout;

    private LinearLayout buyerSecondButtonLayout;

    private CircleImageView profileImage;

    private TextView titleText;

    private TextView descriptionText;

    private LinearLayout goodsListContainer;

    private PromotionEndGoodsListController goodsListController;

    private TextView reservedDateText;

    private TextView completedDateText;

    private TextView receiverCountText;

    private View sellerActionView;

    private View previewView;

    private View completedView;

    /**
     * Replaced with a new counter on every createView, so counts never carry over to a rebuilt
     * view; it is read only through getRequestCounter.
     */
    private AtomicInteger requestCounter;

    private TextView shopNameText;

    private TextView relativeDateText;

    private DImageView shopBadgeImage;

    private TextView lineShopButton;

    private View lineShopDivider;

    private View coverImageOverlay;

    private View coverImageLayout;

    /**
     * Comes from the bundle as an enum ordinal; it decides between the buyer layout and the seller
     * layout.
     */
    private StaticInfoHolder$Mode mode;

    /**
     * True exactly when promotionId is -1, meaning the promotion has no server copy and is only
     * being shown before saving.
     */
    private boolean isPreview = false;

    /**
     * Starts as the model from the launch bundle, or from saved state in preview; stays null for a
     * restored non-preview screen until a load result is stored.
     */
    private PromotionModel promotion;

    /**
     * The server id used for loading and deleting; -1 when the bundle carried no promotion or the
     * promotion had id -1.
     */
    private long promotionId;

    /**
     * Never read or written by this class's own methods, only through the static accessors.
     */
    private BooleanModel booleanModel;

    /* Accessors used by the handler and listeners of this fragment */
    public static BooleanModel setBooleanModel(PromotionEndFragment fragment, BooleanModel booleanModel) {
        // Returns the value it stored, so a caller can assign and use it in one expression.
        fragment.booleanModel = booleanModel;
        return booleanModel;
    }

    public static PromotionModel setPromotion(PromotionEndFragment fragment, PromotionModel promotion) {
        fragment.promotion = promotion;
        return promotion;
    }

    /**
     * Deletes by promotionId, not by the current model's id, and hands the result to
     * PromotionEndBooleanListener.
     */
    public static void deletePromotion(PromotionEndFragment fragment) {
        // For promotionId 42 the request path becomes "42"; the builder also receives the fragment
        // itself.
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.DELETE_PROMOTION)
                .setFragment(fragment)
                .setPath(String.valueOf(fragment.promotionId))
                .create();

        DataProvider.query(new ApiAccess(), param, new PromotionEndBooleanListener(fragment, fragment.getActivity(), fragment));
    }

    public static Handler getHandler(PromotionEndFragment fragment) {
        return fragment.handler;
    }

    public static PromotionModel getPromotion(PromotionEndFragment fragment) {
        return fragment.promotion;
    }

    public static boolean isPreview(PromotionEndFragment fragment) {
        return fragment.isPreview;
    }

    public static StaticInfoHolder$Mode getMode(PromotionEndFragment fragment) {
        return fragment.mode;
    }

    public static PromotionEndGoodsListController getGoodsListController(PromotionEndFragment fragment) {
        return fragment.goodsListController;
    }

    public static PickRequestHelper getPickRequestHelper(PromotionEndFragment fragment) {
        return fragment.pickRequestHelper;
    }

    /**
     * Lets outside classes rerun the private bind after the model changes; repeating it is fine
     * because bindPromotionView resets visibilities and rebuilds the goods list each time.
     */
    public static void updatePromotionView(PromotionEndFragment fragment) {
        fragment.bindPromotionView();
    }

    public static BooleanModel getBooleanModel(PromotionEndFragment fragment) {
        return fragment.booleanModel;
    }

    public static AtomicInteger getRequestCounter(PromotionEndFragment fragment) {
        return fragment.requestCounter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the framework would not call onCreateOptionsMenu or
        // onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        // Made once per fragment instance in onCreate, unlike the drawable factories, which are
        // remade with every view.
        pickRequestHelper = new PickRequestHelper(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promotion_end, null);

        // The counter and both image factories belong to this view; the factories are registered
        // with BaseFragment through manageDrawableFactory.
        requestCounter = new AtomicInteger();
        imageDrawableFactory = new LecImageDrawableFactory(getActivity());
        thumbImageDrawableFactory = new LecThumbImageDrawableFactory(getActivity());
        manageDrawableFactory(imageDrawableFactory);
        manageDrawableFactory(thumbImageDrawableFactory);

        // Makes onPrepareOptionsMenu run again, so edit and delete reflect the state at the time
        // the view is created.
        getActivity().supportInvalidateOptionsMenu();

        coverImageLayout = view.findViewById(R.id.promotion_cover_image_layout);

        coverImage = (ScaleImageView) view.findViewById(R.id.promotion_cover_image);
        coverImageOverlay = view.findViewById(R.id.promotion_cover_image_overlay);
        coverImage.setOnClickListener(new PromotionEndMediaClickListener(this));

        profileImage = (CircleImageView) view.findViewById(R.id.promotion_detail_profile_image);

        shopBadgeImage = (DImageView) view.findViewById(R.id.promotion_detail_profile_badge);
        goodsListContainer = (LinearLayout) view.findViewById(R.id.goods_tile_container);
        // Stays hidden until bindPromotionView finds at least one item.
        goodsListContainer.setVisibility(View.GONE);

        buyerFirstButtonLayout = (LinearLayout) view.findViewById(R.id.promotion_end_button_first);
        buyerSecondButtonLayout = (LinearLayout) view.findViewById(R.id.promotion_end_button_second);

        // mode and isPreview must already be set by restoreParam or restoreInstanceState, because
        // the buttons and their listeners are chosen here only once.
        if (mode == StaticInfoHolder$Mode.BUYER) {
            buyerFirstButtonLayout.setVisibility(View.VISIBLE);
            buyerFirstButtonLayout.setOnClickListener(new PromotionEndChatClickListener(this));
            buyerSecondButtonLayout.setVisibility(View.VISIBLE);
            buyerSecondButtonLayout.setOnClickListener(new PromotionEndCallClickListener(this));
        } else {
            // A seller normally sees neither contact button. In preview both become visible, but
            // no click listeners are attached on this path, so tapping them does nothing.
            buyerFirstButtonLayout.setVisibility(View.GONE);
            buyerSecondButtonLayout.setVisibility(View.GONE);
            /* 미리보기 일 경우에는 판매자 모드지만 버튼 보여주기 */
            if (isPreview) {
                buyerSecondButtonLayout.setVisibility(View.VISIBLE);
                buyerFirstButtonLayout.setVisibility(View.VISIBLE);
            }
        }

        previewView = view.findViewById(R.id.promotion_detail_preview);
        // The preview marker appears only for an unsaved promotion.
        previewView.setVisibility(isPreview ? View.VISIBLE : View.GONE);

        sellerActionView = view.findViewById(R.id.promotion_detail_seller_action);
        reservedDateText = (TextView) view.findViewById(R.id.promotion_detail_seller_reserved);
        completedView = view.findViewById(R.id.promotion_detail_completed_info);
        completedDateText = (TextView) view.findViewById(R.id.promotion_detail_completed);
        receiverCountText = (TextView) view.findViewById(R.id.promotion_detail_receiver_count);

        titleText = (TextView) view.findViewById(R.id.promotion_detail_title);
        descriptionText = (TextView) view.findViewById(R.id.promotion_detail_text);
        shopNameText = (TextView) view.findViewById(R.id.goods_detail_shop_name);
        relativeDateText = (TextView) view.findViewById(R.id.promotion_end_text);

        // Only the buyer case is hidden here; bindPromotionView later hides or shows the seller
        // actions for a seller.
        if (mode == StaticInfoHolder$Mode.BUYER) {
            sellerActionView.setVisibility(View.GONE);
        }

        lineShopDivider = view.findViewById(R.id.goods_detail_lineshop_divider);
        lineShopButton = (TextView) view.findViewById(R.id.goods_detail_lineshop_button);
        // The listener is attached for every type, but onClickReadMorePromotion acts only on
        // LINESHOP promotions.
        lineShopButton.setOnClickListener(new PromotionEndReadMoreClickListener(this));

        // The themed title and the shop's action bar color apply only when the model was already
        // present when the view was built. A model that arrives later through loading does not get
        // this styling, because bindPromotionView does not repeat it.
        if (promotion != null && promotion.getPromotionType() != PromotionType.LINESHOP) {
            ThemeHelper.setTitleWithTheme(getActivity(), true, R.string.prm_promotion);
            ActionBarHelper.setBackgroundColor(getActivity(), UIUtils.parsePlaceholderColor(promotion.shop.theme.bgColor));
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Binds first so a model from the bundle shows at once. A preview is never fetched because
        // it has no id to fetch by (-1).
        bindPromotionView();

        if (!isPreview) {
            loadPromotion();
        }
    }

    @Override
    protected void restoreParam(Bundle bundle) {
        promotion = bundle.getParcelable("promotion");
        // The id always comes from the parcel's own id field. With no promotion in the bundle the
        // id becomes -1, and the screen is treated as a preview.
        promotionId = promotion != null ? promotion.id : -1;
        // The mode travels as its enum ordinal under "where", and BUYER is used when the key is
        // absent. Reordering the StaticInfoHolder$Mode constants changes what stored ordinals
        // mean.
        int modeUrdinal = bundle.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal());
        mode = StaticInfoHolder$Mode.values()[modeUrdinal];

        // A preview is valid only for a seller who has a model; anything else cancels and finishes
        // the activity. Example: a promotion with id -1 and where set to SELLER's ordinal stays
        // open as a preview. Execution continues after finish(), so the method still returns
        // normally.
        isPreview = promotionId == -1;
        if (isPreview) {
            if (promotion == null || (mode != StaticInfoHolder$Mode.SELLER)) {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        }
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // A saved promotion's model is not stored, only its id, because onStart reloads it. A
        // preview has nothing to reload, so its model is stored too.
        outState.putInt("where", mode.ordinal());
        outState.putBoolean("isPreview", isPreview);
        outState.putLong("promotionId", promotionId);
        if (isPreview) {
            outState.putParcelable("promotion", promotion);
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Mirrors the keys written by saveInstanceState. Outside preview, promotion stays null
        // here, so the first bind returns early until the load result comes in.
        int modeUrdinal = savedInstanceState.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal());
        mode = StaticInfoHolder$Mode.values()[modeUrdinal];

        isPreview = savedInstanceState.getBoolean("isPreview");
        promotionId = savedInstanceState.getLong("promotionId");
        if (isPreview) {
            promotion = savedInstanceState.getParcelable("promotion");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The edit and delete items start hidden; onPrepareOptionsMenu decides whether they show.
        ActionBarHelper.registerFragmentMenu(this, R.menu.promotion_end_options_menu, menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
        actionViewController.hideMenuItems(R.id.actionmenu_edit, R.id.actionmenu_delete);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Edit and delete are shown only to a seller, only for a saved promotion once it has
        // loaded, and only while completed is not positive.
        if ((promotion == null || promotion.completed > 0) || isPreview || mode == StaticInfoHolder$Mode.BUYER) {
            actionViewController.hideMenuItems(R.id.actionmenu_edit, R.id.actionmenu_delete);
        } else {
            actionViewController.showMenuItems(R.id.actionmenu_edit, R.id.actionmenu_delete);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Every case breaks instead of returning, so super.onOptionsItemSelected always runs
            // afterwards.
            case android.R.id.home: {
                getActivity().finish();
                break;
            }
            case R.id.actionmenu_edit: {
                ClickLogger.click("promotionend", "actionbar", "edit", true);
                Intent intent = PromotionRegisterFragmentActivity.createIntentForEditPromotion(getActivity(), promotion);
                // Request code 8010 must match the case in onActivityResult, or the reload after
                // editing will not happen.
                startActivityForResult(intent, 8010);
                break;
            }
            case R.id.actionmenu_delete: {
                ClickLogger.click("promotionend", "actionbar", "delete", true);
                // The confirmation dialog gets PromotionEndRetryDialogListener; nothing is deleted
                // directly in this method.
                UIUtils.showYesOrNoAlertDialog(getActivity(), getString(R.string.prm_are_you_sure_to_delete_promotion),
                        new PromotionEndRetryDialogListener(this), false);
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so backing out of the editor leaves the current view
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                /* returned from editing the promotion */
                case 8010: {
                    loadPromotion();
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void bindPromotionView() {
        // Returns before touching any view when there is no usable model, for example on a
        // restored screen whose load has not returned yet.
        if (promotion == null || promotion.isEmpty()) {
            return;
        }

        // Refreshes the menu on every bind so edit and delete follow the loaded model's completed
        // value.
        getActivity().supportInvalidateOptionsMenu();

        // LINESHOP promotions hide both contact buttons, overriding what createView chose for a
        // buyer or a preview.
        if (promotion.getPromotionType() == PromotionType.LINESHOP) {
            buyerFirstButtonLayout.setVisibility(View.GONE);
            buyerSecondButtonLayout.setVisibility(View.GONE);
        }

        // Both views are hidden first, so a rebind after the media has been removed does not leave
        // an old cover showing. They reappear only when the media oid is not blank.
        coverImageLayout.setVisibility(View.GONE);
        coverImageOverlay.setVisibility(View.GONE);
        if (promotion.media != null && StringUtils.isNotBlank(promotion.media.oid)) {
            coverImageLayout.setVisibility(View.VISIBLE);
            coverImageOverlay.setVisibility(View.VISIBLE);

            String url;
            if (promotion.getPromotionType() == PromotionType.LINESHOP) {
                url = OBSUrlBuilder.buildDownloadUrl(SidType.HOME, promotion.media.oid, TidType.IMAGE_W600x0);
            } else {
                url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, promotion.media.oid, TidType.IMAGE_F640x640);
            }
            // The overlay and the media's placeholder color go to the status listener together
            // with the image view.
            imageDrawableFactory.setImage(coverImage, url, new HashMap(),
                    new TransitionBitmapStatusListener(coverImage, coverImageOverlay, 0, UIUtils.parsePlaceholderColor(promotion.media.placeholderColor)), null);
        }

        // All three mode-specific views are reset before the branch below shows the ones that
        // apply.
        relativeDateText.setVisibility(View.GONE);
        completedView.setVisibility(View.GONE);
        sellerActionView.setVisibility(View.GONE);

        if (mode == StaticInfoHolder$Mode.SELLER) {
            // A positive completed value means the promotion was sent. The seller then sees the
            // completion date and the receiver count; otherwise the seller sees the reserved date,
            // plus seller actions outside preview.
            if (promotion.completed > 0) {
                completedView.setVisibility(View.VISIBLE);
                sellerActionView.setVisibility(View.GONE);
                completedDateText.setText(DatetimeUtils.toDateStringFormat(promotion.completed));
                // MessageFormat applies locale grouping to the number, so 1234 receivers shows as
                // "1,234" in an English locale instead of "1234".
                String receiverCountString = MessageFormat.format("{0}", new Object[] { promotion.receiverCount });
                receiverCountText.setText(receiverCountString);
            } else {
                completedView.setVisibility(View.GONE);
                sellerActionView.setVisibility(isPreview ? View.GONE : View.VISIBLE);
                reservedDateText.setText(DatetimeUtils.toDateStringFormat(promotion.reserved));
            }
        } else {
            // For a buyer, a completed value of 0 gives an empty line of text; any other value is
            // turned into a relative date string. The text view is always shown.
            String relativeDate = promotion.completed == 0 ? "" : DateUtils.getRelativeDateString(promotion.completed);

            relativeDateText.setText(relativeDate);
            relativeDateText.setVisibility(View.VISIBLE);
        }

        titleText.setText(promotion.title);
        LecTextLinkify.setAndLinkifyTextToTextView(descriptionText, promotion.text);

        if (promotion.getPromotionType() == PromotionType.LINESHOP) {
            // LINESHOP promotions show a fixed service name instead of the shop's name. Tapping
            // the name does something only outside preview.
            shopNameText.setText(R.string.pep_service_line_com);
        } else {
            shopNameText.setText(promotion.shop.name);
        }
        if (!isPreview) {
            shopNameText.setOnClickListener(new PromotionEndShopClickListener(this));
        }

        if (promotion.getPromotionType() == PromotionType.LINESHOP) {
            profileImage.setImageResource(R.drawable.icon_line);
        } else {
            // A blocked profile image is replaced with a local icon. Otherwise the image size
            // depends on memory: 150x150 on low-memory devices, 300x300 elsewhere.
            if (promotion.shop.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
                profileImage.setImageResource(R.drawable.iconcmn_profile_blocked);
            } else {
                String url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, promotion.shop.profileImage.oid,
                        MemoryStrategy.isLowMemoryDevice() ? TidType.IMAGE_F150x150 : TidType.IMAGE_F300x300);
                thumbImageDrawableFactory.setImage(profileImage, url, new PlaceholderBitmapStatusListener(profileImage));
            }
        }

        // shop, its groups and its grade are read for every promotion type, including LINESHOP.
        // The badge is the first group's first media image if there is one; otherwise grade SECOND
        // gets a gold badge, and any other grade hides the badge.
        ShopModel shop = promotion.shop;
        if (shop.groups.size() > 0 && shop.groups.get(0).medias.size() > 0) {
            shopBadgeImage.setVisibility(View.VISIBLE);
            String url = OBSUrlBuilder.buildDownloadUrl(SidType.HOME, shop.groups.get(0).medias.get(0).oid, TidType.IMAGE_ORIGINAL);
            thumbImageDrawableFactory.setImage(shopBadgeImage, url, null);
        } else if (shop.grade.equals(ShopGradeType.SECOND.getCode())) {
            shopBadgeImage.setVisibility(View.VISIBLE);
            shopBadgeImage.setImageResource(R.drawable.profile_badge_gold);
        } else {
            shopBadgeImage.setVisibility(View.GONE);
        }
        // Unlike the shop name, the logo listener is also attached in preview.
        profileImage.setOnClickListener(new PromotionEndShopLogoClickListener(this));

        // The container is cleared and a new controller is built on each bind, so repeated binds
        // never stack duplicate tiles. Tile clicks are wired only outside preview.
        if (promotion.items != null && !promotion.items.isEmpty()) {
            goodsListContainer.setVisibility(View.VISIBLE);
            goodsListContainer.removeAllViews();

            goodsListController = new PromotionEndGoodsListController(getActivity(), goodsListContainer, promotion.items, isPreview, thumbImageDrawableFactory);
            if (!isPreview) {
                goodsListController.setOnTileItemClickListener(new PromotionEndGoodsTileClickListener(this));
            }

            goodsListController.updateView();
        } else {
            goodsListContainer.setVisibility(View.GONE);
        }

        // The read-more button and its divider appear only for LINESHOP promotions.
        if (promotion.getPromotionType() == PromotionType.LINESHOP) {
            this.lineShopButton.setVisibility(View.VISIBLE);
            this.lineShopDivider.setVisibility(View.VISIBLE);
        } else {
            this.lineShopButton.setVisibility(View.GONE);
            this.lineShopDivider.setVisibility(View.GONE);
        }

    }

    public void onClickReadMorePromotion() {
        // Does nothing for other types or when there is no model. Any failure to start the view
        // intent, such as no app handling the URL, is swallowed, so the tap simply has no effect.
        if (promotion != null && promotion.getPromotionType() == PromotionType.LINESHOP) {
            ClickLogger.click("promotionend", "common", "more", false);
            final String landingUrl = LecSchemeUtils.getSchemeUrlIfNotLecScheme(promotion.landingUrl);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
                startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Called from onStart and after a successful edit. The id goes in the request path, and
     * PromotionEndLoadListener receives the result.
     */
    private void loadPromotion() {
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.GET_PROMOTION)
                .setFragment(this)
                .setPath(String.valueOf(promotionId))
                .create();

        DataProvider.query(new ApiAccess(), param, new PromotionEndLoadListener(this, getActivity(), this));
    }

}
