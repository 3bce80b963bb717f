/*
 * Per-thread SimpleDateFormat for a day/month/year date with 24-hour time, where milliseconds
 * follow a colon instead of a dot.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateTimeMillisFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    public final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS", Locale.getDefault());
    }
}
