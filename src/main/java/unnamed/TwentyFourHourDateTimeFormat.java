/*
 * Per-thread SimpleDateFormat for date and time with hours 00 to 23, so half past midnight prints
 * "00:30".
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TwentyFourHourDateTimeFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    public final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
    }
}
