/*
 * Chooses the subclass in newInstance, which accepts only PHOTO and VIDEO.
 */
package com.linecorp.lineec.android.controller.attchment;

public enum HorizontalAttachmentListController$ViewMode {
    PHOTO,
    VIDEO,
    STICKER,
    LINK,
}
