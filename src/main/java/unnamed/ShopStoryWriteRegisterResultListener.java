/*
 * Handles the story registration API result for ShopStoryWriteFragment. On success it clears the
 * first-load-pending flag, removes stored upload state and closes the screen. In every case,
 * onFinally dismisses progress and clears the registering flag before base cleanup.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopStoryWriteRegisterResultListener extends SimpleOnApiResultListener {
    final ShopStoryWriteFragment fragment;

    public ShopStoryWriteRegisterResultListener(ShopStoryWriteFragment fragment, Activity activity, LoadingVisualizer visualizer) {
        super(activity, visualizer);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        ShopStoryWriteFragment.clearFirstLoadPending(this.fragment);
        ShopStoryWriteFragment.getUploadLocalProvider(this.fragment).removeAllState();
        this.fragment.getActivity().finish();
    }

    @Override
    public final void onFinally() {
        this.fragment.dismissProgress();
        // Reset whatever the outcome, so ShopStoryWriteUploadListener.isRegisterButtonClicked
        // reads false again afterwards.
        ShopStoryWriteFragment.setRegistering(this.fragment, false);
        super.onFinally();
    }
}
