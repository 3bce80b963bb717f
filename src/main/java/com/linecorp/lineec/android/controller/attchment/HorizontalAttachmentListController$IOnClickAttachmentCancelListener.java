/*
 * Callback for a tap on an attachment's cancel icon, receiving that view.
 */
package com.linecorp.lineec.android.controller.attchment;

import android.view.View;

public interface HorizontalAttachmentListController$IOnClickAttachmentCancelListener {
    void onClickAttachmentCancel(View v);
}
