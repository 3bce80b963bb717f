/*
 * Gives each thread its own SimpleDateFormat for 12-hour times with the marker first, such as "PM
 * 3:05".
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class AmPmClockFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    public final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("a h:mm", Locale.getDefault());
    }
}
