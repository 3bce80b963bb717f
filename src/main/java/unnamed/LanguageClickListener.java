/*
 * Logs a "language" click and shows a two-item dialog of language names; the choice is handled by
 * LanguageSelectListener, which reaches the fragment through this listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class LanguageClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public LanguageClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "language", false);
        // Item order matters: index 0 is the first string resource and index 1 the second, and
        // LanguageSelectListener maps those indices to languages.
        new AlertDialog.Builder(this.fragment.getActivity()).setItems(new String[]{this.fragment.getString(R.string.language_click_listener_on_click), this.fragment.getString(R.string.language_click_listener_on_click_2)}, new LanguageSelectListener(this)).show();
    }
}
