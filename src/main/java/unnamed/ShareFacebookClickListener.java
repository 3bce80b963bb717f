/*
 * Facebook share button handler that uses the fragment's in-progress flag to block repeated
 * shares.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.BaseShareFragment;

public final class ShareFacebookClickListener implements View.OnClickListener {
    final BaseShareFragment fragment;

    public ShareFacebookClickListener(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        // Clicks are ignored while the flag is set. ShareFacebookCompleteListener clears the flag
        // when the dialog completes.
        if (!BaseShareFragment.isShareInProgress(this.fragment)) {
            BaseShareFragment.setShareInProgress(this.fragment, true);
            // Refreshes the stored share info from getShareInfo before starting the share.
            BaseShareFragment.setShareInfo(this.fragment, this.fragment.getShareInfo());
            this.fragment.shareToFacebook();
        }
    }
}
