/*
 * On each click, logs the language tap and shows a list dialog of two language labels. The
 * selection goes to SellerSettingLanguageSelectListener, which reaches the fragment through this
 * listener's field.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * Logs the click and offers two display languages; the item order must match
 * SellerSettingLanguageSelectListener, where index 0 is English.
 */
public final class SellerSettingLanguageClickListener implements View.OnClickListener
{
    public SellerSettingLanguageClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("setting", "common", "language", true);
        // Labels are read from resources on every click, and the dialog uses the fragment's
        // current activity as its context.
        new AlertDialog.Builder(this.fragment.getActivity()).setItems(
                new String[] { this.fragment.getString(R.string.language_click_listener_on_click), this.fragment.getString(R.string.language_click_listener_on_click_2) },
                new SellerSettingLanguageSelectListener(this)
                ).show();
    }

    final SellerSettingFragment fragment;
}
