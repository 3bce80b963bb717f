/*
 * Watches the promotion title field. Each edit re-evaluates whether registering is enabled, and
 * text longer than 50 characters is cut back to its first 50.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;

public final class PromotionRegisterTitleWatcher implements TextWatcher {
    final PromotionRegisterFragment fragment;

    public PromotionRegisterTitleWatcher(PromotionRegisterFragment fragment) {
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
        // Rewriting the field re-enters this watcher with exactly 50 characters, which passes this
        // check, so the truncation runs once for each overlong edit. Example: a 53-character title
        // keeps characters 0 through 49.
        if(editable.length() > 50) {
            PromotionRegisterFragment.getTitleEditText(this.fragment).setText(editable.toString().substring(0, 50));
        }
    }
}
