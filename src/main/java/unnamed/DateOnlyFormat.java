/*
 * Per-thread SimpleDateFormat for dates alone: zero-padded day, zero-padded month and four-digit
 * year, separated by slashes.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateOnlyFormat extends ThreadLocal<SimpleDateFormat> {

    @Override
    public final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }
}
