/*
 * Shows an order passed in through the launching intent as a preview and sends it to the server.
 * restoreParam reads the order, the view type and a chat flag from the extras that
 * createIntentForOrder writes. onCreate uses the chat flag to color the action bar and hands the
 * view type and order to an OrderMainController, which fills the screen. The complete button turns
 * the order into an OrderModelRequest and posts a create or modify call through DataProvider, with
 * a MakeOrderResponseListener built on this activity handling the reply. The static getOrder and
 * setOrder let outside code read or replace the order held here.
 */
package com.linecorp.lineec.android.app.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.controller.order.OrderMainController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.order.OrderModelRequest;
import com.linecorp.lineec.android.data.type.OrderViewType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.util.UIUtils;

import unnamed.MakeOrderResponseListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

public class OrderPreviewActivity extends BaseFragmentActivity {

    /**
     * True when the screen was opened from chat; it selects the fixed blue action bar instead of
     * the shop theme color.
     */
    private boolean fromChat;
	private OrderModel order;
    private OrderViewType viewType;
	private OrderMainController mainController;

    private LecThumbImageDrawableFactory thumbImageFactory;

	@Override
	public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.order_preview_activity);

        // One thumbnail factory is passed both to manageDrawableFactory and to the controller, so
        // both work with the same instance.
        thumbImageFactory = new LecThumbImageDrawableFactory(this);
        manageDrawableFactory(thumbImageFactory);

        mainController = new OrderMainController(this);
        
        ActionBarHelper.setTitle(this, R.string.orders_order_preview_title);
        // The chat flag is read here, so restoreParam must have filled it from the intent before
        // this point.
        if (fromChat) {
            ActionBarHelper.setBackgroundColorResource(this, R.color.lec_color_palette_blue_3);
        } else {
            // Outside chat, the action bar takes the color parsed from the current shop's theme
            // background.
            ActionBarHelper.setBackgroundColor(this, UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
        }
        // The controller is set up with the view type and thumbnail factory before it is asked to
        // draw the order.
        mainController.init(viewType, thumbImageFactory);
		mainController.updateAllView(order, viewType);
    }
	
	@Override
	protected void restoreParam(Intent intent) {
        fromChat = intent.getBooleanExtra("fromChat", false);
		order = intent.getParcelableExtra("order");
        // With no order extra there is nothing to preview, so the screen is closed.
        if (order == null) {
            finish();
        }
        // A missing type extra falls back to the value 0, and any type other than TYPE_PREVIEW
        // closes the screen.
        viewType = OrderViewType.fromValue(intent.getIntExtra("type", 0));
        if (viewType != OrderViewType.TYPE_PREVIEW) {
            finish();
        }
	}

	@Override
	public void restore() {

	}

	@Override
	public void release() {

	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    public void onClickShopProfile(View view) {

    }

    public void onClickSendMessageToShop(View view) {

    }
    
    public void onClickCallToShop(View view) {

    }

    public void onClickGoodsItem(View view) {

    }

    public void onClickLoadReceiverAddressInfo(View view) {
    }

    /**
     * Builds the request from the current order and sends nothing if it has no goods, showing a
     * toast instead.
     */
    public void onClickMakeOrderCompleteButton(View view) {
        OrderModelRequest model = OrderModelRequest.newOrderModelRequest(order);
        boolean isValidModel = true;
        if (model.items.isEmpty()) {
            isValidModel = false;
            ToastEx.show("goods empty");
        }
        if (isValidModel) {
            // The soft keyboard is hidden before the request starts, but only on the path that
            // actually sends one.
            hideInputMethodIfNeeded();

            ApiParam param;
            // an order without id is created, otherwise the existing one is modified
            if (order.id == 0L) {
                param = new ApiParam$Builder(ApiParam$Raw.MAKE_ORDER).setContent(model).setActivity(this).create();
            } else {
                // For example, an order with id 42 posts MODIFY_ORDER with the path "42", while id
                // 0 posts MAKE_ORDER with no path.
                param = new ApiParam$Builder(ApiParam$Raw.MODIFY_ORDER).setContent(model).setPath(String.valueOf(order.id)).setActivity(this).create();
            }
            // The same activity is passed three times to the listener, which handles the server's
            // reply.
            DataProvider.query(new ApiAccess(), param, new MakeOrderResponseListener(this, this, this));
        }
    }

    protected void hideInputMethodIfNeeded() {
        // The keyboard is hidden only when some view holds focus, because its window token is
        // needed to do that.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The extra keys "order", "type" and "fromChat" must match the keys that restoreParam reads.
     */
    public static Intent createIntentForOrder(Context context, OrderModel order, OrderViewType type, boolean fromChat) {
        Intent intent = new Intent(context, OrderPreviewActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("type", type.getValue());
        intent.putExtra("fromChat", fromChat);
        return intent;
    }

    public static OrderModel getOrder(OrderPreviewActivity activity) {
        return activity.order;
    }

    /**
     * Replaces the held order and returns the same object it stored.
     */
    public static OrderModel setOrder(OrderPreviewActivity activity,
            OrderModel order) {
        activity.order = order;
        return order;
    }

}
