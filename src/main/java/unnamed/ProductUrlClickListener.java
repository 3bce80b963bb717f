/*
 * Test-screen click handler that builds a product address from the second and third input fields,
 * used as cid and pid, and opens it in the rich web view.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.test.SpecialPriceTestActivity;

import java.text.MessageFormat;

public final class ProductUrlClickListener implements View.OnClickListener {
    final SpecialPriceTestActivity activity;

    public ProductUrlClickListener(SpecialPriceTestActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String cid = SpecialPriceTestActivity.getSecondEditText(this.activity).getText().toString();
        String pid = SpecialPriceTestActivity.getThirdEditText(this.activity).getText().toString();
        // For inputs 3 and 15 the query becomes cid=3&pid=15. Both values are inserted without URL
        // encoding, and empty fields give empty values.
        SpecialPriceTestActivity.openRichWebView(this.activity, MessageFormat.format("http://deals-test.example/product?cid={0}&pid={1}", new Object[]{cid, pid}));
    }
}
