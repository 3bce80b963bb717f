/*
 * Routes the outcome of a shop info API call to every listener registered on the controller. On
 * success the response's result becomes the controller's shop info, and each listener receives it.
 * Each error type is forwarded to the matching listener method. onFinally tells every listener the
 * request is over before the superclass finishes its own handling. The activity and loading
 * visualizer go to the superclass.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.controller.shop.ShopInfoController;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoChangeable;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

//OnApiResultListener 에 listener 를 등록해두고, api 요청이 성공했을때 등록된 listener 의 onShopInfoResult 를 호출한다.
public final class ShopInfoApiListener extends SimpleOnApiResultListener {

    // Properties
    final ShopInfoController controller;

    public ShopInfoApiListener(ShopInfoController controller, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast requires the response to be a ShopWithItemsModelResponse. A null response
        // stores nothing and notifies no listener.
        ShopWithItemsModelResponse shopResponse = (ShopWithItemsModelResponse) response;

        if (shopResponse != null) {
            ShopInfoController.setShopInfo(controller, shopResponse.result);

            // 컨트롤러에 등록된 listener 들에게 상점정보 전달한다.
            for (ShopInfoController$ShopInfoChangeable shopInfoListener : ShopInfoController.getListeners(controller)) {
                // Each listener gets the value read back from the controller after setShopInfo.
                shopInfoListener.onShopInfoResult(ShopInfoController.getShopInfo(controller));
            }
        }
    }

    @Override
    public final void onFinally() {
        for (ShopInfoController$ShopInfoChangeable listener : ShopInfoController.getListeners(controller)) {
            listener.onShopInfoFinally();
        }
        // Listeners are notified before the superclass's finally handling runs.
        super.onFinally();
    }

    @Override
    protected final void onServerError(Exception exception, ServerError serverError) {
        // The error handlers forward only to listeners and do not call the superclass versions.
        for (ShopInfoController$ShopInfoChangeable listener : ShopInfoController.getListeners(controller)) {
            listener.onShopInfoServerError(exception, serverError);
        }
    }

    @Override
    public final void onNetworkError(Exception exception) {
        for (ShopInfoController$ShopInfoChangeable listener : ShopInfoController.getListeners(controller)) {
            listener.onShopInfoNetworkError(exception);
        }
    }

    @Override
    public final void onUnknownError(Exception exception) {
        for (ShopInfoController$ShopInfoChangeable listener : ShopInfoController.getListeners(controller)) {
            listener.onShopInfoUnknownError(exception);
        }
    }
}
