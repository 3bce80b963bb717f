/*
 * Share chooser handler that maps the selected item index to a share action. Index 0 calls
 * shareToLine, 1 calls shareToFacebook, 2 calls shareToInstagram, and any other value calls
 * copyShareUrl.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.BaseShareFragment;

public final class ShareDialogClickListener implements DialogInterface.OnClickListener {
    final BaseShareFragment fragment;

    public ShareDialogClickListener(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.fragment.shareToLine();
        } else if (which == 1) {
            this.fragment.shareToFacebook();
        } else if (which == 2) {
            this.fragment.shareToInstagram();
        } else {
            this.fragment.copyShareUrl();
        }
    }
}
