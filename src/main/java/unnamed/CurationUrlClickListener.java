/*
 * Test-screen click handler that reads the first input field and opens a fixed curation address in
 * the rich web view, with that text as the cid parameter.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.test.SpecialPriceTestActivity;

import java.text.MessageFormat;

public final class CurationUrlClickListener implements View.OnClickListener {
    final SpecialPriceTestActivity activity;

    public CurationUrlClickListener(SpecialPriceTestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String cid = SpecialPriceTestActivity.getFirstEditText(this.activity).getText().toString();
        // MessageFormat inserts the text as-is, without URL encoding; an empty field yields an
        // empty cid value.
        SpecialPriceTestActivity.openRichWebView(this.activity, MessageFormat.format("http://deals-test.example/curation?cid={0}", new Object[]{cid}));
    }
}
