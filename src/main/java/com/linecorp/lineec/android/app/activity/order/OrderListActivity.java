/*
 * Lists orders one page at a time for a seller, for a buyer, or for one shop–buyer chat, and acts
 * on a tapped order according to the view type read from the launching intent. onCreate wires up
 * the list, pull-to-refresh, the reload button and the sort chooser, then starts the first load.
 * loadOrders builds the request for the view type and hands the reply to OrderListLoadListener,
 * which reaches this activity's private state through the static accessors. The order list's items
 * are shared by the adapter and the merge strategy, so each merged page is what the adapter shows.
 * The sort type is the only field written to the saved instance state.
 */
package com.linecorp.lineec.android.app.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.OrderListAdapter;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.order.OrderListModel;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.type.OrderListViewType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.OrderedListMergeStrategy;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OrderListLoadListener;
import unnamed.OrderListReloadClickListener;
import unnamed.OrderSelectResultListener;
import unnamed.OrderSortDialogListener;

/**
 * Orders of a shop, of the buyer, or of one chat (shop and buyer). In the chat select types a
 * tapped order is fetched and handed back as "order"; in the add-delivery type it is handed back
 * in "selectedOrderList"; the add-address / add-bank-account types put the shown address or
 * account into the tapped order.
 */
public class OrderListActivity extends BaseFragmentActivity {

    /**
     * How a load treats the list: ENTIRE and CLEAR start over, REFRESH (pull) starts over under the
     * refresh indicator, FOOTER appends older orders under the list's footer.
     */
    public enum LoadingType {
        /**
         * The three starting-over types share REPLACE_ALL, so their reply replaces the whole list
         * instead of joining it.
         */
        ENTIRE(ListReqType.REPLACE_ALL),
        CLEAR(ListReqType.REPLACE_ALL),
        REFRESH(ListReqType.REPLACE_ALL),
        /**
         * FOOTER is the only PREVIOUS type; loadOrders gives it the last listed order's id as
         * cursor so the page continues after it.
         */
        FOOTER(ListReqType.PREVIOUS);

        /**
         * Tells the merge strategy how a reply joins the current items.
         */
        public final ListReqType reqType;

        LoadingType(ListReqType reqType) {
            this.reqType = reqType;
        }
    }

    /** Sort of the seller lists, the server's "sort" value. */
    public enum OrderSortType {
        /**
         * The code is sent as the sort query value, while saveInstanceState stores the ordinal, so
         * the order of these constants is part of the saved state.
         */
        SORT_BY_UPDATE("updated"),
        SORT_BY_ID("id");

        public final String code;

        OrderSortType(String code) {
            this.code = code;
        }
    }

    /**
     * Page size asked of the server on every load.
     */
    private static final int FETCH_SIZE = 20;

    /**
     * 0 when the extra is absent, and also for a buyer's all-orders list opened through
     * createIntentForOrderList with a null shop.
     */
    private long shopId;
    /**
     * Only the chat-based intents set a real buyer; createIntentForOrderList always passes 0.
     */
    private long buyerId;
    /**
     * Replaced by the intent's value in restoreParam; it picks the request in loadOrders, the tap
     * action in onOrderSelected and whether the sort text shows.
     */
    private OrderListViewType viewType = OrderListViewType.TYPE_BUYER_VIEW_ALL;
    private StaticInfoHolder$Mode mode = StaticInfoHolder$Mode.BUYER;
    /**
     * Body of the PUT sent when an order is tapped in TYPE_ADD_ADDRESS; only
     * createIntentForAddress puts it on the intent.
     */
    private UserAddressModel address;
    /**
     * Body of the PUT sent when an order is tapped in TYPE_ADD_BANK_ACCOUNT; only
     * createIntentForBankAccount puts it on the intent.
     */
    private BankAccountModel bankAccount;
    private OrderSortType sortType = OrderSortType.SORT_BY_UPDATE;

    /**
     * Its items list is handed to both the merge strategy and the adapter in onCreate, so this
     * instance must stay the same for both to keep seeing one list.
     */
    private final OrderListModel orderList = new OrderListModel();
    private ListMergeStrategy<OrderModel> mergeStrategy;
    private OrderListAdapter adapter;
    private LecObservableListViewEx listView;
    private SwipeRefreshLayoutRe swipeRefreshLayout;
    private View emptyView;
    private View errorView;
    private TextView sortText;

    /**
     * These static accessors let listener classes outside this one reach private fields; they hand
     * out the live objects the activity itself uses.
     */
    public static OrderListModel getOrderList(OrderListActivity activity) {
        return activity.orderList;
    }

    public static ListMergeStrategy<OrderModel> getMergeStrategy(OrderListActivity activity) {
        return activity.mergeStrategy;
    }

    public static LecObservableListViewEx getListView(OrderListActivity activity) {
        return activity.listView;
    }

    public static OrderListAdapter getAdapter(OrderListActivity activity) {
        return activity.adapter;
    }

    public static SwipeRefreshLayoutRe getSwipeRefreshLayout(OrderListActivity activity) {
        return activity.swipeRefreshLayout;
    }

    /**
     * Only stores the type; the label and the list change only when refreshSortText and loadOrders
     * are called afterwards.
     */
    public static void setSortType(OrderListActivity activity, OrderSortType sortType) {
        activity.sortType = sortType;
    }

    /**
     * The update sort uses the same string as the first option of the sort dialog built in
     * onCreate, so label and option match.
     */
    public static void refreshSortText(OrderListActivity activity) {
        activity.sortText.setText(activity.sortType == OrderSortType.SORT_BY_UPDATE
                ? R.string.order_sort_dialog_listener_on_click : R.string.order_list_sort_by_id);
    }

    public static void hideErrorView(OrderListActivity activity) {
        activity.errorView.setVisibility(View.GONE);
    }

    /** Shows the error view (with its reload button) when nothing is listed; false otherwise. */
    public static boolean showErrorIfEmpty(OrderListActivity activity, Exception e) {
        // The exception is not inspected: a failed load over a list that already shows orders
        // leaves everything as it is and returns false.
        if (!activity.orderList.items.isEmpty()) {
            return false;
        }
        // Hiding the empty view keeps it from showing together with the error view;
        // updateViewVisibility checks the error view for the same reason.
        activity.errorView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        return true;
    }

    public static void updateViewVisibility(OrderListActivity activity) {
        boolean empty = activity.orderList.items.isEmpty();
        // Example: no items with the error view shown gives empty view GONE and list GONE; no
        // items without an error gives empty view VISIBLE.
        activity.emptyView.setVisibility(empty && activity.errorView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Asks the list that fits the view type for one page; MORE continues after the oldest order. */
    public static void loadOrders(OrderListActivity activity, LoadingType loadingType) {
        // A cursor of 0 asks for the first page; every type but FOOTER uses it, and so does FOOTER
        // on an empty list.
        long cursor = 0;
        if (loadingType == LoadingType.FOOTER && !activity.orderList.items.isEmpty()) {
            // Example: with orders 90 down to 71 listed, the cursor is 71 and the request asks for
            // the 20 orders after it.
            cursor = activity.orderList.items.get(activity.orderList.items.size() - 1).id;
        }
        ApiParam$Builder builder;
        // The seller and chat lists take the sort code; the buyer list takes none, which is why
        // onCreate hides the sort text for that type.
        switch (activity.viewType) {
            case TYPE_SELLER_VIEW_ALL:
                builder = new ApiParam$Builder(ApiParam$Raw.GET_ORDERS_SELLER_ALL)
                        .setQuery(activity.sortType.code, 0, cursor, FETCH_SIZE);
                break;
            case TYPE_BUYER_VIEW_ALL:
                builder = new ApiParam$Builder(ApiParam$Raw.GET_ORDERS_BUYER_ALL).setQuery(cursor, FETCH_SIZE);
                break;
            // Every other view type, the chat select and add-address, bank-account and delivery
            // types included, lists the orders of the shopId and buyerId pair.
            default:
                builder = new ApiParam$Builder(ApiParam$Raw.GET_ORDERS_IN_CHAT)
                        .setPath(String.valueOf(activity.shopId), String.valueOf(activity.buyerId))
                        .setQuery(activity.sortType.code, 0, cursor, FETCH_SIZE);
                break;
        }
        // loadingType travels with the listener so the reply can be merged by its reqType.
        DataProvider.query(new ApiAccess(), builder.setActivity(activity).create(),
                new OrderListLoadListener(activity, activity, activity, loadingType));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ActionBarHelper.setTitle(this, R.string.order_list_title);

        LecThumbImageDrawableFactory imageFactory = new LecThumbImageDrawableFactory(this);
        manageDrawableFactory(imageFactory);
        // Merging into orderList.items changes the very list the adapter shows, since both get the
        // same list.
        mergeStrategy = new OrderedListMergeStrategy<OrderModel>(orderList.items);
        // viewType is read here, so it must already hold the intent's value when this line runs.
        adapter = new OrderListAdapter(this, orderList.items, imageFactory, viewType);

        swipeRefreshLayout = (SwipeRefreshLayoutRe) findViewById(R.id.order_list_refresh);
        listView = (LecObservableListViewEx) findViewById(R.id.order_list);
        emptyView = findViewById(R.id.order_list_empty);
        errorView = findViewById(R.id.order_list_error);
        sortText = (TextView) findViewById(R.id.order_list_sort);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only OrderModel items act; any other item at the position, such as a footer
                // entry, is ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof OrderModel) {
                    onOrderSelected((OrderModel) item);
                }
            }
        });
        listView.setOnLastItemVisibleListener(new LecObservableListViewEx.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // hasMore stops FOOTER loads once the last page is in; without it, reaching the
                // end would keep sending requests.
                if (orderList.hasMore) {
                    listView.showFooterView();
                    loadOrders(OrderListActivity.this, LoadingType.FOOTER);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayoutRe.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders(OrderListActivity.this, LoadingType.REFRESH);
            }
        });
        findViewById(R.id.order_list_reload).setOnClickListener(new OrderListReloadClickListener(this));
        sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options follow OrderSortType's order, update first and id second, and the
                // same list is passed to the dialog listener.
                List<String> options = Arrays.asList(getString(R.string.order_sort_dialog_listener_on_click), getString(R.string.order_list_sort_by_id));
                new AlertDialog.Builder(OrderListActivity.this)
                        .setItems(options.toArray(new String[0]), new OrderSortDialogListener(OrderListActivity.this, options))
                        .show();
            }
        });
        // The buyer's all-orders request takes no sort value, so the chooser is hidden there.
        sortText.setVisibility(viewType == OrderListViewType.TYPE_BUYER_VIEW_ALL ? View.GONE : View.VISIBLE);
        // Sets the label from the current sortType before the first load sends it.
        refreshSortText(this);
        loadOrders(this, LoadingType.ENTIRE);
    }

    private void onOrderSelected(OrderModel order) {
        switch (viewType) {
            // Both chat select types fetch the tapped order again by id instead of returning the
            // list's copy.
            case TYPE_SELLER_CHAT_SELECT:
            case TYPE_BUYER_CHAT_SELECT:
                DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.GET_ORDER).setPath(String.valueOf(order.id))
                        .setActivity(this).create(), new OrderSelectResultListener(this, this, this));
                break;
            // The reply to this PUT, and to the bank-account one below, goes to the same listener
            // as the select types.
            case TYPE_ADD_ADDRESS:
                DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.PUT_ADDRESS_TO_ORDER).setPath(String.valueOf(order.id))
                        .setContent(address).setActivity(this).create(), new OrderSelectResultListener(this, this, this));
                break;
            case TYPE_ADD_BANK_ACCOUNT:
                DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.PUT_BANK_ACCOUNT_TO_ORDER).setPath(String.valueOf(order.id))
                        .setContent(bankAccount).setActivity(this).create(), new OrderSelectResultListener(this, this, this));
                break;
            // No request here: the tapped order alone is returned as a one-item list, which
            // callers read back with getSelectedList.
            case TYPE_ADD_DELIVERY:
                ArrayList<OrderModel> selected = new ArrayList<OrderModel>();
                selected.add(order);
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectedOrderList", selected));
                finish();
                break;
            // Plain list types open the order's detail screen, with the order view type derived
            // from viewType.
            default:
                startActivity(OrderActivity.createIntentForOrder(this, order, order.shop, viewType.getOrderViewType()));
                break;
        }
    }

    @Override
    protected void restoreParam(Intent intent) {
        // A missing id falls back to 0.
        shopId = intent.getLongExtra("shopId", 0);
        buyerId = intent.getLongExtra("buyerId", 0);
        viewType = (OrderListViewType) intent.getSerializableExtra("viewType");
        // "where" holds the ordinal written by createIntent; when it is absent the mode is BUYER.
        mode = StaticInfoHolder$Mode.values()[intent.getIntExtra("where", StaticInfoHolder$Mode.BUYER.ordinal())];
        address = intent.getParcelableExtra("address");
        bankAccount = intent.getParcelableExtra("bankAccount");
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // The default 0 is SORT_BY_UPDATE, the first constant.
        sortType = OrderSortType.values()[savedInstanceState.getInt("sortType", 0)];
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putInt("sortType", sortType.ordinal());
    }

    public static List<OrderModel> getSelectedList(Intent data) {
        // Returns null when there is no result intent at all.
        return data == null ? null : data.<OrderModel>getParcelableArrayListExtra("selectedOrderList");
    }

    /**
     * The mode goes in as its ordinal under "where", the form restoreParam reads back.
     */
    private static Intent createIntent(Context context, long shopId, long buyerId, OrderListViewType viewType, StaticInfoHolder$Mode mode) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("viewType", viewType);
        intent.putExtra("where", mode.ordinal());
        return intent;
    }

    /** All orders of the shop (seller) or of the user (buyer, shop null). */
    public static Intent createIntentForOrderList(Context context, ShopModel shop, OrderListViewType viewType, StaticInfoHolder$Mode mode) {
        // A null shop gives shopId 0; buyerId is always 0 on this path.
        return createIntent(context, shop == null ? 0 : shop.id, 0, viewType, mode);
    }

    public static Intent createIntentForChat(Context context, long shopId, long buyerId, OrderListViewType viewType, StaticInfoHolder$Mode mode) {
        return createIntent(context, shopId, buyerId, viewType, mode);
    }

    public static Intent createIntentForAddress(Context context, long shopId, long buyerId, UserAddressModel address,
            OrderListViewType viewType, StaticInfoHolder$Mode mode) {
        // The cast selects putExtra's Parcelable overload.
        return createIntent(context, shopId, buyerId, viewType, mode).putExtra("address", (Parcelable) address);
    }

    public static Intent createIntentForBankAccount(Context context, long shopId, long buyerId, BankAccountModel bankAccount,
            OrderListViewType viewType, StaticInfoHolder$Mode mode) {
        return createIntent(context, shopId, buyerId, viewType, mode).putExtra("bankAccount", (Parcelable) bankAccount);
    }
}
