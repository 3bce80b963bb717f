/*
 * Lists the kinds of rows on the goods-end screen. Each constant is tied to the layout resource
 * inflated for that row, which getItemLayoutId returns.
 */
package com.linecorp.lineec.android.adapter.goods;

import com.linecorp.lineec.android.R;

/**
 * 굿즈 엔드 뷰 타입
 */
public enum GoodsEndViewType {
	
    DESCRIPTION     (R.layout.goods_end_item_desc),
    PHOTO           (R.layout.goods_end_item_photo),
    COMMENT_TITLE   (R.layout.goods_end_item_comment_title),
    COMMENT         (R.layout.goods_end_item_comment),
    COMMENT_BLIND   (R.layout.goods_end_item_comment_blind),
    COMMENT_EMPTY   (R.layout.goods_end_item_comment_empty),
    PICK            (R.layout.goods_end_item_pick),
    WRITE_COMMENT   (R.layout.goods_end_item_write_comment),
    ;
    
    private GoodsEndViewType(int layoutId) {
        this.layoutId = layoutId;
    }

    public final int getItemLayoutId() {
        return layoutId;
    }

    /**
     * Set only by the constructor, so each constant keeps the layout id it was declared with.
     */
    private int layoutId;
}
