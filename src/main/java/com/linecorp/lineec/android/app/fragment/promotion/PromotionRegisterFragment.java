/*
 * Drives a screen for composing a promotion from a title, a description, one uploaded image and a
 * list of selected goods, then sending it to the server as a new or edited promotion. restoreParam
 * and restoreInstanceState fill mode, goods and request state; createView builds the views and
 * upload controller from that state and always asks the server for the next reservation time.
 * Image picking goes through the upload helper in onActivityResult, and goods selection comes back
 * as request code 8019. The register menu item shows progress, marks the fragment as registering
 * and starts the upload controller. sendPromotionRequest posts the request as ADD_PROMOTION, or as
 * EDIT_PROMOTION in UPDATE mode.
 */
package com.linecorp.lineec.android.app.fragment.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionEndFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.controller.promotion.PromotionRegisterGoodsListController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionItemRequestModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionRequestModel;
import com.linecorp.lineec.android.definition.Constants;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.upload.controller.ObsOnActivityResultHelper;
import com.linecorp.lineec.android.upload.controller.ObsSingleUploadControllerModel;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.controller.ObsUploadValidationHelper;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.util.DatetimeUtils;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.PromotionRegisterDescriptionWatcher;
import unnamed.PromotionRegisterTitleWatcher;
import unnamed.PromotionRegisterGoodsAddClickListener;
import unnamed.PromotionRegisterImagePickClickListener;
import unnamed.PromotionRegisterImagePickSafeClickListener;
import unnamed.PromotionRegisterGoodsItemListener;
import unnamed.PromotionRegisterLeaveDialogListener;
import unnamed.PromotionRegisterApiListener;
import unnamed.PromotionRegisterTimeApiListener;
import unnamed.PromotionRegisterUploadListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

/**
 * Static accessors below expose private state to code outside the class, such as the listener
 * objects that are constructed with this fragment.
 */
public class PromotionRegisterFragment extends BaseFragment {

	public static final String TAG = PromotionRegisterFragment.class.getSimpleName();

	private LecImageDrawableFactory imageFactory;

	private LecThumbImageDrawableFactory thumbImageFactory;

	private UploadControllerListener uploadListener;

	private ArrayList<GoodsModel> goodsList;

	/**
	 * 굿즈를 화면에 보여주기 위한 컨트롤리
	 */
	private PromotionRegisterGoodsListController goodsListController;

	private LinearLayout goodsListLayout;

	/**
	 * Kept only so it survives a state save and restore under the "externalImageTempFile" key.
	 */
	private String externalImageTempFile;

	private DImageView imageView;

	private LinearLayout imageHintLayout;

	private TextView dateText;

	public EditText descriptionEditText;

	public EditText titleEditText;

	public PromotionRequestModel promotionRequest;

	public ObsUploadPhase1Controller uploadController;

	public ObsSingleUploadControllerModel uploadControllerModel;

	/**
	 * Set to true by onClickRegisterPromotion so a second tap on the register item does nothing;
	 * only setRegistering clears it.
	 */
	private boolean isRegistering = false;

	/**
	 * Used as the path segment of EDIT_PROMOTION; only restoreParam sets it.
	 */
	private long promotionId = 0;

	/**
	 * Holds saved text between restoreInstanceState and createView, which copies it into the edit
	 * text.
	 */
	private String restoredTitle;

	private String restoredDescription;

	/**
	 * Saved and restored as an ordinal, so reordering the enum constants would map old saved
	 * bundles to a different mode.
	 */
	private Constants.RegisterMode registerMode = Constants.RegisterMode.WRITE;

	/**
	 * Cached so the options menu is invalidated only when the enabled state actually flips.
	 */
	private boolean canRegister = false;

	/** 최초로 프로모션 등록 화면에 진입할때 서버에서 가져온 예약 시간 정보를 담는다. */
	private long reservationTime = 0;

	private LinearLayout addGoodsLayout;

	/**
	 * Setters here return the value they stored, so a caller can use the assignment as an
	 * expression.
	 */
	public static long setReservationTime(PromotionRegisterFragment fragment, long reservationTime) {
		fragment.reservationTime = reservationTime;
		return reservationTime;
	}

	public static DImageView getImageView(PromotionRegisterFragment fragment) {
		return fragment.imageView;
	}

	public static boolean setRegistering(PromotionRegisterFragment fragment, boolean isRegistering) {
		fragment.isRegistering = isRegistering;
		return isRegistering;
	}

	public static LinearLayout getImageHintLayout(PromotionRegisterFragment fragment) {
		return fragment.imageHintLayout;
	}

	public static void sendPromotionRequestFor(PromotionRegisterFragment fragment) {
		fragment.sendPromotionRequest();
	}

	public static PromotionRequestModel getPromotionRequest(PromotionRegisterFragment fragment) {
		return fragment.promotionRequest;
	}

	public static boolean isRegistering(PromotionRegisterFragment fragment) {
		return fragment.isRegistering;
	}

	/**
	 * Needs both edit texts to exist and the fragment to be attached, because it reads the views
	 * and calls getActivity(). Example: with a non-blank description, typing the first non-blank
	 * character of the title flips canRegister from false to true and triggers
	 * onPrepareOptionsMenu; later keystrokes change nothing.
	 */
	public static void updateRegisterEnabled(PromotionRegisterFragment fragment) {
		// 프로모션 제목과 설명이 없으면 예약등록버튼의 활성화를 방지.
		boolean canRegisterNew = !StringUtils.isBlank(fragment.titleEditText.getText().toString())
			&& !StringUtils.isBlank(fragment.descriptionEditText.getText().toString());

		if (canRegisterNew != fragment.canRegister) {
			fragment.canRegister = canRegisterNew;
			fragment.getActivity().supportInvalidateOptionsMenu();
		}
	}

	public static EditText getDescriptionEditText(PromotionRegisterFragment fragment) {
		return fragment.descriptionEditText;
	}

	public static EditText getTitleEditText(PromotionRegisterFragment fragment) {
		return fragment.titleEditText;
	}

	public static ArrayList getGoodsList(PromotionRegisterFragment fragment) {
		return fragment.goodsList;
	}

	public static ObsSingleUploadControllerModel getUploadControllerModel(PromotionRegisterFragment fragment) {
		return fragment.uploadControllerModel;
	}

	public static void refreshGoodsListFor(PromotionRegisterFragment fragment) {
		fragment.refreshGoodsList();
	}

	public static ObsUploadPhase1Controller getUploadController(PromotionRegisterFragment fragment) {
		return fragment.uploadController;
	}

	/**
	 * A value of 0 means the server answer has not arrived, and the date text then stays as the
	 * layout set it.
	 */
	public static void showReservationTime(PromotionRegisterFragment fragment) {
		// 서버에서 가져온 예약 시간정보를 업데이트 한다.
		if (fragment.reservationTime > 0) {
			fragment.dateText.setText(DatetimeUtils.toDateStringFormat(fragment.reservationTime));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the view is returned to BaseFragment unattached.
		View fragment = inflater.inflate(R.layout.fragment_promotion_register, null);
		dateText = (TextView) fragment.findViewById(R.id.promotion_register_fragment_date_text_view);
		descriptionEditText = (EditText) fragment.findViewById(R.id.promotion_register_fragment_description_edit_text);
		titleEditText = (EditText) fragment.findViewById(R.id.promotion_register_fragment_promotion_title_edit_text);
		descriptionEditText.addTextChangedListener(new PromotionRegisterDescriptionWatcher(PromotionRegisterFragment.this));
		titleEditText.addTextChangedListener(new PromotionRegisterTitleWatcher(PromotionRegisterFragment.this));
		addGoodsLayout = (LinearLayout) fragment.findViewById(R.id.promotion_register_fragment_add_goods_layout);
		addGoodsLayout.setOnClickListener(new PromotionRegisterGoodsAddClickListener(PromotionRegisterFragment.this));
		imageView = (DImageView) fragment.findViewById(R.id.promotion_register_fragment_image_view);
		imageView.setOnClickListener(new PromotionRegisterImagePickClickListener(this));
		// The image stays hidden and the hint layout is shown until an image exists; the UPDATE
		// branch and onActivityCreated swap the two.
		imageView.setVisibility(View.GONE);
		imageHintLayout = (LinearLayout) fragment.findViewById(R.id.promotion_register_fragment_image_hint_layout);
		imageHintLayout.setOnClickListener(new PromotionRegisterImagePickSafeClickListener(this));

		goodsListLayout = (LinearLayout) fragment.findViewById(R.id.promotion_register_fragment_goods_list_layout);
		// Restored text is empty after a fresh start, so both fields begin blank.
		titleEditText.setText(StringUtils.isNotEmpty(restoredTitle) ? restoredTitle : "");
		descriptionEditText.setText(StringUtils.isNotEmpty(restoredDescription) ? restoredDescription : "");

		uploadListener = new PromotionRegisterUploadListener(PromotionRegisterFragment.this);
		// The model is restored from the saved bundle before the controller wraps it, so a pending
		// upload state is in place when the controller is built.
		uploadControllerModel = new ObsSingleUploadControllerModel((BaseFragmentActivity) getActivity(), uploadListener);
		uploadControllerModel.restoreInstanceState(savedInstanceState);
		uploadController = new PromotionObsUploadController((BaseFragmentActivity) getActivity(), uploadControllerModel, uploadListener);
		// A restored model may already carry a sequence counter, and it is kept; a fresh one
		// starts at 0.
		if (uploadControllerModel.uploadStatsSeqId == null) {
			uploadControllerModel.uploadStatsSeqId = new AtomicLong(0);
		}

		// WRITE guarantees non-null goodsList and promotionRequest; UPDATE keeps whatever the
		// arguments supplied.
		switch (registerMode) {

			case WRITE:
				if (goodsList == null) {
					goodsList = new ArrayList<GoodsModel>();
				}
				if (promotionRequest == null) {
					promotionRequest = new PromotionRequestModel();
				}
				break;
			case UPDATE:
				break;
		}

		// shopId is set only for a shop with a positive id, and getCacheKey builds its key from
		// it.
		if (StaticInfoHolder.getMyShop() != null && StaticInfoHolder.getMyShop().id > 0) {
			uploadControllerModel.shopId = StaticInfoHolder.getMyShop().id;
		}

		/* 2. drawable factory 생성 및 등록(생명주기에 따른 close처리 대상임) */
		imageFactory = new LecImageDrawableFactory(getActivity());
		// Both factories are handed to manageDrawableFactory so they are closed with the
		// fragment's lifecycle.
		thumbImageFactory = new LecThumbImageDrawableFactory(getActivity());
		manageDrawableFactory(imageFactory);
		manageDrawableFactory(thumbImageFactory);

		// 프로모션 예약시간을 무조건 서버로부터 가져온다.
		ApiParam reservationTimeApiParam = new ApiParam$Builder(ApiParam$Raw.GET_PROMOTION_NEXT_RESERVATION_TIME).setFragment(this).create();
		ApiAccess apiAccess = new ApiAccess();
		// Runs on every view creation, including after a restore, so the date always reflects the
		// server's current next slot.
		DataProvider.query(apiAccess, reservationTimeApiParam,
			new PromotionRegisterTimeApiListener(PromotionRegisterFragment.this, getActivity(), this));

		// 수정 모드이면 기존 프로모션 정보를 화면에 채운다.
		if (registerMode == Constants.RegisterMode.UPDATE && promotionRequest != null) {
			titleEditText.setText(promotionRequest.title);
			descriptionEditText.setText(promotionRequest.text);

			/* 2. 이미지 다운로드 */
			String url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, promotionRequest.mediaRequest.oid, TidType.IMAGE_F640x640);
			// Loads the stored image at the 640x640 size from the shop's media id.
			imageFactory.setImage(imageView, url, new HashMap<String, String>(), null, null);
			imageView.setVisibility(View.VISIBLE);
			imageHintLayout.setVisibility(View.GONE);
			refreshGoodsList();
		}

		return fragment;
	}

	@Override
	protected void restoreParam(Bundle args) {
		// A missing "mode" key reads as 0, which maps to the enum's first constant.
		registerMode = Constants.RegisterMode.values()[args.getInt("mode")];
		promotionId = args.getLong("promotionId");
		goodsList = args.getParcelableArrayList("promotionGoodsList");
		promotionRequest = args.getParcelable("promotionRequest");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs for both modes; a WRITE request restored with an already uploaded image gets its
		// image shown again here.
		refreshGoodsList();
		if (promotionRequest.mediaRequest != null) {
			String url = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, promotionRequest.mediaRequest.oid, TidType.IMAGE_F640x640);
			imageFactory.setImage(imageView, url, new HashMap<String, String>(), null, null);
			imageView.setVisibility(View.VISIBLE);
			imageHintLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
		// Keys written here must match those read in restoreInstanceState; blank text is stored as
		// "".
		outState.putInt("mode", registerMode.ordinal());

		outState.putString("externalImageTempFile", externalImageTempFile);
		outState.putParcelableArrayList("promotionGoodsList", goodsList);
		outState.putParcelable("promotionRequest", promotionRequest);
		outState.putString("promotionTitle", StringUtils.isNotEmpty(titleEditText.getText().toString()) ? titleEditText.getText().toString()
			: "");
		outState.putString("promotionDescription", StringUtils.isNotEmpty(descriptionEditText.getText().toString())
			? descriptionEditText.getText().toString() : "");
		// The upload model and the upload result helper save their own state into the same bundle.
		uploadControllerModel.saveInstanceState(outState);
		ObsOnActivityResultHelper.saveInstanceState(outState);

	}

	@Override
	protected void restoreInstanceState(Bundle state) {
		registerMode = Constants.RegisterMode.values()[state.getInt("mode")];

		externalImageTempFile = state.getString("externalImageTempFile");
		promotionRequest = state.getParcelable("promotionRequest");
		restoredTitle = state.getString("promotionTitle");
		restoredDescription = state.getString("promotionDescription");

		goodsList = state.getParcelableArrayList("promotionGoodsList");

		ObsOnActivityResultHelper.restoreInstanceState(state);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the upload model when the fragment is destroyed.
		uploadControllerModel.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, final int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK == resultCode) {

			// The upload helper handles image-pick results first; when it returns true, the result
			// has been consumed and the goods branch is skipped.
			if (ObsOnActivityResultHelper.onActivityResult(requestCode, resultCode, data, (BaseFragmentActivity) getActivity(),
				PromotionRegisterFragment.this, uploadController, uploadListener)) {
				return;
			}

			switch (requestCode) {
				// Result of the goods selection screen; results other than RESULT_OK are ignored
				// entirely.
				case 8019:
					if (data != null) {
						/* 선택된 굿즈 가져오기 */
						ArrayList<GoodsModel> selectedList = GoodsSelectListActivity.getSelectedList(data);
						// Appends without checking for duplicates, so goods chosen twice appear
						// twice in the list and in itemRequests.
						goodsList.addAll(selectedList);

						// selectedList를 promotionRequest에 적용 
						ArrayList<GoodsModel> goodsModelList = goodsList;
						// itemRequests is rebuilt from the whole goodsList, not just the new
						// picks. Example: 2 existing goods plus 1 newly selected gives 3 items. An
						// empty list leaves the previous itemRequests unchanged.
						if (goodsModelList != null && !goodsModelList.isEmpty()) {
							ArrayList<PromotionItemRequestModel> itemRequests = new ArrayList<PromotionItemRequestModel>();
							for (GoodsModel goodsModel : goodsModelList) {
								PromotionItemRequestModel item = new PromotionItemRequestModel();
								item.itemId = goodsModel.id;
								itemRequests.add(item);
							}
							promotionRequest.itemRequests = itemRequests;
						}
						refreshGoodsList();
					}
					break;
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		ActionBarHelper.registerFragmentMenu(this, R.menu.menu_promotion_register_activity, menu, inflater);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case android.R.id.home:
				// Home finishes the activity directly, without the confirmation that onBackPressed
				// shows.
				getActivity().finish();
				break;
			case R.id.actionbar_preview:
				ClickLogger.click("createpromotion", "actionbar", "preview", true);
				onClickPreviewPromotion();
				break;
			case R.id.actionbar_register:
				if (!isRegistering) {
					ClickLogger.click("createpromotion", "actionbar", "reserve", true);
					onClickRegisterPromotion();

				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Reflects canRegister, which updateRegisterEnabled keeps in step with the title and
		// description.
		actionViewController.getActionView(R.id.actionbar_register).setEnabled(canRegister);
		super.onPrepareOptionsMenu(menu);
	}

	public void onClickPreviewPromotion() {
		// Builds a PromotionModel only for display; id -1 and media id -1 mark values that were
		// never saved on the server.
		if (promotionRequest != null) {
			FragmentActivity parentActivity = getActivity();

			// PromotionRequestModel promotionRequest 를 PromotionModel promotion 으로 화면표시 만을 위해 변환
			PromotionModel promotion = new PromotionModel();
			promotion.id = (long) -1;
			MediaModel mediaModel = new MediaModel();
			// Without an uploaded image, the preview gets an empty MediaModel rather than null.
			if (promotionRequest.mediaRequest != null) {
				mediaModel.id = (long) -1;
				mediaModel.oid = promotionRequest.mediaRequest.oid;
				mediaModel.placeholderColor = promotionRequest.mediaRequest.placeholderColor;
				mediaModel.type = promotionRequest.mediaRequest.type;
			}
			promotion.media = mediaModel;
			promotion.items = goodsList;
			promotion.shop = StaticInfoHolder.getMyShop();
			promotion.title = StringUtils.isNotEmpty(titleEditText.getText().toString()) ? titleEditText.getText().toString() : "";
			promotion.text = StringUtils.isNotEmpty(descriptionEditText.getText().toString()) ? descriptionEditText.getText().toString() : "";

			startActivityForResult(PromotionEndFragmentActivity.createIntentForPromotionEndActivityForPreview(parentActivity, promotion),
				8004);
		}
	}

	public void onClickRegisterPromotion() {
		// 등록 요청 시 progress를 보여준다. 
		showProgress();
		isRegistering = true;
		uploadController.startRegister();
	}

	private void refreshGoodsList() {
		// The controller is recreated on every refresh, and removeAllViews first prevents
		// duplicated goods tiles.
		if (goodsList != null && !goodsList.isEmpty()) {
			goodsListLayout.setVisibility(View.VISIBLE);
			goodsListLayout.removeAllViews();
			goodsListController = new PromotionRegisterGoodsListController(getActivity(), goodsListLayout, goodsList, thumbImageFactory);
			goodsListController.setOnTileItemClickListener(new PromotionRegisterGoodsItemListener(this));
			goodsListController.updateView();
		}
		else {
			// With no goods, the whole list area is hidden instead of being left empty.
			goodsListLayout.setVisibility(View.GONE);
		}
	}

	public void onBackPressed() {
		// Asks for confirmation before leaving; PromotionRegisterLeaveDialogListener receives the
		// answer.
		UIUtils.showYesOrNoAlertDialog(getActivity(), getString(R.string.promotion_register_leave_first), new PromotionRegisterLeaveDialogListener(
			this), false);
	}

	@Override
	public String getUploadDir() {
		return "/promotion/";
	}

	@Override
	protected String getCacheKey() {
		// The key is the shop id as text, so it depends on createView having set shopId.
		return String.valueOf(uploadControllerModel.shopId);
	}

	public final void sendPromotionRequest() {
		// Copies the server-side media info into the upload model before the request is built.
		ObsUploadValidationHelper.setServerOidListInfoForSingle(uploadControllerModel, uploadListener);

		// The ADD builder is always created first and is replaced in UPDATE mode. Example: with
		// promotionId 42, the request becomes EDIT_PROMOTION with path "42" and the same
		// promotionRequest as content.
		ApiParam$Builder promotionRegister = new ApiParam$Builder(ApiParam$Raw.ADD_PROMOTION).setFragment(this);
		promotionRegister.setContent(promotionRequest);

		if (registerMode == Constants.RegisterMode.UPDATE) {
			promotionRegister = new ApiParam$Builder(ApiParam$Raw.EDIT_PROMOTION).setFragment(this).setPath(String.valueOf(promotionId));
			promotionRegister.setContent(promotionRequest);
		}

		// PromotionRegisterApiListener receives the server answer for either request kind.
		DataProvider.query(new ApiAccess(), promotionRegister.create(), new PromotionRegisterApiListener(PromotionRegisterFragment.this,
			getActivity(), this));
	}
}
