/*
 * Watches the promotion description field. Each edit re-evaluates whether registering is enabled,
 * and any text beyond 1000 characters is cut back to the first 1000.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;

public final class PromotionRegisterDescriptionWatcher implements TextWatcher {
    final PromotionRegisterFragment fragment;

    public PromotionRegisterDescriptionWatcher(PromotionRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        PromotionRegisterFragment.updateRegisterEnabled(this.fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Calling setText re-enters this watcher, and that second pass sees exactly 1000
        // characters and stops. Example: pasting text that reaches 1005 characters keeps
        // characters 0 through 999.
        if(editable.length() > 1000) {
            PromotionRegisterFragment.getDescriptionEditText(this.fragment).setText(editable.toString().substring(0, 1000));
        }
    }
}
