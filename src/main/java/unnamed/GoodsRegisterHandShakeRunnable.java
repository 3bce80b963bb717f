/*
 * Runnable that calls requestHandShake on the register activity when run, so the call can be
 * posted or scheduled for later.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;

public final class GoodsRegisterHandShakeRunnable implements Runnable {

    final GoodsRegisterFragmentActivity activity;

    public GoodsRegisterHandShakeRunnable(GoodsRegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.requestHandShake();
    }
}
