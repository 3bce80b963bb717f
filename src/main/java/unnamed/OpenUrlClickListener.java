/*
 * URL test-screen handler that opens the rich web view on a fixed test host followed by the
 * clicked button's label. The label is appended with no separator, so it must begin with a path
 * such as /product to form a valid address.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.linecorp.lineec.android.app.activity.test.URLTestActivity;
import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;

public final class OpenUrlClickListener implements View.OnClickListener {
    final URLTestActivity activity;
    final Button button;

    public OpenUrlClickListener(URLTestActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    public final void onClick(View view) {
        this.activity.startActivity(RichWebViewActivity.createIntent(this.activity, "http://deals-test.example" + this.button.getText().toString()));
    }
}
