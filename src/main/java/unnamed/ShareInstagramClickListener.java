/*
 * Button handler that calls the fragment's shareToInstagram directly, without refreshing share
 * info or setting the in-progress flag.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.BaseShareFragment;

public final class ShareInstagramClickListener implements View.OnClickListener {
    final BaseShareFragment fragment;

    public ShareInstagramClickListener(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.shareToInstagram();
    }
}
