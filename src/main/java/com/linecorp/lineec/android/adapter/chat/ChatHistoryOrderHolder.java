/*
 * Renders an order card inside a chat row. The constructor stores the order id and side, looks up
 * all subviews with side-specific margins and divider color, then takes the thumbnail drawable
 * factory from the activity. updateView parses the row's extra JSON into a ChatOrderModel and
 * keeps it for the static getters. It then fills the header badge, item thumbnails, price and fee
 * rows, bank accounts, address, tracking text and update highlights in turn.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.app.activity.chat.DrawableFactoryAccessible;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.base.imagefactory.LecDrawableFactory;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.order.ChatOrderModel;
import com.linecorp.lineec.android.data.model.order.OrderGoodsModel;
import com.linecorp.lineec.android.data.type.TrackingType;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;

import java.util.List;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ChatOrderDetailClickListener;

public class ChatHistoryOrderHolder extends AbsViewHolder {
    /**
     * Translucent background for the section labels that highlightUpdatedTypes marks as changed.
     */
    private static final int HIGHLIGHT_COLOR = Color.argb(74, 51, 102, 255);
    private long orderId;
    /**
     * Null until the first updateView; getOrder returns whatever was parsed last.
     */
    private ChatOrderModel order;
    private LecDrawableFactory imageFactory;
    private ChatHistoryOrderHolder$Mode mode;

    private ViewGroup contentLayout;
    private TextView statusText;
    private TextView orderNumberText;
    private TextView totalPriceText;
    private TextView itemCountText;
    private ViewGroup firstItemLayout;
    private DImageView firstItemImage;
    private TextView firstItemQuantity;
    private ViewGroup secondItemLayout;
    private DImageView secondItemImage;
    private TextView secondItemQuantity;
    private TextView moreItemsText;
    private TextView itemsPriceText;
    private ViewGroup feesLayout;
    private ViewGroup deliveryFeeLayout;
    private TextView deliveryFeeText;
    private View feesDivider;
    private ViewGroup discountLayout;
    private TextView discountText;
    private ViewGroup bankLayout;
    private TextView paymentInfoTitle;
    private TextView bankText;
    private ViewGroup addressLayout;
    private TextView addressTitle;
    private TextView addressText;
    private ViewGroup trackingLayout;
    private TextView trackingTitle;
    private TextView trackingText;
    private View divider;

    public ChatHistoryOrderHolder(Activity activity, long orderId, ChatHistoryOrderHolder$Mode mode) throws NullActivityException {
        super(activity, R.layout.chat_history_row_content_order);
        this.orderId = orderId;
        this.mode = mode;
        // initUI reads mode, so it is called only after mode is stored; imageFactory is assigned
        // afterwards and is still null during initUI.
        initUI();

        // The cast throws ClassCastException if the hosting activity does not implement
        // DrawableFactoryAccessible.
        imageFactory = ((DrawableFactoryAccessible)getActivity()).getThumbDrawableFactory();
    }

    @Override
    protected void initUI() {
        contentLayout = (ViewGroup) getRootView().findViewById(R.id.chat_history_content_layout);
        ViewGroup.MarginLayoutParams orderLayoutParams = (ViewGroup.MarginLayoutParams)contentLayout.getLayoutParams();

        // Margins differ by side; the edited params object is set back so the change takes effect.
        if (this.mode == ChatHistoryOrderHolder$Mode.SEND) {
            orderLayoutParams.leftMargin = ImageUtils.dipsToPixels(13.33f);
            orderLayoutParams.rightMargin = ImageUtils.dipsToPixels(19.33f);
        } else {
            orderLayoutParams.leftMargin = ImageUtils.dipsToPixels(18.67f);
            orderLayoutParams.rightMargin = ImageUtils.dipsToPixels(14.67f);
        }
        contentLayout.setLayoutParams(orderLayoutParams);

        statusText = (TextView)getRootView().findViewById(R.id.status_text);
        orderNumberText = (TextView)getRootView().findViewById(R.id.order_number_text);
        totalPriceText = (TextView)getRootView().findViewById(R.id.total_price_text);
        itemCountText = (TextView)getRootView().findViewById(R.id.item_count_text);
        firstItemLayout = (ViewGroup)getRootView().findViewById(R.id.first_item_layout);
        // Both item rows use the same inner ids, so each image and quantity view is looked up
        // inside its own row rather than from the root.
        firstItemImage = (DImageView)firstItemLayout.findViewById(R.id.goods_image_view);
        firstItemQuantity = (TextView)firstItemLayout.findViewById(R.id.item_quantity_text);
        secondItemLayout = (ViewGroup)getRootView().findViewById(R.id.second_item_layout);
        secondItemImage = (DImageView)secondItemLayout.findViewById(R.id.goods_image_view);
        secondItemQuantity = (TextView)secondItemLayout.findViewById(R.id.item_quantity_text);
        moreItemsText = (TextView)getRootView().findViewById(R.id.more_item_text);
        itemsPriceText = (TextView)getRootView().findViewById(R.id.item_price_text);
        feesLayout = (ViewGroup)getRootView().findViewById(R.id.fees_layout);
        deliveryFeeLayout = (ViewGroup)getRootView().findViewById(R.id.delivery_fee_layout);
        deliveryFeeText = (TextView)getRootView().findViewById(R.id.delivery_fee_text);
        feesDivider = getRootView().findViewById(R.id.fees_divider);
        discountLayout = (ViewGroup)getRootView().findViewById(R.id.discount_layout);
        discountText = (TextView)getRootView().findViewById(R.id.discount_text);
        bankLayout = (ViewGroup)getRootView().findViewById(R.id.bank_accounts_layout);
        paymentInfoTitle = (TextView)getRootView().findViewById(R.id.payment_info_title);
        bankText = (TextView)getRootView().findViewById(R.id.bank_text);
        addressLayout = (ViewGroup)getRootView().findViewById(R.id.address_layout);
        addressTitle = (TextView)getRootView().findViewById(R.id.address_title);
        addressText = (TextView)getRootView().findViewById(R.id.address_text);
        trackingLayout = (ViewGroup)getRootView().findViewById(R.id.tracking_layout);
        trackingTitle = (TextView)getRootView().findViewById(R.id.tracking_title);
        trackingText = (TextView)getRootView().findViewById(R.id.tracking_text);
        divider = getRootView().findViewById(R.id.divider);

        if (mode == ChatHistoryOrderHolder$Mode.SEND) {
            divider.setBackgroundResource(R.drawable.chat_history_background_border_green);
        } else {
            divider.setBackgroundResource(R.drawable.chat_history_background_border_gray);
        }

        // This single listener stays on the root view for the holder's lifetime; updateView does
        // not replace it.
        getRootView().setOnClickListener(new ChatOrderDetailClickListener(this));
    }

    /**
     * These static accessors take the holder and give outside code read access to the private
     * order id and the parsed order.
     */
    public static long getOrderId(ChatHistoryOrderHolder orderHolder) {
        return orderHolder.orderId;
    }

    public static ChatOrderModel getOrder(ChatHistoryOrderHolder orderHolder) {
        return orderHolder.order;
    }

    @Override
    public void updateView(Cursor cursor) throws Exception {
        // The order is rebuilt from the row's extra JSON on every bind and replaces the one kept
        // from the previous bind.
        String extra = ChatHistorySchema.EXTRA_CONTENT.getString(cursor);
        order = GoogleHttpClient.fromJsonString(extra, ChatOrderModel.class);

        ChatHistorySchema$Type type = ChatHistorySchema$Type.getType(ChatHistorySchema.TYPE.getInt(cursor));
        // ORDER and ORDER_ISSUE show neither badge nor divider, ORDER_CANCEL shows a gray badge
        // with the divider, and ORDER_UPDATE shows a blue badge without it. Any other type throws
        // InvalidParameterCheckedException to the caller after order has already been replaced.
        switch (type) {
        case ORDER:
        case ORDER_ISSUE:
            statusText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            break;
        case ORDER_CANCEL:
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.im_txt_ordermessage_type_cancel);
            statusText.setBackgroundColor(Color.rgb(0x99, 0x99, 0x99));
            divider.setVisibility(View.VISIBLE);
            break;
        case ORDER_UPDATE:
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.im_txt_ordermessage_type_modify);
            statusText.setBackgroundColor(Color.rgb(0x57, 0x85, 0xE2));
            divider.setVisibility(View.GONE);
            break;
        default:
            throw new InvalidParameterCheckedException("type=" + type);
        }

        orderNumberText.setText("#" + order.orderNumber);
        totalPriceText.setText(GoodsHelper.createPriceString(order.totalPrice));

        // The count covers all order items, including those not shown as thumbnails.
        itemCountText.setText(getActivity().getResources().getString(
                R.string.im_txt_ordermessage_count, order.orderItems.size()));

        List<OrderGoodsModel> orderItems = order.orderItems;
        // The second row and the overflow text are hidden first and shown again only when there
        // are enough items. Example: 5 items show two thumbnails and "+3", 2 items show both
        // thumbnails with no overflow, and 1 item shows only the first.
        secondItemLayout.setVisibility(View.GONE);
        moreItemsText.setVisibility(View.GONE);
        if (orderItems.size() != 0) {
            // Each shown item needs at least one media entry, since the thumbnail URL is built
            // from the first media's oid.
            this.imageFactory.setImage(
                    firstItemImage,
                    OBSUrlBuilder.buildDownloadUrl(
                            SidType.ITEM,
                            orderItems.get(0).item.medias.get(0).oid,
                            TidType.IMAGE_F150x150),
                    null);
            firstItemQuantity.setText("X" + orderItems.get(0).quantity);
            if (orderItems.size() != 1) {
                secondItemLayout.setVisibility(View.VISIBLE);
                this.imageFactory.setImage(
                        secondItemImage,
                        OBSUrlBuilder.buildDownloadUrl(
                                SidType.ITEM,
                                orderItems.get(1).item.medias.get(0).oid,
                                TidType.IMAGE_F150x150),
                        null);
                secondItemQuantity.setText("X" + orderItems.get(1).quantity);
                if (orderItems.size() != 2) {
                    moreItemsText.setVisibility(View.VISIBLE);
                    moreItemsText.setText("+" + (orderItems.size() - 2));
                }
            }
        }

        itemsPriceText.setText(GoodsHelper.createPriceString(order.getItemsPrice()));

        // When both fees are zero the whole section is hidden; otherwise each nonzero fee shows
        // its row, and the divider appears only when both are nonzero. Example: delivery 0 and
        // discount 500 show the discount row alone, without the divider.
        if (order.deliveryFee == 0 && order.discount == 0) {
            feesLayout.setVisibility(View.GONE);
        } else {
            feesLayout.setVisibility(View.VISIBLE);
            if (order.deliveryFee == 0 || order.discount == 0) {
                feesDivider.setVisibility(View.GONE);
            } else {
                feesDivider.setVisibility(View.VISIBLE);
            }

            if (order.deliveryFee == 0) {
                deliveryFeeLayout.setVisibility(View.GONE);
            } else {
                deliveryFeeLayout.setVisibility(View.VISIBLE);
                deliveryFeeText.setText(GoodsHelper.createPriceString(order.deliveryFee));
            }

            if (order.discount == 0) {
                discountLayout.setVisibility(View.GONE);
            } else {
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText(GoodsHelper.createPriceString(order.discount));
            }
        }

        bindBankAccounts();

        // A blank receiver address hides the address section; otherwise the address is shown as
        // given.
        if (StringUtils.isBlank(order.shopBuyer.getReceiverAddress())) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            addressText.setText(order.shopBuyer.getReceiverAddress());
        }

        // OTHER shows the carrier name and id, DIRECT_DEALING shows only its label resource, and
        // any other type shows its resolved label followed by the id.
        if (order.isDeliveryInfoEmpty()) {
            trackingLayout.setVisibility(View.GONE);
        } else {
            trackingLayout.setVisibility(View.VISIBLE);
            if (order.getTrackingType() == TrackingType.OTHER) {
                trackingText.setText(order.trackingCompany + " " + order.trackingId);
            } else if (order.getTrackingType() == TrackingType.DIRECT_DEALING) {
                // setText with an int is the resource-id overload, so the label is loaded from
                // resources.
                trackingText.setText(order.getTrackingType().getStringId());
            } else {
                String trackingType = getActivity().getString(order.getTrackingType().getStringId());
                trackingText.setText(trackingType + " " + order.trackingId);
            }
        }

        // Highlights run last because they read updatedTypes from the order parsed above.
        highlightUpdatedTypes();
    }

    private void bindBankAccounts() {
        // An empty account list hides the section; if every account has a blank bank and number,
        // the section stays visible with empty text.
        if (order.shopBankAccounts.size() == 0) {
            bankLayout.setVisibility(View.GONE);
        } else {
            bankLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (BankAccountModel bankAccount : order.shopBankAccounts) {
                // An account is skipped only when both fields are blank, so one with a single
                // blank field is still listed.
                if (StringUtils.isBlank(bankAccount.bank)
                        && StringUtils.isBlank(bankAccount.number)) {
                    continue;
                }
                // Each entry is "bank, number" followed by %n, the platform line separator.
                sb.append(String.format("%s, %s%n", bankAccount.bank, bankAccount.number));
            }
            // Drop the trailing line separator, if any account was appended.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            bankText.setText(sb.toString());
        }
    }

    private void highlightUpdatedTypes() {
        // All five labels are cleared first so that highlights from an earlier bind of this holder
        // do not carry over.
        addressTitle.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        itemCountText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        totalPriceText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        paymentInfoTitle.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        trackingTitle.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        // Each known entry highlights one label, e.g. ["ADDRESS", "MONEY"] highlights the address
        // title and the total price; unknown entries are ignored, and repeats change nothing.
        for (String updatedType : order.updatedTypes) {
            if (updatedType.equals("ADDRESS")) {
                addressTitle.setBackgroundColor(HIGHLIGHT_COLOR);
            } else if (updatedType.equals("ITEM")) {
                itemCountText.setBackgroundColor(HIGHLIGHT_COLOR);
            } else if (updatedType.equals("MONEY")) {
                totalPriceText.setBackgroundColor(HIGHLIGHT_COLOR);
            } else if (updatedType.equals("PAYMENT_INFO")) {
                paymentInfoTitle.setBackgroundColor(HIGHLIGHT_COLOR);
            } else if (updatedType.equals("TRACKING_INFO")) {
                trackingTitle.setBackgroundColor(HIGHLIGHT_COLOR);
            }
        }
    }
}
