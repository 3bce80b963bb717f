/*
 * Holds a lookup table, filled once when the class initializes, that turns a
 * ChatHistorySchema$Type ordinal into a fixed case number. A switch over the type can index this
 * array with the constant's ordinal and branch on the stored number. The branch chosen then does
 * not depend on where a constant sits in the enum's declaration order. The array reference is
 * final but its slots are not, so a write to a slot is seen by every reader of the table.
 */
package unnamed;

import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;

/**
 * The Class ChatHistoryTypeSwitchMap.
 */
public final class ChatHistoryTypeSwitchMap {

    /** The Constant $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type. */
    public static final int[] $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type = new int[ChatHistorySchema$Type
            .values().length];
    static {
        // Each entry maps a ChatHistorySchema$Type ordinal to a case number from 1 to 9. Ordinals
        // not listed keep 0. The array is sized by values().length, so every ordinal indexes
        // inside it.
        try {
            // Example: if ADDRESS were declared third, slot 2 would receive 1; the stored number
            // comes from this line alone, never from the ordinal itself.
            $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type[ChatHistorySchema$Type.ADDRESS
                    .ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // NoSuchFieldError here means the constant is absent from the enum loaded at run time;
            // swallowing it leaves that slot at 0 and lets the remaining assignments still run.
            ;
        }
        try {
            // Each assignment has its own try, so one missing constant cannot stop the entries
            // after it from being written.
            $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type[ChatHistorySchema$Type.BANK_ACCOUNT
                    .ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type[ChatHistorySchema$Type.DELIVERY_INFO
                    .ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type[ChatHistorySchema$Type.GOODS
                    .ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type[ChatHistorySchema$Type.IMAGE
                    .ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type[ChatHistorySchema$Type.LOCATION
                    .ordinal()] = 6;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type[ChatHistorySchema$Type.ORDER
                    .ordinal()] = 7;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type[ChatHistorySchema$Type.PAYMENT_CONFIRM
                    .ordinal()] = 8;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            // TEXT is the last mapped constant, so stored numbers run from 1 to 9 with no gaps; a
            // reader finding 0 has no matching case number.
            $SwitchMap$com$linecorp$lineec$android$database$schema$chat$ChatHistorySchema$Type[ChatHistorySchema$Type.TEXT
                    .ordinal()] = 9;
        } catch (NoSuchFieldError e) {
            ;
        }
    }
}
