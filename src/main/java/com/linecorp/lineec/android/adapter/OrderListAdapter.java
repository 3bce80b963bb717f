/*
 * Binds orders to rows whose layout and filled fields depend on the current OrderListViewType.
 * getView inflates through getOrderListLayout when a recycled row was built for another type, then
 * fills the order number and price. It runs type-specific steps for the selection mark, status
 * color, update time and shop or buyer profile, and then rebuilds the row's horizontal strip of
 * order-item cells. The strip's scroll listener is given the adapter and the order, and
 * getImageFactory exposes the image factory to code outside the instance. Selection lives in each
 * OrderModel's isSelected flag, which getSelectedItem scans.
 */
package com.linecorp.lineec.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.order.OrderStatusModel;
import com.linecorp.lineec.android.data.type.OrderListViewType;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.DatetimeUtils;
import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.OrderItemsScrollListener;

public class OrderListAdapter extends BaseAdapter {
    private FragmentActivity activity;
    private LayoutInflater inflater;

    private ArrayList<OrderModel> orders;
    private LecThumbImageDrawableFactory imageFactory;
    private OrderListViewType viewType;
    /**
     * Holds the position of the latest getView call; bindOrderItems tags each item cell with it.
     */
    private int position;

    /**
     * The order list is held by reference, and the inflater comes from the activity's system
     * service.
     */
    public OrderListAdapter(FragmentActivity activityInstance, ArrayList<OrderModel> invoices,
            LecThumbImageDrawableFactory imageFactory,
            OrderListViewType viewType) {

        inflater = (LayoutInflater) activityInstance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = activityInstance;
        this.orders = invoices;
        this.imageFactory = imageFactory;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when orders are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, the one set through setViewType.
        return viewType.getValue();
    }

    /**
     * Does not re-inflate rows. getView re-inflates any convertView that was inflated for a
     * different type.
     */
    public void setViewType(OrderListViewType viewType) {
        this.viewType = viewType;
    }

    public void setItems(ArrayList<OrderModel> orders) {
        this.orders = orders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListViewHolder holder = null;
        this.position = position;

        // Rows are tagged with the enum constant they were built for, so a reference comparison
        // detects a row inflated for a different type. R.id.order_image only serves as a
        // resource-id key for that second tag.
        if (convertView == null || convertView.getTag() == null
                || convertView.getTag(R.id.order_image) != viewType) {
            convertView = getOrderListLayout();
            convertView.setTag(holder = new OrderListViewHolder(convertView));
            convertView.setTag(R.id.order_image, viewType);
        }
        else {
            holder = (OrderListViewHolder)convertView.getTag();
        }
        OrderModel order = (OrderModel)getItem(position);

        // An order number of 123 is shown as "#123".
        holder.orderNumber.setText("#" + order.orderNumber);
        holder.totalPrice.setText(GoodsHelper.createPriceString(order.totalPrice));

        switch(viewType){
            case TYPE_BUYER_CHAT_VIEW:
                holder.selectImage.setVisibility(View.GONE);
                break;
            case TYPE_BUYER_CHAT_SELECT:
                processItemSelected(holder, order);
                break;
            case TYPE_SELLER_CHAT_VIEW:
                processOrderStateView(holder, order);
                processUpdateTime(holder, order);
                holder.selectImage.setVisibility(View.GONE);
                break;
            // There is no break here: seller select rows get status and time, then fall into the
            // selection mark shared with the add-address, bank-account and delivery types.
            case TYPE_SELLER_CHAT_SELECT:
                processOrderStateView(holder, order);
                processUpdateTime(holder, order);
            case TYPE_ADD_ADDRESS:
            case TYPE_ADD_BANK_ACCOUNT:
            case TYPE_ADD_DELIVERY:
                processItemSelected(holder, order);
                break;
            case TYPE_BUYER_VIEW_ALL:
                processShopProfile(holder, order);
                break;

            case TYPE_SELLER_VIEW_ALL:
                processBuyerProfile(holder, order);
                processOrderStateView(holder, order);
                processUpdateTime(holder, order);
                break;
        }

        bindOrderItems(holder, order);

        return convertView;
    }

    protected void processItemSelected(OrderListViewHolder holder, OrderModel order) {
        holder.selectImage.setVisibility(View.VISIBLE);
        holder.selectImage.setSelected(order.isSelected);
    }

    protected void processShopProfile(OrderListViewHolder holder, OrderModel order) {
        holder.shopName.setText(order.shop.name);
        // A non-empty oid loads the 300x300 shop image. An empty oid with blocked status shows the
        // placeholder, and an empty oid with any other status leaves the view unchanged.
        if(!StringUtils.isEmpty(order.shop.profileImage.oid)){
            String url = OBSUrlBuilder.buildDownloadUrl(
                    SidType.SHOP,
                    order.shop.profileImage.oid, TidType.IMAGE_F300x300);
            imageFactory.setImage(holder.shopImage, url, null);
        } else if (order.shop.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
            holder.shopImage.setImageResource(R.drawable.placeholder_shop);
        }
    }

    protected void processBuyerProfile(OrderListViewHolder holder, OrderModel order) {
        holder.buyerName.setText(order.buyer.name);
        // profileImage is a raw string whose oid body is parsed out. The status listener gets the
        // group icon as its placeholder.
        if(!StringUtils.isEmpty(order.buyer.profileImage)){
            String url = OBSUrlBuilder.buildDownloadUrl(
                    SidType.USER,
                    OBSObjectIdParser.getOidBody(order.buyer.profileImage),
                    TidType.IMAGE_F300x300);
            imageFactory.setImage(holder.buyerImage, url, new SimpleBitmapStatusListener(holder.buyerImage, R.drawable.btn_account_group));
        }
    }

    protected void processUpdateTime(OrderListViewHolder holder, OrderModel order) {
        String updateTimeStr = DatetimeUtils.toShopCommonDateString(order.updated);
        holder.updateTime.setText(updateTimeStr);
    }

    protected void processOrderStateView(OrderListViewHolder holder, OrderModel order) {
        OrderStatusModel.setOrderStatusColorView(holder.stateView, order.orderStatusId);
    }

    /**
     * The default branch means TYPE_SELLER_VIEW_ALL and any unlisted type share the seller layout.
     */
    protected View getOrderListLayout() {
        View view = null;
        switch (viewType) {
            case TYPE_BUYER_CHAT_VIEW:
            case TYPE_BUYER_CHAT_SELECT:
                view = inflater.inflate(R.layout.list_row_chat_invoice_for_buyer, null);
                break;
            case TYPE_SELLER_CHAT_VIEW:
            case TYPE_SELLER_CHAT_SELECT:
                view = inflater.inflate(R.layout.list_row_chat_invoice_for_seller, null);
                break;
            case TYPE_ADD_ADDRESS:
            case TYPE_ADD_BANK_ACCOUNT:
            case TYPE_ADD_DELIVERY:
                view = inflater.inflate(R.layout.list_row_chat_invoice_for_select, null);
                break;
            case TYPE_BUYER_VIEW_ALL:
                view = inflater.inflate(R.layout.list_row_invoice_for_buyer, null);
                break;

            case TYPE_SELLER_VIEW_ALL:
            default:
                view = inflater.inflate(R.layout.list_row_invoice_for_seller, null);
                break;
        }
        return view;
    }

    /**
     * Cells are rebuilt on every bind because a recycled row still holds the previous order's
     * cells.
     */
    private void bindOrderItems(OrderListViewHolder holder, OrderModel order) {
        VisibleChildDetectableHorizontalScrollView scrollView = holder.scrollView;
        LinearLayout layout = scrollView.getLayout();
        layout.removeAllViews();

        // A null or empty item list hides the strip and clears its listener, so the listener keeps
        // no reference to an earlier order.
        if (order.orderItems == null || order.orderItems.isEmpty()) {
            scrollView.setVisibility(View.GONE);
            scrollView.setOnVisibleItemChangedListener(null);
        }
        else {
            for (int i = 0; i < order.orderItems.size(); i++) {
                RelativeLayout view = (RelativeLayout) View.inflate(activity, R.layout.order_image_item, null);

                view.setWillNotCacheDrawing(true);
                view.setVisibility(View.VISIBLE);
                // The cell is tagged with the row position and its image with the item index. No
                // image is loaded here; the strip's listener receives the order.
                view.setTag(position);
                ImageView orderImage = (ImageView)view.findViewById(R.id.order_image);
                orderImage.setTag(i);
                layout.addView(view);
            }
            scrollView.setVisibility(View.VISIBLE);
            scrollView.setOnVisibleItemChangedListener(new OrderItemsScrollListener(this, order));
            // Resetting the scroll keeps a reused row from opening at the previous order's offset.
            scrollView.resetScroll();
        }
    }

    /** 선택된 주문 정보를 리턴하는 함수이다. */
    public OrderModel getSelectedItem() {

        // Returns the first selected order in list order, or null when none is selected.
        for (OrderModel orderModel : orders) {
            if(orderModel.isSelected){
                return orderModel;
            }
        }

        return null;
    }

    public static LecThumbImageDrawableFactory getImageFactory(OrderListAdapter adapter) {
        return adapter.imageFactory;
    }
}
