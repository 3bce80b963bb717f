/*
 * Runs a form for creating a new shop or editing an existing one. It collects name, contact
 * details, description, theme colour, cover and profile images and attachment photos, validates
 * them, then uploads media and sends the shop to the server. restoreParam picks the mode: a
 * parcelled shop in the arguments means edit mode, and none means create mode. Image picks and
 * crops come back through onActivityResult, which hands them to the upload helper and records crop
 * Uris. The upload model's media list then feeds getMedia and buildShopRequestModel, and submit
 * uses the upload status to decide whether to send the request now or upload first.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.shop.ShopObsUploadController;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$ViewMode;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.media.MediaRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaRequestModel.PurposeType;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.ShopTheme;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsRequestModel;
import com.linecorp.lineec.android.data.type.AttachmentViewType;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadControllerModel;
import com.linecorp.lineec.android.upload.controller.ObsOnActivityResultHelper;
import com.linecorp.lineec.android.upload.controller.ObsUploadOnCancelListenerImp;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.controller.ObsUploadValidationHelper;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;
import com.linecorp.lineec.android.view.CircleImageView;
import com.linecorp.lineec.android.view.LecEditText;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ShopMakeAttachUpdateTask;
import unnamed.ShopMakeAttachCancelListener;
import unnamed.ShopMakeAttachClickListener;
import unnamed.ShopMakeAttachItemClickListener;
import unnamed.ShopMakeTempCleanupTask;
import unnamed.ShopMakeColorPickerClickListener;
import unnamed.ShopMakeCoverGalleryClickListener;
import unnamed.ShopMakeCoverImageListener;
import unnamed.ShopMakeDirectGalleryClickListener;
import unnamed.ShopMakeExitDialogListener;
import unnamed.ShopMakeHelpClickListener;
import unnamed.ShopMakePrivacyClickListener;
import unnamed.ShopMakeProcessChangeListener;
import unnamed.ShopMakeProfileGalleryClickListener;
import unnamed.ShopMakeProfileImageListener;
import unnamed.ShopMakeResultListener;
import unnamed.ShopMakeSaveResultListener;
import unnamed.ShopMakeUploadListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

/**
 * Fragment holding the shop form. Its mode, shop, crop Uris and attachments survive recreation
 * through saveInstanceState and restoreInstanceState, and the upload model saves its own part into
 * the same bundle.
 */
public class ShopMakeFragment extends BaseFragment {
    public static final String TAG = ShopMakeFragment.class.getSimpleName();

    /**
     * Request codes compared in onActivityResult. A crop result with RESULT_OK stores the helper's
     * crop Uri, and any other result code clears it.
     */
    private static final int REQ_CODE_COVER_IMAGE_CROP = 8032;
    /**
     * A RESULT_OK result for this code carries the chosen ShopTheme in the "shopColor" extra.
     */
    private static final int REQ_CODE_COLOR_PICKER = 8040;
    private static final int REQ_CODE_PROFILE_IMAGE_CROP = 8033;

    private LecEditText nameEditText;
    private LinearLayout coverLayout;
    private LinearLayout gradeLayout;
    private EditText phoneEditText;
    private EditText emailEditText;
    private EditText descriptionEditText;
    private Button cancelButton;
    private View loadingView;

    private TextView noticeText;
    private TextView helpText;

    private View themeBackground;
    private RelativeLayout profileLayout;
    private ImageView profileBadge;
    private CircleImageView profileImageView;
    private DImageView coverImageView;
    private ImageView verifiedBadge;
    private TextView coverHelpText;

    /**
     * Set in restoreParam from the "shopType" argument or from the passed shop's grade. createView
     * calls equals on it, so it must be non-null by the time the view is built.
     */
    private ShopGradeType shopGrade;
    /**
     * Starts as the current user's shop theme in createView and is replaced by a colour picker
     * result. buildShopRequestModel sends whatever value it holds.
     */
    private ShopTheme shopTheme;

    // upload
    private UploadLocalProvider uploadProvider;
    /**
     * Holds the upload status and uploadMediaOidList, which getMedia, buildShopRequestModel,
     * submit and the verified-shop photo check all read.
     */
    private ObsMultiUploadControllerModel uploadModel;
    /**
     * Drives upload and registration. submit picks startRegister, retryUploadAndRegister or
     * uploadAndRegisterForNoRecovery from the model's status.
     */
    private ObsUploadPhase1Controller uploadController;
    private UploadControllerListener uploadListener;

    // Attachment
    private ArrayList<MediaAttachmentModel> attachmentList = new ArrayList<MediaAttachmentModel>();
    private HorizontalAttachmentListController attachmentController;
    private OrderableHorizontalScrollView attachmentScrollView;
    private View addAttachmentView;

    /**
     * The shop being edited, or an empty ShopModel in create mode. getMedia falls back to its
     * cover and profile images when no matching upload exists.
     */
    private ShopModel shop = new ShopModel();;
    /**
     * True only when a shop was passed in the arguments or a saved state says so. It switches the
     * title, validation rules, server API and click-log labels.
     */
    private boolean editMode = false;
    /**
     * Set through markLoaded. When true, createView skips fetching shop info in edit mode, and the
     * flag is kept in saved state.
     */
    private boolean loaded = false;

    private LecImageDrawableFactory imageFactory;
    private LecThumbImageDrawableFactory thumbImageFactory;

    /**
     * These three paths are only carried through saved instance state under the "...TempFile"
     * keys.
     */
    private String coverTempPath;
    private String profileTempPath;
    private String attachImageTempPath;

    /**
     * Crop result Uris. In create mode a non-null Uri counts as a chosen image during validation,
     * and a cancelled crop sets it back to null.
     */
    private Uri coverCropUri;
    private Uri profileCropUri;

    /**
     * Set true by processChange. It can also be read and written from outside through
     * isRegistering and setRegistering.
     */
    private boolean registering = false;
    
	/**
	 * Starts true and becomes false only through clearFirstRun.
	 */
	private boolean firstRun = true;

    /**
     * This static accessor and the ones after it pass straight through to private members, so code
     * outside the class can reach them by taking the fragment as an argument.
     */
    public static MediaModel getMedia(ShopMakeFragment fragment, MediaType mediaType) {
        return fragment.getMedia(mediaType);
    }

    public static DImageView getCoverImageView(ShopMakeFragment fragment) {
        return fragment.coverImageView;
    }

    /**
     * Posts the attachment update to the UI thread so callers off that thread can use it. The
     * fragment must be attached, because getActivity() is dereferenced.
     */
    public static void addAttachmentOnUiThread(ShopMakeFragment fragment, MediaAttachmentModel attachModel) {
        fragment.getActivity().runOnUiThread(new ShopMakeAttachUpdateTask(fragment, attachModel));
    }

    public static void bindShopModel(ShopMakeFragment fragment, ShopModel shopModel) {
        fragment.bindShopModel(shopModel);
    }

    public static void sendShopRequestInstance(ShopMakeFragment fragment, ShopWithItemsRequestModel requestModel) {
        fragment.sendShopRequestInstance(requestModel);
    }

    public static void loadImageUrls(ShopMakeFragment fragment, String cover, String profile) {
        fragment.loadImageUrls(cover, profile);
    }

    /**
     * Returns the value it stored so the call can sit inside an expression. markLoaded and
     * clearFirstRun follow the same pattern.
     */
    public static boolean setRegistering(ShopMakeFragment fragment, boolean registering) {
        fragment.registering = registering;
        return registering;
    }

    public static void hideCoverAndBindClick(ShopMakeFragment fragment) {
        fragment.hideCoverAndBindClick();
    }

    public static void addAttachment(ShopMakeFragment fragment, MediaAttachmentModel attachModel) {
        fragment.attachmentController.add(-1, attachModel);
    }

    public static CircleImageView getProfileImageView(ShopMakeFragment fragment) {
        return fragment.profileImageView;
    }

    public static void hideProfileBadge(ShopMakeFragment fragment) {
        fragment.hideProfileBadge();
    }

    public static ShopWithItemsRequestModel buildShopRequestModel(ShopMakeFragment fragment) {
        return fragment.buildShopRequestModel();
    }

    public static View getLoadingView(ShopMakeFragment fragment) {
        return fragment.loadingView;
    }

    public static boolean isRegistering(ShopMakeFragment fragment) {
        return fragment.registering;
    }

    public static HorizontalAttachmentListController getAttachmentController(ShopMakeFragment fragment) {
        return fragment.attachmentController;
    }

    public static OrderableHorizontalScrollView getAttachmentScrollView(ShopMakeFragment fragment) {
        return fragment.attachmentScrollView;
    }

    public static boolean markLoaded(ShopMakeFragment fragment) {
        fragment.loaded = true;
        return true;
    }

    public static boolean isFirstRun(ShopMakeFragment fragment) {
        return fragment.firstRun;
    }

    /**
     * Starts ShopMakeTempCleanupTask on a new plain thread on every call. Nothing keeps a
     * reference to the thread or waits for it.
     */
    public static void startBackgroundTask(ShopMakeFragment fragment) {
        new Thread(new ShopMakeTempCleanupTask(fragment)).start();
    }

    public static UploadLocalProvider getUploadProvider(ShopMakeFragment fragment) {
        return fragment.uploadProvider;
    }

    public static ShopGradeType getShopGrade(ShopMakeFragment fragment) {
        return fragment.shopGrade;
    }

    public static ShopTheme getShopTheme(ShopMakeFragment fragment) {
        return fragment.shopTheme;
    }

    public static Uri getCoverCropUri(ShopMakeFragment fragment) {
        return fragment.coverCropUri;
    }

    public static Uri getProfileCropUri(ShopMakeFragment fragment) {
        return fragment.profileCropUri;
    }

    public static File getTempDirFile(ShopMakeFragment fragment) {
        return fragment.getTempDirFile();
    }

    public static boolean clearFirstRun(ShopMakeFragment fragment) {
        fragment.firstRun = false;
        return false;
    }

    public static boolean isEditMode(ShopMakeFragment fragment) {
        return fragment.editMode;
    }

    public static void showProfileBadge(ShopMakeFragment fragment) {
        fragment.profileBadge.setVisibility(View.VISIBLE);
    }

    /** 키보드를 내리고 첨부 이미지 목록을 보여준다 */
    public static void showAttachmentScrollView(ShopMakeFragment fragment) {
        // The keyboard is hidden only when some view has focus, because the window token is taken
        // from that focused view.
        if (fragment.getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) fragment.getActivity().getSystemService("input_method"))
                    .hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        fragment.attachmentScrollView.setVisibility(View.VISIBLE);
        if (fragment.attachmentScrollView != null) {
            fragment.attachmentScrollView.setSelectionToBottom();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the upload pipeline first, restoring its saved state, then binds views and
     * listeners, applies theme and grade, and wires the attachment strip. In edit mode it fills
     * the form and, if not yet loaded, requests shop info. Restored attachments are replayed into
     * the upload controller last.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_make_layout, null);

        // The upload provider is obtained through getInstance and pinged on every view creation.
        uploadProvider = UploadLocalProvider.getInstance();
        uploadProvider.ping();

        // A single listener instance is shared by the upload model, the upload controller, the
        // restore helper and the cancel button.
        uploadListener = new ShopMakeUploadListener(this);
        
        uploadModel = new ObsMultiUploadControllerModel((BaseFragmentActivity) getActivity(), uploadListener);
        // savedInstanceState is null on a first creation. The model restores its state before the
        // controller and the validation helper are built around it.
        uploadModel.restoreInstanceState(savedInstanceState);
        uploadController = new ShopObsUploadController((BaseFragmentActivity) getActivity(), uploadModel, uploadListener);
        ObsUploadValidationHelper.restoreUploadState(savedInstanceState, uploadModel, uploadListener);
        
        // restoreInstanceState sets this to null when no list was saved, because
        // getParcelableArrayList returns null for a missing key.
        if (attachmentList == null) {
            attachmentList = new ArrayList<MediaAttachmentModel>();
        }

        imageFactory = new LecImageDrawableFactory(getActivity());
        thumbImageFactory = new LecThumbImageDrawableFactory(getActivity());
        manageDrawableFactory(imageFactory);
        manageDrawableFactory(thumbImageFactory);

        //text value
        nameEditText = (LecEditText) rootView.findViewById(R.id.shop_name);
        // coverLayout holds the selected-grade container, and hideCoverAndBindClick hides it once
        // a shop is bound.
        coverLayout = (LinearLayout)rootView.findViewById(R.id.selected_shop_grade_container);
        gradeLayout = (LinearLayout)rootView.findViewById(R.id.grade_2_container);
        phoneEditText = (EditText) rootView.findViewById(R.id.phone_number);
        emailEditText = (EditText) rootView.findViewById(R.id.email_address);
        descriptionEditText= (EditText) rootView.findViewById(R.id.desc);
        verifiedBadge = (ImageView) rootView.findViewById(R.id.selected_shop_grade_badge);
        noticeText = (TextView) rootView.findViewById(R.id.shop_grade_2_message);
        // The notice string is parsed as HTML before it is shown.
        noticeText.setText(Html.fromHtml(getActivity().getString(R.string.shop_verified_picture_notice)));
        helpText = (TextView) rootView.findViewById(R.id.shop_grade_help);
        helpText.setOnClickListener(new ShopMakeHelpClickListener(this));

        // image
        themeBackground = rootView.findViewById(R.id.background_theme_option);
        profileLayout = (RelativeLayout) rootView.findViewById(R.id.profile_photo_background);
        // The profile background and the profile image get separate listeners: the background a
        // colour picker listener, the image a gallery listener.
        profileLayout.setOnClickListener(new ShopMakeColorPickerClickListener(this));
        coverImageView = (DImageView) rootView.findViewById(R.id.cover_image);
        coverImageView.setOnClickListener(new ShopMakeCoverGalleryClickListener(this));

        //UI Size
        int widthPixels = DisplayUtils.getDisplayWidth(getActivity());
        // The cover height is 4/7 of the screen width, truncated before the multiply. For a
        // 1080-pixel width, 1080/7 = 154.28 becomes 154, so the height is 616.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthPixels, (int) (widthPixels / 7.0f) * 4);
        coverImageView.setLayoutParams(lp);

        profileBadge = (ImageView) rootView.findViewById(R.id.verified_badge);
        profileImageView = (CircleImageView) rootView.findViewById(R.id.profile_image);
        profileImageView.setOnClickListener(new ShopMakeProfileGalleryClickListener(this));

        coverHelpText = (TextView) rootView.findViewById(R.id.text_cover_help);
        attachmentScrollView = (OrderableHorizontalScrollView) rootView.findViewById(R.id.scroll_horizontal_attachment);

        // theme
        this.shopTheme = StaticInfoHolder.getMyShop().theme;
        applyTheme(this.shopTheme);
        // 계정인증
        applyGrade(this.shopGrade);
        // The verified-grade section is shown only when creating a second-grade shop. Edit mode
        // always hides it.
        if (this.shopGrade.equals(ShopGradeType.SECOND) && !editMode) {
            gradeLayout.setVisibility(View.VISIBLE);
        } else {
            gradeLayout.setVisibility(View.GONE);
        }
        ShopGradeType selectedShopGrade = shopGrade;
        // The first policy link is always styled and the second only for a second-grade shop. The
        // integer resources give the character range to colour and underline.
        setLinkText(rootView, R.id.txt_agree_1, getResources().getString(R.string.shop_signup_privacy_policy_1), R.integer.p_agreement_privacy_policy_1_after_start_index, R.integer.p_agreement_privacy_policy_1_end_index);
        if (selectedShopGrade.equals(ShopGradeType.SECOND)) {
            setLinkText(rootView, R.id.txt_agree_2, getResources().getString(R.string.shop_signup_privacy_policy_2), R.integer.p_agreement_privacy_policy_2_after_start_index, R.integer.p_agreement_privacy_policy_2_end_index);
        }

        if(editMode) {
            ThemeHelper.setTitleWithTheme(getActivity(), true, R.string.shop_setting_tab_profile);
        } else {
            ActionBarHelper.setTitle(getActivity(), R.string.open_shop_title);
        }

        loadingView = rootView.findViewById(R.id.progress_bar);
        loadingView.setVisibility(View.GONE);

        cancelButton = (Button)rootView.findViewById(R.id.first_signup_login_btn);
        // Cancel is handled by the upload cancel listener, which gets the same listener,
        // controller and model as the rest of the form.
        cancelButton.setOnClickListener(new ObsUploadOnCancelListenerImp((BaseFragmentActivity) getActivity(), uploadListener, uploadController, uploadModel));
        
        // Photo-mode strip using the thumbnail factory. The plus view is added as the strip's
        // default item, and item taps and cancel taps go to the listeners set just below.
        attachmentController = HorizontalAttachmentListController.newInstance(getActivity(), attachmentScrollView, HorizontalAttachmentListController$ViewMode.PHOTO, thumbImageFactory, AttachmentViewType.STORY_REGISTER_PHOTO, 13.33f, 13.33f, 4.0f);
        addAttachmentView = View.inflate(getActivity(), R.layout.shop_make_attachment_plus, null);
        addAttachmentView.setOnClickListener(new ShopMakeAttachClickListener(this));
        attachmentController.addForDefaultImage(addAttachmentView);
        attachmentController.setOnItemClickListener(new ShopMakeAttachItemClickListener(this));
        attachmentController.setOnClickAttachmentCancelListerner(new ShopMakeAttachCancelListener(this));

        // 수정 화면일 때
        if (editMode) {
            // Fills the form from the current shop model at once. bindShopModel also hides the
            // grade container and profile badge and swaps the cover click listener.
            bindShopModel(shop);
            // In edit mode the name cannot be changed: the field loses focusability, its
            // background and its length counter.
            nameEditText.getEditText().setFocusable(false);
            nameEditText.getEditText().setBackgroundColor(Color.TRANSPARENT);
            nameEditText.getLimitTextView().setVisibility(View.GONE);
            coverHelpText.setVisibility(View.GONE);
            
            if(!loaded) { 
                // load shop data
                ApiAccess apiAccess = new ApiAccess();
                // Requests SHOP_INFO with the shop id as the path, and ShopMakeResultListener
                // receives the result.
                ApiParam params = new ApiParam$Builder(ApiParam$Raw.SHOP_INFO).setFragment(this).setPath(String.valueOf(shop.id)).setQuery(0,0).create();
                DataProvider.query(apiAccess, params, new ShopMakeResultListener(this, getActivity(), this));
            }
        } 
        
        if (attachmentList != null) {
            for (MediaAttachmentModel mediaAttachmentModel : attachmentList) {
                // Each restored attachment goes back to the upload controller as a media result of
                // its own type.
                uploadController.handleMediaUriResult(mediaAttachmentModel.getMediaInfo().getType(), mediaAttachmentModel, 5);
            }
        }
        
        return rootView;
    }

    /**
     * Reloads cover and profile on every resume. getMedia prefers an uploaded entry's oid and
     * otherwise uses the shop's stored image oid.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.loadImageUrls(getMedia(MediaType.COVER).oid, getMedia(MediaType.PROFILE).oid);
    }

    @Override
    protected void restoreParam(Bundle bundle) {
        // Without a "shop" parcel this grade decides the form, and with one the shop's own grade
        // replaces it.
        shopGrade = ShopGradeType.typeOf(bundle.getString("shopType"));
        shop = bundle.getParcelable("shop");

        if(shop == null) {
            this.shop = new ShopModel();
            this.editMode = false;
        } else {
            this.shopGrade = ShopGradeType.typeOf(this.shop.grade);
            this.editMode = true;
        }
    }

    /**
     * Copies the strip's current items into attachmentList so createView can replay them after
     * recreation. Then it saves mode, loaded flag, shop, temp paths and crop Uris under the same
     * keys restoreInstanceState reads.
     */
    @Override
    protected void saveInstanceState(Bundle outState) {
        
        attachmentList = (ArrayList<MediaAttachmentModel>)attachmentController.getItems();
        outState.putParcelableArrayList("attachmentList", attachmentList);
        outState.putBoolean("isEditMode", this.editMode);
        outState.putBoolean("isLoaded", this.loaded);
        outState.putParcelable("shop", this.shop);
        outState.putString("coverTempFile", this.coverTempPath);
        outState.putString("profileTempFile", this.profileTempPath);
        outState.putString("attachImageTempFile", this.attachImageTempPath); 
        outState.putParcelable("coverTmpCropUri", this.coverCropUri);
        outState.putParcelable("profileTmpCropUri", this.profileCropUri);
        
        // The upload model and the activity-result helper write their own state into the same
        // bundle.
        uploadModel.saveInstanceState(outState);
        ObsOnActivityResultHelper.saveInstanceState(outState);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void restoreInstanceState(Bundle bundle) {
        attachmentList = bundle.getParcelableArrayList("attachmentList");
        this.editMode = bundle.getBoolean("isEditMode", false);
        this.loaded = bundle.getBoolean("isLoaded", false);
        this.shop = bundle.getParcelable("shop");
        this.coverTempPath = bundle.getString("coverTempFile");
        this.profileTempPath = bundle.getString("profileTempFile");
        this.attachImageTempPath = bundle.getString("attachImageTempFile");
        this.coverCropUri = bundle.getParcelable("coverTmpCropUri");
        this.profileCropUri = bundle.getParcelable("profileTmpCropUri");
        ObsOnActivityResultHelper.restoreInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the upload model after the base class has run its destroy logic.
        uploadModel.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ActionBarHelper.registerFragmentMenu(this, R.menu.fragment_shop_make, menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home asks for exit confirmation. The make item logs a click labelled by mode and grade,
        // validates the form and then saves.
        switch (item.getItemId()) {
        case android.R.id.home:
            showExitDialog();
            break;
        case R.id.make:
            boolean valid = true;
            // local clicklog
            if (editMode) {
                ClickLogger.click("setting", 
                        "shopprofile", 
                        "save", false);
            } else {
                // 2-level shop
                if(shopGrade.equals(ShopGradeType.SECOND)) {
                    ClickLogger.click("openashop", 
                            "verifiedshop", 
                            "done", false);
                }
                // 1-level shop
                else {
                    ClickLogger.click("openashop", 
                            "normalshop", 
                            "done", false);
                }
            }
            // Checks run in a fixed order: name, email, phone, description, images, then the
            // verified-shop photo. Each failure shows a dialog, focuses the field and clears
            // valid, and the else-if chain reports only the first failure.
            if (StringUtils.isEmpty(nameEditText.getEditText().getText().toString())) {
                UIUtils.showCommonDialog(getActivity(), R.string.input_group_display_name);
                nameEditText.requestFocus();;
                valid = false;
            } else if (StringUtils.isEmpty(emailEditText.getText().toString())) {
                UIUtils.showCommonDialog(getActivity(), R.string.shop_signup_fail_email);
                emailEditText.requestFocus();
                valid = false;
            } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
                UIUtils.showCommonDialog(getActivity(), R.string.validation_error_email);
                emailEditText.requestFocus();
                valid = false;
            } else if (StringUtils.isEmpty(phoneEditText.getText().toString())) {
                UIUtils.showCommonDialog(getActivity(), R.string.shop_signup_fail_phone_number);
                phoneEditText.requestFocus();
                valid = false;
            } else if (!android.util.Patterns.PHONE.matcher(phoneEditText.getText().toString()).matches()) {
                UIUtils.showCommonDialog(getActivity(), R.string.validation_error_phone_number);
                phoneEditText.requestFocus();
                valid = false;
            } else if (StringUtils.isEmpty(descriptionEditText.getText().toString())) {
                descriptionEditText.requestFocus();
                UIUtils.showCommonDialog(getActivity(), R.string.shop_signup_fail_desc);
                // The limit is strict: 1000 characters pass and 1001 fail. The same 1000 is put
                // into the message.
                valid = false;
            } else if (descriptionEditText.getText().toString().length() > 1000) {
                // 상점소개글 글자 수 초과 시
                UIUtils.showCommonDialog(getActivity(), 
                        String.format(getActivity().getResources().getString(R.string.shop_signup_length_exceed_desc), 1000));
                descriptionEditText.requestFocus();
                valid = false;
            } else {
                // 수정
                if (editMode) {
                    // 커버이미지가 없으면
                    if (StringUtils.isEmpty(this.shop.coverImage.oid)
                            && (coverCropUri == null || StringUtils.isEmpty(coverCropUri.toString()))) {
                        // In edit mode an image is missing only when the shop has no stored oid
                        // and there is no non-empty crop Uri.
                        UIUtils.showCommonDialog(getActivity(), R.string.shop_signup_fail_cover_image);
                        valid = false;
                    }
                    // 프로필 사진이 없으면
                    else if (StringUtils.isEmpty(this.shop.profileImage.oid)
                            && (profileCropUri == null || StringUtils.isEmpty(profileCropUri.toString()))) {
                        UIUtils.showCommonDialog(getActivity(), R.string.shop_signup_fail_profile_image);
                        valid = false;
                    }
                } 
                // 등록일때
                else {
                    // 커버사진이 없으면
                    if(this.coverCropUri == null
                            && this.coverImageView.getDrawable() == null) {
                        // In create mode a cover counts as present if a crop Uri exists or the
                        // image view already shows a drawable, and the profile check works the
                        // same way.
                        UIUtils.showCommonDialog(getActivity(), R.string.shop_signup_fail_cover_image);
                        valid = false;
                    }
                    // 프로필 사진이 없으면
                    else if(this.profileCropUri == null
                                && this.profileImageView.getDrawable() == null) {
                        UIUtils.showCommonDialog(getActivity(), R.string.shop_signup_fail_profile_image);
                        valid = false;
                    }
                }

                // Only a new second-grade shop needs at least one IMAGE entry in the upload list.
                // Entries typed COVER or PROFILE do not satisfy it.
                if(valid && !editMode && this.shopGrade.equals(ShopGradeType.SECOND)) {
                    // 등록일경우 만 사진을 한개는 체크해야함
                    boolean hasImage = false;
                    for(MediaModelForRegister m : uploadModel.uploadMediaOidList) {
                        if(MediaType.typeOf(m.type) == MediaType.IMAGE) {
                            hasImage = true;
                            break;
                        }
                    }
                    if(!hasImage) {
                        String errorMessage = String.format(getActivity().getString(R.string.shop_verified_picture_warning_message), 5);
                        UIUtils.showCommonDialog(getActivity(), errorMessage);
                        valid = false;
                    }
                }
            }

            // An edit saves at once. A new shop first shows a yes/no dialog, whose listener takes
            // over from there.
            if (valid) {
                if (editMode) {
                    processChange(); // 수정
                } else {
                	UIUtils.showYesOrNoAlertDialog(getActivity(), R.string.create_shop, new ShopMakeProcessChangeListener(this), true);
                }
            }
        }
        // Every branch falls through to the base implementation, so its return value is what the
        // menu system receives.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called directly for edits from onOptionsItemSelected. It shows progress and sets registering
     * before the controller starts, so both are in place while registration runs.
     */
    public void processChange() {
        this.showProgress();
        this.registering  = true;
        uploadController.startRegister();
    }

    private void showExitDialog() {
        UIUtils.showYesOrNoAlertDialog(getActivity(), R.string.alert_title_create_group, new ShopMakeExitDialogListener(this), true);
    }

    /**
     * Back and the action bar's home button lead to the same exit confirmation.
     */
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * On RESULT_OK the upload helper gets the first chance. If it handles a crop code, the
     * helper's latest crop Uri is stored. Results it does not handle are checked only for the
     * colour picker. Any other result code clears the matching crop Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if(ObsOnActivityResultHelper.onActivityResult(requestCode, resultCode, data, 
                    (BaseFragmentActivity)getActivity(), this, this.uploadController, uploadListener)) {
                if(requestCode == REQ_CODE_COVER_IMAGE_CROP) {
                    coverCropUri = ObsOnActivityResultHelper.getCropUri();
                } else if(requestCode == REQ_CODE_PROFILE_IMAGE_CROP) {
                    profileCropUri = ObsOnActivityResultHelper.getCropUri();
                }
            } else {
                switch (requestCode) {
                case REQ_CODE_COLOR_PICKER:
                    // A null data intent leaves the current theme unchanged.
                    if (data != null) {
                        shopTheme = (ShopTheme)data.getParcelableExtra("shopColor");
                        applyTheme(shopTheme);
                    }
                    break;
                }
            }
        } else {
            switch (requestCode) {
            case REQ_CODE_COVER_IMAGE_CROP:
                coverCropUri = null;
                break;
            case REQ_CODE_PROFILE_IMAGE_CROP:
                profileCropUri = null;
                break;
            }
        }
    }

    /**
     * Applies the parsed background colour to the action bar and the theme preview, then rebuilds
     * the menu. Any exception, such as from a null theme, is only printed and the previous colours
     * stay.
     */
    private void applyTheme(ShopTheme shopTheme) {
        try {
            int color = UIUtils.parsePlaceholderColor(shopTheme.bgColor);
            ActionBarHelper.setBackgroundColor(getActivity(), color);
            this.themeBackground.setBackgroundColor(color);
            getActivity().supportInvalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces the cover click listener set in createView with the direct gallery listener.
     */
    private void hideCoverAndBindClick() {
        this.coverLayout.setVisibility(View.GONE);
        coverImageView.setOnClickListener(new ShopMakeDirectGalleryClickListener(this));
    }
    private void hideProfileBadge() {
        profileBadge.setVisibility(View.GONE);
    }

    /**
     * Edit mode sends SHOP_EDIT with the shop id as the path, and create mode sends SHOP_MAKE with
     * no path. Both send the same body and report to ShopMakeSaveResultListener.
     */
    private void sendShopRequestInstance(ShopWithItemsRequestModel requestModel) {
        ApiParam params = editMode ? new ApiParam$Builder(ApiParam$Raw.SHOP_EDIT)
                                    .setFragment(this)
                                    .setPath(Long.toString(this.shop.id))
                                    .setContent(requestModel).create()
                                    : new ApiParam$Builder(ApiParam$Raw.SHOP_MAKE)
                                    .setFragment(this)
                                    .setContent(requestModel).create();
        DataProvider.query(new ApiAccess(), params, new ShopMakeSaveResultListener(this,  getActivity(), this));
    }

    /**
     * Replaces the current shop and grade with the bound model, so later validation, getMedia
     * fallbacks and requests use it. The menu is rebuilt afterwards.
     */
    private void bindShopModel(ShopModel shopModel) {
        this.hideCoverAndBindClick();
        this.hideProfileBadge();
        this.shop = shopModel;
        this.nameEditText.getEditText().setText(shopModel.name);
        this.phoneEditText.setText(shopModel.phoneNumber);
        this.emailEditText.setText(shopModel.email);
        this.descriptionEditText.setText(shopModel.description);
        this.shopGrade = ShopGradeType.typeOf(shopModel.grade);
        this.applyGrade(this.shopGrade);
        getActivity().supportInvalidateOptionsMenu();
    }
    
    private void loadImageUrls(String cover, String profile) {
        // The cover loads through the full image factory at the IMAGE_H0x550 size. The profile
        // loads through the thumbnail factory at IMAGE_F150x150 on low-memory devices and
        // IMAGE_F300x300 otherwise.
        this.imageFactory.setImage(coverImageView, OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, cover, TidType.IMAGE_H0x550), new HashMap<String, String>(), 
                new ShopMakeCoverImageListener(this), null);
        this.thumbImageFactory.setImage(profileImageView, OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, profile, MemoryStrategy.isLowMemoryDevice() ? TidType.IMAGE_F150x150 : TidType.IMAGE_F300x300), new ShopMakeProfileImageListener(this));
    }
    private void applyGrade(ShopGradeType shopGrade) {
        if (shopGrade.equals(ShopGradeType.SECOND)) {
            this.verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            this.verifiedBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Per-user cache directory under "shopuploader/" plus the logged-in user id.
     * onClickAttachGallery passes it to the gallery intent.
     */
    private File getTempDirFile() {
        return  FileUtils.getMediaCacheDir(getActivity(), "shopuploader/" + LoginFacade.getUserId());
    }

    @Override
    public String getUploadDir() {
        return "shopuploader";
    }

    @Override
    protected String getCacheKey() {
        // The key is the logged-in user's id as a string.
        return String.valueOf(LoginFacade.getUserId());
    }

    /**
     * Cover and profile come from getMedia: the uploaded entry if present, otherwise the shop's
     * stored image. Each gets its purpose set and its type forced to IMAGE. Text fields, grade
     * code and theme are copied from the form.
     */
    private ShopWithItemsRequestModel buildShopRequestModel() {
        // Runs before any media is read from the upload model below.
        ObsUploadValidationHelper.setServerOidListInfoForMulti(uploadModel, uploadListener);
        ShopWithItemsRequestModel shopModel = new ShopWithItemsRequestModel();
        shopModel.name = nameEditText.getEditText().getText().toString();
        
        MediaRequestModel coverMedia = MediaRequestModel.fromMediaModel(getMedia(MediaType.COVER));
        coverMedia.setPurposeType(PurposeType.SHOP_COVER_IMAGE.getValue());
        
        MediaRequestModel profileMedia = MediaRequestModel.fromMediaModel(getMedia(MediaType.PROFILE));
        profileMedia.setPurposeType(PurposeType.SHOP_PROFILE_IMAGE.getValue());

        coverMedia.type = MediaType.IMAGE.getCode();
        profileMedia.type = MediaType.IMAGE.getCode();

        shopModel.medias.add(coverMedia);
        shopModel.medias.add(profileMedia);

        shopModel.phoneNumber = phoneEditText.getText().toString();
        shopModel.email = emailEditText.getText().toString();
        shopModel.description = descriptionEditText.getText().toString();
        shopModel.grade = shopGrade.getCode();
        shopModel.theme = shopTheme;
        
        // The shop's existing attachments win when there are any. For example, an edited shop with
        // two stored attachments sends those two, while a new shop with three uploaded images
        // sends their three oids.
        if(shop.attachments.size() != 0) {
            shopModel.attachments = shop.attachments;
        } else {
            for(MediaModelForRegister m : uploadModel.uploadMediaOidList) {
                if(MediaType.typeOf(m.type) == MediaType.IMAGE) {
                    shopModel.attachments.add(m.oid);
                }
            }
        }
        
        return shopModel;
    }
    
    /**
     * Returns the first upload entry of the requested type as a MediaModel. With no match it falls
     * back to the shop's cover image for COVER and to its profile image for every other type.
     */
    private MediaModel getMedia(MediaType mediaType) {
        for(MediaModelForRegister m : uploadModel.uploadMediaOidList) {
            if(MediaType.typeOf(m.type) == mediaType) {
                return MediaModel.fromRegisterModel(m);
            }
        }
        return mediaType == MediaType.COVER ? shop.coverImage : shop.profileImage;
    }

    /**
     * Colours and underlines the range from start up to but not including last. For example, start
     * 5 and last 12 styles characters 5 to 11. The click listener is on the whole TextView, not
     * just the span.
     */
    private void setLinkText(View rootView, final int viewId, String linkStr, final int startNumber, final int lastNumber) {
        TextView txtLink = (TextView) rootView.findViewById(viewId);
        txtLink.setOnClickListener(new ShopMakePrivacyClickListener(this));
        SpannableString spannableString = new SpannableString(linkStr);
        int start = getResources().getInteger(startNumber);
        int last = getResources().getInteger(lastNumber);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(90, 130, 202)), start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtLink.setText(spannableString);
        txtLink.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /** 추가된 이미지를 지운다 */
    public void onClickAttachmentCancelImageView(View v) {
        ClickLogger.click("openashop", 
                "verifiedshop", 
                "deleteaphotobtn", false);
        
        MediaAttachmentModel attachModel = (MediaAttachmentModel)v.getTag();
        v.setTag(null);
        if (attachModel != null) {
            uploadController.removeMediaAttachment(attachModel);
            if (attachModel.getThumbnail() != null) {
                attachModel.getThumbnail().recycle();
            }
        }
    }
    public void onClickAttachGallery(View v) {
        ClickLogger.click("openashop", 
                "verifiedshop", 
                "addaphotobtn", false);
        
        // Stops when the controller's count is exactly 5. Otherwise it passes 5, the current count
        // and the per-user temp directory to the image-select intent.
        int count = attachmentController != null ? attachmentController.getCount() : 0;
        if (count == 5) {
            UIUtils.showCommonDialog(getActivity(), String.format(getString(R.string.shop_verified_picture_warning_message), 5));
            return;
        }
        Intent intent = LineGalleryActivity.createIntentForImageSelect(
                getActivity(),
                5,
                attachmentController.getCount(),
                true,
                getTempDirFile().getAbsolutePath(),
                false);
        // The result returns through onActivityResult, which has no case of its own for this
        // request code, so only the upload helper can act on it.
        startActivityForResult(intent, 8044);
    }

    /**
     * READY or SUCCESS builds and sends the request at once. FAIL_NO_RECOVERY and FAIL start
     * uploading again through two different controller calls. IN_PROGRESS calls startRegister
     * again. A status not listed does nothing.
     */
    public static void submit(ShopMakeFragment fragment) {
        switch (fragment.uploadModel.uploadStatus) {
        case READY:
        case SUCCESS: 
            fragment.sendShopRequestInstance(fragment.buildShopRequestModel());
            return;
        case FAIL_NO_RECOVERY: 
            fragment.uploadController.uploadAndRegisterForNoRecovery();
            break;
        case FAIL: 
            fragment.uploadController.retryUploadAndRegister();
            break;
        case IN_PROGRESS: 
            fragment.uploadController.startRegister();
            break;
        }
    }
}
