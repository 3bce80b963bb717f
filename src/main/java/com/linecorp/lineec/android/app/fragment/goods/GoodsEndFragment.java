/*
 * Shows the detail screen for one goods item. restoreParam builds a GoodsEndModel from the "shop"
 * and "goods" parcelables. createView builds a list with header controllers, an adapter and footer
 * controllers. showFeedDialog then queries the GOODS_END API, and updateViews redraws every part
 * from the model it is given. restoreParam must run before createView, which reads
 * model.shop.theme, and createView must run before onViewCreated and onStart, which use the
 * controllers and views it creates. The public static methods take the fragment as an argument so
 * other classes, such as the listener objects built here, can reach its private model, adapter,
 * views and steps.
 */
package com.linecorp.lineec.android.app.fragment.goods;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.goods.GoodsEndAdapter;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsCommentListFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.app.activity.goods.PickListFragmentActivity;
import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;
import com.linecorp.lineec.android.app.activity.report.ReportActivity;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.app.fragment.BaseShareFragment;
import com.linecorp.lineec.android.base.app.ToolbarAvailable;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.controller.goods.GoodsEndCategoryInfoController;
import com.linecorp.lineec.android.controller.goods.GoodsEndCoverImageController;
import com.linecorp.lineec.android.controller.goods.GoodsEndGoodsAndShopInfoController;
import com.linecorp.lineec.android.controller.goods.GoodsEndScrollListener;
import com.linecorp.lineec.android.controller.goods.GoodsEndShopOtherGoodsController;
import com.linecorp.lineec.android.controller.goods.GoodsEndTabController;
import com.linecorp.lineec.android.controller.goods.GoodsEndToolbarController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.NotFoundViewHelper;
import com.linecorp.lineec.android.helper.PickAnimationHelper;
import com.linecorp.lineec.android.helper.PickRequestHelper;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;
import com.linecorp.lineec.android.util.ShareUrlBuilder;
import com.linecorp.lineec.android.util.ShareUrlBuilder.LinkUrlType;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import unnamed.GoodsEndPickClickListener;
import unnamed.GoodsEndPurchaseConfirmListener;
import unnamed.GoodsEndRefreshResultListener;
import unnamed.GoodsEndIdResultListener;
import unnamed.GoodsEndCommentActionListener;
import unnamed.GoodsEndChatClickListener;
import unnamed.GoodsEndInfoClickListener;
import unnamed.GoodsEndOtherGoodsClickListener;
import unnamed.GoodsEndCategoryClickListener;
import unnamed.GoodsEndPickCompleteListener;
import unnamed.GoodsEndLoadListener;
import unnamed.GoodsEndReloadClickListener;
import unnamed.GoodsEndScrollRunnable;

public class GoodsEndFragment extends BaseShareFragment
		implements GoodsEndAdapter.OnContentClickListener, SwipeRefreshLayoutRe.OnRefreshListener {

	public static final String TAG = GoodsEndFragment.class.getSimpleName();

	/**
	 * One logger shared by every instance of this fragment, tagged with the simple class name.
	 */
	private static final LecLog.Loggable logger = LecLog.newLogger(TAG);

	/**
	 * Read from the "historyReplace" parameter and defaulting to false; this class only stores it
	 * and exposes it through isHistoryReplace.
	 */
	private boolean historyReplace;

	/**
	 * Starts as the shop and goods passed in the parameters, and is replaced through setModel.
	 * Almost every method reads it, so it must be non-null before createView runs.
	 */
	private GoodsEndModel model;

	/**
	 * Kept so showFeedDialog can tell whether a goods fetch is still in flight; delete requests
	 * use their own ApiAccess instead.
	 */
	private ApiAccess apiAccess;

	private SwipeRefreshLayoutRe swipeRefreshLayout;

	private Toolbar toolbar;

	private ListView listView;

	private View coverView;

	private View tabView;

	private View chatButton;

	private View pickLayout;

	private View pickButton;

	private TextView pickCountText;

	private TextView pickLabel;

	private GoodsEndCoverImageController coverImageController;

	private GoodsEndToolbarController toolbarController;

	private GoodsEndTabController tabController;

	private GoodsEndGoodsAndShopInfoController goodsAndShopInfoController;

	private GoodsEndShopOtherGoodsController shopOtherGoodsController;

	private GoodsEndCategoryInfoController categoryInfoController;

	private GoodsEndAdapter adapter;

	/**
	 * Optional; every use is null-checked, so the fragment works without a listener.
	 */
	private GoodsEndFragment$GoodsEndEventListener eventListener;

	/**
	 * 画像のバイナリを取得するファクトリ
	 */
	private LecThumbImageDrawableFactory thumbImageFactory;
	/**
	 * Used for the cover image and the adapter, while thumbImageFactory serves the info,
	 * other-goods and category controllers. Both are registered with manageDrawableFactory in
	 * createView.
	 */
	private LecImageDrawableFactory imageFactory;

	/**
	 * notFoundView and errorView are kept mutually exclusive by showNotFound and
	 * dispatchVisibility: showing one hides the other.
	 */
	private View notFoundView;

	private View errorView;

	/**
	 * Created in createView with this fragment; onClickPick needs it, so a pick click before
	 * createView would fail.
	 */
	private PickRequestHelper pickRequestHelper;

	private ImageView pickIcon;

	private Animation pickAnimation;

	private ImageView pickedIcon;

	private Animation pickedAnimation;

	private View statusBanner;

	private TextView statusText;
	
	/**
	 * 再読み込みが必要かどうか
	 */
	private boolean needsReload;

	/**
	 * Each updateViews call appends the loaded comments here without clearing the list first.
	 */
	private List<CommentModel> commentList = new ArrayList<CommentModel>();

	/**
	 * 始まったとき
	 */
	public void onStart() {
		// The superclass hook runs first, before any model-dependent work.
		super.onStart();
		// Views are only bound right away when the model already carries enough data to draw; a
		// nearly empty model waits for the fetch below.
		if (!model.isNearlyEmpty()) {
			rebindModel();
		}

		// A fetch starts on every start, so returning to the screen refreshes the data.
		// showFeedDialog skips the call if a fetch is already running.
		showFeedDialog();
	}

	/**
	 * 再開されたとき
	 */
	public void onResume() {
		super.onResume();
		
		// Set by onActivityResult after a successful edit. It is cleared before fetching so a
		// single edit triggers only one reload. If the fetch started in onStart is still running,
		// showFeedDialog ignores this call.
		if (needsReload) {
			needsReload = false;
			// 開始時のデータは古いので更新させる
			showFeedDialog();
		}

		// The toolbar is handed to the activity again on every resume, not only in createView.
		if (toolbar != null && getActivity() instanceof ToolbarAvailable) {
			((ToolbarAvailable) getActivity()).setToolbarToActionbar(toolbar);
		}
	}

	/**
	 * 共通の状態を戻す
	 */
	public void restore() {
		super.restore();
		// The adapter is null until createView has run, so restore can be called before the view
		// exists.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 渡されたパラメータを戻す
	 */
	public void restoreParam(Bundle param) {
		// Both parcelables are required; shop.id and goods.id are read just below, so a missing
		// key fails here.
		ShopModel shop = param.getParcelable("shop");
		GoodsModel goods = param.getParcelable("goods");
		this.model = new GoodsEndModel(shop, goods);
		this.historyReplace = param.getBoolean("historyReplace", false);
		logger.d("shopId={0}, itemId={1}", shop.id, goods.id);
		// The listener only hears this event if setGoodsEndEventListener was called before the
		// parameters were restored.
		if (this.eventListener != null) {
			this.eventListener.onStartGoodsEndFragment(shop.id, goods.id);
		}
	}
	
	/**
	 * 画面状態をセーブする
	 */
	public void saveInstanceState(Bundle outState) {
		// nop
	}
	
	/**
	 * 画面状態を戻す
	 */
	public void restoreInstanceState(Bundle savedInstanceState) {
		// nop
	}

	/**
	 * 画面を作る
	 */
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// create view
		@SuppressWarnings("ConstantConditions")
		View view = inflater.inflate(R.layout.goods_end_fragment_create_view, null);

		// The factories use the activity context, so getActivity() must be non-null when
		// createView runs.
		thumbImageFactory = new LecThumbImageDrawableFactory(getActivity());
		imageFactory = new LecImageDrawableFactory(getActivity());
		// Registering both factories with the base class lets it manage their lifecycle alongside
		// the fragment.
		manageDrawableFactory(thumbImageFactory);
		manageDrawableFactory(imageFactory);

		this.listView = (ListView) view.findViewById(R.id.listView);
		this.pickLayout = view.findViewById(R.id.bottomBarLayout);
		this.pickButton = view.findViewById(R.id.pickButton);
		this.pickCountText = (TextView) view.findViewById(R.id.pickCountBottom);
		this.pickLabel = (TextView) view.findViewById(R.id.pickText);
		this.chatButton = (View) view.findViewById(R.id.gotoChatButton);
		this.tabView = view.findViewById(R.id.goodsEndTabControl);
		this.swipeRefreshLayout = (SwipeRefreshLayoutRe) view.findViewById(R.id.pullToRefreshLayout);
		// This fragment is passed as the OnRefreshListener, so a pull-to-refresh gesture ends in
		// onRefresh and then showFeedDialog.
		SwipeRefreshHelper.setup(swipeRefreshLayout, this);
		this.coverView = (View) view.findViewById(R.id.coverImageLayout);
		this.statusBanner = (View) view.findViewById(R.id.noticeView);
		this.statusText = (TextView) view.findViewById(R.id.closeNoticeTextView);
		this.notFoundView = view.findViewById(R.id.notFoundView);
		this.errorView = view.findViewById(R.id.errorView);
		this.pickIcon = (ImageView) view.findViewById(R.id.pickAniImage);
		// pickAnimation plays on pickIcon when the item is being picked, and pickedAnimation on
		// pickedIcon when it is being unpicked (see onClickPick).
		this.pickAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.goods_end_fragment_create_view_3);
		this.pickedIcon = (ImageView) view.findViewById(R.id.unPickAniImage);
		this.pickedAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.goods_end_fragment_create_view_2);
		this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		// The toolbar is handed to the activity as soon as it is found; onResume repeats this.
		if (getActivity() instanceof ToolbarAvailable) {
			((ToolbarAvailable) getActivity()).setToolbarToActionbar(toolbar);
		}

		// set listener
		pickButton.setOnClickListener(new GoodsEndPickClickListener(this));
		// Both bottom-bar clicks go through listener objects that receive this fragment.
		chatButton.setOnClickListener(new GoodsEndChatClickListener(this));

		// create controllers
		goodsAndShopInfoController = new GoodsEndGoodsAndShopInfoController(getActivity(), thumbImageFactory, goodsAndShopInfoListener);
		shopOtherGoodsController = new GoodsEndShopOtherGoodsController(getActivity(), thumbImageFactory, shopOtherGoodsListener);
		tabController = new GoodsEndTabController(getActivity(), tabView, listView);
		// The toolbar controller gets the shop theme colour when it is created, so
		// model.shop.theme must already be set.
		toolbarController = new GoodsEndToolbarController((ActionBarActivity) getActivity(), toolbar, UIUtils.parsePlaceholderColor(model.shop.theme.bgColor));
		coverImageController = new GoodsEndCoverImageController(getActivity(), coverView, imageFactory);
		categoryInfoController = new GoodsEndCategoryInfoController(getActivity(), thumbImageFactory, categoryInfoListener);

		// set scroll listener
		listView.setOnScrollListener(new GoodsEndScrollListener(tabController, coverImageController, toolbarController));

		pickRequestHelper = new PickRequestHelper(this);

		// info
		goodsAndShopInfoController.attachToHeader(listView);

		// Header order matters: the goods-and-shop info is added first, so it sits above the tab
		// header.
		tabController.attachToHeader(listView);

		// その他アイテムをFooterに設定
		shopOtherGoodsController.update(model);
		categoryInfoController.update(model);
		shopOtherGoodsController.attachToFooter(listView);
		categoryInfoController.attachToFooter(listView);

		// create and set adapter
		adapter = new GoodsEndAdapter(model, imageFactory, thumbImageFactory, this);

		// Headers and footers are added before setAdapter because older ListView versions reject
		// addHeaderView after an adapter is set.
		listView.setAdapter(adapter);

		// set alpha
		toolbarController.setBackgroundAlpha(toolbar, 0f);

		// Opting into the options menu is what makes onCreateOptionsMenu and updateMenu run.
		setHasOptionsMenu(true);

		ActionBarHelper.setTitle(getActivity(), R.string.goods_end_fragment_create_view_4);

		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs after createView, because it uses toolbarController and chatButton.
		openSessionForShare();
	}

	/**
	 * Applies the shop theme bgColor to the toolbar, the action bar tint and a rounded chatButton
	 * background. applyThemeColor repeats this when the shop changes.
	 */
	private void openSessionForShare() {
		// The bgColor string is parsed separately for each of the three places it is applied.
		toolbarController.setToolbarColor(UIUtils.parsePlaceholderColor(model.shop.theme.bgColor));
		ActionBarHelper.setTintColor(getActivity(), UIUtils.parsePlaceholderColor(model.shop.theme.bgColor));
		ActionBarHelper.setHomeAsUpIndicator(getActivity(), R.drawable.goods_end_fragment_open_session_for_share);
		GradientDrawable background = new GradientDrawable();
		// The chat button background gets a 3dp corner radius, converted to pixels for the current
		// screen density.
		background.setCornerRadius(ImageUtils.dipsToPixels(3.0F));
		background.setColor(UIUtils.parsePlaceholderColor(model.shop.theme.bgColor));
		chatButton.setBackgroundDrawable(background);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh uses the same guarded fetch as onStart and onResume.
		showFeedDialog();
	}

	/**
	 * フィードを取得
	 */
	private void showFeedDialog() {
		// At most one GOODS_END request is in flight: a new ApiAccess is created only when none
		// exists or the previous one has finished.
		if (apiAccess == null || !apiAccess.isRunning()) {
			apiAccess = new ApiAccess();
			// The path is built from the shop id and goods id, in that order. For example, shop 12
			// and goods 345 give the segments "12" and "345".
			ApiParam param = new ApiParam$Builder(ApiParam$Raw.GOODS_END)
					.setFragment(this)
					.setPath(String.valueOf(model.shop.id), String.valueOf(model.id))
					.create();
			DataProvider.query(apiAccess, param, new GoodsEndLoadListener(this, getActivity(), this));
		}
	}

	/**
	 * true shows the error view in place of the content and hides the not-found view. false hides
	 * only the error view and then shows the content, even if the not-found view is still visible.
	 */
	private void dispatchVisibility(boolean isError) {
		if (isError) {
			notFoundView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		} else {
			errorView.setVisibility(View.GONE);
		}
		setContentVisible(!isError);
	}

	/**
	 * Mirrors dispatchVisibility for the not-found view: true hides the error view, and false
	 * hides only the not-found view before showing the content.
	 */
	private void showNotFound(boolean isNotFound) {
		if (isNotFound) {
			errorView.setVisibility(View.GONE);
			notFoundView.setVisibility(View.VISIBLE);
		} else {
			notFoundView.setVisibility(View.GONE);
		}
		setContentVisible(!isNotFound);
	}

	/**
	 * The list, cover, tab and pick bar always change together.
	 */
	private void setContentVisible(boolean visible) {
		if (visible) {
			listView.setVisibility(View.VISIBLE);
			coverView.setVisibility(View.VISIBLE);
			tabView.setVisibility(View.VISIBLE);
			pickLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
			coverView.setVisibility(View.GONE);
			tabView.setVisibility(View.GONE);
			pickLayout.setVisibility(View.GONE);
		}
		// Invalidating the menu makes the activity call onCreateOptionsMenu again, which runs
		// updateMenu, so menu items follow the content's visibility.
		getActivity().supportInvalidateOptionsMenu();
	}
	
	private void rebindModel() {
		// Redraws from the current model; it does no fetch.
		updateViews(model);
	}

	/**
	 * Viewを更新
	 * @param goodsModel
	 */
	private void updateViews(final GoodsEndModel goodsModel) {
		// Every controller and the adapter are updated from the same model before
		// notifyDataSetChanged, so the list redraws once with consistent content.
		coverImageController.update(goodsModel);
		goodsAndShopInfoController.update(goodsModel);
		shopOtherGoodsController.update(goodsModel);
		commentList.addAll(goodsModel.comments.items);
		categoryInfoController.update(goodsModel);
		// updateMenu runs here as well as in onCreateOptionsMenu, so the pick bar updates even if
		// the menu is not rebuilt.
		updateMenu(goodsModel);
		adapter.setContent(goodsModel);
		tabController.update(goodsModel);
		adapter.notifyDataSetChanged();

		boolean hasStatus = false;

		// A blocked shop status takes precedence: when it applies, the deletion-reservation notice
		// below is never shown.
		StatusType statusType = StatusType.typeOf(goodsModel.shop.status);
		if (statusType == StatusType.BLOCKED) {
			statusBanner.setVisibility(View.VISIBLE);
			statusText.setText(R.string.goods_end_fragment_update_views_2);
			hasStatus = true;
		} else if (statusType == StatusType.BLOCKED_PERMANENTLY) {
			statusBanner.setVisibility(View.VISIBLE);
			statusText.setText(R.string.goods_end_fragment_update_views_3);
			hasStatus = true;
		} else {
			statusBanner.setVisibility(View.GONE);
		}

		if (!hasStatus) {
			// A positive deletionReserved is treated as a timestamp in milliseconds.
			// DateFormat.format accepts a Number, so the long is formatted directly as day of
			// month followed by full month name. Zero or less hides the banner.
			long deletionReserved = goodsModel.shop.deletionReserved;
			if (deletionReserved > 0) {
				SimpleDateFormat dateformat = new SimpleDateFormat("d MMMM");
				statusBanner.setVisibility(View.VISIBLE);
				statusText.setText(String.format(getActivity().getResources().getString(R.string.goods_end_fragment_update_views),
						dateformat.format(deletionReserved)));
			} else {
				statusBanner.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * メニュー作成
	 * @param menu
	 * @param inflater
	 */
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is inflated through the helper before super runs, and then updateMenu adjusts
		// which items are visible.
		ActionBarHelper.registerFragmentMenu(this, R.menu.goods_end_fragment_on_create_options_menu, menu, inflater);
		super.onCreateOptionsMenu(menu, inflater);
		updateMenu(model);
	}

	private void updateMenu(GoodsEndModel goodsModel) {
		// The screen counts as not found unless every check passes: the model exists, at least one
		// of categoryItems and shopItems is non-empty, the shop is not FORCE_DELETED, and the
		// goods is not BLOCKED. For example, empty categoryItems with three shopItems, an ordinary
		// shop status and an unblocked goods gives false.
		boolean isNotFound = true;
		if (goodsModel != null) {
			if (!(CollectionUtils.isEmpty(goodsModel.categoryItems) && CollectionUtils.isEmpty(goodsModel.shopItems))) {
				final StatusType statusType = StatusType.typeOf(goodsModel.shop.status);
				if (statusType != StatusType.FORCE_DELETED) {
					StatusType status = StatusType.typeOf(goodsModel.status);
					if (status != StatusType.BLOCKED) {
						isNotFound = false;
					}
				}
			}
		}

		if (isNotFound) {
			// With nothing to show, every action item is hidden, including share.
			actionViewController.hideAll();
		} else {
			actionViewController.showMenuItem(R.id.actionShare);

			// Decides owner or visitor by comparing the viewer's own shop with this goods's shop.
			boolean isMyShop = StaticInfoHolder.getMyShop().equals(goodsModel.shop);

			// pick 
			if (isMyShop) {
				// Owners cannot pick their own goods, so the pick bar is hidden for them.
				pickLayout.setVisibility(View.GONE);
			} else {
				pickLayout.setVisibility(View.VISIBLE);
				pickButton.setSelected(goodsModel.picked);
				// A positive count replaces the text label with the number formatted by
				// NumericUtils; a count of 0 shows the label instead.
				if (goodsModel.pickCount > 0) {
					pickLabel.setVisibility(View.GONE);
					pickCountText.setVisibility(View.VISIBLE);
					pickCountText.setText(NumericUtils.getConvertedNum(goodsModel.pickCount));
				} else {
					pickLabel.setVisibility(View.VISIBLE);
					pickCountText.setVisibility(View.GONE);
				}
			}
			// Edit and delete are visible only to the owner, report only to visitors; more is
			// always visible.
			actionViewController.setMenuItemVisible(R.id.actionEdit, isMyShop);
			actionViewController.setMenuItemVisible(R.id.actionDelete, isMyShop);
			actionViewController.setMenuItemVisible(R.id.actionReport, !isMyShop);
			actionViewController.setMenuItemVisible(R.id.actionMore, true);
		}
	}

	/**
	 * メニューが選択された
	 * @param item
	 * @return
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Defaults to true, so edit, delete and report are consumed here; the other items return
		// whatever super reports.
		boolean onOptionsItemSelected = true;
		switch (item.getItemId()) {
			//edit Goods
			case R.id.actionEdit:
				ClickLogger.click("itemend", "settings", "edit", true);
				// Request code 4163 is matched in onActivityResult, which schedules a reload after
				// a successful edit.
				startActivityForResult(GoodsRegisterFragmentActivity.createIntentForEditGoods(getActivity(), model),
						4163);
				break;
			//delete Goods
			case R.id.actionDelete:
				ClickLogger.click("itemend", "settings", "delete", true);
				// The goods is not deleted here; deletion happens only if the confirmation
				// listener acts on the Yes answer.
				UIUtils.showYesOrNoAlertDialog(getActivity(), null, getString(R.string.goods_end_fragment_on_options_item_selected),
						new GoodsEndPurchaseConfirmListener(this), true);
				break;
			//report Goods
			case R.id.actionReport:
				ClickLogger.click("itemend", "actionbar", "report", StaticInfoHolder.isMyShop(model.shop.id));
				this.reportGoods();
				break;
			case R.id.actionMore:
				ClickLogger.click("itemend", "actionbar", "more", StaticInfoHolder.isMyShop(model.shop.id));
				onOptionsItemSelected = super.onOptionsItemSelected(item);
				break;
			case R.id.actionShare:
				ClickLogger.click("itemend", "actionbar", "share", StaticInfoHolder.isMyShop(model.shop.id));
				onOptionsItemSelected = super.onOptionsItemSelected(item);
				break;
			default:
				onOptionsItemSelected = super.onOptionsItemSelected(item);
				break;
		}

		return onOptionsItemSelected;
	}

	/**
	 * ピックをクリック
	 * @param view
	 */
	public void onClickPick(View view) {

		// The animation and the click log run before the login check, so they happen even when
		// checkLogined refuses and no request is sent.
		if (!model.picked) {
			PickAnimationHelper.startPickAnimation(pickIcon, pickAnimation);
		} else {
			PickAnimationHelper.startPickAnimation(pickedIcon, pickedAnimation);
		}
		if (model.picked) {
			ClickLogger.click("itemend", "pick", "unpick", false);
		} else {
			ClickLogger.click("itemend", "pick", "pick", false);
		}
		if (LoginFacade.checkLogined(getActivity())) {
			// The request asks for the opposite of the current state: an unpicked item is picked,
			// and a picked one is unpicked. The model is not changed here; the completion listener
			// receives the result.
			boolean pick = false;
			if (!model.picked) {
				pick = true;
			}
			pickRequestHelper.requestPick(model, pick, new GoodsEndPickCompleteListener(this));
		}

	}

	/**
	 * チャットへ行く
	 * @param view
	 */
	public void onClickGotoChat(View view) {
		ClickLogger.click("itemend", "chat", "chattobuy", false);
		if (LoginFacade.checkLogined(getActivity())) {
			// If the intent cannot be built from the model, the exception is only printed and no
			// screen opens.
			try {
				Intent intent = ChatHistoryActivity.createIntentFromGoods(getActivity(), model);
				getActivity().startActivity(intent);
			} catch (InvalidParameterCheckedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * コメント削除
	 * @param goodsId
	 * @param commentId
	 */
	private void deleteComment(long goodsId, long commentId) {
		// Unlike showFeedDialog, each delete uses a fresh ApiAccess with no in-flight check, so
		// repeated taps send repeated requests.
		ApiParam param = new ApiParam$Builder(ApiParam$Raw.GOODS_DELETE_COMMENT)
				.setFragment(this)
				.setPath(String.valueOf(goodsId), String.valueOf(commentId))
				.create();
		// The comment id is handed to the result listener, so the response can be matched to the
		// removed comment.
		DataProvider.query(new ApiAccess(), param, new GoodsEndIdResultListener(this, getActivity(), this, commentId));
	}

	/**
	 * Adapterのコンテンツをクリックした
	 * @param media 画像モデル
	 */
	@Override
	public void onClickPhoto(MediaModel media) {
		// Opens the photo viewer on the tapped media, passing all of the goods's media.
		startActivity(LecPhotoDetailEndActivity.createIntentForItem(getActivity(), model.medias, media.id));
	}

	/**
	 * Adapterのコンテンツをクリックした
	 * @param commentModel コメントモデル
	 */
	@Override
	public void onClickDeleteComment(CommentModel commentModel) {
		deleteComment(model.id, commentModel.id);
	}

	/**
	 * コメント一覧を開く
	 */
	@Override
	public void onClickCommentTitle() {
		startActivity(GoodsCommentListFragmentActivity.createIntent(getActivity(), model));
	}

	@Override
	public void onClickComment(CommentModel commentModel) {
		startActivity(GoodsCommentListFragmentActivity.createIntentWithTargetComment(getActivity(), model, commentModel));
	}

	@Override
	public void onLongClickComment(CommentModel commentModel) {
		CharSequence[] items = null;
		// The viewer's own comment offers only delete; any other comment offers a different single
		// action. Either choice goes to the listener with the same comment.
		if (commentModel.user.equals(StaticInfoHolder.getMyInfo())) {
			items = new CharSequence[] {
					getActivity().getResources().getText(R.string.delete)
			};
		} else {
			items = new CharSequence[] {
					getActivity().getResources().getText(R.string.goods_end_fragment_on_long_click_comment)
			};
		}
		new AlertDialog.Builder(getActivity())
				.setItems(items, new GoodsEndCommentActionListener(this, commentModel))
				.show();
	}

	/**
	 * コメント書く
	 */
	@Override
	public void onClickWriteComment() {
		if (LoginFacade.checkLogined(getActivity())) {
			startActivity(GoodsCommentListFragmentActivity.createIntentForWriting(getActivity(), model));
		}
	}

	@Override
	public void onClickUser(UserModel userModel) {
		startActivity(UserActivityFragmentActivity.createIntent(getActivity(), userModel));
	}

	@Override
	public void onClickShop(ShopModel shop) {
		// Opening a shop goes through the splash screen's seller check instead of starting a shop
		// activity directly.
		SplashActivity.launchShopWithCheckSeller(getActivity(), shop);
	}

	@Override
	public void onClickPickLayout() {
		startActivity(PickListFragmentActivity.createIntent(getActivity(), model));
	}

	/**
	 * 他のショップの商品が選択されたとき
	 */
	private GoodsEndShopOtherGoodsController.OnShopOtherGoodsClickListener shopOtherGoodsListener = new GoodsEndOtherGoodsClickListener(this);

	/**
	 * リストアイテムが選択されたとき
	 */
	private GoodsEndGoodsAndShopInfoController.OnGoodsAndShopInfoClickListener goodsAndShopInfoListener = new GoodsEndInfoClickListener(this);

	/**
	 * カテゴリが選択されたとき
	 */
	private GoodsEndCategoryInfoController.OnCategoryInfoClickListener categoryInfoListener = new GoodsEndCategoryClickListener(this);

	/**
	 * Must be called before restoreParam for the listener to receive onStartGoodsEndFragment.
	 */
	public void setGoodsEndEventListener(GoodsEndFragment$GoodsEndEventListener eventListener) {
		this.eventListener = eventListener;
	}

	@Override
	public HashMap<String, String> getShareInfo() {

		// Builds the values the share actions in the base class need, keyed by fixed names.
		HashMap<String, String> shareInfoMap = new HashMap<String, String>();

		// 商品のlink作成
		String shareUrl = new ShareUrlBuilder(ShareUrlBuilder.LinkUrlType.GOODS_END).setPath(String.valueOf(model.shop.id),
				String.valueOf(model.id)).createUrl();
		shareInfoMap.put("link", shareUrl);

		final String imageUrl;
		final String imageUrl640;
		// 画像の取得
		if (model.medias != null && !model.medias.isEmpty()) {
			imageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, model.medias.get(0).oid, TidType.IMAGE_F300x300);
			imageUrl640 = OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, model.medias.get(0).oid, TidType.IMAGE_F640x640);
			shareInfoMap.put("pictureUrl300", imageUrl);
			shareInfoMap.put("pictureUrl640", imageUrl640);
		}

		shareInfoMap.put("facebookName", model.title);
		shareInfoMap.put("facebookCaption", "LINE SHOP");
		shareInfoMap.put("facebookDescription", model.description);

		// The LINE text formats the title and share URL into the string resource, while the
		// Instagram text formats only the shop id.
		shareInfoMap.put("shareToLineText", String.format(getResources().getString(R.string.goods_end_fragment_get_share_info_2),
				model.title,
				shareUrl));
		shareInfoMap.put("shareToInstagramText", String.format(getResources().getString(R.string.goods_end_fragment_get_share_info),
				model.shop.id));

		return shareInfoMap;
	}

	@Override
	public int getItemsForShare() {
		return R.array.goods_end_fragment_get_items_for_share;
	}

	@Override
	public void shareToLine() {
		// Each share override logs the channel and whether the goods belongs to the viewer's shop,
		// then uses the base implementation.
		ClickLogger.click("itemend", "share", "line", StaticInfoHolder.isMyShop(model.shop.id));
		super.shareToLine();
	}
	
	@Override
	public void shareToInstagram() {
		ClickLogger.click("itemend", "share", "instagram", StaticInfoHolder.isMyShop(model.shop.id));
		super.shareToInstagram();
	}
	
	@Override
	public void shareToFacebook() {
		ClickLogger.click("itemend", "share", "facebook", StaticInfoHolder.isMyShop(model.shop.id));
		super.shareToFacebook();
	}
	
	@Override
	public void copyShareUrl() {
		ClickLogger.click("itemend", "share", "url", StaticInfoHolder.isMyShop(model.shop.id));
		super.copyShareUrl();
	}

	
	private void reportGoods() {
		startActivity(ReportActivity.createIntentFromGoods(getActivity(), model));
	}

	/**
	 * 画面結果遷移から戻ってきたとき
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful edit (request 4163) sets the flag; the reload waits until onResume.
		// Any other result, including a cancelled edit, goes to super.
		if (4163 == requestCode && Activity.RESULT_OK == resultCode) {
			needsReload = true;
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static GoodsEndModel getModel(GoodsEndFragment fragment) {
		return fragment.model;
	}

	/**
	 * Returns the same model it stores so the caller can assign and use it in one expression.
	 */
	public static GoodsEndModel setModel(GoodsEndFragment fragment, GoodsEndModel model) {
		fragment.model = model;
		return model;
	}

	/**
	 * 削除されたコメントをモデルから取り除く
	 */
	public static void removeComment(GoodsEndFragment fragment, long commentId) {
		// Only the first comment with a matching id is removed.
		for (int i = 0; i < fragment.model.comments.items.size(); i++) {
			if (fragment.model.comments.items.get(i).id == commentId) {
				fragment.model.comments.items.remove(i);
				// The count never drops below zero: a count of 0 stays 0 even when a matching item
				// is removed.
				fragment.model.commentCount = Math.max(fragment.model.commentCount - 1, 0);
				break;
			}
		}
		// The adapter is refreshed even when no comment matched.
		fragment.adapter.setContent(fragment.model);
		fragment.adapter.notifyDataSetChanged();
	}

	/**
	 * 商品削除
	 */
	public static void deleteGoods(GoodsEndFragment fragment, long shopId, long goodsId) {
		// The goods delete request uses the shop id then the goods id as path segments, on a fresh
		// ApiAccess.
		ApiParam param = new ApiParam$Builder(ApiParam$Raw.GOODS_DELETE)
				.setFragment(fragment)
				.setPath(String.valueOf(shopId), String.valueOf(goodsId))
				.create();
		DataProvider.query(new ApiAccess(), param, new GoodsEndRefreshResultListener(fragment, fragment.getActivity(), fragment));
	}

	/**
	 * コメントを通報
	 */
	public static void reportComment(GoodsEndFragment fragment, String text, long commentId) {
		// The report is filed in SELLER mode when the viewer owns this shop, otherwise in BUYER
		// mode.
		boolean isMyShop = StaticInfoHolder.getMyShop().equals(fragment.model.shop);
		fragment.startActivity(ReportActivity.createIntentFromComment(fragment.getActivity(), fragment.model.shop,
				isMyShop ? StaticInfoHolder$Mode.SELLER : StaticInfoHolder$Mode.BUYER, text, commentId));
	}

	public static void setNotFound(GoodsEndFragment fragment, boolean isNotFound) {
		fragment.showNotFound(isNotFound);
	}

	/**
	 * 表示する商品がなければエラー画面を出す
	 * @return エラー画面を出したかどうか
	 */
	public static boolean showErrorIfEmpty(GoodsEndFragment fragment, Exception e) {
		boolean handled = true;
		// The full-screen error with a retry button appears only when both item lists are empty,
		// meaning nothing loaded has been shown yet. Otherwise the method returns false and leaves
		// the current content visible.
		if (CollectionUtils.isEmpty(fragment.model.categoryItems) && CollectionUtils.isEmpty(fragment.model.shopItems)) {
			ErrorViewHelper.setErrorViewWithButton(fragment.errorView, ExceptionHelper.getMessage(e), R.string.retry,
					new GoodsEndReloadClickListener(fragment));
			fragment.dispatchVisibility(true);
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * 強制削除されていればNotFound画面を出す
	 */
	public static boolean showNotFoundIfForceDeleted(GoodsEndFragment fragment, String status) {
		// Returns true only when the status string parses to FORCE_DELETED; then the not-found
		// view takes over the screen.
		boolean handled = true;
		StatusType statusType = StatusType.typeOf(status);
		if (StatusType.FORCE_DELETED == statusType) {
			NotFoundViewHelper.setNotFoundView(fragment.notFoundView, fragment.getActivity().getString(R.string.goods_end_fragment_show_not_found_if_force_deleted));
			fragment.showNotFound(true);
		} else {
			handled = false;
		}
		return handled;
	}

	public static GoodsEndFragment$GoodsEndEventListener getEventListener(GoodsEndFragment fragment) {
		return fragment.eventListener;
	}

	public static void requestDeleteComment(GoodsEndFragment fragment, long goodsId, long commentId) {
		fragment.deleteComment(goodsId, commentId);
	}

	public static void bindModel(GoodsEndFragment fragment, GoodsEndModel goodsModel) {
		fragment.updateViews(goodsModel);
	}

	/**
	 * ブロックされていればNotFound画面を出す
	 */
	public static boolean showNotFoundIfBlocked(GoodsEndFragment fragment, String status) {
		// Same as showNotFoundIfForceDeleted, but triggered by BLOCKED and using the same message
		// resource.
		boolean handled = true;
		StatusType statusType = StatusType.typeOf(status);
		if (StatusType.BLOCKED == statusType) {
			NotFoundViewHelper.setNotFoundView(fragment.notFoundView, fragment.getActivity().getString(R.string.goods_end_fragment_show_not_found_if_force_deleted));
			fragment.showNotFound(true);
		} else {
			handled = false;
		}
		return handled;
	}

	public static void startReport(GoodsEndFragment fragment) {
		fragment.reportGoods();
	}

	public static void rebind(GoodsEndFragment fragment) {
		fragment.rebindModel();
	}

	public static boolean isHistoryReplace(GoodsEndFragment fragment) {
		return fragment.historyReplace;
	}

	public static void hideError(GoodsEndFragment fragment) {
		fragment.dispatchVisibility(false);
	}

	/**
	 * 引数で指定されたコメントの位置までスクロールする
	 */
	public static void scrollToTargetComment(GoodsEndFragment fragment) {
		// A "commentId" argument of 0 or less, or a missing one, means there is nothing to scroll
		// to.
		long commentId = fragment.getArguments().getLong("commentId");
		if (commentId > 0L) {
			int index = -1;
			for (int i = 0; i < fragment.model.comments.items.size(); i++) {
				if (commentId == fragment.model.comments.items.get(i).id) {
					index = i;
					break;
				}
			}
			// Adapter positions are converted to list positions by adding the header count. For
			// example, with the first comment at 4, a match at index 2 and 2 headers, the position
			// is 8. With no match, the comment title's position is used.
			int titlePosition = fragment.adapter.getFirstPositionOf(GoodsEndViewType.COMMENT_TITLE);
			int commentPosition = fragment.adapter.getFirstPositionOf(GoodsEndViewType.COMMENT);
			// 見つからなければコメントのタイトルへ
			int position = (index >= 0 ? commentPosition + index : titlePosition) + fragment.listView.getHeaderViewsCount();
			// The tab height is used as the offset so the target row ends up below the tab instead
			// of under it.
			int offset = fragment.getResources().getDimensionPixelOffset(R.dimen.goods_end_tab_height);
			// The scroll is posted with a 100 ms delay so the list can lay out the new content
			// first.
			fragment.listView.postDelayed(new GoodsEndScrollRunnable(fragment, position, offset), 100L);
			// The argument is removed so later calls do not scroll to the same comment again.
			fragment.getArguments().remove("commentId");
		}
	}

	public static void applyThemeColor(GoodsEndFragment fragment) {
		// Repeats the theme colouring from onViewCreated, for when the model's shop has changed.
		fragment.openSessionForShare();
	}

	public static View getNotFoundView(GoodsEndFragment fragment) {
		return fragment.notFoundView;
	}

	public static SwipeRefreshLayoutRe getSwipeRefreshLayout(GoodsEndFragment fragment) {
		return fragment.swipeRefreshLayout;
	}

	public static void reload(GoodsEndFragment fragment) {
		// Uses the same guarded fetch, so it does nothing while a GOODS_END request is still
		// running.
		fragment.showFeedDialog();
	}

	public static ListView getListView(GoodsEndFragment fragment) {
		return fragment.listView;
	}

	public static void notifyGoodsDeleted(GoodsEndFragment fragment) {
		// The deletion is reported only when a listener has been set.
		if (fragment.eventListener != null) {
			fragment.eventListener.onGoodsDeleted(fragment);
		}
	}
	
}
