/*
 * Replacement for the notice server of jp.quatenex.common.android.notice (not the app's code):
 * GET {api host}/v1/{appId}/android (unified), .../app/external, .../notification,
 * .../count/{board}, .../document/{board}[/{doc}], and /v1/log; plus the board / help / terms web
 * pages on the notice*, help*, terms* hosts. JSON keys are the field names of the library's DTOs.
 * Notices, documents and the app info come from the "notice" part of seed.json.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unchecked")
public final class Notice {
    private final Map<String, Object> seed;
    final List<String> errorLogs = new CopyOnWriteArrayList<String>();

    public Notice(Map<String, Object> seed) {
        this.seed = seed == null ? Store.o() : seed;
    }

    /** True for the notice library's hosts (api*, notice*, help*, terms*, sandbox-*). */
    public static boolean isNoticeHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.split(":")[0];
        return h.endsWith(".example") && h.matches("(sandbox-)?(api|notice|help|terms)3?\\..*");
    }

    public HttpCore.Response handle(HttpCore.Request req) {
        String host = req.header("host").split(":")[0];
        String[] p = req.path.split("/");
        if (!host.startsWith("api") && !host.startsWith("sandbox-api")) {
            return page(host, req.path);
        }
        if (req.path.equals("/v1/log")) {
            errorLogs.add(req.rawQuery + req.bodyText());
            return HttpCore.Response.json(200, "{}");
        }
        // /v1/{appId}/android[/...]
        if (p.length < 4 || !p[1].equals("v1") || !p[3].equals("android")) {
            return notFound();
        }
        if (p.length == 4) {
            // one section per part, each as {"result": ...} (the app's UnifiedData)
            return ok(Store.o("notifications", Store.o("result", notifications(req, "notificationLocalRv")),
                    "app", Store.o("result", seed.get("appInfo")),
                    "noticeNewCount", Store.o("result", Store.o("newCount", newCount("notice", Json.num(req.query.get("noticeTimestamp"), 0))))));
        }
        switch (p[4]) {
            case "app":
                return ok(seed.get("appInfo"));
            case "notification":
                return ok(notifications(req, "localRv"));
            case "count":
                return p.length == 6 ? ok(Store.o("newCount", newCount(p[5], Json.num(req.query.get("timestamp"), 0))))
                        : notFound();
            case "document":
                if (p.length == 6) {
                    return ok(documents(p[5], req));
                }
                if (p.length == 7) {
                    Map<String, Object> d = document(p[5], p[6]);
                    return d == null ? notFound() : ok(d);
                }
                return notFound();
            default:
                return notFound();
        }
    }

    private static HttpCore.Response ok(Object data) {
        return HttpCore.Response.json(200, Json.write(data));
    }

    private static HttpCore.Response notFound() {
        HttpCore.Response r = HttpCore.Response.json(404,
                Json.write(Store.o("errorCode", "NOT_FOUND", "errorMessage", "no such notice resource")));
        r.reason = "Not Found";
        return r;
    }

    /** The notifications with a revision above the client's; lastRv = highest revision. */
    private Map<String, Object> notifications(HttpCore.Request req, String rvParam) {
        long localRv = Json.num(req.query.get(rvParam), 0);
        List<Object> out = new ArrayList<Object>();
        long lastRv = localRv;
        for (Object o : Store.list(seed.get("notifications"))) {
            Map<String, Object> n = (Map<String, Object>) o;
            long rv = Json.num(n.get("revision"), 0);
            if (rv > localRv) {
                out.add(n);
            }
            lastRv = Math.max(lastRv, rv);
        }
        return Store.o("lastRv", lastRv, "count", (long) out.size(), "notifications", out,
                "timestamp", System.currentTimeMillis(), "internal", false);
    }

    private List<Map<String, Object>> board(String boardId) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        Map<String, Object> boards = (Map<String, Object>) seed.get("boards");
        for (Object o : Store.list(boards == null ? null : boards.get(boardId))) {
            l.add((Map<String, Object>) o);
        }
        return l;
    }

    private long newCount(String boardId, long since) {
        long n = 0;
        for (Map<String, Object> d : board(boardId)) {
            n += Json.num(d.get("registered"), 0) > since ? 1 : 0;
        }
        return n;
    }

    /** Documents newest first, from nextSeq (0 = top), size per page, body only when asked. */
    private Map<String, Object> documents(String boardId, HttpCore.Request req) {
        List<Map<String, Object>> all = board(boardId);
        all.sort((a, b) -> Long.compare(Json.num(b.get("registered"), 0), Json.num(a.get("registered"), 0)));
        int from = (int) Json.num(req.query.get("nextSeq"), 0);
        int size = (int) Json.num(req.query.get("size"), 20);
        boolean body = "true".equals(req.query.get("includeBody"));
        long since = Json.num(req.query.get("timestamp"), 0);
        List<Object> docs = new ArrayList<Object>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            Map<String, Object> d = Json.copy(all.get(i));
            d.put("newBadge", Json.num(d.get("registered"), 0) > since);
            if (!body) {
                d.remove("body");
            }
            docs.add(d);
        }
        return Store.o("nextSeq", (long) (from + docs.size() < all.size() ? from + docs.size() : -1),
                "count", (long) all.size(), "documents", docs);
    }

    private Map<String, Object> document(String boardId, String id) {
        for (Map<String, Object> d : board(boardId)) {
            if (String.valueOf(d.get("id")).equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** A plain HTML page for the web views (board document, help, terms). */
    private HttpCore.Response page(String host, String path) {
        String[] p = path.split("/");
        String title = host.startsWith("terms") ? "Terms" : host.startsWith("help") ? "Help" : "Notice";
        String text = "";
        Map<String, Object> boards = (Map<String, Object>) seed.get("boards");
        if (p.length >= 5 && p[3].equals("document") && boards != null && boards.containsKey(p[4])) {
            // the board's own page: its documents, newest first, each a link to its page
            StringBuilder b = new StringBuilder();
            List<Map<String, Object>> docs = board(p[4]);
            docs.sort((x, y) -> Long.compare(Json.num(y.get("registered"), 0), Json.num(x.get("registered"), 0)));
            for (Map<String, Object> d : docs) {
                b.append("<li><a href=\"").append(d.get("id")).append("\">").append(d.get("title")).append("</a></li>");
            }
            text = "<ul>" + b + "</ul>";
        } else if (p.length >= 5 && p[3].equals("document")) {
            Map<String, Object> d = document("notice", p[4]);
            if (d == null) {
                return notFound();
            }
            title = String.valueOf(d.get("title"));
            text = String.valueOf(d.get("body"));
        }
        HttpCore.Response r = new HttpCore.Response();
        r.header("Content-Type", "text/html; charset=UTF-8");
        r.body = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        return r;
    }
}
