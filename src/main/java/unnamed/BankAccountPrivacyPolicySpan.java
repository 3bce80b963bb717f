/*
 * Clickable text span for the add-bank-account screen; tapping the span's text passes the activity
 * to LineNoticeHelper.showPrivacyPolicy.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddBankAccountActivity;
import com.linecorp.lineec.android.helper.LineNoticeHelper;

/**
 * Taps reach onClick only when the TextView showing the span has a movement method such as
 * LinkMovementMethod.
 */
public final class BankAccountPrivacyPolicySpan extends ClickableSpan {

    final ChatAddBankAccountActivity activity;

    public BankAccountPrivacyPolicySpan(
            final ChatAddBankAccountActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        LineNoticeHelper.showPrivacyPolicy(this.activity);
    }
}
