/*
 * Collects and sends a report about goods, a chat partner, a comment or a shop story: a required
 * reason, an optional description of up to 1000 characters and up to 5 images. Launch intents
 * carry a zero-based mode index, and restoreParam works out from it who is reported and which shop
 * owns the upload. onCreate then shows the target area that fits the mode. The images go through
 * the gallery into the OBS upload controller. Submitting runs validateAndRegister, which picks an
 * upload or register step by upload status or calls sendReport directly; sendReport builds a
 * ReportModel from the upload model and the form. Helper classes reach this activity's private
 * state through the static accessors near the end.
 */
package com.linecorp.lineec.android.app.activity.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$ViewMode;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.ReportModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.data.model.shop.StoryModelRequest;
import com.linecorp.lineec.android.data.type.AttachmentViewType;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ThemeHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadControllerModel;
import com.linecorp.lineec.android.upload.controller.ObsOnActivityResultHelper;
import com.linecorp.lineec.android.upload.controller.ObsUploadOnCancelListenerImp;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.controller.ObsUploadValidationHelper;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ReportTextWatcher;
import unnamed.ReportItemClickListener;
import unnamed.ReportAttachmentCancelListener;
import unnamed.ReportSubmitResultListener;
import unnamed.ReportDiscardListener;
import unnamed.ReportBackListener;
import unnamed.ReportSwitchMaps;
import unnamed.ReportChoiceHolder;
import unnamed.ReportCharCountWatcher;
import unnamed.ReportBitmapStatusListener;
import unnamed.ReportShopBitmapStatusListener;
import unnamed.ReportStoryBitmapStatusListener;
import unnamed.ReportSubmitClickListener;
import unnamed.ReportMode;
import unnamed.ReportUploadListener;
import com.linecorp.lineec.android.data.model.ReportModel$ReasonType;
import com.linecorp.lineec.android.data.model.ReportModel$TargetType;
import com.linecorp.lineec.android.data.model.ReportModel$UserType;

/**
 * The mode field decides which of the model fields below are filled: goods for GOODS, the story
 * for SHOP_STORY, comment text and id for the comment modes. shopModel is non-null in every mode
 * once restoreParam has run.
 */
public class ReportActivity extends BaseFragmentActivity {

    public static final String 						TAG = ReportActivity.class.getSimpleName();
    private static final Loggable                   logger = LecLog.newChatLogger(TAG);
    /**
     * Request code passed to startActivityForResult in openGallery; onActivityResult forwards
     * every successful result to ObsOnActivityResultHelper along with its code.
     */
    public static final int 						REQUEST_GALLERY = 8020;

    /**
     * These keys serve twice, as intent extra names and as keys in the saved-state bundle, so
     * renaming one changes both.
     */
    public  static final String                   	PARAM_MODE = "mode";
    public  static final String                   	PARAM_PROFILE_IMAGE = "profileName";
    public  static final String                   	PARAM_USER_NAME = "userName";
    public  static final String                   	PARAM_USER_ID   = "userId";
    public  static final String                   	PARAM_SHOP_MODEL = "showModel";
    public  static final String                   	PARAM_GOODS_MODEL = "goodsModel";
    public  static final String                   	PARAM_SHOP_STORY = "shopStory";
    public  static final String                   	PARAM_COMMENT = "comment";
    public  static final String                   	PARAM_COMMNET_ID = "commentId";

    /**
     * Enforced only at submit time in validateAndRegister; longer input can still be typed.
     */
    private static final int 						MAX_CHARS_LENGTH = 1000;

    private String 									userName;
    private int										mode;
    /**
     * Index into reasonLabels and ReportModel$ReasonType; -1 means no reason picked yet, which
     * blocks submission.
     */
    private int										selectedReason = -1;

    /**
     * Public so the reason chooser can read the labels; filled in onCreate, so it is null before
     * then.
     */
    public String[] 								reasonLabels;

    private MediaModel								profileImage;
    private long									userId;

    private ShopModel								shopModel;
    private GoodsModel 								goodsModel;
    private StoryModel 								shopStory;
    private String 									comment;
    private long 									commentId;

    /**
     * Guards sendReport: while true, a second call only clears processing and sends nothing.
     */
    private boolean									sending = false;
    private boolean									firstLaunch = true;
    /**
     * Checked by the done menu, so the discard dialog does not appear while a submit is running;
     * cleared when validation fails.
     */
    public boolean									processing = false;
    /**
     * Survives recreation through the "goodsRequest" bundle key; onCreate creates an empty one
     * when nothing was restored.
     */
    public StoryModelRequest					    goodsRequest;

    private TextWatcher								textWatcher = new ReportTextWatcher(this);

    private TextView								titleText;
    private DImageView 								shopImage;
	private DImageView 								userImage;
    private TextView								nameText;
	private ViewGroup								goodsContainer;
	private DImageView								goodsImage;
	private TextView								goodsTitle;
	private TextView								goodsPrice;
	private ViewGroup								storyContainer;
	private TextView 								storyText;
	private DImageView 								storyImage;
	private ViewGroup								chatContainer;
	private TextView								reasonTitle;
    private TextView                                reasonText;
    private EditText								descriptionInput;
    private TextView 								limitText;
    private HorizontalAttachmentListController      attachmentController;

    private OrderableHorizontalScrollView           attachmentScroll;
    /**
     * Restored attachment items; refreshed from attachmentController on every save, and passed
     * back to the upload controller in onCreate.
     */
    private ArrayList<MediaAttachmentModel>         attachments;
    private View                                    hiddenView;
    private Button									submitButton;

	private UploadControllerListener 				uploadListener;
	private ObsMultiUploadControllerModel 			uploadModel;
    private ObsUploadPhase1Controller 				uploadController;

	private LecThumbImageDrawableFactory            imageFactory;

    // ===================================================================================
    // Override Methods
    // ===================================================================================

	@Override
    public void onCreate(Bundle savedInstanceState) {

        // mode is read right after this call, so it has to be filled in by then from the intent or
        // the saved state.
        super.onCreate(savedInstanceState);
        // The chat and comment modes use one variant of the base theme and the goods and story
        // modes the other; initActionBar checks the same set of modes.
        if (ReportMode.CHAT_BUYER == mode || ReportMode.CHAT_SELLER == mode || ReportMode.COMMENT_BUYER == mode || ReportMode.COMMENT_SELLER ==  mode) {
            ThemeHelper.setBaseTheme(this, true);
        } else {
            ThemeHelper.setBaseTheme(this, false);
        }

        setContentView(R.layout.report_activity);
        initActionBar();

        imageFactory = new LecThumbImageDrawableFactory(this);
        manageDrawableFactory(imageFactory);
        
        // Non-null here only when restoreInstanceState found it in the bundle.
        if (goodsRequest == null) {
        	goodsRequest = new StoryModelRequest();
        }

        // The index chosen in this list becomes selectedReason, which is later used as an index
        // into ReportModel$ReasonType.values(). Adding, removing or reordering a label must be
        // mirrored there.
        reasonLabels = new String[] { getResources().getString(R.string.lec_report_reason_violation),
                getResources().getString(R.string.lec_report_reason_copyright_violation),
                getResources().getString(R.string.lec_report_reason_obscene),
                getResources().getString(R.string.lec_report_reason_advertisement),
                getResources().getString(R.string.lec_report_reason_other)};

        uploadListener = new ReportUploadListener(this);
        uploadModel = new ObsMultiUploadControllerModel(this, uploadListener);
        // On a fresh start the upload model's shop id comes from shopModel, which restoreParam
        // always sets. After recreation the upload model restores its own fields instead.
        if (savedInstanceState == null) {
        	uploadModel.shopId = shopModel.id;
        } else {
        	uploadModel.restoreInstanceState(savedInstanceState);
        }
        uploadController = new ReportObsUploadController(this, uploadModel, uploadListener);
        // Runs for fresh starts too, with savedInstanceState possibly null.
        ObsUploadValidationHelper.restoreUploadState(savedInstanceState, uploadModel, uploadListener);

        titleText = (TextView) findViewById(R.id.report_title_text);
        shopImage = (DImageView) findViewById(R.id.report_shop_image);
        userImage = (DImageView) findViewById(R.id.report_user_image);
        nameText = (TextView) findViewById(R.id.report_name_text);
        ViewGroup targetContainer = (ViewGroup) findViewById(R.id.report_target_container);
        
        goodsContainer = (ViewGroup) targetContainer.findViewById(R.id.report_goods_container);
        goodsImage = (DImageView) goodsContainer.findViewById(R.id.report_goods_image);
        goodsTitle = (TextView) goodsContainer.findViewById(R.id.report_goods_title_text);
        goodsPrice = (TextView) goodsContainer.findViewById(R.id.goods_price_text);
        
        storyContainer = (ViewGroup) targetContainer.findViewById(R.id.report_story_container);
        // The story text and image are looked up from the shared target container, not from
        // storyContainer.
        storyText = (TextView) targetContainer.findViewById(R.id.report_story_text);
        storyImage = (DImageView) targetContainer.findViewById(R.id.report_story_image);
        
        chatContainer = (ViewGroup) targetContainer.findViewById(R.id.report_chat_container);
        
        reasonTitle = (TextView) findViewById(R.id.report_reason_title);
        reasonText = (TextView) findViewById(R.id.report_reason_text);
        descriptionInput = (EditText) findViewById(R.id.report_description_input);
        limitText = (TextView) findViewById(R.id.report_limit_text);
        
        // title text
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(getResources().getString(R.string.lec_report_description));
	    // The span runs from length - 1 to length, so only the last character of the string is
	    // drawn in the orange-red colour.
	    spannableBuilder.setSpan(new ForegroundColorSpan(Color.rgb(255, 54, 0)), spannableBuilder.length() - 1, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(spannableBuilder);
		
		// name
		nameText.setText(userName);
		
		// content view
		switch (mode) {
		case ReportMode.GOODS:
			goodsContainer.setVisibility(View.VISIBLE);
			// Reads the first media of the goods, so GOODS mode needs goods with at least one
			// media.
			String url = OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, goodsModel.medias.get(0).oid, TidType.IMAGE_F150x150);
			imageFactory.setImage(goodsImage, url, null);
			goodsTitle.setText(goodsModel.title);
			goodsPrice.setText(GoodsHelper.createPriceString(goodsModel.price));
            break;
		case ReportMode.CHAT_BUYER:
		case ReportMode.CHAT_SELLER:
			chatContainer.setVisibility(View.VISIBLE);
            break;
		case ReportMode.COMMENT_BUYER:
		case ReportMode.COMMENT_SELLER:
			// Comment reports show only the comment text; the story image view is hidden.
			storyContainer.setVisibility(View.VISIBLE);
			storyImage.setVisibility(View.GONE);
			storyText.setText(comment);
			break;
		case ReportMode.SHOP_STORY:
			storyContainer.setVisibility(View.VISIBLE);
			// With no media the image view is hidden. Otherwise the first media's status decides:
			// BLOCKED shows the local placeholder drawable, any other status downloads a 150x150
			// image.
			if (shopStory.medias.isEmpty()) {
				storyImage.setVisibility(View.GONE);
			} else {
				storyText.setText(shopStory.text);
				final MediaModel media = shopStory.medias.get(0);
				if (media.status.equals(StatusType.BLOCKED.getCode())) {
					storyImage.setImageResource(R.drawable.shop_image_profile_blocked);
				} else {
	                url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, media.oid, TidType.IMAGE_F150x150);
	                imageFactory.setImage(storyImage, url, new ReportStoryBitmapStatusListener(this));
				}
			}
            break;
        }
		
		// reason title
		spannableBuilder = new SpannableStringBuilder(getResources().getString(R.string.lec_report_reason));
		spannableBuilder.setSpan(new ForegroundColorSpan(Color.rgb(255, 54, 0)), spannableBuilder.length() - 1, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        reasonTitle.setText(spannableBuilder);
        
        // reason text
        reasonText.setOnClickListener(new ReportChoiceHolder(this));
		// After recreation the saved reason index is shown again; otherwise the hint stays
		// visible.
		if (selectedReason >= 0) {
            reasonText.setText(reasonLabels[selectedReason]);
        }
		reasonText.setHintTextColor(Color.rgb(215, 215, 215));
		
		// description input
		descriptionInput.addTextChangedListener(new ReportCharCountWatcher(this));
		descriptionInput.setHintTextColor(Color.rgb(215, 215, 215));
		descriptionInput.addTextChangedListener(textWatcher);
		
		attachmentScroll = (OrderableHorizontalScrollView) findViewById(R.id.lec_oppo_image_scroll);
		hiddenView = findViewById(R.id.lec_dummy_view);
		hiddenView.setVisibility(View.GONE);

        submitButton = (Button)findViewById(R.id.report_submit_button);
        // The submit button is wired to the upload listener, controller and model, which all share
        // one upload state.
        submitButton.setOnClickListener(new ObsUploadOnCancelListenerImp(this, uploadListener, uploadController, uploadModel));

        // CHAT_BUYER takes the app theme colour; the other chat and comment modes take the
        // reported shop's theme colour. GOODS and SHOP_STORY keep the default action bar.
        if (mode == ReportMode.CHAT_BUYER) {
		    ActionBarHelper.setBackgroundColorResource(this, R.color.lec_theme_color);
		} else if (mode == ReportMode.CHAT_SELLER || mode == ReportMode.COMMENT_BUYER || mode == ReportMode.COMMENT_SELLER) {
			ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(shopModel.theme.bgColor));
		}

		attachmentController = HorizontalAttachmentListController.newInstance(this,
                                                                              attachmentScroll,
                                                                              HorizontalAttachmentListController$ViewMode.PHOTO,
						                                                      imageFactory,
                                                                              AttachmentViewType.REPORT_REGISTER_PHOTO,
                                                                              13.33f, 13.33f, 4.0f);

        // The extra tile is added through addForDefaultImage and gets its own click listener,
        // apart from the listeners set for attachment items below.
        View iconItem = View.inflate(this, R.layout.horizontal_list_attachment_item, null);
		iconItem.setOnClickListener(new ReportSubmitClickListener(this));
		attachmentController.addForDefaultImage(iconItem);

		attachmentController.setOnItemClickListener(new ReportItemClickListener(this));
		attachmentController.setOnClickAttachmentCancelListerner(new ReportAttachmentCancelListener(this));
		
		// The guard tests goodsRequest.medias, but the loop walks the restored attachments list.
		// Each item is handed back to the upload controller with its media type.
		if (goodsRequest != null && goodsRequest.medias != null && !goodsRequest.medias.isEmpty()) {
			for (MediaAttachmentModel m : attachments) {
				uploadController.handleMediaUriResult(m.getMediaInfo().getType(), m, 5);
			}
		}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    	super.onActivityResult(requestCode, resultCode, data);

    	// Cancelled or failed results are dropped here and never reach the upload helper.
    	if (RESULT_OK == resultCode) {
    		ObsOnActivityResultHelper.onActivityResult(requestCode, resultCode, data, this,  null, uploadController, uploadListener);
    	}
    }

    @Override
    protected void restoreParam(Intent intent) {
        // The intent holds the mode minus one, as written by the createIntentFrom* methods, and it
        // is used as an index into ReportMode.codes(). For example, a GOODS code of 1 is sent as 0
        // and read back as codes()[0].
        mode = ReportMode.codes()[intent.getIntExtra(PARAM_MODE, 0)];
        profileImage = intent.getParcelableExtra(PARAM_PROFILE_IMAGE);
        userName = intent.getStringExtra(PARAM_USER_NAME);
        userId = intent.getLongExtra(PARAM_USER_ID, 0);
        shopModel = intent.getParcelableExtra(PARAM_SHOP_MODEL);
        goodsModel = intent.getParcelableExtra(PARAM_GOODS_MODEL);
        shopStory = intent.getParcelableExtra(PARAM_SHOP_STORY);
        comment = intent.getStringExtra(PARAM_COMMENT);
        commentId = intent.getLongExtra(PARAM_COMMNET_ID, 0);
        
        // adjust shop info
        if (mode == ReportMode.GOODS) {
        	profileImage = goodsModel.shop.profileImage;
        	userName = goodsModel.shop.name;
        	userId = goodsModel.shop.id;
		    shopModel = new ShopModel();
		    shopModel.id = StaticInfoHolder.getMyShop().id;
        } else if (mode == ReportMode.CHAT_BUYER) {
	        profileImage = shopModel.profileImage;
	        userName = shopModel.name;
	        userId = shopModel.id;
        } else if (mode == ReportMode.CHAT_SELLER) {
	        shopModel = new ShopModel();
	        shopModel.id = StaticInfoHolder.getMyShop().id;
        } else if (mode == ReportMode.SHOP_STORY) {
	        profileImage = shopStory.shop.profileImage;
	        userName = shopStory.shop.name;
	        userId = shopStory.shop.id;
	        shopModel = shopStory.shop;
        } else if (mode == ReportMode.COMMENT_BUYER) {
        	profileImage = shopModel.profileImage;
	        userName = shopModel.name;
	        userId = shopModel.id;
        } else if (mode == ReportMode.COMMENT_SELLER) {
        	profileImage = shopModel.profileImage;
	        userName = shopModel.name;
	        userId = shopModel.id;
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
		goodsRequest = savedInstanceState.getParcelable("goodsRequest");
        // saveInstanceState stores mode - 1, so this reads it back the same way as restoreParam
        // does from the intent.
        mode = ReportMode.codes()[savedInstanceState.getInt(PARAM_MODE)];
        profileImage = savedInstanceState.getParcelable(PARAM_PROFILE_IMAGE);
        userName = savedInstanceState.getString(PARAM_USER_NAME);
        userId = savedInstanceState.getLong(PARAM_USER_ID);
        shopModel = savedInstanceState.getParcelable(PARAM_SHOP_MODEL);
        goodsModel = savedInstanceState.getParcelable(PARAM_GOODS_MODEL);
        shopStory = savedInstanceState.getParcelable(PARAM_SHOP_STORY);
        comment = savedInstanceState.getString(PARAM_COMMENT);
        commentId = savedInstanceState.getLong(PARAM_COMMNET_ID);
        selectedReason = savedInstanceState.getInt("keyIndex");
        // Read again in onCreate to put the chosen images back into the upload controller.
        attachments = savedInstanceState.getParcelableArrayList("attachmentList");
        ObsOnActivityResultHelper.restoreInstanceState(savedInstanceState);
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putParcelable("goodsRequest", goodsRequest);
        outState.putInt(PARAM_MODE, mode - 1);
        outState.putParcelable(PARAM_PROFILE_IMAGE, profileImage);
        outState.putString(PARAM_USER_NAME, userName);
        outState.putLong(PARAM_USER_ID, userId);
        outState.putParcelable(PARAM_SHOP_MODEL, shopModel);
        outState.putParcelable(PARAM_GOODS_MODEL, goodsModel);
        outState.putParcelable(PARAM_SHOP_STORY, shopStory);
        outState.putString(PARAM_COMMENT, comment);
        outState.putLong(PARAM_COMMNET_ID, commentId);
        outState.putInt("keyIndex", selectedReason);
        // The controller's current items are copied into the field first, so the saved list
        // matches what is on screen. The cast needs getItems to return an ArrayList.
        attachments = (ArrayList<MediaAttachmentModel>) attachmentController.getItems();
    	outState.putParcelableArrayList("attachmentList", attachments);
    	uploadModel.saveInstanceState(outState);
    	ObsOnActivityResultHelper.saveInstanceState(outState);
    }

    /**
     * Runs on every start, so the profile image is requested again each time the screen becomes
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            if (this.mode == ReportMode.CHAT_SELLER) {
            	// A chat seller profile oid must split on "_" into exactly two parts, and only the
            	// second is used. For example, "a_b" gives ["a", "b"], and "b" is passed as the
            	// user oid. Any other count throws the exception below.
            	final String[] oidParts = profileImage.oid.split("_");
                if (oidParts.length != 2) {
                    throw new InvalidParameterCheckedException("invalid profileImage: " + profileImage.oid);
                }
            	final String url = OBSUrlBuilder.buildDownloadUrl(SidType.USER, oidParts[1], TidType.IMAGE_F150x150);
                userImage.setVisibility(View.VISIBLE);
            	imageFactory.setImage(userImage, url, new ReportBitmapStatusListener(this));
            } else {
            	// The URL is built before the status check, but when the status is BLOCKED only
            	// the placeholder drawable is shown.
            	final String url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, profileImage.oid, TidType.IMAGE_F150x150);
		    	shopImage.setVisibility(View.VISIBLE);
		    	if (profileImage.status.equals(StatusType.BLOCKED.getCode())) {
    				shopImage.setImageResource(R.drawable.shop_image_profile_blocked);
    			} else {
                    imageFactory.setImage(shopImage, url, new ReportShopBitmapStatusListener(this));
    			}
            }
        } catch (InvalidParameterCheckedException  e)   {
            logger.w(e);
        }
    }
    
    @Override
	protected void onDestroy() {

		LecLog.i("=============== onUpload : onDestroy");

		super.onDestroy();
		// The upload model is released after the base class finishes its own teardown.
		uploadModel.onDestroy();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.registerActivityMenu(this, R.menu.report_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Ignored while processing is true. super is called in every case, so other items such as
    	// home still reach the base class.
    	if (item.getItemId() == R.id.report_done_menu && !processing) {
    		UIUtils.showYesOrNoAlertDialog(this, R.string.lec_report_popup_message, new ReportDiscardListener(this), true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
    	// super.onBackPressed is not called, so pressing back does not leave the screen by itself;
    	// what happens next is up to ReportBackListener.
    	UIUtils.showYesOrNoAlertDialog(this, getResources().getString(R.string.lec_cancel), getResources().getString(R.string.lec_report_no_saved_data), new ReportBackListener(this), false);
    }
    
    protected void initActionBar() {
        ActionBar actionBar = ActionBarHelper.getActionBar(this);
        if (actionBar != null) {
	        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	        actionBar.setHomeButtonEnabled(true);
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        actionBar.setDisplayShowTitleEnabled(true);
	        actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setDisplayShowCustomEnabled(false);
			// The themed title applies to the chat and comment modes, the same set that picks the
			// theme in onCreate.
			ThemeHelper.setTitleWithTheme(this, mode == ReportMode.CHAT_BUYER || mode == ReportMode.CHAT_SELLER || mode == ReportMode.COMMENT_BUYER || mode == ReportMode.COMMENT_SELLER, R.string.lec_report);
		}
    }

    /**
     * Checks the input and, when valid, continues the upload/register flow
     * according to the current upload status.
     */
    public static void validateAndRegister(ReportActivity activity) {
        // The checks run in order and only the first failure shows its dialog. For example, with
        // no reason chosen, a 1200-character description triggers only the reason dialog.
        boolean valid = true;
        if (activity.selectedReason < 0) {
            UIUtils.showConfirmAlertDialog(activity, R.string.report_activity_validate_and_register_3);
            valid = false;
        } else if (activity.descriptionInput.length() > MAX_CHARS_LENGTH) {
            UIUtils.showConfirmAlertDialog(activity,
                    activity.getResources().getString(R.string.report_activity_validate_and_register, Integer.valueOf(MAX_CHARS_LENGTH)));
            valid = false;
        } else if ((activity.mode == ReportMode.CHAT_BUYER || activity.mode == ReportMode.CHAT_SELLER)
                && activity.uploadModel.uploadMediaOidList.isEmpty()) {
            // chat reports require at least one image
            UIUtils.showConfirmAlertDialog(activity, R.string.report_activity_validate_and_register_2);
            valid = false;
        }
        if (!valid) {
            // On failure the in-progress state is reset so the user can try again, and the
            // progress UI is dismissed.
            activity.processing = false;
            activity.dismissProgress();
        } else {
            // Dispatches on the upload status through a generated switch map. Cases 1 to 6 start
            // register, send directly, retry, upload with no recovery, or upload after a cancel
            // under the SHOP sid. Any other status does nothing.
            switch (ReportSwitchMaps.$SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[activity.uploadModel.uploadStatus.ordinal()]) {
            case 1:
                activity.uploadController.startRegister();
                break;
            case 2:
            case 3:
                activity.sendReport();
                break;
            case 4:
                activity.uploadController.retryUploadAndRegister();
                break;
            case 5:
                activity.uploadController.uploadAndRegisterForNoRecovery();
                break;
            case 6:
                activity.uploadController.uploadAndRegisterForCancel(SidType.SHOP);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Opens the gallery for image selection, or shows a dialog when the image limit is reached.
     */
    public static void openGallery(ReportActivity activity) {
        int size;
        // A null list counts as zero images.
        if (activity.uploadModel.uploadMediaOidList != null) {
            size = activity.uploadModel.uploadMediaOidList.size();
        } else {
            size = 0;
        }
        // 5 is the image limit. At the limit a dialog shows it; below it the gallery opens with
        // the limit and the current count. For example, 3 images already chosen opens the gallery
        // with 5 and 3.
        if (size == 5) {
            UIUtils.showCommonDialog(activity, String.format(activity.getString(R.string.report_activity_open_gallery), Integer.valueOf(5)));
        } else {
            activity.startActivityForResult(LineGalleryActivity.createIntentForImageSelect(activity, 5, size, true,
                    activity.getMediaCacheDir().getAbsolutePath()), REQUEST_GALLERY);
        }
    }
    
    private void sendReport() {
        if (sending) {
        	processing = false;
    	} else {
            // Syncs the server-side oid list into the upload model before its uploadMediaOidList
            // is read below.
            ObsUploadValidationHelper.setServerOidListInfoForMulti(uploadModel, uploadListener);
            ReportModel report = new ReportModel();
            report.description = descriptionInput.getText().toString();
            // Each uploaded oid becomes a MediaModel of type IMAGE with a white placeholder
            // colour, kept in upload order.
            for (MediaModelForRegister m : uploadModel.uploadMediaOidList) {
            	MediaModel media = new MediaModel();
            	media.oid = m.oid;
            	report.medias.add(media);
            	media.placeholderColor = "FFFFFF";
            	media.type = "IMAGE";
            }
            // Each mode sets the reporter type, target type and target user type. Only GOODS, the
            // comment modes and SHOP_STORY set targetId; the chat modes leave it at its default.
            // COMMENT_SELLER marks both sides as SHOP.
            switch (mode) {
    		case ReportMode.GOODS:
    			report.reporterType = ReportModel$UserType.BUYER.getCode();
    			report.targetId = goodsModel.id;
    			report.targetType = ReportModel$TargetType.GOODS.getCode();
    			report.targetUserType = ReportModel$UserType.SHOP.getCode();
    			break;
            case ReportMode.CHAT_BUYER:
            	report.reporterType = ReportModel$UserType.BUYER.getCode();
    			report.targetType = ReportModel$TargetType.CHAT.getCode();
    			report.targetUserType = ReportModel$UserType.SHOP.getCode();
                break;
            case ReportMode.CHAT_SELLER:
            	report.reporterType = ReportModel$UserType.SHOP.getCode();
    			report.targetType = ReportModel$TargetType.CHAT.getCode();
    			report.targetUserType = ReportModel$UserType.BUYER.getCode();
                break;
            case ReportMode.COMMENT_BUYER:
    			report.reporterType = ReportModel$UserType.BUYER.getCode();
    			report.targetId = commentId;
    			report.targetType = ReportModel$TargetType.COMMENT.getCode();
    			report.targetUserType = ReportModel$UserType.SHOP.getCode();
    			break;
    		case ReportMode.COMMENT_SELLER:
    			report.reporterType = ReportModel$UserType.SHOP.getCode();
    			report.targetId = commentId;
    			report.targetType = ReportModel$TargetType.COMMENT.getCode();
    			report.targetUserType = ReportModel$UserType.SHOP.getCode();
    			break;
            case ReportMode.SHOP_STORY:
            	report.reporterType = ReportModel$UserType.BUYER.getCode();
                report.targetId = shopStory.id;
        		report.targetType = ReportModel$TargetType.SHOPSTORY.getCode();
        		report.targetUserType = ReportModel$UserType.SHOP.getCode();
        		break;
            }
            // userId comes from restoreParam: the reported shop, the story's shop, or the id
            // passed in for a chat seller.
            report.targetUserId = userId;
            // The reason code is looked up by position, so the order of reasonLabels must match
            // the order of ReportModel$ReasonType. selectedReason is at least 0 here only because
            // validateAndRegister rejects -1 before any path reaches this call.
            report.reason = ReportModel$ReasonType.values()[selectedReason].getCode();
    		logger.d("{0}", report.toString());
    		// Sends the report through the REPORT API with this activity attached; the outcome
    		// goes to ReportSubmitResultListener.
    		DataProvider.query(new ApiAccess(),
	        		new ApiParam$Builder(ApiParam$Raw.REPORT).setContent(report).setActivity(this).create(),
	                new ReportSubmitResultListener(this, this));
    	}
    }

	// Accessors for the listeners in unnamed (Report*).
	public static Loggable getLogger() {
		return logger;
	}

	public static TextView getLimitText(ReportActivity activity) {
		return activity.limitText;
	}

	public static TextView getReasonText(ReportActivity activity) {
		return activity.reasonText;
	}

	public static void setSelectedReason(ReportActivity activity, int reason) {
		activity.selectedReason = reason;
	}

	public static ObsUploadPhase1Controller getUploadController(ReportActivity activity) {
		return activity.uploadController;
	}

	public static HorizontalAttachmentListController getAttachmentController(ReportActivity activity) {
		return activity.attachmentController;
	}

	public static OrderableHorizontalScrollView getAttachmentScroll(ReportActivity activity) {
		return activity.attachmentScroll;
	}

	public static View getHiddenView(ReportActivity activity) {
		return activity.hiddenView;
	}

	public static StoryModelRequest getGoodsRequest(ReportActivity activity) {
		return activity.goodsRequest;
	}

	/** The upload controller's register step: check the input again and go on. */
	public static void onSubmitClicked(ReportActivity activity) {
		validateAndRegister(activity);
	}

	/** The upload controller's register call: the images are up, send the report. */
	public static void continueSend(ReportActivity activity) {
		activity.sendReport();
	}

	public File getMediaCacheDir() {
		// The path ends with the cache key. For example, a shop id of 42 gives "/report/42", so
		// drafts for different shops do not share files.
		return FileUtils.getMediaCacheDir(this, "/report/" + getCacheKey());
	}

	protected String getCacheKey() {
		// In GOODS and CHAT_SELLER this is the user's own shop id, because restoreParam replaces
		// shopModel in those modes.
		return String.valueOf(shopModel.id);
	}
	
	public static Intent createIntentFromGoods(Context context, GoodsModel goodsModel) {
		Intent intent = new Intent(context, ReportActivity.class);
		// Every factory stores the mode minus one, which restoreParam turns back into a ReportMode
		// code.
		intent.putExtra(ReportActivity.PARAM_MODE, ReportMode.GOODS - 1);
		intent.putExtra(ReportActivity.PARAM_GOODS_MODEL, (Parcelable) goodsModel);
		return intent;
	}

	public static Intent createIntentFromChatBuyer(Context context, ShopModel shopModel) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra(ReportActivity.PARAM_MODE, ReportMode.CHAT_BUYER - 1);
		intent.putExtra(ReportActivity.PARAM_SHOP_MODEL, (Parcelable) shopModel);
		return intent;
	}

	public static Intent createIntentFromChatSeller(Context context, String oid, String userName, long userId) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra(ReportActivity.PARAM_MODE, ReportMode.CHAT_SELLER - 1);
		// Only the oid is set on this profile image. That is enough, because the CHAT_SELLER path
		// in onStart reads the oid and never the status.
		MediaModel profileImage = new MediaModel();
		profileImage.oid = oid;
		intent.putExtra(ReportActivity.PARAM_PROFILE_IMAGE, (Parcelable) profileImage);
		intent.putExtra(ReportActivity.PARAM_USER_NAME, userName);
		intent.putExtra(ReportActivity.PARAM_USER_ID, userId);
		return intent;
	}
	
	public static Intent createIntentFromShopStory(Context context, StoryModel shopStory) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra(ReportActivity.PARAM_MODE, ReportMode.SHOP_STORY - 1);
		intent.putExtra(ReportActivity.PARAM_SHOP_STORY, (Parcelable) shopStory);
		return intent;
	}
	
	public static Intent createIntentFromComment(Context context, ShopModel shopModel, StaticInfoHolder$Mode mode, String comment, long commentId) {
		Intent intent = new Intent(context, ReportActivity.class);
		// Only BUYER maps to COMMENT_BUYER; any other value, null included, gives COMMENT_SELLER.
		if (mode == StaticInfoHolder$Mode.BUYER) {
		    intent.putExtra(ReportActivity.PARAM_MODE, ReportMode.COMMENT_BUYER - 1);
		} else {
		    intent.putExtra(ReportActivity.PARAM_MODE, ReportMode.COMMENT_SELLER - 1);
		}
        intent.putExtra(ReportActivity.PARAM_SHOP_MODEL, (Parcelable) shopModel);
        intent.putExtra(ReportActivity.PARAM_COMMENT, comment);
        intent.putExtra(ReportActivity.PARAM_COMMNET_ID, commentId);
		return intent;
	}
}
