/*
 * Lists the kinds of row on the story end screen, each tied to the layout resource inflated for
 * it, which getItemLayoutId returns.
 */
package com.linecorp.lineec.android.adapter.story;

import com.linecorp.lineec.android.R;

public enum StoryEndViewType {
    PHOTO                   (R.layout.lec_story_item_photo),
    PROMOTION_PHOTO         (R.layout.lec_story_item_promotion_photo),
    DESCRIPTION             (R.layout.lec_story_item_description),
    TITLE                   (R.layout.lec_story_item_title),
    CONTENT                 (R.layout.lec_story_item_content),
    ITEMS                   (R.layout.lec_story_item_items),
    ITEMS_HEADER            (R.layout.lec_story_item_items_header),
    ITEMS_FOOTER            (R.layout.lec_story_item_items_footer),
    ACTION_BUTTON           (R.layout.lec_story_item_action_button),
    LIKE                    (R.layout.lec_story_item_like),
    COMMENT_MORE            (R.layout.lec_story_item_comment_more),
    COMMENT_EMPTY           (R.layout.lec_story_item_comment_empty),
    COMMENT                 (R.layout.lec_story_item_comment),
    /**
     * COMMENT_BLIND uses goods_blind_layout instead of a lec_story_item layout.
     */
    COMMENT_BLIND           (R.layout.goods_blind_layout),
    IMAGE_EMPTY             (R.layout.lec_story_item_image_empty),
    IMAGE_BETWEEN_EMPTY      (R.layout.lec_story_item_image_between_empty),
    ;

    /**
     * Each constant stores its layout id here; the field is declared below, and Java allows that
     * because assignment in a constructor does not depend on declaration order.
     */
    private StoryEndViewType(int itemLayout) {
        layoutId = itemLayout;
    }

    private int layoutId;

    public final int getItemLayoutId() {
        return layoutId;
    }
}
