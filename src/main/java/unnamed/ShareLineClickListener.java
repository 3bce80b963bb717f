/*
 * Button handler that refreshes the fragment's stored share info from getShareInfo and then calls
 * shareToLine. It does not check an in-progress flag.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.BaseShareFragment;

public final class ShareLineClickListener implements View.OnClickListener {
    final BaseShareFragment fragment;

    public ShareLineClickListener(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        BaseShareFragment.setShareInfo(this.fragment, this.fragment.getShareInfo());
        this.fragment.shareToLine();
    }
}
