/*
 * Lookup table that turns a ChatHistoryCategoryActivity.Category constant's ordinal into a fixed
 * case number from 1 to 6. A switch can then branch on these stable numbers rather than on raw
 * ordinals. The table is filled once, in the static initializer, when the class is first used.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryCategoryActivity;

public final class CategorySwitchMap {

    // Maps Category ordinals to switch case indices
    public static final int[] $SwitchMap$com$linecorp$lineec$android$app$activity$chat$ChatHistoryCategoryActivity$Category = new int[ChatHistoryCategoryActivity.Category.values().length];

    static {
        // Each assignment is wrapped on its own. A constant that is missing from Category then
        // raises NoSuchFieldError only for its own entry, which stays 0. The other entries are
        // still filled, and class initialization does not fail.
        try {
            $SwitchMap$com$linecorp$lineec$android$app$activity$chat$ChatHistoryCategoryActivity$Category[ChatHistoryCategoryActivity.Category.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$linecorp$lineec$android$app$activity$chat$ChatHistoryCategoryActivity$Category[ChatHistoryCategoryActivity.Category.GOODS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$linecorp$lineec$android$app$activity$chat$ChatHistoryCategoryActivity$Category[ChatHistoryCategoryActivity.Category.ADDRESS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$linecorp$lineec$android$app$activity$chat$ChatHistoryCategoryActivity$Category[ChatHistoryCategoryActivity.Category.BANK_ACCOUNT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$linecorp$lineec$android$app$activity$chat$ChatHistoryCategoryActivity$Category[ChatHistoryCategoryActivity.Category.PAYMENT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) { }
        try {
            $SwitchMap$com$linecorp$lineec$android$app$activity$chat$ChatHistoryCategoryActivity$Category[ChatHistoryCategoryActivity.Category.DELIVERY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) { }
    }
}
