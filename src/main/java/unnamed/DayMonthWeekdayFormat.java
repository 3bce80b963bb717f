/*
 * Per-thread SimpleDateFormat printing unpadded day and month with a slash, followed by the short
 * weekday name in parentheses.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DayMonthWeekdayFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    public final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("d/M (E)", Locale.getDefault());
    }
}
