/*
 * Per-thread SimpleDateFormat with the same pattern: marker, unpadded hour and padded minutes,
 * e.g. "AM 9:07".
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class AmPmTimeFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    public final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("a h:mm", Locale.getDefault());
    }
}
