/*
 * Replacement shopping REST API, the endpoints of settings, report, contact, news and notes, and
 * the web pages the app's web views open (not the app's code): Lucky Price deals, PromptPay home,
 * the contact-us page. Same envelope and token rules as ShopApi; a page answers HTML.
 * News is worked out from what the other calls stored: a seller sees the follows of his shops and
 * the picks and comments on their goods; a buyer sees the shop's answers under goods he commented
 * on; both see the notes ("notes" table) addressed to them. Read marks are kept per user.
 */
package stubserver;

import static stubserver.Router.body;
import static stubserver.Router.n;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
final class SettingsRoutes {
    /** The inquiry types the contact form offers. */
    static final String[][] CONTACT_TYPES = {
            {"1", "Account and login"}, {"2", "Orders and payment"}, {"3", "Shops and goods"},
            {"4", "Report a problem"}, {"5", "Other"}};
    static final int INVALID_PARAMETER = 400;

    private final Store store;
    /** userId -> ids of the news the user has read */
    private final Map<Long, Set<Long>> readNews = new LinkedHashMap<Long, Set<Long>>();

    SettingsRoutes(Store store) {
        this.store = store;
    }

    private Map<String, Object> user(HttpCore.Request r) {
        return store.needUser(r.header(ShopApi.TOKEN_HEADER));
    }

    void register(Router r) {
        r.on("GET", "/contactTypes", (req, a) -> {
            List<Object> types = new ArrayList<Object>();
            for (String[] t : CONTACT_TYPES) {
                types.add(Store.o("id", n(t[0]), "displayName", t[1]));
            }
            return Store.o("contactTypes", types);
        });
        r.on("POST", "/contact", (req, a) -> {
            synchronized (store) {
                Map<String, Object> u = user(req);
                Map<String, Object> b = body(req);
                long type = Json.num(b.get("contactTypeId"), 0);
                if (type < 1 || type > CONTACT_TYPES.length) {
                    throw new Store.ApiError(INVALID_PARAMETER, "unknown contact type");
                }
                if (b.get("content") == null || String.valueOf(b.get("content")).trim().isEmpty()) {
                    throw new Store.ApiError(INVALID_PARAMETER, "empty inquiry");
                }
                Map<String, Object> c = new LinkedHashMap<String, Object>(b);
                c.put("id", store.newId());
                c.put("userId", Store.id(u));
                c.put("created", store.now());
                store.table("contacts").put(Store.id(c), c);
                return b;
            }
        });
        r.on("POST", "/report", (req, a) -> {
            synchronized (store) {
                Map<String, Object> u = user(req);
                Map<String, Object> b = body(req);
                for (String key : new String[] {"reason", "targetType", "reporterType", "targetUserType"}) {
                    if (b.get(key) == null || String.valueOf(b.get(key)).isEmpty()) {
                        throw new Store.ApiError(INVALID_PARAMETER, "missing " + key);
                    }
                }
                Map<String, Object> report = new LinkedHashMap<String, Object>(b);
                report.put("id", store.newId());
                report.put("reporterId", Store.id(u));
                report.put("created", store.now());
                report.put("updated", store.now());
                report.put("state", "RECEIVED");
                store.table("reports").put(Store.id(report), report);
                return report;
            }
        });
        r.on("GET", "/news/buyer", (req, a) -> newsPage(req, "B"));
        r.on("GET", "/news/seller", (req, a) -> newsPage(req, "S"));
        // NEWS_READ_ALL: the path argument is the news mode (B / S); every item of it becomes read
        r.on("PUT", "/news/read/all/{}", (req, a) -> {
            synchronized (store) {
                Map<String, Object> u = user(req);
                Set<Long> read = read(Store.id(u));
                for (Map<String, Object> news : news(Store.id(u), "S".equals(a[0]) ? "S" : "B")) {
                    read.add(Store.id(news));
                }
                return Store.o("success", true);
            }
        });
        r.on("PUT", "/news/read/{}", (req, a) -> {
            synchronized (store) {
                read(Store.id(user(req))).add(n(a[0]));
                return Store.o("success", true);
            }
        });
        r.on("GET", "/note/{}", (req, a) -> {
            synchronized (store) {
                Map<String, Object> u = user(req);
                Map<String, Object> note = store.table("notes").get(n(a[0]));
                if (note == null || !addressedTo(note, Store.id(u))) {
                    throw new Store.ApiError(INVALID_PARAMETER, "no such note");
                }
                return noteModel(note);
            }
        });
        // web pages
        r.on("GET", "/luckyprice/{}/deals", (req, a) -> dealsPage(a[0]));
        r.on("GET", "/luckyprice/{}/deal/{}", (req, a) -> dealPage(a[0], n(a[1])));
        r.on("GET", "/promptpay/home", (req, a) -> promptPayPage(req));
        r.on("GET", "/contact", (req, a) -> contactPage());
    }

    // ---------------------------------------------------------------- news

    private Set<Long> read(long userId) {
        return readNews.computeIfAbsent(userId, k -> new HashSet<Long>());
    }

    private static boolean addressedTo(Map<String, Object> note, long userId) {
        long to = Json.num(note.get("userId"), 0);
        return to == 0 || to == userId;
    }

    private static Map<String, Object> noteModel(Map<String, Object> note) {
        return Store.o("id", note.get("id"), "mode", note.get("mode") == null ? "B" : note.get("mode"),
                "type", note.get("type") == null ? "AR" : note.get("type"), "updated", note.get("updated"),
                "title", note.get("title"), "content", note.get("content"));
    }

    private static long newsId(int type, long ref, long actor) {
        return ((type * 1000003L + ref) * 1000003L + actor) & Long.MAX_VALUE;
    }

    private Map<String, Object> newsRow(long id, String mode, String type, long updated, Object... kv) {
        Map<String, Object> m = Store.o("id", id, "mode", mode, "type", type, "updated", updated, "mergeCount", 1L);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Every news item of the user in the given mode, in no particular order (newsPage sorts). */
    private List<Map<String, Object>> news(long userId, String mode) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if ("S".equals(mode)) {
            for (Map<String, Object> shop : store.shops.values()) {
                if (Json.num(shop.get("masterId"), 0) != userId) {
                    continue;
                }
                long shopId = Store.id(shop);
                Map<String, Object> shopModel = store.shopModel(shop, userId);
                for (Map.Entry<Long, Long> f : store.follows.getOrDefault(shopId, Collections.<Long, Long>emptyMap()).entrySet()) {
                    out.add(newsRow(newsId(1, shopId, f.getKey()), "S", "SF", f.getValue(), "shop", shopModel,
                            "users", Collections.singletonList(store.userModel(store.users.get(f.getKey()))), "referenceId", shopId));
                }
                for (Map<String, Object> g : store.goodsOfShop(shopId)) {
                    long goodsId = Store.id(g);
                    Map<String, Object> goodsModel = store.goodsModel(g, userId);
                    for (Map.Entry<Long, Long> p : store.picks.getOrDefault(goodsId, Collections.<Long, Long>emptyMap()).entrySet()) {
                        out.add(newsRow(newsId(2, goodsId, p.getKey()), "S", "IP", p.getValue(), "item", goodsModel, "shop", shopModel,
                                "users", Collections.singletonList(store.userModel(store.users.get(p.getKey()))), "referenceId", goodsId));
                    }
                    for (Map<String, Object> c : store.comments.getOrDefault(goodsId, Collections.<Map<String, Object>>emptyList())) {
                        long author = Json.num(c.get("userId"), 0);
                        if (author != userId) {
                            out.add(newsRow(newsId(3, Store.id(c), author), "S", "IS", Json.num(c.get("created"), 0), "item", goodsModel,
                                    "shop", shopModel, "users", Collections.singletonList(store.userModel(store.users.get(author))),
                                    "title", c.get("text"), "referenceId", Store.id(c)));
                        }
                    }
                }
            }
        } else {
            for (Map.Entry<Long, List<Map<String, Object>>> e : store.comments.entrySet()) {
                Map<String, Object> g = store.goods.get(e.getKey());
                if (g == null) {
                    continue;
                }
                Map<String, Object> shop = store.shops.get(Json.num(g.get("shopId"), 0));
                long master = shop == null ? 0 : Json.num(shop.get("masterId"), 0);
                boolean commented = false;
                for (Map<String, Object> c : e.getValue()) {
                    long author = Json.num(c.get("userId"), 0);
                    if (author == userId) {
                        commented = true;
                    } else if (commented && author == master && master != userId) {
                        out.add(newsRow(newsId(4, Store.id(c), userId), "B", "IB", Json.num(c.get("created"), 0),
                                "item", store.goodsModel(g, userId), "shop", store.shopModel(shop, userId),
                                "users", Collections.singletonList(store.userModel(store.users.get(author))), "title", c.get("text"),
                                "referenceId", Store.id(c)));
                    }
                }
            }
        }
        for (Map<String, Object> note : store.table("notes").values()) {
            String noteMode = note.get("mode") == null ? "B" : String.valueOf(note.get("mode"));
            if (addressedTo(note, userId) && noteMode.equals(mode)) {
                Map<String, Object> nm = noteModel(note);
                out.add(newsRow(newsId(5, Store.id(note), userId), mode, String.valueOf(nm.get("type")),
                        Json.num(note.get("updated"), 0), "note", nm, "title", note.get("title"), "referenceId", Store.id(note),
                        "users", Collections.emptyList()));
            }
        }
        Set<Long> read = read(userId);
        for (Map<String, Object> m : out) {
            m.put("unread", !read.contains(Store.id(m)));
        }
        return out;
    }

    private Object newsPage(HttpCore.Request req, String mode) {
        synchronized (store) {
            long userId = Store.id(user(req));
            return Store.page(news(userId, mode), m -> Json.num(m.get("updated"), 0), Store::id,
                    n(req.query.get("cursor")), 0, (int) n(req.query.get("fetchSize")), req.query.get("directionType"), m -> m);
        }
    }

    // ---------------------------------------------------------------- pages

    static HttpCore.Response html(int status, String title, String bodyHtml) {
        HttpCore.Response r = new HttpCore.Response();
        r.status = status;
        r.reason = status == 200 ? "OK" : "Status";
        r.header("Content-Type", "text/html; charset=UTF-8");
        r.body = ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + bodyHtml + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return r;
    }

    static String esc(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The live goods, cheapest first: each deal links back into the app. */
    private HttpCore.Response dealsPage(String region) {
        synchronized (store) {
            List<Map<String, Object>> goods = store.liveGoods();
            goods.sort(java.util.Comparator.comparingLong((Map<String, Object> g) -> Json.num(g.get("price"), 0)));
            StringBuilder sb = new StringBuilder("<ul>");
            for (Map<String, Object> g : goods) {
                sb.append("<li><a href=\"/luckyprice/").append(esc(region)).append("/deal/").append(Store.id(g)).append("\">")
                        .append(esc(g.get("title"))).append("</a> ").append(Json.num(g.get("price"), 0)).append(" THB</li>");
            }
            return html(200, "Lucky Price deals", sb.append("</ul>").toString());
        }
    }

    private HttpCore.Response dealPage(String region, long goodsId) {
        synchronized (store) {
            Map<String, Object> g = store.goods.get(goodsId);
            if (g == null) {
                return html(404, "Deal not found", "<p><a href=\"/luckyprice/" + esc(region) + "/deals\">All deals</a></p>");
            }
            return html(200, String.valueOf(g.get("title")), "<p>" + esc(g.get("description")) + "</p><p>"
                    + Json.num(g.get("price"), 0) + " THB</p><p><a href=\"lineshop://goods/end?shopId=" + Json.num(g.get("shopId"), 0)
                    + "&amp;goodsId=" + goodsId + "\">Open in the app</a></p>");
        }
    }

    /** Needs the user's token: without it the page answers 401 and the app asks for a login. */
    private HttpCore.Response promptPayPage(HttpCore.Request req) {
        Map<String, Object> u;
        try {
            u = store.needUser(req.header(ShopApi.TOKEN_HEADER));
        } catch (Store.ApiError e) {
            return html(401, "PromptPay", "<p>Please log in.</p>");
        }
        return html(200, "PromptPay", "<p>Hello " + esc(u.get("name")) + "</p>");
    }

    private HttpCore.Response contactPage() {
        StringBuilder sb = new StringBuilder("<p>Send us your inquiry from the app. Types:</p><ul>");
        for (String[] t : CONTACT_TYPES) {
            sb.append("<li>").append(esc(t[1])).append("</li>");
        }
        return html(200, "Contact us", sb.append("</ul>").toString());
    }
}
