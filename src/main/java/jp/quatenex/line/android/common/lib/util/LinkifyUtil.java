package jp.quatenex.line.android.common.lib.util;

import android.text.Spannable;
import android.text.util.Linkify;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds links in a text as LinkSpecs without applying them, so that a caller can drop overlaps and
 * style them its own way.
 */
public final class LinkifyUtil {

    private static final String[] WEB_SCHEMES = { "http://", "https://", "rtsp://" };

    private LinkifyUtil() {
    }

    /**
     * Web addresses; one directly after '@' (part of an e-mail address) is not taken. An address
     * without a scheme opens with "http://".
     */
    public static void gatherWebUrlLinks(ArrayList<LinkifyUtil$LinkSpec> links, Spannable s) {
        gatherLinks(links, s, Patterns.WEB_URL, WEB_SCHEMES, Linkify.sUrlMatchFilter, null);
    }

    /**
     * Each match of the pattern that the match filter (if any) accepts becomes a LinkSpec. Its URL
     * is the matched text after the transform filter (if any), with a known scheme put into the
     * case given in schemes, or schemes[0] put before it when it has none.
     */
    public static void gatherLinks(ArrayList<LinkifyUtil$LinkSpec> links, Spannable s, Pattern pattern, String[] schemes,
            Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        Matcher m = pattern.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (matchFilter == null || matchFilter.acceptMatch(s, start, end)) {
                LinkifyUtil$LinkSpec spec = new LinkifyUtil$LinkSpec();
                spec.url = makeUrl(m.group(0), schemes, m, transformFilter);
                spec.start = start;
                spec.end = end;
                links.add(spec);
            }
        }
    }

    static String makeUrl(String url, String[] prefixes, Matcher m, Linkify.TransformFilter filter) {
        if (filter != null) {
            url = filter.transformUrl(m, url);
        }
        boolean hasPrefix = false;
        for (String prefix : prefixes) {
            if (url.regionMatches(true, 0, prefix, 0, prefix.length())) {
                hasPrefix = true;
                // Schemes are matched whatever their case and written as given.
                if (!url.regionMatches(false, 0, prefix, 0, prefix.length())) {
                    url = prefix + url.substring(prefix.length());
                }
                break;
            }
        }
        if (!hasPrefix && prefixes.length > 0) {
            url = prefixes[0].toLowerCase(Locale.ROOT) + url;
        }
        return url;
    }
}
