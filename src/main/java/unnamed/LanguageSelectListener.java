/*
 * Applies a language picked in the settings dialog: it maps the item index to a display language,
 * and when that differs from the stored one it saves it, refreshes each locale-dependent helper in
 * turn, and restarts the current activity.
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

final class LanguageSelectListener implements DialogInterface.OnClickListener {
    /**
     * Gives access to the settings fragment through clickListener.fragment.
     */
    final LanguageClickListener clickListener;

    LanguageSelectListener(LanguageClickListener languageClickListener) {
        this.clickListener = languageClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // THAI is the default, so only index 0 becomes ENGLISH; for example tapping the second
        // item (which = 1) keeps THAI.
        DisplayLanguageType type = DisplayLanguageType.THAI;
        switch (which) {
            case 0:
                type = DisplayLanguageType.ENGLISH;
                break;
        }
        // Picking the language already stored does nothing, so no restart happens.
        if (PreferenceUtils.getDisplayLanguage() != type) {
            // The preference is written first, then the locale, date formatters, notice language,
            // user agent, categories, push registration and handshake flag are refreshed in that
            // order.
            PreferenceUtils.setDisplayLanguage(type);
            LocaleUtils.setLocale(this.clickListener.fragment.getActivity(), type.getLocale());
            DatetimeUtils.resetThreadLocals();
            LineNoticeHelper.updateLanByLocale(type.getLanguage(), type.getCountry());
            Environments.updateUserAgent();
            CategoryHelper.updateLocale();
            PushManager.getInstance().registerPush(null);
            HandshakeRequestHelper.setDirty();
            // Restart the current activity so the new locale takes effect
            Intent intent = this.clickListener.fragment.getActivity().getIntent();
            // getIntent() is read before finish(), and the fragment then starts that same intent,
            // relaunching the screen with its original extras.
            this.clickListener.fragment.getActivity().finish();
            this.clickListener.fragment.startActivity(intent);
        }
    }
}
