/*
 * Makes a span of text clickable so that a tap opens the terms of service through
 * LineNoticeHelper, passing along the MainTestActivity given at construction.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.linecorp.lineec.android.app.activity.test.MainTestActivity;
import com.linecorp.lineec.android.helper.LineNoticeHelper;

public final class MainTestTermsSpan extends ClickableSpan {
    final MainTestActivity testActivity;

    public MainTestTermsSpan(MainTestActivity activity) {
        this.testActivity = activity;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View v) {
        LineNoticeHelper.showTermsOfService(this.testActivity);
    }
}
