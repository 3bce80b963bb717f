/*
 * Scan button handler for delivery info. Before it launches the ZXing CaptureActivity under
 * request code 4130, it copies any non-blank text from the other-company field into the order's
 * tracking company.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public final class TrackingCodeScanClickListener implements View.OnClickListener {

    final ChatSendDeliveryInfoActivity activity;

    public TrackingCodeScanClickListener(
            final ChatSendDeliveryInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Saved before the scanner starts so the typed company stays on the order; blank or
        // whitespace-only text leaves the order's company unchanged.
        if (StringUtils.isNotBlank(ChatSendDeliveryInfoActivity.getOtherCompanyInput(this.activity).getText().toString())) {
            ChatSendDeliveryInfoActivity.getOrder(this.activity).trackingCompany
                    = ChatSendDeliveryInfoActivity.getOtherCompanyInput(this.activity).getText().toString();
        }
        this.activity.startActivityForResult(
                new Intent(this.activity, CaptureActivity.class),
                4130
        );
    }
}
