/*
 * Replacement-server helper (not the app's code): matches "METHOD /path/{}/..." templates (the
 * paths of the app's ApiParam$Raw, placeholders as {}) and hands the path arguments on.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Router {

    public interface Route {
        Object call(HttpCore.Request req, String[] args) throws Exception;
    }

    private static final class Entry {
        final String method;
        final Pattern pattern;
        final Route route;

        Entry(String method, Pattern pattern, Route route) {
            this.method = method;
            this.pattern = pattern;
            this.route = route;
        }
    }

    private final List<Entry> entries = new ArrayList<Entry>();

    public Router on(String method, String template, Route route) {
        String regex = Pattern.quote(template).replace("{}", "\\E([^/]+)\\Q");
        entries.add(new Entry(method, Pattern.compile(regex), route));
        return this;
    }

    /** The matching route's answer, or NO_ROUTE. Literal paths win over ones with arguments. */
    public Object dispatch(HttpCore.Request req, String path) throws Exception {
        Entry best = null;
        Matcher bestMatcher = null;
        for (Entry e : entries) {
            if (!e.method.equals(req.method)) {
                continue;
            }
            Matcher m = e.pattern.matcher(path);
            if (m.matches() && (best == null || m.groupCount() < bestMatcher.groupCount())) {
                best = e;
                bestMatcher = m;
            }
        }
        if (best == null) {
            return NO_ROUTE;
        }
        String[] args = new String[bestMatcher.groupCount()];
        for (int i = 0; i < args.length; i++) {
            args[i] = java.net.URLDecoder.decode(bestMatcher.group(i + 1), "UTF-8");
        }
        return best.route.call(req, args);
    }

    public static final Object NO_ROUTE = new Object();

    /** The request body as a JSON object; an empty one when it is none (the route classes import these three). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> body(HttpCore.Request r) {
        Object o = Json.parse(r.bodyText());
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
    }

    /** A number from the query; 0 when it is missing or none. */
    static long q(HttpCore.Request r, String name) {
        return Json.num(r.query.get(name), 0);
    }

    /** A path argument or a value as a number; 0 when it is none. */
    static long n(Object s) {
        return Json.num(s, 0);
    }
}
