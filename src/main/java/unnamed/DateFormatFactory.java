package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Per-thread format of the UTC timestamps in the API's texts, e.g. 2015-03-09T05:05:00Z.
 */
public final class DateFormatFactory extends ThreadLocal<SimpleDateFormat> {

    @Override
    public final SimpleDateFormat initialValue() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
