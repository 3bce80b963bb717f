/*
 * Watches the attachment adapter's data and tells the register activity when it changes.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Looper;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;

public final class GoodsRegisterAttachmentObserver extends DataSetObserver {

    final GoodsRegisterFragmentActivity activity;

    public GoodsRegisterAttachmentObserver(GoodsRegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // Changes reported off the main thread are dropped: onAttachmentChanged runs only when the
        // caller is the main looper's thread.
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread()))
            activity.onAttachmentChanged();
    }

    public final void onInvalidated() {
        super.onInvalidated();
    }
}
