/*
 * Fills, once when the class loads, a public int table that gives ten OpType constants the case
 * numbers 1 through 10 by ordinal; every other ordinal keeps the default 0.
 */
package unnamed;

import com.linecorp.lineec.android.framework.chat.service.OpType;

// Maps OpType ordinals to the case indices used by switch statements over OpType.
public final class OpTypeSwitchMap
{

    /**
     * Sized from OpType.values() at load time, so any ordinal of the running OpType is a valid
     * index; for example, SEND_TEXT's slot holds 9 wherever its ordinal falls.
     */
    public static final int[] $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType = new int[OpType.values().length];

    static
    {
        // Each assignment has its own try so that a constant missing from the OpType present at
        // runtime throws NoSuchFieldError only for that line; that mapping is skipped and the rest
        // are still filled.
        try
        {
            $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType[OpType.SEND_ADDRESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType[OpType.SEND_BANK_ACCOUNT.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType[OpType.SEND_DELIVERY_INFO.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType[OpType.SEND_GOODS.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType[OpType.SEND_IMAGE.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType[OpType.SEND_LOCATION.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType[OpType.SEND_ORDER.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType[OpType.SEND_PAYMENT_CONFIRM.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType[OpType.SEND_TEXT.ordinal()] = 9;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$linecorp$lineec$android$framework$chat$service$OpType[OpType.SEND_READ.ordinal()] = 10;
        }
        catch (NoSuchFieldError e) { }
    }
}
