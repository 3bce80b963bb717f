/*
 * Handles a click on the exit dialog. It always closes the activity. On a first run with no
 * registration under way, it first starts the fragment's background task and drops all pending and
 * stored upload state.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;

/**
 * ShopMakeExit dialog listener.
 */
public final class ShopMakeExitDialogListener implements DialogInterface.OnClickListener {
    final ShopMakeFragment fragment;

    public ShopMakeExitDialogListener(ShopMakeFragment shopMakeFragment) {
        fragment = shopMakeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (ShopMakeFragment.isFirstRun(fragment)
                && !ShopMakeFragment.isRegistering(fragment)) {
            ShopMakeFragment.startBackgroundTask(fragment);
            ShopMakeFragment.getUploadProvider(fragment).removeAllPendingState();
            ShopMakeFragment.getUploadProvider(fragment).removeAllState();
        }
        // Reached on every click, whichever button was pressed.
        fragment.getActivity().finish();
    }
}
