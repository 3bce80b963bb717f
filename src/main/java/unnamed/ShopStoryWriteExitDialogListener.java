/*
 * On any button of the exit dialog, closes the story-write screen. If the first load is pending,
 * it first logs the media count and clears stored upload state.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;

public final class ShopStoryWriteExitDialogListener implements DialogInterface.OnClickListener {
    final ShopStoryWriteFragment fragment;

    public ShopStoryWriteExitDialogListener(ShopStoryWriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // Skipped while registering, so upload state is left to
        // ShopStoryWriteRegisterResultListener, which clears it on success.
        if (ShopStoryWriteFragment.isFirstLoadPending(this.fragment) && !ShopStoryWriteFragment.isRegistering(this.fragment)) {
            ShopStoryWriteFragment.logUploadedMediaCount(this.fragment);
            ShopStoryWriteFragment.getUploadLocalProvider(this.fragment).removeAllState();
        }
        this.fragment.getActivity().finish();
    }
}
