/*
 * Shows an order's delivery tracking details (carrier, tracking number, direct dealing) and
 * gathers the seller's edits back. initLayout chooses between a seller edit container and a buyer
 * container and caches the text views of the chosen one. updateDeliveryInfo fills those views from
 * the order and records the tracking type in a field. makeOrderRequest and makeOrderForPreview
 * then read the seller container and that stored type, so calls need the order initLayout,
 * updateDeliveryInfo, then collection. An order with no delivery info shows only an empty-state
 * view.
 */
package com.linecorp.lineec.android.controller.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.data.model.order.OrderModelRequest;
import com.linecorp.lineec.android.data.type.OrderViewType;
import com.linecorp.lineec.android.data.type.TrackingIdRegisterType;
import com.linecorp.lineec.android.data.type.TrackingType;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public class OrderDeliveryController {

    private Activity activity;

    private View rootView;

    private View sellerEditView;

    private View buyerView;

    private View emptyTrackingView;

    private TextView trackingCompanyView;

    private TextView trackingIdView;

    private TextView trackingTypeView;

    private ViewGroup sellerOptionsContainer;

    private View directDealingView;

    /**
     * Tracking type from the last updateDeliveryInfo call whose delivery info was not empty. It is
     * null until then and keeps its old value when later info is empty. Both collection methods
     * branch on it.
     */
    private TrackingType trackingType;

    public OrderDeliveryController(final Activity activity, final View rootView) {
        this.activity = activity;
        this.rootView = rootView;

        sellerEditView = this.rootView.findViewById(R.id.order_edit_tracking_seller_container);
        buyerView = this.rootView.findViewById(R.id.order_edit_tracking_buyer_container);
        emptyTrackingView = this.rootView.findViewById(R.id.order_edit_tracking_empty_info);
    }

    /**
     * 판매자/구매자의 배송정보 표시 레이아웃을 명시적으로 결정함
     */
    public void initLayout(final OrderViewType viewType) {

        // The empty-state wording and divider depend only on buyer side versus the rest. Buyers
        // get the buyer text with the divider hidden; every other view type gets the seller text
        // with the divider shown.
        final TextView emptyInfoText = ((TextView) emptyTrackingView
                        .findViewById(R.id.empty_info_view));
        final String emptyInfoTextString;

        if (viewType.isBuyerSide()) {
            emptyInfoTextString = activity.getString(R.string.order_tracking_empty_buyer_text);
            emptyTrackingView.findViewById(R.id.tracking_empty_info_view_divider).setVisibility(View.GONE);
        } else {
            emptyInfoTextString = activity.getString(R.string.order_tracking_empty_seller_text);
            emptyTrackingView.findViewById(R.id.tracking_empty_info_view_divider).setVisibility(View.VISIBLE);
        }

        emptyInfoText.setText(emptyInfoTextString);

        if (viewType.isSellerEditMode()) {
            sellerEditView.setVisibility(View.VISIBLE);
            buyerView.setVisibility(View.GONE);
        } else {
            // 구매자유형 또는 판매자 미리보기 모드
            sellerEditView.setVisibility(View.GONE);
            buyerView.setVisibility(View.VISIBLE);
        }
        // These are looked up in the container just made visible, so the same ids resolve to
        // seller edit fields or buyer display fields. They stay null until initLayout runs, and
        // updateDeliveryInfo writes to them.
        trackingCompanyView = (TextView) getActiveView().findViewById(R.id.delivery_info_view);
        trackingIdView = (TextView) getActiveView().findViewById(R.id.tracking_info_view);
        trackingTypeView = (TextView) getActiveView().findViewById(R.id.calling_delivery_view);
        sellerOptionsContainer = (ViewGroup) getActiveView().findViewById(R.id.tracking_id_seller_info);
        directDealingView = getActiveView().findViewById(R.id.ordered_delivery_service_remove_bar);
    }

    /**
     * 사용자 유형에 가장 알맞는 형태로 배송정보 UI를 표시함
     */
    public void updateDeliveryInfo(final OrderModel orderModel, final OrderViewType viewType) {
    	// Empty delivery info hides both containers and returns before trackingType is touched,
    	// leaving any earlier value in place.
    	if (orderModel.isDeliveryInfoEmpty()) {
            emptyTrackingView.setVisibility(View.VISIBLE);
            sellerEditView.setVisibility(View.GONE);
            buyerView.setVisibility(View.GONE);
    		return;
    	} else {
            trackingType = orderModel.getTrackingType();
    	}

        emptyTrackingView.setVisibility(View.GONE);
        // The direct-dealing bar is reset to visible on each call, so only the direct dealing
        // cases below hide it again.
        directDealingView.setVisibility(View.VISIBLE);

        trackingIdView.setText(orderModel.trackingId);

        // DIRECT_DEALING hides the bar and, having no break, falls through to default, which shows
        // the type's string resource as the company. OTHER instead shows the free-text company
        // stored on the order. Placing default before OTHER does not affect which case matches.
        switch (trackingType) {
            case DIRECT_DEALING:
            	directDealingView.setVisibility(View.GONE);
            default:
            	trackingCompanyView.setText(trackingType.getStringId());
            	break;
            case OTHER:
            	trackingCompanyView.setText(orderModel.trackingCompany);
            	break;
        }

        // Runs only in seller edit mode, and only when the active layout contains the options
        // container.
        if (sellerOptionsContainer != null && viewType.isSellerEditMode()) {
            /* 택배사 항목 정보 */
            trackingTypeView.setText(trackingType.getStringId());
            /* 아래 택배사 및 직접거래의 경우에는 편집 레이아웃을 보여주지 않음 */
            switch (trackingType) {
                case THAILAND_POST:
                case KERRY_EXPRESS:
                case CJ_KOREA_EXPRESS:
                case LEX:
                case TNT:
                    sellerOptionsContainer.setVisibility(View.GONE);
                    break;
                // For OTHER and for any unlisted type, the options are shown and the company field
                // is overwritten with the order's free-text company, or blank when it is empty.
                // This replaces the string-resource name the first switch set for unlisted types.
                case OTHER:
                    sellerOptionsContainer.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(orderModel.trackingCompany)) {
                        trackingCompanyView.setText("");
                    } else {
                        trackingCompanyView.setText(orderModel.trackingCompany);
                    }
                    break;
                case DIRECT_DEALING:
                	directDealingView.setVisibility(View.GONE);
                	sellerOptionsContainer.setVisibility(View.GONE);
                	break;
                default:
                    sellerOptionsContainer.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(orderModel.trackingCompany)) {
                        trackingCompanyView.setText("");
                    } else {
                        trackingCompanyView.setText(orderModel.trackingCompany);
                    }
                    break;
            }
        }
    }

    /**
     * Picks by the visibility initLayout set. After updateDeliveryInfo hides both containers for
     * empty info, the buyer container is returned.
     */
    private View getActiveView() {
        return sellerEditView.getVisibility() == View.VISIBLE ? sellerEditView
                        : buyerView;
    }

    /* 현재 모드의 컨트롤로부터 정보를 OrderModelRequest 객체로 수집함 */
    public void makeOrderRequest(final OrderModel orderModel, final OrderModelRequest target) {
        // Always reads the seller edit container's tracking number, whatever the view type.
        final String trackingId = ((EditText) sellerEditView.findViewById(R.id.tracking_info_view))
                        .getText().toString();

        // Register type, traced: entering "123" when the order holds "123" registered as AUTO
        // keeps AUTO; entering "124" gives HAND. A blank entry gives null here and is cleared
        // again in the final else branch.
        if (StringUtils.isNotBlank(trackingId)) {
            target.trackingIdRegisterType = TrackingIdRegisterType.HAND.getType();
        } else {
            target.trackingIdRegisterType = null;
        }
        // The AUTO check applies only when the entered number and the order's stored number are
        // both non-blank and identical.
        if (StringUtils.isNotBlank(trackingId) && StringUtils.isNotBlank(orderModel.trackingId)) {
            final String oldRegisterType = orderModel.trackingIdRegisterType;
            final TrackingIdRegisterType tracingIdregisterType = TrackingIdRegisterType.fromKey(oldRegisterType);

            if (tracingIdregisterType == TrackingIdRegisterType.AUTO && trackingId.equals(orderModel.trackingId)) {
                target.trackingIdRegisterType = TrackingIdRegisterType.AUTO.getType();
            }
        }

        target.trackingId = trackingId;

        // Tracking data is sent only for direct dealing or a non-blank tracking number. OTHER
        // sends the typed company text, direct dealing sends no tracking number and leaves the
        // company as the target had it, and other carriers send the localized carrier name. All
        // three send the type key. Otherwise all four tracking fields are set to null.
        if (trackingType == TrackingType.DIRECT_DEALING || StringUtils.isNotBlank(target.trackingId)) {
	        if (trackingType == TrackingType.OTHER) {
	            target.trackingCompany = trackingCompanyView.getText().toString();
	        } else if (trackingType == TrackingType.DIRECT_DEALING) {
	        	target.trackingId = null; // 직접거래인 경우엔 트래킹번호를 보내지 않음
	        } else {
	            target.trackingCompany = activity.getString(trackingType.getStringId());
	        }
	        target.trackingCompanyKey = trackingType.getKey();
        } else {
            target.trackingId = null;
            target.trackingCompany = null;
            target.trackingCompanyKey = null;
            target.trackingIdRegisterType = null;
        }
    }

    /* 미리보기모드를 위해 설정된 옵션을 저장함 */
    public void makeOrderForPreview(final OrderModel orderModel) {
        // Mirrors makeOrderRequest but writes into the order model itself, so the preview shows
        // the seller's unsaved edits.
        final String trackingId = ((EditText) sellerEditView.findViewById(R.id.tracking_info_view))
                        .getText().toString();

        // Unlike makeOrderRequest, a blank entry does not clear the register type here. It keeps
        // its old value unless the final else branch sets it.
        if (StringUtils.isNotBlank(trackingId))  {
            orderModel.trackingIdRegisterType = TrackingIdRegisterType.HAND.getType();
        }
        if (StringUtils.isNotBlank(trackingId) && StringUtils.isNotBlank(orderModel.trackingId)) {
            final String oldRegisterType = orderModel.trackingIdRegisterType;
            final TrackingIdRegisterType tracingIdregisterType = TrackingIdRegisterType.fromKey(oldRegisterType);

            if (tracingIdregisterType == TrackingIdRegisterType.AUTO && trackingId.equals(orderModel.trackingId)) {
                orderModel.trackingIdRegisterType = TrackingIdRegisterType.AUTO.getType();
            }
        }

        orderModel.trackingId = trackingId;

        if (trackingType == TrackingType.DIRECT_DEALING || StringUtils.isNotBlank(orderModel.trackingId)) {
	        if (trackingType == TrackingType.OTHER) {
	            orderModel.trackingCompany = trackingCompanyView.getText().toString();
	        } else if (trackingType == TrackingType.DIRECT_DEALING) {
	        	orderModel.trackingId = null; // 직접거래인 경우엔 트래킹번호를 저장하지 않음
	        } else {
	            orderModel.trackingCompany = activity.getString(trackingType.getStringId());
	        }
	        orderModel.trackingCompanyKey = trackingType.getKey();
        } else {
            orderModel.trackingId = null;
            orderModel.trackingCompany = null;
            orderModel.trackingCompanyKey = null;
            // In preview, a missing tracking number marks the register type NONE rather than null.
            orderModel.trackingIdRegisterType = TrackingIdRegisterType.NONE.getType();
        }
    }

}
