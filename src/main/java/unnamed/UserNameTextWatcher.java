/*
 * Text watcher bound to a profile activity. Only afterTextChanged acts, refreshing the name count
 * through the activity's static helper.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.app.activity.account.BaseProfileUploadActivity;

/**
 * Keeps the name length counter (and the save menu) in step with the name field.
 */
public final class UserNameTextWatcher implements TextWatcher {
    final BaseProfileUploadActivity activity;

    public UserNameTextWatcher(BaseProfileUploadActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is needed before an edit.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The refresh waits for afterTextChanged.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This runs after every edit, including deletions and pastes, so the count follows the
        // field's final text.
        BaseProfileUploadActivity.refreshUserNameCount(this.activity);
    }
}
