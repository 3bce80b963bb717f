/*
 * Per-thread SimpleDateFormat printing the unpadded day and the month's abbreviated name in the
 * default locale, such as "5 Mar".
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DayShortMonthFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    public final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("d MMM", Locale.getDefault());
    }
}
