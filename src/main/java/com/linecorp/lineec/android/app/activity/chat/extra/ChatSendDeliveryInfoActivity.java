/*
 * Edits an order's delivery tracking details: the order number, the carrier type, a free-text
 * carrier name and a tracking id, which may be typed or scanned. The launch intent, or a saved
 * Bundle, supplies the shop, buyer, order and FromType. onCreate builds each section and then
 * binds the order into the views. Text watchers and the type picker call back through the static
 * accessors to refresh the save button. On save, the values are copied into the OrderModel; from
 * chat they are sent with a MODIFY_ORDER_TRACKING request, and otherwise the order is returned in
 * the "model" extra.
 */
package com.linecorp.lineec.android.app.activity.chat.extra;

import android.content.Context;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.order.OrderTrackingModelRequest;
import com.linecorp.lineec.android.data.type.FromType;
import com.linecorp.lineec.android.data.type.TrackingIdRegisterType;
import com.linecorp.lineec.android.data.type.TrackingType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.List;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.DeliveryInfoSubmitResultListener;
import unnamed.DeliveryInfoTextWatcher;
import unnamed.DeliveryOrderSelectClickListener;
import unnamed.OrderFetchTask;
import unnamed.TrackingCodeScanClickListener;
import unnamed.TrackingTypePickerClickListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

/**
 * Screen for entering or editing the delivery tracking information of one order.
 */
public class ChatSendDeliveryInfoActivity extends BaseFragmentActivity {

    private long                      shopId;

    private long                      buyerId;

    /**
     * Stored in intents and bundles as its ordinal under the key "where", and rebuilt with
     * values()[ordinal].
     */
    private StaticInfoHolder$Mode     infoMode;

    private View                      topSection;

    private TextView                  orderNumberText;

    private TextView                  trackingTypeText;

    private View                      orderInfoContainer;

    /**
     * Set from the order in bindOrder or through setTrackingType; DIRECT_DEALING disables
     * tracking-id validation and clears the id on save.
     */
    private TrackingType              trackingType;

    private EditText                  otherCompanyInput;

    private EditText                  trackingIdInput;

    private View                      scanButton;

    private OrderModel                order;

    private long                      orderId;

    /**
     * Decides both the save path and whether the user may pick the order: CHAT enables order
     * selection, while ORDER and ORDER_IN_CHAT hide the top section.
     */
    private FromType                  fromType;

    private View                      otherCompanyDivider;

    private View.OnClickListener      trackingTypeClickListener = new TrackingTypePickerClickListener(this);

    /**
     * The last scanned id; on save it is compared with the tracking id text to tell a scanned id
     * from a typed one.
     */
    private String                    scannedTrackingId;

    /**
     * Static accessors give code that holds an instance access to private fields and methods; the
     * setters return the value they assign.
     */
    public static OrderModel setOrder(ChatSendDeliveryInfoActivity activity, OrderModel order) {
        activity.order = order;
        return order;
    }

    public static TrackingType setTrackingType(ChatSendDeliveryInfoActivity activity, TrackingType trackingType) {
        activity.trackingType = trackingType;
        return trackingType;
    }

    public static String setScannedTrackingId(ChatSendDeliveryInfoActivity activity, String trackingId) {
        activity.scannedTrackingId = trackingId;
        return trackingId;
    }

    public static void refreshSaveState(ChatSendDeliveryInfoActivity activity) {
        activity.updateSaveButton();
    }

    public static void showTrackingCompanyOf(ChatSendDeliveryInfoActivity activity, TrackingType trackingType,
            String companyName) {
        activity.showTrackingCompany(trackingType, companyName);
    }

    public static TrackingType getTrackingType(ChatSendDeliveryInfoActivity activity) {
        return activity.trackingType;
    }

    public static TextView getTrackingTypeText(ChatSendDeliveryInfoActivity activity) {
        return activity.trackingTypeText;
    }

    public static TextView getOrderNumberText(ChatSendDeliveryInfoActivity activity) {
        return activity.orderNumberText;
    }

    public static long getShopId(ChatSendDeliveryInfoActivity activity) {
        return activity.shopId;
    }

    public static long getBuyerId(ChatSendDeliveryInfoActivity activity) {
        return activity.buyerId;
    }

    public static StaticInfoHolder$Mode getInfoMode(ChatSendDeliveryInfoActivity activity) {
        return activity.infoMode;
    }

    public static EditText getOtherCompanyInput(ChatSendDeliveryInfoActivity activity) {
        return activity.otherCompanyInput;
    }

    public static OrderModel getOrder(ChatSendDeliveryInfoActivity activity) {
        return activity.order;
    }

    public static void refreshOrderInfo(ChatSendDeliveryInfoActivity activity) {
        activity.bindOrder();
    }

    /**
     * fromType is read here, so restoreParam or restoreInstanceState must already have set it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_send_delivery_info);

        initializeTopSection();
        initializeTrackingTypeSection();
        initializeOtherCompanySection();
        initializeTrackingIdSection();

        // Must be looked up before bindOrder, which shows this container only when an order
        // exists.
        orderInfoContainer = findViewById(R.id.order_info_container);

        bindOrder();

        // Chat launches use the chat title colour; other launches use the background colour from
        // the current shop's theme.
        if (fromType.isFromChat()) {
            ActionBarHelper.setBackgroundColorResource(this, R.color.chat_title_lined_bg);
        } else {
            ActionBarHelper.setBackgroundColor(this,
                    UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
        }

        // Launches from an order already carry the order, so the picker section is hidden and the
        // order is bound again.
        if (fromType == FromType.ORDER || fromType == FromType.ORDER_IN_CHAT) {
            topSection.setVisibility(View.GONE);
            bindOrder();
        }

    }

    /**
     * The order-number row starts with the "unselected" text in light grey; bindOrder later
     * switches it to the order number in dark text.
     */
    private void initializeTopSection() {
        topSection = findViewById(R.id.top_section);
        ViewGroup orderNumber = (ViewGroup) findViewById(R.id.order_number_selected);
        TextView label = (TextView) orderNumber.findViewById(R.id.label);
        label.setText(R.string.invoice_number_text);
        orderNumberText = (TextView) orderNumber.findViewById(R.id.value);
        orderNumberText.setBackgroundResource(R.drawable.sys_set_06_input_box_bg);
        orderNumberText.setText(R.string.order_list_order_number_unselected_text);
        orderNumberText.setTextColor(Color.rgb(215, 215, 215));
        // Only a chat launch lets the user choose an order by tapping the number.
        if (fromType == FromType.CHAT) {
            orderNumberText.setOnClickListener(new DeliveryOrderSelectClickListener(this));
        }
        // Saving is disabled on these views so a restored view state cannot overwrite what
        // bindOrder writes.
        orderNumberText.setSaveEnabled(false);
        orderNumber.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    private void initializeTrackingTypeSection() {
        ViewGroup trackingTypePicker = (ViewGroup) findViewById(R.id.tracking_type_picker);
        TextView label = (TextView) trackingTypePicker.findViewById(R.id.label);
        label.setText(R.string.tracking_number_text);
        trackingTypeText = (TextView) trackingTypePicker.findViewById(R.id.value);
        trackingTypeText.setBackgroundResource(R.drawable.sys_set_06_input_box_bg);
        trackingTypeText.setOnClickListener(trackingTypeClickListener);
        trackingTypeText.setSaveEnabled(false);
        trackingTypePicker.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    private void initializeTrackingIdSection() {
        trackingIdInput = (EditText) findViewById(R.id.tracking_id_input);
        // Each edit re-runs the save-button checks through the watcher.
        trackingIdInput.addTextChangedListener(new DeliveryInfoTextWatcher(this, (byte) 0));

        scanButton = findViewById(R.id.scan_button);
        scanButton.setOnClickListener(new TrackingCodeScanClickListener(this));
    }

    private void initializeOtherCompanySection() {
        ViewGroup otherCompany = (ViewGroup) findViewById(R.id.other_company);
        TextView label = (TextView) otherCompany.findViewById(R.id.input_label);
        // INVISIBLE rather than GONE keeps the label's space, so the input stays aligned with the
        // rows above.
        label.setVisibility(View.INVISIBLE);
        otherCompanyInput = (EditText) otherCompany.findViewById(R.id.input_value);
        otherCompanyInput.setHint(R.string.tracking_input_hint);
        otherCompanyInput.setHintTextColor(Color.rgb(215, 215, 215));
        otherCompanyInput.setSaveEnabled(false);
        otherCompanyInput.addTextChangedListener(new DeliveryInfoTextWatcher(this, (byte) 0));

        otherCompanyDivider = findViewById(R.id.other_company_divider);
    }

    /**
     * Cancelled results return early, so the data intent is dereferenced only for successful
     * results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        enableRestartActivityForSetLocale = false;
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (requestCode == 4130) {
            // fill tracking id with scan result
            String scanResult = data.getStringExtra("SCAN_RESULT");

            // Assumes an order is already bound; the scanned id is written into the order and also
            // kept in scannedTrackingId, so saving it unchanged records AUTO.
            order.trackingId = scanResult;
            scannedTrackingId = scanResult;
            bindOrder();
            // Writes the updated order back into the launch intent, so a later read of its "model"
            // extra sees the scanned id.
            this.getIntent().putExtra("model", order);
        } else if (requestCode == 4160) {

            // Only the first selected order is used; its full model is then fetched by
            // OrderFetchTask on the NETWORK executor.
            List<OrderModel> models = OrderListActivity.getSelectedList(data);
            if (models != null && !models.isEmpty()) {
                long orderId = models.get(0).id;
                ExecutorPool.NETWORK.execute(new OrderFetchTask(this, orderId));
            } else {
                LecLog.e("onActivityResult(): models from SEND_DELIVERY_INFO is invalid");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // ================================================================================
    // UI
    // ================================================================================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.registerActivityMenu(this, R.menu.chat_send_delivery_info_menu, menu);
        boolean ret = super.onCreateOptionsMenu(menu);
        updateSaveButton();
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.save: {

            String trackingCompany = null;

            // The visible free-text field means the type is OTHER, so the carrier name comes from
            // the user's text; otherwise it is the picker's label.
            if (findViewById(R.id.other_company).getVisibility() == View.VISIBLE) {
                trackingCompany = otherCompanyInput.getText().toString();
            } else {
                trackingCompany = trackingTypeText.getText().toString();
            }
            order.trackingCompanyKey = trackingType.getKey();
            // Direct dealing has no tracking number, so an empty id is stored whatever the input
            // holds.
            if (trackingType != TrackingType.DIRECT_DEALING) {
                order.trackingId = trackingIdInput.getText().toString();
            } else {
                order.trackingId = "";
            }
            order.trackingCompany = trackingCompany;
            // A non-blank id counts as HAND unless it equals the scanned id. For example, scanning
            // "123" and saving gives AUTO, but editing it to "124" gives HAND.
            if (StringUtils.isNotBlank(order.trackingId)) {
                order.trackingIdRegisterType = TrackingIdRegisterType.HAND.getType();
                if (order.trackingId.equals(scannedTrackingId)) {
                    order.trackingIdRegisterType = TrackingIdRegisterType.AUTO.getType();
                }
            }
            // From chat, the change is sent to the server and DeliveryInfoSubmitResultListener
            // handles the reply. From other launches, the order goes back to the caller, which
            // reads it with getModel.
            if (fromType == FromType.CHAT) {
                ClickLogger.click("chatroom", "attachmentsshoppinginfo", "save");
                OrderTrackingModelRequest trackingRequest = new OrderTrackingModelRequest(order);
                ApiAccess api = new ApiAccess();
                DataProvider.query(api, new ApiParam$Builder(ApiParam$Raw.MODIFY_ORDER_TRACKING).setContent(trackingRequest)
                        .setActivity(this).create(), new DeliveryInfoSubmitResultListener(this, this));
            } else {
                setResult(RESULT_OK, new Intent().putExtra("model", order));
                finish();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        orderNumberText.getWindowToken(), 0);
            }
            return true;
        }
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void restore() {
    }

    @Override
    public void release() {
    }

    /**
     * Returns without doing anything until the menu exists; bindOrder and the watchers may call it
     * before onCreateOptionsMenu runs.
     */
    private void updateSaveButton() {
        if (actionViewController.isMenuInitialized() == false) {
            return;
        }

        boolean isOrderNumberUnselected = getResources().getString(R.string.invoice_number_text)
                .equals(orderNumberText.getText().toString());

        // The free-text carrier name counts only while its row is visible, and it must be
        // non-blank and at most 20 characters.
        boolean invalidTrackingCompany = findViewById(R.id.other_company).getVisibility() == View.VISIBLE
                && (StringUtils.isBlank(otherCompanyInput.getText().toString()) || otherCompanyInput.getText()
                        .length() > 20);

        // The tracking id must be non-blank and at most 20 characters. For example, an empty id or
        // one of 21 characters disables save.
        boolean invalidTrackingId = StringUtils.isBlank(trackingIdInput.getText().toString())
                || trackingIdInput.getText().length() > 20;
        // Direct dealing always enables save, bypassing every other check.
        if (trackingType != null && trackingType == TrackingType.DIRECT_DEALING) {
            actionViewController.getActionView(R.id.save).setEnabled(true);
        } else {
            actionViewController.getActionView(R.id.save).setEnabled(
                    !(isOrderNumberUnselected || invalidTrackingCompany || invalidTrackingId));
        }
    }

    /**
     * With no order, only the container is hidden and the save button refreshed; with one, the
     * number, id, type and carrier name are copied into the views.
     */
    private void bindOrder() {
        if (order != null) {
            orderNumberText.setTextColor(Color.rgb(24, 32, 47));
            orderNumberText.setText(order.orderNumber);
            trackingIdInput.setText(order.trackingId);

            this.trackingType = order.getTrackingType();
            trackingTypeText.setText(trackingType.getStringId());

            showTrackingCompany(trackingType, order.trackingCompany);
        }
        orderInfoContainer.setVisibility(order != null ? View.VISIBLE : View.GONE);

        updateSaveButton();
    }

    /**
     * OTHER shows the free-text row filled with the company name. DIRECT_DEALING hides it but
     * leaves its text. Every other type hides it and clears the text, while still showing the
     * divider.
     */
    private void showTrackingCompany(TrackingType trackingType, String companyName) {
        if (trackingType == TrackingType.OTHER) {
            findViewById(R.id.other_company).setVisibility(View.VISIBLE);
            otherCompanyInput.setText(companyName);
            otherCompanyDivider.setVisibility(View.VISIBLE);
        } else if (trackingType == TrackingType.DIRECT_DEALING) {
            findViewById(R.id.other_company).setVisibility(View.GONE);
            otherCompanyDivider.setVisibility(View.GONE);
        } else {
            findViewById(R.id.other_company).setVisibility(View.GONE);
            otherCompanyInput.setText("");
            otherCompanyDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void restoreParam(Intent intent) {
        // The long keys default to 0. "where" defaults to BUYER, which is what
        // createIntentFromOrder relies on, since it omits that key. "mode" defaults to CHAT.
        shopId = intent.getLongExtra("shopId", 0);
        buyerId = intent.getLongExtra("buyerId", 0);
        // An int outside the enum's ordinal range makes this index throw
        // ArrayIndexOutOfBoundsException.
        infoMode = StaticInfoHolder$Mode.values()[intent.getIntExtra("where", StaticInfoHolder$Mode.BUYER.ordinal())];
        order = intent.getParcelableExtra("model");
        orderId = intent.getLongExtra("orderId", 0);
        fromType = FromType.fromCode(intent.getIntExtra("mode", FromType.CHAT.getCode()));
    }

    /**
     * Reads the same keys that saveInstanceState writes, with no defaults supplied.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        shopId = savedInstanceState.getLong("shopId");
        buyerId = savedInstanceState.getLong("buyerId");
        infoMode = StaticInfoHolder$Mode.values()[savedInstanceState.getInt("where")];
        order = savedInstanceState.getParcelable("model");
        orderId = savedInstanceState.getLong("orderId");
        fromType = FromType.fromCode(savedInstanceState.getInt("mode"));
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putParcelable("model", order);
        outState.putLong("shopId", shopId);
        outState.putLong("buyerId", buyerId);
        outState.putInt("where", infoMode.ordinal());
        outState.putLong("orderId", orderId);
        outState.putInt("mode", fromType.getCode());
    }

    /**
     * Starts without an order in CHAT mode, so the user must pick an order through the
     * order-number row.
     */
    public static Intent createIntentFromChatHistory(Context context, StaticInfoHolder$Mode mode, long shopId,
            long buyerId) {
        Intent intent = new Intent(context, ChatSendDeliveryInfoActivity.class);
        intent.putExtra("where", mode.ordinal());
        intent.putExtra("shopId", shopId);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("mode", FromType.CHAT.getCode());
        return intent;
    }

    public static Intent createIntentFromOrder(Context context, long shopId, long buyerId, OrderModel model,
            FromType fromType) {
        Intent intent = new Intent(context, ChatSendDeliveryInfoActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("model", model);
        intent.putExtra("mode", fromType.getCode());
        return intent;
    }

    /**
     * Returns null when the result intent is null, for example when the caller received no data.
     */
    public static OrderModel getModel(Intent data) {
        return data != null ? (OrderModel) data.getParcelableExtra("model") : null;
    }
}
