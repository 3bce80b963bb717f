/*
 * Forwards data changes of the adapter it is registered on to
 * ShopStoryWriteFragment.onAttachmentChanged.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Looper;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;

public final class ShopStoryWriteAdapterObserver extends DataSetObserver {
    final ShopStoryWriteFragment fragment;

    public ShopStoryWriteAdapterObserver(ShopStoryWriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // Changes reported off the main thread are not forwarded, so the fragment only reacts on
        // the UI thread.
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            this.fragment.onAttachmentChanged();
        }
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
    }
}
