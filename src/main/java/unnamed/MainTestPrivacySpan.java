/*
 * Makes a span of text clickable so that a tap opens the privacy policy through LineNoticeHelper,
 * using the MainTestActivity it was built with as the context.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.linecorp.lineec.android.app.activity.test.MainTestActivity;
import com.linecorp.lineec.android.helper.LineNoticeHelper;

public final class MainTestPrivacySpan extends ClickableSpan {
    final MainTestActivity testActivity;

    public MainTestPrivacySpan(MainTestActivity activity) {
        this.testActivity = activity;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View v) {
        LineNoticeHelper.showPrivacyPolicy(this.testActivity);
    }
}
