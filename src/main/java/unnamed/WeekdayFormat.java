/*
 * Per-thread SimpleDateFormat printing only the short weekday name, such as "Tue" in English.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class WeekdayFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    public final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("E", Locale.getDefault());
    }
}
