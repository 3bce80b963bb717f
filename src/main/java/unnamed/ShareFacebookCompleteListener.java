/*
 * Completion callback for the Facebook web dialog that clears the fragment's in-progress flag,
 * re-enabling ShareFacebookClickListener.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.linecorp.lineec.android.app.fragment.BaseShareFragment;

public final class ShareFacebookCompleteListener implements OnCompleteListener {
    final BaseShareFragment fragment;

    public ShareFacebookCompleteListener(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public final void onComplete(Bundle values, FacebookException error) {
        // The flag is cleared before the error is checked, so failed or cancelled dialogs also
        // unlock sharing.
        BaseShareFragment.setShareInProgress(this.fragment, false);
        if (error == null) {
            values.getString("post_id");
        }
    }
}
