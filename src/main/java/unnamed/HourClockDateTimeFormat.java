/*
 * Per-thread SimpleDateFormat for date and time using hours 1 to 24, so half past midnight prints
 * as "24:30".
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class HourClockDateTimeFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("dd/MM/yyyy kk:mm", Locale.getDefault());
    }
}
