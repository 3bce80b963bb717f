/*
 * Dialog choice handler for the display-language picker opened from
 * SellerSettingLanguageClickListener. It maps the chosen item to English or Thai, and if that
 * differs from the stored language it saves the new one, applies the locale to the activity,
 * refreshes the locale-dependent helpers below, and restarts the current activity so its screen is
 * rebuilt in the new language. Picking the language already in use does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.push.PushManager;
import com.linecorp.lineec.android.helper.CategoryHelper;
import com.linecorp.lineec.android.helper.HandshakeRequestHelper;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.DatetimeUtils;

import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.util.PreferenceUtils;
import jp.quatenex.line.android.common.lib.util.LocaleUtils;

final class SellerSettingLanguageSelectListener implements DialogInterface.OnClickListener
{
    SellerSettingLanguageSelectListener(final SellerSettingLanguageClickListener languageListener	)
    {
        this.languageListener = languageListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        final DisplayLanguageType curLang = PreferenceUtils.getDisplayLanguage();
        DisplayLanguageType newLang;
        // Only index 0 maps to English; any other index, including 1, gives Thai, so a picker with
        // more than two items would send each extra item to Thai.
        switch (which)
        {
        case 0:
            newLang = DisplayLanguageType.ENGLISH;
            break;
        default:
            newLang = DisplayLanguageType.THAI;
            break;
        }

        // Re-selecting the current language skips all updates and the activity restart.
        if (curLang != newLang)
        {
            PreferenceUtils.setDisplayLanguage(newLang);

            LocaleUtils.setLocale(this.languageListener.fragment.getActivity(), newLang.getLocale());
            DatetimeUtils.resetThreadLocals();

            // Update notice language
            LineNoticeHelper.updateLanByLocale(newLang.getLanguage(), newLang.getCountry());

            // Update UA
            Environments.updateUserAgent();

            // Update Category
            CategoryHelper.updateLocale();

            // Re-register push
            PushManager.getInstance().registerPush(null);

            HandshakeRequestHelper.setDirty();

            // Reset activity
            final Intent intent = this.languageListener.fragment.getActivity().getIntent();
            // The intent was taken before finishing so the same activity is relaunched with its
            // original extras; finishing and then starting it recreates the screen under the new
            // locale.
            this.languageListener.fragment.getActivity().finish();
            this.languageListener.fragment.startActivity(intent);
        }
    }

    final SellerSettingLanguageClickListener languageListener;
}
