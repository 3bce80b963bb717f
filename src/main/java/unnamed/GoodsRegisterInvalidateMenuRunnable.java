/*
 * Runnable that asks the register activity to rebuild its options menu when run, so the refresh
 * can be posted for later.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;

public final class GoodsRegisterInvalidateMenuRunnable implements Runnable {

    final GoodsRegisterFragmentActivity activity;

    public GoodsRegisterInvalidateMenuRunnable(GoodsRegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.supportInvalidateOptionsMenu();
    }
}
