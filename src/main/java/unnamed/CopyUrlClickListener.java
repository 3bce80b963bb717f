/*
 * View click handler that forwards every click to the fragment's copyShareUrl, the same action
 * ShareDialogClickListener takes for its fallback index.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.BaseShareFragment;

public final class CopyUrlClickListener implements View.OnClickListener {
    final BaseShareFragment fragment;

    public CopyUrlClickListener(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.copyShareUrl();
    }
}
