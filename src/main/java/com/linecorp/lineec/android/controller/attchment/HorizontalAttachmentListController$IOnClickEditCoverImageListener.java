/*
 * Callback receiving the view tapped to edit the cover image.
 */
package com.linecorp.lineec.android.controller.attchment;

import android.view.View;

public interface HorizontalAttachmentListController$IOnClickEditCoverImageListener {
    void onClickEditCoverImage(View v);
}
