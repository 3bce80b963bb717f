package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;

import java.util.concurrent.CountDownLatch;

final class PromotionMainLoadRunnable implements Runnable {

    final PromotionMainHandler owner;

    PromotionMainLoadRunnable(PromotionMainHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // The latch is created before checkPermission, so an answer that comes before the wait
            // still ends it, and waits for a single countdown.
            PromotionMainFragment.setLoadLatch(owner.fragment, new CountDownLatch(1));
            PromotionMainFragment.queryPromotionPermission(owner.fragment);
            PromotionMainFragment.getLoadLatch(owner.fragment).await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The reload is posted to the UI thread whether the wait ended normally or by interrupt,
        // if the fragment is still attached.
        Activity activity = owner.fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new PromotionMainReloadRunnable(this));
    }

}
