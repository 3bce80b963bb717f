/*
 * Ties each kind of photo-attachment editor to a layout resource, width and height dimension
 * resources and a SidType, all read through plain getters. The GOODS and STORY editors use the
 * same circle photo size for both sides, and REPORT uses the square grid size for both.
 */
package com.linecorp.lineec.android.data.type;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.obs.SidType;

public enum AttachmentViewType {

    GOODS_REGISTER_PHOTO(R.layout.item_image_editor, R.dimen.grid_item_register_circle_photo_size, R.dimen.grid_item_register_circle_photo_size, SidType.ITEM),
    STORY_REGISTER_PHOTO(R.layout.item_story_image_editor, R.dimen.grid_item_register_circle_photo_size, R.dimen.grid_item_register_circle_photo_size,
                         SidType.SHOP),

    REPORT_REGISTER_PHOTO(R.layout.item_report_register_image_editor, R.dimen.grid_item_square_size, R.dimen.grid_item_square_size, SidType.ITEM),

    /**
     * UNDEFINE carries 0 for every resource id and null for sidType, so getSidType on it returns
     * null.
     */
    UNDEFINE(0, 0, 0, null);

    private final int attachLayoutId;
    private final int viewWidthId;
    private final int viewHeightId;
    private final SidType sidType;

    private AttachmentViewType(int attachLayoutId, int viewWidthId, int viewHeightId, SidType sidType) {
        this.attachLayoutId = attachLayoutId;
        this.viewWidthId = viewWidthId;
        this.viewHeightId = viewHeightId;
        this.sidType = sidType;
    }

    public final int getAttachLayoutId() {
        return attachLayoutId;
    }

    public final int getViewWidthId() {
        return viewWidthId;
    }

    public final int getViewHeightId() {
        return viewHeightId;
    }

    public final SidType getSidType() {
        return sidType;
    }

}
