/*
 * Builds and maintains one row per ordered goods item inside a list layout, and reads the rows
 * back into an order request. A row takes an edit form (quantity stepper, memo input, remove
 * button) or a read-only form. Each row's item container is tagged with its OrderGoodsModel;
 * updateGoodsInfo, removeExistingGoodsView and makeOrderRequest find rows through that tag and
 * skip untagged children. updateGoodsInfo reconciles the rows with a new goods list, reusing rows
 * by item id, so it can be called repeatedly. Quantity watchers and click listeners receive this
 * controller, and refreshOrderTotalPrice lets holders of the controller make an order screen
 * recompute its total.
 */
package com.linecorp.lineec.android.controller.order;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.app.fragment.goods.GoodsHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.order.OrderGoodsModel;
import com.linecorp.lineec.android.data.model.order.OrderGoodsModelRequest;
import com.linecorp.lineec.android.data.model.order.OrderModelRequest;
import com.linecorp.lineec.android.data.type.OrderViewType;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;

import java.util.List;

import jp.quatenex.line.android.common.lib.util.StringUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.GoodsQuantityTextWatcher;
import unnamed.QuantityDecreaseClickListener;
import unnamed.QuantityIncreaseClickListener;

public class OrderGoodsController {

    private Activity activity;

    private LinearLayout rootLayout;

    private LecThumbImageDrawableFactory imageFactory;

    private LinearLayout goodsListLayout;

    private View editModeView;

    /**
     * 주문 화면인 경우 주문 합계금액을 다시 계산함
     */
    public static void refreshOrderTotalPrice(final OrderGoodsController controller) {
        // Only an OrderActivity has a total to refresh; any other host activity is left alone.
        if (controller.activity instanceof OrderActivity) {
            ((OrderActivity) controller.activity).initOrderTotalPrice();
        }
    }

    public OrderGoodsController(final Activity activity,
                    final LinearLayout rootLayout, final LecThumbImageDrawableFactory imageFactory) {
        this.activity = activity;
        this.rootLayout = rootLayout;

        this.imageFactory = imageFactory;

        goodsListLayout = (LinearLayout) this.rootLayout
                        .findViewById(R.id.order_edit_goods_container);
        editModeView = this.rootLayout.findViewById(R.id.order_edit_control_container);
    }

    /**
     * 구매/판매자의 주문상품 표시 레이아웃을 명시적으로 결정함
     */
    public void initLayout(final OrderViewType viewType) {

        // 편집 모드에서만 편집 컨트롤을 표시함
        if (viewType.isEditMode()) {
            editModeView.setVisibility(View.VISIBLE);
        } else {
            editModeView.setVisibility(View.GONE);
        }
    }

    /**
     * 주어진 상품과 같은 상품의 뷰를 목록에서 제거함
     */
    public void removeExistingGoodsView(OrderGoodsModel removingGoods) {
    	// Matches by item id and removes only the first matching row, then stops. The loop
    	// therefore never reads past the shortened child list.
    	int childCount = goodsListLayout.getChildCount();
    	for (int i = 0; i < childCount; i++) {
            View orderGoodsView = goodsListLayout.getChildAt(i);
            View orderGoodsModelView = orderGoodsView.findViewById(R.id.order_each_item_container);

            if (orderGoodsModelView == null) continue;
            if (orderGoodsModelView.getTag() == null) continue;
            if (!(orderGoodsModelView.getTag() instanceof OrderGoodsModel)) continue;

            OrderGoodsModel childGoods = (OrderGoodsModel) orderGoodsModelView.getTag();
            if (childGoods.item.id == removingGoods.item.id) {
            	goodsListLayout.removeViewAt(i);
                goodsListLayout.invalidate();
                break;
            }
    	}
    }

    /**
     * Overload that always overwrites the memo inputs from the models.
     */
    protected void updateGoodsInfo(List<OrderGoodsModel> orderGoodsList, OrderViewType viewType) {
        updateGoodsInfo(orderGoodsList, viewType, true);
    }

    /**
     * 사용자 유형에 가장 알맞는 형태로 주문상품 UI를 표시함
     * updateMemo : true 이면 편집 모드에서 입력된 메모를 상품 모델의 메모로 덮어쓴다.
     */
    protected void updateGoodsInfo(List<OrderGoodsModel> orderGoodsList, OrderViewType viewType, boolean updateMemo) {

        // 조회된 새로운 주문상품과 기존 주문상품 레이아웃의 변형/삭제 관계가 발생했다면 이 단계에서 처리한다.
        int childCount = goodsListLayout.getChildCount();
        // Walks backwards so removeViewAt only shifts children already visited. A row survives
        // when its tagged model equals any model in the new list under OrderGoodsModel.equals,
        // while the next loop matches rows by item id.
        for (int i = childCount - 1; i >= 0; i--) {
            View orderGoodsView = goodsListLayout.getChildAt(i);
            View orderGoodsModelView = orderGoodsView.findViewById(R.id.order_each_item_container);

            if (orderGoodsModelView == null) continue;
            if (orderGoodsModelView.getTag() == null) continue;
            if (!(orderGoodsModelView.getTag() instanceof OrderGoodsModel)) continue;
            OrderGoodsModel orderGoodsModel = (OrderGoodsModel) orderGoodsModelView.getTag();

            boolean found = false;

            for (OrderGoodsModel selectedGoods : orderGoodsList) {
                if (orderGoodsModel.equals(selectedGoods)) {
                    found = true;
                }
            }

            if (!found) {
                // 새 상품목록에 없는 기존 상품 레이아웃을 제거함
                goodsListLayout.removeViewAt(i);
            }
        }

        // For each model, reuses the row already tagged with the same item id, or inflates a new
        // row and appends it. Existing rows keep their positions and new ones go at the end.
        // Either way the row is retagged with the new model, so later reads see current data.
        for (OrderGoodsModel orderGoodsModel : orderGoodsList) {
            View orderGoodsView = null;
            childCount = goodsListLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = goodsListLayout.getChildAt(i);
                View orderGoodsModelView = childView.findViewById(R.id.order_each_item_container);

                if (orderGoodsModelView == null) continue;
                if (orderGoodsModelView.getTag() == null) continue;
                if (!(orderGoodsModelView.getTag() instanceof OrderGoodsModel)) continue;

                OrderGoodsModel taggedModel = (OrderGoodsModel) orderGoodsModelView.getTag();
                if (taggedModel.item.id == orderGoodsModel.item.id) {
                    orderGoodsView = childView;
                    break;
                }
            }

            if (orderGoodsView == null) {
                // 새로운 아이템을 삽입해야 하는 경우임
                orderGoodsView = View.inflate(activity, R.layout.order_item_edit_item, null);
                goodsListLayout.addView(orderGoodsView);
            }

            orderGoodsView.findViewById(R.id.order_each_item_container).setTag(orderGoodsModel);

            // Both sub-containers live in every row and are toggled here, so a reused row can
            // switch between edit and read form across calls.
            if (viewType.isEditMode()) {
                orderGoodsView.findViewById(R.id.order_edit_item_container).setVisibility(View.VISIBLE);
                orderGoodsView.findViewById(R.id.order_item_read_container).setVisibility(View.GONE);
            } else {
                orderGoodsView.findViewById(R.id.order_edit_item_container).setVisibility(View.GONE);
                orderGoodsView.findViewById(R.id.order_item_read_container).setVisibility(View.VISIBLE);
            }

            final View container;
            if (viewType.isEditMode()) {
                container = orderGoodsView.findViewById(R.id.order_edit_item_container);
                if (container != null) {
                    // 구매수량의 변경을 감지하는 리스너
                    int initQuantity = (int) orderGoodsModel.quantity;
                    if (initQuantity <= 0) {
                        initQuantity = 1;
                    }

                    final EditText orderQuantityInput = (EditText) container.findViewById(R.id.order_quantity_input);
                    orderQuantityInput.setText(String.valueOf(initQuantity));
                    // Added after setText, so the initial value does not fire it. On a reused row
                    // the earlier text watcher is removed first, just as the click listeners below
                    // replace the earlier ones.
                    final Object oldWatcher = orderQuantityInput.getTag(R.id.order_quantity_input);
                    if (oldWatcher instanceof GoodsQuantityTextWatcher) {
                        orderQuantityInput.removeTextChangedListener((GoodsQuantityTextWatcher) oldWatcher);
                    }
                    final GoodsQuantityTextWatcher quantityWatcher = new GoodsQuantityTextWatcher(this,
                            orderGoodsModel, orderQuantityInput);
                    orderQuantityInput.setTag(R.id.order_quantity_input, quantityWatcher);
                    orderQuantityInput.addTextChangedListener(quantityWatcher);

                    ((ImageView) container.findViewById(R.id.order_quantity_down_button))
                            .setOnClickListener(new QuantityDecreaseClickListener(this,
                                    orderQuantityInput, orderGoodsModel));

                    ((ImageView) container.findViewById(R.id.order_quantity_up_button))
                            .setOnClickListener(new QuantityIncreaseClickListener(this,
                                    orderQuantityInput, orderGoodsModel));
                }

                // 메모 설정
                if (updateMemo) {
                    ((EditText) container
                            .findViewById(R.id.order_add_memo_input))
                            .setText(orderGoodsModel.memo == null ? "" : String.valueOf(orderGoodsModel.memo));
                }

                ((ImageView) container.findViewById(R.id.order_item_remove_button))
                        .setTag(orderGoodsModel);

            } else {
                // Read mode shows the stored quantity as is, without the minimum of 1 used in edit
                // mode. A null memo shows as empty text.
                container = orderGoodsView.findViewById(R.id.order_item_read_container);
                ((TextView) container
                        .findViewById(R.id.order_quantity_amount_view))
                        .setText(String.valueOf(orderGoodsModel.quantity));

                ((TextView) container
                        .findViewById(R.id.order_goods_add_memo_text_view))
                        .setText(orderGoodsModel.memo == null ? "" : String.valueOf(orderGoodsModel.memo));
            }

            ((TextView) container.findViewById(R.id.order_item_name_view))
                    .setText(orderGoodsModel.item.title);

            ((TextView) container.findViewById(R.id.order_cost_amount_view))
                    .setText(GoodsHelper.createPriceString(orderGoodsModel.item.price));

            // The thumbnail is tagged with the item and loaded through the image factory. Its
            // download URL is built from the item's cover image id.
            final DImageView thumbView = (DImageView) container.findViewById(R.id.order_thumbnail_view);
            thumbView.setTag(orderGoodsModel.item);
            imageFactory.setImage(thumbView,
                    OBSUrlBuilder.buildDownloadUrl(SidType.ITEM, orderGoodsModel.item.getCoverImage().oid,
                            TidType.IMAGE_F300x300),
                    null);
        }
    }

    /**
     * 현재 모드의 컨트롤로부터 정보를 OrderModelRequest 객체로 수집함
     */
    public void makeOrderRequest(final OrderModelRequest target) {
        // Appends to target.items without clearing it, in layout order. Quantity text is read with
        // parseQuantity; non-numeric text throws NumberFormatException, which is not
        // caught here.
        int childCount = goodsListLayout.getChildCount();
        // Rows without a tagged model are skipped. Each tagged row adds one request with the item
        // id, the parsed quantity and the memo text.
        for (int i = 0; i < childCount; i++) {
            View orderGoodsView = goodsListLayout.getChildAt(i);
            View orderGoodsModelView = orderGoodsView.findViewById(R.id.order_each_item_container);

            if (orderGoodsModelView == null) continue;
            if (orderGoodsModelView.getTag() == null) continue;
            if (!(orderGoodsModelView.getTag() instanceof OrderGoodsModel)) continue;

            OrderGoodsModel orderGoodsModel = (OrderGoodsModel) orderGoodsModelView.getTag();

            // 상품의 아이디, 구매수량, 주문메모를 변수에 저장한다.
            OrderGoodsModelRequest request = new OrderGoodsModelRequest();
            request.itemId = orderGoodsModel.item.id;

            // Reads the edit-form quantity field even when the row is in read form; hidden views
            // are still found by findViewById.
            request.quantity = parseQuantity((EditText) orderGoodsView.findViewById(R.id.order_quantity_input));

            request.memo
                = ((EditText) orderGoodsView
                .findViewById(R.id.order_add_memo_input)).getText().toString();

            target.items.add(request);
        }
    }

    /**
     * Empty text counts as 1. Zero or negative values such as "0" or "-2" are rewritten to "1" in
     * the field and returned as 1, and that setText notifies the field's text watchers. Text
     * Integer cannot parse throws NumberFormatException.
     */
    public static int parseQuantity(final EditText target) {
        final String value = target.getText().toString();
        int parsedQuantity = StringUtils.isEmpty(value) ? 1 : Integer.valueOf(value);
        if (parsedQuantity <= 0) {
            target.setText("1");
            parsedQuantity = 1;
        }
        return parsedQuantity;
    }

}
