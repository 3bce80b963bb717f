/*
 * Callback receiving the tapped attachment's list index, or -1 if absent.
 */
package com.linecorp.lineec.android.controller.attchment;

public interface HorizontalAttachmentListController$OnItemClickListener {
    void onItemClick(int position);
}
