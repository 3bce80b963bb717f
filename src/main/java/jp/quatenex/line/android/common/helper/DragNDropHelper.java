package jp.quatenex.line.android.common.helper;

import android.net.Uri;

import java.util.List;

/**
 * Lets a view accept dropped content (images, videos, text) of the given MIME types.
 */
public final class DragNDropHelper {

    private DragNDropHelper() {
    }

    /**
     * True when mimeType matches one of the accepted types. An accepted type may end in "/*" to take
     * a whole family ("image/*"); "*&#47;*" takes everything. A null mimeType is never accepted.
     */
    public static boolean isMimeTypeAccepted(String mimeType, String[] acceptedTypes) {
        if (mimeType == null || acceptedTypes == null) {
            return false;
        }
        for (String accepted : acceptedTypes) {
            if (accepted == null) {
                continue;
            }
            if (accepted.equalsIgnoreCase(mimeType) || "*/*".equals(accepted)) {
                return true;
            }
            if (accepted.endsWith("/*")) {
                String family = accepted.substring(0, accepted.length() - 1);
                if (mimeType.regionMatches(true, 0, family, 0, family.length())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One dropped item: a content with its MIME type and URI, or a piece of text.
     */
    public static class DragResult {
        public final String mimeType;
        public final Uri uri;
        public final CharSequence text;

        public DragResult(String mimeType, Uri uri, CharSequence text) {
            this.mimeType = mimeType;
            this.uri = uri;
            this.text = text;
        }
    }

    public interface DragResultListener {
        /**
         * @return true when the drop was consumed
         */
        boolean onResult(List<DragResult> results);
    }
}
