/*
 * Per-thread SimpleDateFormat printing an unpadded day, a dot and space, then an unpadded month,
 * e.g. "5. 3".
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DayMonthDotFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    public final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("d. M", Locale.getDefault());
    }
}
