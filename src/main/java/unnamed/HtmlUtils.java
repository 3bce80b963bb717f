/*
 * Escapes HTML-special characters in a character sequence by delegating to Android's
 * Html.escapeHtml.
 */
package unnamed;

import android.text.Html;

final class HtmlUtils {
    public static String escape(CharSequence str) {
        return Html.escapeHtml(str);
    }
}
