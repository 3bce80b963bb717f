/*
 * Lets the user attach up to five photos and submit the shop with grade SECOND through the
 * SHOP_EDIT API. onCreate builds the upload model and controller and restores their state.
 * createView wires the views, asks SHOP_INFO for the latest shop unless it was already loaded, and
 * replays saved attachments into the upload controller. Saving requires at least one uploaded
 * image, marks the fragment as registering and starts the controller's registration.
 * onUploadStatusChanged then uses the model's upload status to register again, submit, retry or
 * re-upload. The static methods expose private state and actions to the separate listener and
 * runnable classes.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.shop.ShopObsUploadController;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$ViewMode;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaRequestModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.ShopTheme;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsRequestModel;
import com.linecorp.lineec.android.data.type.AttachmentViewType;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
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
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;

import unnamed.ShopGradeResultListener;
import unnamed.ShopGradeAddAttachmentRunnable;
import unnamed.ShopGradeExitDialogListener;
import unnamed.ShopGradeHelpClickListener;
import unnamed.ShopGradeSellerResultListener;
import unnamed.ShopGradeCleanupRunnable;
import unnamed.ShopGradePrivacyClickListener;
import unnamed.ShopGradeGalleryClickListener;
import unnamed.ShopGradeAttachmentItemClickListener;
import unnamed.ShopGradeAttachmentCancelListener;
import unnamed.ShopGradeUploadListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class ShopGradeFragment extends BaseFragment {

    public final static String TAG = ShopGradeFragment.class.getSimpleName();

    /**
     * Starts as an empty model and is replaced by restoreParam, by restoreInstanceState and
     * through assignShop.
     */
    private ShopModel shop = new ShopModel();
    /**
     * Persisted as "isLoaded"; while true, createView skips the SHOP_INFO query, and markLoaded is
     * the only shown code that sets it.
     */
    private boolean loaded = false;
    /**
     * Starts true; disableAttachmentUpdates turns it off, and canUpdateAttachments reads it.
     */
    private boolean canUpdateAttachments = true;
    private UploadLocalProvider uploadLocalProvider;
    private ObsMultiUploadControllerModel uploadModel;
    private ObsUploadPhase1Controller uploadController;
    private UploadControllerListener uploadListener;
    /**
     * Carried across recreation under "attachImageTempFile".
     */
    private String tempFilePath;

    private HorizontalAttachmentListController attachmentController;
    /**
     * Only a snapshot used between saveInstanceState, restoreInstanceState and the replay in
     * createView; the live list is held by attachmentController.
     */
    private ArrayList<MediaAttachmentModel> attachments = new ArrayList<MediaAttachmentModel>();

    private ShopTheme theme;

    private Button cancelButton;

    private OrderableHorizontalScrollView photoScrollView;
    private View uploadProgressView;

    private View addPhotoButton;

    private TextView descriptionView;
    private TextView linkView;

    private LecImageDrawableFactory imageFactory;
    private LecThumbImageDrawableFactory thumbFactory;

    /**
     * Set true when a save starts; setRegistering and isRegistering let outside classes change and
     * read it.
     */
    private boolean registering = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uploadLocalProvider = UploadLocalProvider.getInstance();
        uploadLocalProvider.ping();

        uploadListener = new ShopGradeUploadListener(this);

        // The host activity must be a BaseFragmentActivity, otherwise these casts throw
        // ClassCastException.
        uploadModel = new ObsMultiUploadControllerModel((BaseFragmentActivity) getActivity(), uploadListener);
        // The model is restored before the controller is built on it and before
        // ObsUploadValidationHelper restores the upload state against it; on first creation
        // savedInstanceState is null.
        uploadModel.restoreInstanceState(savedInstanceState);
        uploadController = new ShopObsUploadController((BaseFragmentActivity) getActivity(), uploadModel, uploadListener);
        ObsUploadValidationHelper.restoreUploadState(savedInstanceState, uploadModel, uploadListener);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shop_grade_confirm, null);

        imageFactory = new LecImageDrawableFactory(getActivity());
        thumbFactory = new LecThumbImageDrawableFactory(getActivity());
        manageDrawableFactory(imageFactory);
        manageDrawableFactory(thumbFactory);

        descriptionView = (TextView) v.findViewById(R.id.txt_auth);
        descriptionView.setText(Html.fromHtml(getActivity().getString(R.string.shop_title_authnneed)));

        linkView = (TextView) v.findViewById(R.id.txt_about);
        linkView.setOnClickListener(new ShopGradeHelpClickListener(this));

        photoScrollView = (OrderableHorizontalScrollView) v.findViewById(R.id.attachItemsScrollView);
        // The theme comes from the user's own shop held by StaticInfoHolder, not from the shop
        // passed in; a result for request 8040 can replace it later.
        theme = StaticInfoHolder.getMyShop().theme;
        applyTheme(theme);

        final String uploadText = getResources().getString(R.string.privacy_terms_desc);
        TextView terms = (TextView) v.findViewById(R.id.txt_terms);
        terms.setOnClickListener(new ShopGradePrivacyClickListener(this));

        SpannableString textSpan = new SpannableString(uploadText);
        // Span bounds come from integer resources and must fall inside privacy_terms_desc in every
        // locale, since setSpan throws IndexOutOfBoundsException for out-of-range indices.
        int privacyTermsStart = getResources().getInteger(R.integer.privacy_terms_start);
        int privacyTermsEnd = getResources().getInteger(R.integer.privacy_terms_end);

        textSpan.setSpan(new ForegroundColorSpan(Color.rgb(90, 130, 202)), privacyTermsStart, privacyTermsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new UnderlineSpan(), privacyTermsStart, privacyTermsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms.setText(textSpan);
        // LinkMovementMethod lets the styled text handle touches, together with the click listener
        // set on the view.
        terms.setMovementMethod(LinkMovementMethod.getInstance());

        ActionBarHelper.setTitle(getActivity(), R.string.shop_title_grade2);

        uploadProgressView = v.findViewById(R.id.multi_attach_layout);
        // Hidden at first; other code reaches it through getUploadProgressView.
        uploadProgressView.setVisibility(View.GONE);

        cancelButton = (Button)v.findViewById(R.id.btn_cancel);
        // The cancel button shares the same activity, listener, controller and model as the rest
        // of the upload flow.
        cancelButton.setOnClickListener(new ObsUploadOnCancelListenerImp((BaseFragmentActivity) getActivity(), uploadListener, uploadController, uploadModel));

        attachmentController = HorizontalAttachmentListController.newInstance(
                getActivity(), photoScrollView, HorizontalAttachmentListController$ViewMode.PHOTO , thumbFactory, AttachmentViewType.STORY_REGISTER_PHOTO, 13.33f, 13.33f, 4f);

        // The add button is placed in the attachment strip as its default image and opens the
        // gallery through its click listener.
        addPhotoButton = View.inflate(getActivity(), R.layout.horizontal_scroll_view_add_button, null);
        addPhotoButton.setOnClickListener(new ShopGradeGalleryClickListener(this));
        attachmentController.addForDefaultImage(addPhotoButton);

        attachmentController.setOnItemClickListener(new ShopGradeAttachmentItemClickListener(this));
        attachmentController.setOnClickAttachmentCancelListerner(new ShopGradeAttachmentCancelListener(this));

        // Refreshes the options menu for the shop known at this point; a SHOP_INFO response can
        // replace it later through assignShop.
        applyShop(shop);

        if (!loaded) {
            // 최신 shop 정보 조회
            ApiAccess api = new ApiAccess();
            // Path is the shop id with query (0, 0); the response goes to ShopGradeResultListener.
            ApiParam param = new ApiParam$Builder(ApiParam$Raw.SHOP_INFO).setFragment(this).setPath(String.valueOf(shop.id))
                    .setQuery(0, 0).create();
            DataProvider.query(api, param, new ShopGradeResultListener(this, getActivity(), this));
        }

        // After recreation, the attachments restored from the bundle are handed back to the upload
        // controller with the limit of 5. On first creation the list is empty, and the null check
        // covers a bundle that lacked the "attachmentList" key.
        if (attachments != null) {
            for (MediaAttachmentModel model : attachments) {
                uploadController.handleMediaUriResult(model.getMediaInfo().getType(), model, 5);
            }
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void restoreParam(Bundle args) {
        shop = args.getParcelable("shop");
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // getItems must return an ArrayList here, otherwise the cast throws ClassCastException.
        attachments = (ArrayList<MediaAttachmentModel>) attachmentController.getItems();

        outState.putParcelableArrayList("attachmentList", attachments);
        outState.putBoolean("isLoaded", loaded);
        outState.putParcelable("shop", shop);
        outState.putString("attachImageTempFile", tempFilePath);

        // The upload model and ObsOnActivityResultHelper add their own state to the same bundle,
        // and both are read back in the matching restore paths.
        uploadModel.saveInstanceState(outState);
        ObsOnActivityResultHelper.saveInstanceState(outState);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Reads the same keys saveInstanceState writes, so the two methods must change together.
        attachments = savedInstanceState.getParcelableArrayList("attachmentList");
        loaded = savedInstanceState.getBoolean("isLoaded");
        shop = savedInstanceState.getParcelable("shop");
        tempFilePath = savedInstanceState.getString("attachImageTempFile");

        ObsOnActivityResultHelper.restoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Lets the upload model release its resources along with the fragment.
        uploadModel.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ActionBarHelper.registerFragmentMenu(this, R.menu.confirm, menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
            {
                confirmExit();
                break;
            }

            case R.id.menu_save:
            {   
                // Logged before validation, so failed save attempts are logged too.
                ClickLogger.click("setting", "shopprofile", "save", false);

                boolean valid = false;
                // Valid only if at least one upload entry is an IMAGE, e.g. a list holding only
                // non-image media fails and shows the notice formatted with 5.
                for (MediaModelForRegister uploadOid : uploadModel.uploadMediaOidList) {
                    if(MediaType.typeOf(uploadOid.type) == MediaType.IMAGE) {
                        valid = true;
                        break;
                    }
                }

                if (valid == false) {
                    int maxCount = 5;
                    UIUtils.showCommonDialog(getActivity(), String.format(getActivity().getString(R.string.common_message_notice_noti), maxCount));
                }

                if (valid) {
                    showProgress();
                    registering = true;
                    // The progress view and the registering flag are set before registration
                    // starts.
                    uploadController.startRegister();
                }

                break;
            }
        }
        // Both the home and the save branch still fall through to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    private void confirmExit() {

        // The dialog's answer is handled by ShopGradeExitDialogListener.
        UIUtils.showYesOrNoAlertDialog(getActivity(),
                                       R.string.shop_registerdialog_message,
                                       new ShopGradeExitDialogListener(this),
                                       true);
    }

    /**
     * Public so the host can route the back key here; back and the home button lead to the same
     * exit dialog.
     */
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not OK are ignored entirely, including the theme request 8040.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The upload helper gets the first chance at every result; when it returns true, nothing
        // below runs.
        if (ObsOnActivityResultHelper.onActivityResult(requestCode, resultCode, data, (BaseFragmentActivity) getActivity(), this, uploadController, uploadListener)) {
            return;
        }

        switch (requestCode) {

            case 8040:
            {
                if (data != null) {
                    // The returned ShopTheme is both applied to the action bar and kept in theme,
                    // so createShopRequest sends it.
                    theme = data.getParcelableExtra("shopColor");
                    applyTheme(theme);
                }

                break;
            }
        }
    }
    
    private void applyTheme(ShopTheme theme) {
        // Any exception, e.g. a null theme or an unparsable colour, is printed and the action bar
        // is left as it was.
        try {
            int color = UIUtils.parsePlaceholderColor(theme.bgColor);
            ActionBarHelper.setBackgroundColor(getActivity(), color);
            getActivity().supportInvalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitShop(ShopWithItemsRequestModel shopParam) {

        // Sends the request model as the body of SHOP_EDIT for this shop's id, and
        // ShopGradeSellerResultListener receives the result.
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.SHOP_EDIT)
                .setFragment(this)
                .setPath(Long.toString(shop.id))
                .setContent(shopParam)
                .create();

        ApiAccess api = new ApiAccess();
        DataProvider.query(api, param, new ShopGradeSellerResultListener(this, getActivity(), this));
    }

    @Override
    public String getUploadDir() {
        // Same folder name as the prefix used by getUploadCacheDir.
        return "shopuploader";
    }

    @Override
    protected String getCacheKey() {
        // Cache key is per user id.
        return String.valueOf(LoginFacade.getUserId());
    }

    private File getUploadCacheDir() {
        // One folder per user, e.g. user 42 gives "shopuploader/42".
        return FileUtils.getMediaCacheDir(getActivity(), "shopuploader/" + LoginFacade.getUserId());
    }

    public static void postMediaAttachment(final ShopGradeFragment fragment, final MediaAttachmentModel result) {

        // Hops to the UI thread, so this can be called from a background thread.
        fragment.getActivity().runOnUiThread(new ShopGradeAddAttachmentRunnable(fragment, result));
    }

    private void applyShop(ShopModel shop) {
        this.shop = shop;
        getActivity().supportInvalidateOptionsMenu();
    }

    private ShopWithItemsRequestModel createShopRequest() {
        // Called on the model before the loop below reads uploadMediaOidList.
        ObsUploadValidationHelper.setServerOidListInfoForMulti(uploadModel, uploadListener);

        ShopWithItemsRequestModel params = new ShopWithItemsRequestModel();     // Http 입력 파라미터

        params.name = shop.name;
        // 이미지 타입 설정
        MediaRequestModel coverImage = MediaRequestModel.fromMediaModel(shop.coverImage);
        coverImage.setPurposeType(MediaRequestModel.PurposeType.SHOP_COVER_IMAGE.getValue());
        MediaRequestModel profileImage = MediaRequestModel.fromMediaModel(shop.profileImage);
        profileImage.setPurposeType(MediaRequestModel.PurposeType.SHOP_PROFILE_IMAGE.getValue());
        coverImage.type = MediaType.IMAGE.getCode();
        profileImage.type = MediaType.IMAGE.getCode();
        params.medias.add(coverImage);
        params.medias.add(profileImage);

        params.phoneNumber = shop.phoneNumber;
        params.email = shop.email;
        params.description = shop.description;
        // Grade is always SECOND; the other fields are copied from the current shop and the chosen
        // theme.
        params.grade = ShopGradeType.SECOND.getCode();
        params.theme = theme;

        // 이미 기존에 올린샵 영상이 있는 경우는 그걸 세팅
        if (shop.attachments.size() != 0) {
            // Existing attachments come first and new image oids are appended; non-image uploads
            // are skipped. E.g. 2 existing attachments plus uploads of 3 images and 1 video give 5
            // attachments.
            params.attachments.addAll(shop.attachments);
        }
        // 신규로 올릴 이미지가 있는 경우
        for (MediaModelForRegister uploadOid : uploadModel.uploadMediaOidList) {
            if(MediaType.typeOf(uploadOid.type) == MediaType.IMAGE) {
                params.attachments.add(uploadOid.oid);
            }
        }

        return params;
    }

    public static boolean isRegistering(ShopGradeFragment fragment) {
        return fragment.registering;
    }

    public static ShopWithItemsRequestModel buildShopRequest(ShopGradeFragment fragment) {
        return fragment.createShopRequest();
    }

    public static boolean setRegistering(ShopGradeFragment fragment, boolean registering) {
        // Returns the value just assigned.
        return fragment.registering = registering;
    }

    public static void assignShop(ShopGradeFragment fragment, ShopModel result) {
        fragment.applyShop(result);
    }

    public static void submitShopRequest(ShopGradeFragment fragment, ShopWithItemsRequestModel request) {
        fragment.submitShop(request);
    }

    public static HorizontalAttachmentListController getAttachmentController(ShopGradeFragment fragment) {
        return fragment.attachmentController;
    }

    public static void addAttachment(ShopGradeFragment fragment, MediaAttachmentModel attachment) {
        // Index -1 is passed to the controller's add.
        fragment.attachmentController.add(-1, attachment);
    }

    public static boolean markLoaded(ShopGradeFragment fragment) {
        // Always returns true.
        return fragment.loaded = true;
    }

    public static View getUploadProgressView(ShopGradeFragment fragment) {
        return fragment.uploadProgressView;
    }

    public static void showPhotoScrollAtBottom(ShopGradeFragment fragment) {

        // The soft keyboard is hidden only when some view has focus, because the window token
        // comes from that view.
        if (fragment.getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
        }

        fragment.photoScrollView.setVisibility(View.VISIBLE);

        if (fragment.photoScrollView != null) {
            fragment.photoScrollView.setSelectionToBottom();
        }
    }

    public static OrderableHorizontalScrollView getPhotoScrollView(ShopGradeFragment fragment) {
        return fragment.photoScrollView;
    }

    public static File resolveCacheDir(ShopGradeFragment fragment) {
        return fragment.getUploadCacheDir();
    }

    public static UploadLocalProvider getUploadLocalProvider(ShopGradeFragment fragment) {
        return fragment.uploadLocalProvider;
    }

    public static boolean disableAttachmentUpdates(ShopGradeFragment fragment) {
        // Always returns false.
        return fragment.canUpdateAttachments = false;
    }

    public static void runBackgroundUpload(ShopGradeFragment fragment) {
        // The runnable runs on a new thread, not on the UI thread.
        new Thread(new ShopGradeCleanupRunnable(fragment)).start();
    }

    public static boolean canUpdateAttachments(ShopGradeFragment fragment) {
        return fragment.canUpdateAttachments;
    }

    public void onClickAttachmentCancelImageView(View v) {

        ClickLogger.click("openashop", "verifiedshop", "deleteaphotobtn", false);

        // The tag holds the attachment model and is cleared right away, so a second click on the
        // same view finds null and does nothing.
        MediaAttachmentModel info = (MediaAttachmentModel)v.getTag();
        v.setTag(null);
        if (info != null) {
            uploadController.removeMediaAttachment(info);

            Bitmap thumbnail = info.getThumbnail();
            if(thumbnail != null) {
                // The thumbnail bitmap is recycled after the attachment is removed and cannot be
                // drawn afterwards.
                thumbnail.recycle();
            }
        }
    }

    public void onClickAttachGallery(View view) {

        ClickLogger.click("openashop", "verifiedshop", "addaphotobtn", false);

        int currentSelectedNumber = 0;

        if (attachmentController != null) {
            // The count is 0 when no controller exists yet.
            currentSelectedNumber = attachmentController.getCount();
        }

        // At the limit of 5 a notice is shown instead of opening the gallery.
        if (currentSelectedNumber == 5) {
            UIUtils.showCommonDialog(getActivity(), String.format(getString(R.string.common_message_notice_noti), 5));
            return;
        }

        // The gallery gets the limit 5, the current count and the per-user cache path, e.g. with 3
        // attached it receives 5 and 3; its result returns with request code 8044.
        startActivityForResult(LineGalleryActivity.createIntentForImageSelect(getActivity(),
                                                                              5,
                                                                              attachmentController.getCount(),
                                                                              true,
                                                                              getUploadCacheDir().getAbsolutePath(),
                                                                              false),
                               8044);
    }

    public static void onUploadStatusChanged(final ShopGradeFragment fragment) {

        // Dispatches on the model's latest upload status; any status not listed here does nothing.
        switch (fragment.uploadModel.uploadStatus) {
            case IN_PROGRESS:
                // The registration is started again while an upload is still in progress.
                fragment.uploadController.startRegister();
                break;
            case READY:
            case SUCCESS:       // 최신 업로드 상태가 정상임을 확인했습니다
                // Submitting is the only branch that builds and sends the shop request.
                fragment.submitShop(fragment.createShopRequest());
                break;
            case FAIL:
                // 업로드가 실패했습니다. 재시도를 진행합니다
                fragment.uploadController.retryUploadAndRegister();
                break;
            case FAIL_NO_RECOVERY:
                // 로컬에 있는 파일들을 재업로드 합니다
                fragment.uploadController.uploadAndRegisterForNoRecovery();
                break;       
        }
    }
}
