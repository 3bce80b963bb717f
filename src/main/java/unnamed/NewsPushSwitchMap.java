/*
 * Builds two tables once during class initialization, one for NewsType and one for
 * PushMessageType, each turning a constant's ordinal into a fixed case number. Code switching on
 * either enum reads its constant's ordinal here and branches on the stored number, which stays the
 * same even if constants are reordered. Each assignment is guarded on its own, so a constant
 * missing from the loaded enum only leaves its slot at 0. The NewsType table maps eleven constants
 * to 1 through 11, and the PushMessageType table maps six constants to 1 through 6.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.push.PushMessageType;
import com.linecorp.lineec.android.data.type.NewsType;

/**
 * The Class NewsPushSwitchMap.
 */
public final class NewsPushSwitchMap {

    /** The Constant $SwitchMap$com$linecorp$lineec$android$data$type$NewsType. */
    public static final int[] $SwitchMap$com$linecorp$lineec$android$data$type$NewsType =
            new int[NewsType.values().length];

    /** The Constant $SwitchMap$com$linecorp$lineec$android$data$model$push$PushMessageType. */
    public static final int[] $SwitchMap$com$linecorp$lineec$android$data$model$push$PushMessageType;
    static {
        // The NewsType array is already sized at its declaration, so these writes can run first;
        // its length equals values().length, so every ordinal is in range.
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.ITEM_COMMENT_FOR_BUYER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Swallowing NoSuchFieldError keeps the slot at 0 and lets the later entries still be
            // written.
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.ITEM_COMMENT_FOR_SELLER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.ITEM_PICKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.SHOP_FOLLOW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.SHOP_REVIEW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.SHOP_STORY_COMMENT_FOR_BUYER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.SHOP_STORY_COMMENT_FOR_SELLER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.SHOP_STORY_LIKE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            // ALERT, MESSAGE and UNDEFINE come after the comment, pick, follow, review and story
            // constants and take 9, 10 and 11.
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.ALERT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$NewsType[NewsType.UNDEFINE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
            ;
        }
        // The blank final field must be assigned exactly once, and it has to happen here, before
        // the PushMessageType writes below can index it.
        $SwitchMap$com$linecorp$lineec$android$data$model$push$PushMessageType =
                new int[PushMessageType.values().length];
        try {
            // Guarded the same way as the NewsType entries: a missing constant leaves its slot at
            // 0 and the following entries still run.
            $SwitchMap$com$linecorp$lineec$android$data$model$push$PushMessageType[PushMessageType.TALK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$model$push$PushMessageType[PushMessageType.NEWS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$model$push$PushMessageType[PushMessageType.PROMOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$model$push$PushMessageType[PushMessageType.LEC_PROMOTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$model$push$PushMessageType[PushMessageType.BADGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            // UNKNOWN receives 6; any PushMessageType constant not listed here keeps 0 and matches
            // no case number.
            $SwitchMap$com$linecorp$lineec$android$data$model$push$PushMessageType[PushMessageType.UNKNOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
            ;
        }
    }
}
