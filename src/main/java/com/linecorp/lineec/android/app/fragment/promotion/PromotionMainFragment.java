/*
 * Shows the shop's promotions as a pull-to-refresh list with separate progress, empty, error and
 * notice panes, plus a header that opens the create flow. Data comes from loadPromotions, which
 * queries GET_PROMOTIONS 20 items at a time and hands the result and a ListReqType to
 * PromotionMainListResultListener. Refresh, a successful create and loadNextPromotions all go
 * through that one method and differ only in offset and request type. The public static methods
 * that take the fragment as their first argument read or change its private state and start loads
 * from outside the class. The sales status and writing-menu flag decide whether the share menu is
 * visible and what tapping it does.
 */
package com.linecorp.lineec.android.app.fragment.promotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.promotion.PromotionListAdapter;
import com.linecorp.lineec.android.app.activity.promotion.PromotionRegisterFragmentActivity;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.promotion.PromotionListModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.OrderedListMergeStrategy;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;
import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

import java.util.concurrent.CountDownLatch;

import unnamed.PromotionMainApiListener;
import unnamed.PromotionMainCreateClickListener;
import unnamed.PromotionMainHandler;
import unnamed.PromotionMainItemClickListener;
import unnamed.PromotionMainListResultListener;
import unnamed.PromotionMainLoadMoreListener;
import unnamed.PromotionMainRefreshClickListener;
import unnamed.PromotionMainSampleClickListener;

public class PromotionMainFragment extends BaseFragment implements SwipeRefreshLayoutRe.OnRefreshListener {
	public static final String TAG = PromotionMainFragment.class.getSimpleName();
	
	/**
	 * These Bundle keys are shared by restoreParam and saveInstanceState, so the strings must stay
	 * unchanged for saved state to be read back.
	 */
	private static final String PARAM_IS_WRITTINGMENU_ENABLE = "enableWrittingMenu";
	private static final String PARAM_MESSAGE = "message";
	private static final String PARAM_IS_SALESSTOP = "isSalseSop";

	/**
	 * The share menu passes this request code to startActivityForResult, and onActivityResult
	 * reloads the list only for this code with RESULT_OK.
	 */
	private static final int REQ_FRAGMENT_PROMOTION_CREATE = 8011;

	public LecObservableListViewEx listView = null;
	public PromotionListAdapter adapter = null;
	public SwipeRefreshLayoutRe swipeRefreshLayout;
	
	private View progressView = null;
	public View emptyView = null;
	private View errorView = null;
	private View noticeView = null;
	private View headerView = null;
	
	private Button leftButton = null;
	private ImageView leftIcon = null;
	private Button rightButton = null;
	private ImageView rightIcon = null;
	
	private String message;
	
	private CountDownLatch loadLatch = null;

	/**
	 * Stays 0 unless createView finds a shop with a positive id, and becomes the path segment of
	 * every promotions request.
	 */
	private long shopId = 0;
	private boolean writingMenuEnabled = false;
	/**
	 * Saved by ordinal, so NORNAL (ordinal 0) is also what restoreParam yields when the key is
	 * absent.
	 */
	private PromotionMainFragment$ShopSalseStatus salesStatus = PromotionMainFragment$ShopSalseStatus.NORNAL;

	/**
	 * Created with the fragment, so promotions.items already exists when onCreate binds
	 * mergeStrategy to it.
	 */
	public PromotionListModel promotions = new PromotionListModel();
	public ListMergeStrategy<PromotionSimpleModel> mergeStrategy;
	/**
	 * Built at field initialization and attached to the list view in createView.
	 */
	private LecObservableListViewEx.OnLastItemVisibleListener lastItemListener = new PromotionMainLoadMoreListener(this);

	private LecThumbImageDrawableFactory thumbDrawableFactory;

	private final Handler handler = new PromotionMainHandler(this);

	/**
	 * Like the other static setters here, it stores the value and returns it unchanged, so a
	 * caller can assign and use it in one expression.
	 */
	public static PromotionMainFragment$ShopSalseStatus setSalesStatus(PromotionMainFragment fragment, PromotionMainFragment$ShopSalseStatus status) {
		fragment.salesStatus = status;
		return status;
	}

	public static LecObservableListViewEx getListView(PromotionMainFragment fragment) {
		return fragment.listView;
	}

	public static String setMessage(PromotionMainFragment fragment, String message) {
		fragment.message = message;
		return message;
	}

	public static CountDownLatch setLoadLatch(PromotionMainFragment fragment, CountDownLatch latch) {
		fragment.loadLatch = latch;
		return latch;
	}

	public static void requestPromotions(PromotionMainFragment fragment, String offset, DirectionType direction, ListMergeStrategy.ListReqType reqType) {
		fragment.loadPromotions(offset, direction, reqType);
	}

	/**
	 * The text is replaced only when visible is true and messageResId is positive, so
	 * showNotice(f, true, 0) shows the previous text. Showing the notice hides the list, empty and
	 * error panes, but hiding it does not bring any of them back.
	 */
	public static void showNotice(PromotionMainFragment fragment, boolean visible, int messageResId) {
		TextView noticeText = (TextView)fragment.noticeView.findViewById(R.id.notice_message_tv);
		if (visible && messageResId > 0) {
			noticeText.setText(messageResId);
		}
		fragment.noticeView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			fragment.swipeRefreshLayout.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.GONE);
		}
	}

	// Shows the error view only while the list has nothing to show
	public static boolean showErrorIfEmpty(PromotionMainFragment fragment, Exception e) {
		// Returns true when the error pane was shown with a retry button backed by
		// PromotionMainRefreshClickListener, and false when the list is left as it is. A null
		// adapter counts as empty.
		boolean shown = true;
		// Emptiness is judged from the adapter, which was built with its own new
		// PromotionListModel, not from the promotions field that dispatchVisibility checks.
		if (fragment.adapter != null && !fragment.adapter.isEmpty()) {
			shown = false;
		}
		else {
			ErrorViewHelper.setErrorViewWithButton(fragment.errorView, ExceptionHelper.getMessage(e), R.string.common_retry,
					new PromotionMainRefreshClickListener(fragment));
			fragment.dispatchVisibility(true);
		}
		return shown;
	}

	public static boolean setWritingMenuEnabled(PromotionMainFragment fragment, boolean enabled) {
		fragment.writingMenuEnabled = enabled;
		return enabled;
	}

	/**
	 * Uses the id of the last entry in promotions as the offset, with NEXT and
	 * ListReqType.PREVIOUS. For example, if the last item's id is 731, the request carries offset
	 * "731". Does nothing while promotions is empty.
	 */
	public static void loadNextPromotions(PromotionMainFragment fragment) {
		if (!fragment.promotions.isEmpty()) {
			fragment.loadPromotions(String.valueOf(fragment.promotions.items.get(fragment.promotions.items.size() - 1).id), DirectionType.NEXT,
					ListMergeStrategy.ListReqType.PREVIOUS);
		}
	}

	/**
	 * The permission result goes to PromotionMainApiListener, built with the fragment in two
	 * argument positions plus its activity.
	 */
	public static void queryPromotionPermission(PromotionMainFragment fragment) {
		ApiParam$Builder builder = new ApiParam$Builder(ApiParam$Raw.GET_PROMOTION_PERMISSION).setFragment(fragment);
		PromotionMainApiListener listener = new PromotionMainApiListener(fragment, fragment.getActivity(), fragment);
		DataProvider.query(new ApiAccess(), builder.create(), listener);
	}

	public static CountDownLatch getLoadLatch(PromotionMainFragment fragment) {
		return fragment.loadLatch;
	}

	public static PromotionMainFragment$ShopSalseStatus getSalesStatus(PromotionMainFragment fragment) {
		return fragment.salesStatus;
	}

	/**
	 * Takes the same path as onResume: it queues the update message on handler.
	 */
	public static void requestUpdate(PromotionMainFragment fragment) {
		fragment.sendUpdateMessage();
	}

	public static SwipeRefreshLayoutRe getSwipeRefreshLayout(PromotionMainFragment fragment) {
		return fragment.swipeRefreshLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any load can start, and bound to the same promotions.items list the field
		// holds.
		mergeStrategy = new OrderedListMergeStrategy<PromotionSimpleModel>(promotions.items, false);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentsView = inflater.inflate(R.layout.fragment_promotion_main, null);

		// shop id
		if (StaticInfoHolder.getMyShop() != null && StaticInfoHolder.getMyShop().id > 0) {
			// Only a shop with a positive id replaces the default 0.
			shopId = StaticInfoHolder.getMyShop().id;
		}

		// drawable factory
		thumbDrawableFactory = new LecThumbImageDrawableFactory(ApplicationKeeper.getApplication());
		// The same factory instance is handed to the adapter below.
		manageDrawableFactory(thumbDrawableFactory);

		progressView = contentsView.findViewById(R.id.progress);
		emptyView = contentsView.findViewById(R.id.empty_view);
		errorView = contentsView.findViewById(R.id.notification_error_ll);
		noticeView = contentsView.findViewById(R.id.layout_notice);
		
		leftButton = (Button)contentsView.findViewById(R.id.button_bar_left_tv);
		// The text and icon on each side share a listener type, 1 for left and 2 for right, so
		// either view triggers the same action. Each view still gets its own listener instance.
		leftButton.setOnClickListener(createButtonClickListener(1));	
		leftIcon = (ImageView)contentsView.findViewById(R.id.button_bar_left_iv);
		leftIcon.setOnClickListener(createButtonClickListener(1));
			
		rightButton = (Button)contentsView.findViewById(R.id.button_bar_right_tv);
		rightButton.setOnClickListener(createButtonClickListener(2));	
		rightIcon = (ImageView)contentsView.findViewById(R.id.button_bar_right_iv);
		rightIcon.setOnClickListener(createButtonClickListener(2));

		// Progress, empty and notice panes start hidden. The error pane keeps its layout state
		// until dispatchVisibility or showErrorIfEmpty sets it.
		progressView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		noticeView.setVisibility(View.GONE);
		
		// header
		headerView = contentsView.findViewById(R.id.top_btn_create_promotion_ll);
		// Falls back to the brand color when there is no shop. Otherwise bgColor must be hex
		// digits without '#', e.g. "1E90FF" becomes "#1E90FF".
		int themeColor = getResources().getColor(R.color.lec_brandcolor_background);
		if (StaticInfoHolder.getMyShop() != null) {
			themeColor = Color.parseColor("#".concat(StaticInfoHolder.getMyShop().theme.bgColor));
		}
		headerView.setBackgroundColor(themeColor);
		headerView.setOnClickListener(new PromotionMainCreateClickListener(this));

		// Swipe refresh
		swipeRefreshLayout = (SwipeRefreshLayoutRe)contentsView.findViewById(R.id.swipe_refresh_layout);
		// The fragment itself is the refresh listener, so a pull gesture calls onRefresh.
		SwipeRefreshHelper.setup(swipeRefreshLayout, this);

		// List view
		listView = (LecObservableListViewEx)contentsView.findViewById(R.id.promotion_list_lov);

		// set list adapter
		adapter = new PromotionListAdapter(getActivity(),
				new PromotionListModel(),
				thumbDrawableFactory);
		// Reaching the last visible row fires lastItemListener. Tile taps go to
		// PromotionMainItemClickListener.
		listView.setOnLastItemVisibleListener(lastItemListener);
		adapter.setOnTileItemClickListener(new PromotionMainItemClickListener(this));
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);

		return contentsView;
	}
	
	@Override
	public void onResume() {
		// The update message is queued on every resume, not only the first, so the handler's work
		// repeats whenever the screen returns.
		super.onResume();

		// send update message
		sendUpdateMessage();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void restoreParam(final Bundle args) {
		// 復元
		writingMenuEnabled = args.getBoolean(PARAM_IS_WRITTINGMENU_ENABLE, false);
		// message may be null. It is what the share menu shows when writing is disabled.
		message = args.getString(PARAM_MESSAGE);
		// Reads the ordinal written by saveInstanceState. A missing key gives 0, i.e. NORNAL, so
		// the enum constants must keep their order.
		salesStatus = PromotionMainFragment$ShopSalseStatus.values()[args.getInt(PARAM_IS_SALESSTOP)];
	}
	
	@Override
	protected void saveInstanceState(Bundle outState) {
		// 保存
		outState.putBoolean(PARAM_IS_WRITTINGMENU_ENABLE, writingMenuEnabled);
		outState.putString(PARAM_MESSAGE, message);
		// Stored as an ordinal to match the index lookup in restoreParam.
		outState.putInt(PARAM_IS_SALESSTOP, salesStatus.ordinal());
	}
	
	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onRefresh() {
		// A pull refetches from offset "0" with NEXT and LATEST, the same request used after a
		// successful create.
		loadPromotions("0", DirectionType.NEXT, ListMergeStrategy.ListReqType.LATEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled create, leaves the list untouched.
		if (Activity.RESULT_OK != resultCode)
			return;
		
		switch (requestCode) {
		case REQ_FRAGMENT_PROMOTION_CREATE: {
			// Reload
			loadPromotions("0", DirectionType.NEXT, ListMergeStrategy.ListReqType.LATEST);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// actionbar
		ActionBarHelper.registerFragmentMenu(this, R.menu.fragment_promotion, menu, inflater);
		// The share item starts hidden and onPrepareOptionsMenu decides its visibility. Both check
		// isMenuInitialized before touching it.
		if (actionViewController.isMenuInitialized()) {
			actionViewController.setMenuItemVisible(R.id.menu_share, false);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		if (actionViewController.isMenuInitialized()) {
			// Share is visible only for NORNAL; STOP_ONE_WEEK and STOP_THREE_DAYS hide it.
			actionViewController.setMenuItemVisible(R.id.menu_share, salesStatus == PromotionMainFragment$ShopSalseStatus.NORNAL);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up/home closes the hosting activity.
			getActivity().finish();
			break;
		case R.id.menu_share: {
			// With writing enabled, the tap is logged and the register screen opens with
			// REQ_FRAGMENT_PROMOTION_CREATE, so its result reaches onActivityResult. Otherwise the
			// stored message is shown in a common dialog.
			if (writingMenuEnabled) {
				ClickLogger.click("menu", "promotion", "createpromotionbtnatthetop", true);
				startActivityForResult(PromotionRegisterFragmentActivity.createIntentFromItemPromotion(getActivity()), REQ_FRAGMENT_PROMOTION_CREATE);
			}
			else {
				UIUtils.showCommonDialog(getActivity(), message);
			}
			break;
		}
		default:
			break;
		}

		// Every item, handled here or not, is still passed to the base class and its result
		// returned.
		return super.onOptionsItemSelected(item);
	}

	private void sendUpdateMessage() {
		// sendEmptyMessage only queues the message, so the handler's work runs later from its
		// message queue, not inside the caller.
		handler.sendEmptyMessage(0x3E8);
	}

	private View.OnClickListener createButtonClickListener(int type) {
		return new PromotionMainSampleClickListener(this, type);
	}
	
	/**
	 * Picks one of three states. An error shows only the error pane. Otherwise a non-empty
	 * promotions shows the refresh layout with the list, and an empty or null one shows the empty
	 * pane. For example, dispatchVisibility(false) with 0 promotions hides both the list and the
	 * error pane and shows emptyView.
	 */
	final public void dispatchVisibility(boolean isError) {
		errorView.setVisibility(isError ? View.VISIBLE : View.GONE);
		if (isError) {
			swipeRefreshLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
		else if (promotions != null && !promotions.isEmpty()) {
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		else {
			swipeRefreshLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadPromotions(String offset, DirectionType direction, ListMergeStrategy.ListReqType reqType) {
		// Every request is scoped by shopId in the path and asks for 20 items from offset in the
		// given direction's code. reqType travels with PromotionMainListResultListener so the
		// result handling knows what kind of request produced it.
		final ApiParam$Builder builder = new ApiParam$Builder(ApiParam$Raw.GET_PROMOTIONS).setFragment(this).setPath(String.valueOf(shopId)).setQuery(offset, "20", String.valueOf(direction.getCode()));
		DataProvider.query(new ApiAccess(), builder.create(), new PromotionMainListResultListener(this, getActivity(), this, reqType));
	}
}
