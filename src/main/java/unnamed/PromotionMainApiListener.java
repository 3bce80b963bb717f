/*
 * Handles the API response whose result.enabled flag drives the writing menu of
 * PromotionMainFragment, and it writes every outcome back through the fragment's static accessors.
 * On success it sets the writing menu from that flag and marks sales as NORNAL. A server error
 * with the register-disabled code turns the menu off and shows the server's message. After the
 * base failure handling, the two sales-stop codes set the matching sales status. Network and
 * unknown errors go to the fragment first. onFinally refreshes the options menu and counts down
 * the fragment's load latch.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment$ShopSalseStatus;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.promotion.PromotionEnabledResponseModel;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.definition.exception.ApiResponseException;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class PromotionMainApiListener extends SimpleOnApiResultListener {
    final PromotionMainFragment fragment;

    public PromotionMainApiListener(PromotionMainFragment fragment, Activity context, LoadingVisualizer visualizer) {
        super(context, visualizer);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object responseModel) {
        // A null response changes nothing, so the sales status is reset to NORNAL only when a
        // response actually arrived.
        PromotionEnabledResponseModel response = (PromotionEnabledResponseModel) responseModel;
        if (response != null) {
            PromotionMainFragment.setWritingMenuEnabled(this.fragment, response.result.enabled);
            PromotionMainFragment.setSalesStatus(this.fragment, PromotionMainFragment$ShopSalseStatus.NORNAL);
        }
    }

    @Override
    protected final void onNetworkError(Exception exception) {
        // A true result from showErrorIfEmpty suppresses the base class's network-error handling.
        // A false result lets that handling run as usual.
        if (!PromotionMainFragment.showErrorIfEmpty(this.fragment, exception)) {
            super.onNetworkError(exception);
        }
    }

    @Override
    protected final void onUnknownError(Exception exception) {
        // This follows the same rule as onNetworkError: the base unknown-error handling runs only
        // when showErrorIfEmpty returns false.
        if (!PromotionMainFragment.showErrorIfEmpty(this.fragment, exception)) {
            super.onUnknownError(exception);
        }
    }

    @Override
    protected final void onServerError(Exception exception, ServerError defaultError) {
        // The cast assumes that every error reaching this method is an ApiResponseException.
        ApiResponseException responseError = (ApiResponseException) exception;
        // Only the register-disabled code is handled here, and it replaces the base handling with
        // a disabled menu and the server's own message. Every other code goes to the base class.
        if (responseError.getCode() == ErrorType.PROMOTION_REGISTER_DISABLED.code) {
            PromotionMainFragment.setWritingMenuEnabled(this.fragment, false);
            PromotionMainFragment.setMessage(this.fragment, responseError.getMessage());
        } else {
            super.onServerError(exception, defaultError);
        }
    }

    @Override
    public final void onFail(Exception exception) {
        // The base failure handling runs first. The two sales-stop codes are then checked
        // independently, and a code that matches neither leaves the sales status unchanged.
        super.onFail(exception);

        if (exception != null && (exception instanceof ApiResponseException)) {
            ApiResponseException responseError = (ApiResponseException) exception;

            if (responseError.getCode() == ErrorType.SHOP_SALES_STOP_THREE_DAYS.code) {
                PromotionMainFragment.setSalesStatus(this.fragment, PromotionMainFragment$ShopSalseStatus.STOP_THREE_DAYS);
            }
            if (responseError.getCode() == ErrorType.SHOP_SALES_STOP_ONE_WEEK.code) {
                PromotionMainFragment.setSalesStatus(this.fragment, PromotionMainFragment$ShopSalseStatus.STOP_ONE_WEEK);
            }
        }
    }

    @Override
    public final void onFinally() {
        // When the fragment is detached, getActivity() is null, so the menu is not refreshed and
        // the latch is not counted down for this call.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().supportInvalidateOptionsMenu();
            PromotionMainFragment.getLoadLatch(this.fragment).countDown();
        }
        super.onFinally();
    }
}
