/*
 * Clickable text span on the add-address screen that opens the privacy policy through
 * LineNoticeHelper.showPrivacyPolicy, using the activity as context.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddAddressActivity;
import com.linecorp.lineec.android.helper.LineNoticeHelper;

public final class PrivacyPolicySpan extends ClickableSpan
{
    final ChatAddAddressActivity activity;

    public PrivacyPolicySpan(ChatAddAddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        LineNoticeHelper.showPrivacyPolicy(this.activity);
    }
}
