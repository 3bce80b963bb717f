/*
 * Replacement for the shopping REST API (not the app's code): the paths of the app's
 * ApiParam$Raw, the {"result":...} / {"error":{"errorCode","errorMessage"}} envelope with HTTP 200,
 * the user taken from the X-Line-ChannelToken header, a re-sent POST / PUT (same X-Unique-Key)
 * answered once. State lives in Store and Chat.
 */
package stubserver;

import static stubserver.Router.body;
import static stubserver.Router.n;
import static stubserver.Router.q;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class ShopApi {
    public static final String TOKEN_HEADER = "X-Line-ChannelToken";

    private final Store store;
    private final Chat chat;
    private final Router router = new Router();

    public ShopApi(Store store, Chat chat) {
        this.store = store;
        this.chat = chat;
        routes();
        new MoreRoutes(store).register(router);
        new ChatRoutes(store, chat).register(router);
        new SellerRoutes(store).register(router);
        new SettingsRoutes(store).register(router);
        new OrderRoutes(store).register(router);
    }

    /** Answers one request whose path is already stripped of the API base's prefix. */
    public HttpCore.Response handle(HttpCore.Request req, String path) {
        // the app re-sends a POST / PUT after an I/O error with the same X-Unique-Key: same answer
        String unique = req.header("X-Unique-Key");
        if (unique == null || !("POST".equals(req.method) || "PUT".equals(req.method))) {
            return answer(req, path);
        }
        synchronized (answered) {
            HttpCore.Response done = answered.get(unique);
            if (done == null) {
                done = answer(req, path);
                answered.put(unique, done);
            }
            return done;
        }
    }

    private final Map<String, HttpCore.Response> answered = new LinkedHashMap<String, HttpCore.Response>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, HttpCore.Response> eldest) {
            return size() > 1000;
        }
    };

    private HttpCore.Response answer(HttpCore.Request req, String path) {
        Object result;
        try {
            result = router.dispatch(req, path);
        } catch (Store.ApiError e) {
            return error(e.code, e.getMessage());
        } catch (IllegalArgumentException e) {
            return error(400, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return HttpCore.Response.status(500, "Internal Server Error");
        }
        if (result == Router.NO_ROUTE) {
            return HttpCore.Response.status(404, "Not Found");
        }
        if (result instanceof HttpCore.Response) {
            return (HttpCore.Response) result; // a web page (SettingsRoutes)
        }
        return HttpCore.Response.json(200, Json.write(Store.o("result", result)));
    }

    static HttpCore.Response error(int code, String message) {
        return HttpCore.Response.json(200,
                Json.write(Store.o("error", Store.o("errorCode", (long) code, "errorMessage", message))));
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> user(HttpCore.Request r) {
        return store.needUser(r.header(TOKEN_HEADER));
    }

    private long viewer(HttpCore.Request r) {
        try {
            return Store.id(store.userOf(r.header(TOKEN_HEADER)));
        } catch (Store.ApiError e) {
            return 0;
        }
    }

    private static Map<String, Object> ok(boolean b) {
        return Store.o("success", b);
    }

    private Map<String, Object> myShop(HttpCore.Request r, long shopId) {
        Map<String, Object> u = user(r);
        Map<String, Object> s = store.shop(shopId);
        if (Json.num(s.get("masterId"), 0) != Store.id(u)) {
            throw new Store.ApiError(Store.SHOP_NOT_FOUND, "not your shop");
        }
        return s;
    }

    private Map<String, Object> goodsPage(HttpCore.Request r, List<Map<String, Object>> rows, String sort) {
        long v = viewer(r);
        synchronized (store) {
            return Store.page(rows, g -> store.sortKey(g, sort), Store::id, q(r, "cursor"), q(r, "secondaryCursor"),
                    (int) q(r, "fetchSize"), r.query.get("directionType"), g -> store.goodsModel(g, v));
        }
    }

    private Map<String, Object> shopPage(HttpCore.Request r, List<Map<String, Object>> rows, String sort) {
        long v = viewer(r);
        synchronized (store) {
            return Store.page(rows, s -> shopKey(s, sort), Store::id, q(r, "cursor"), q(r, "secondaryCursor"),
                    (int) q(r, "fetchSize"), r.query.get("directionType"), s -> store.shopModel(s, v));
        }
    }

    private long shopKey(Map<String, Object> s, String sort) {
        String k = sort == null ? "" : sort.toLowerCase().replace("mapped", "");
        if (k.equals("hot")) {
            return Json.num(s.get("pi"), 0) + store.follows.getOrDefault(Store.id(s), Collections.<Long, Long>emptyMap()).size();
        }
        if (k.equals("rising")) {
            return Json.num(s.get("risingPi"), 0);
        }
        if (k.equals("new")) {
            return Json.num(s.get("created"), 0);
        }
        return Store.id(s);
    }

    private List<Map<String, Object>> goodsIn(long categoryId) {
        List<Long> ids = store.withChildren(categoryId);
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : store.liveGoods()) {
            if (categoryId == 0 || ids.contains(Json.num(g.get("categoryId"), 0))) {
                l.add(g);
            }
        }
        return l;
    }

    private List<Map<String, Object>> shopsIn(long categoryId) {
        List<Long> ids = store.withChildren(categoryId);
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : store.liveShops()) {
            boolean in = categoryId == 0 || ids.contains(Json.num(s.get("majorCategoryId"), 0));
            for (Map<String, Object> g : store.goodsOfShop(Store.id(s))) {
                in |= ids.contains(Json.num(g.get("categoryId"), 0));
            }
            if (in) {
                l.add(s);
            }
        }
        return l;
    }

    private static boolean matches(String keyword, Object... texts) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (Object t : texts) {
            if (t != null && t.toString().toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private long searchCategory(HttpCore.Request r) {
        long child = q(r, "childCategoryId");
        return child != 0 ? child : q(r, "parentCategoryId");
    }

    private Map<String, Object> userListPage(HttpCore.Request r, Map<Long, Long> who) {
        List<Map.Entry<Long, Long>> rows = new ArrayList<Map.Entry<Long, Long>>(who.entrySet());
        return Store.page(rows, Map.Entry::getValue, Map.Entry::getKey, q(r, "cursor"), 0, (int) q(r, "fetchSize"),
                r.query.get("directionType"),
                e -> Store.o("created", e.getValue(), "user", store.userModel(store.users.get(e.getKey()))));
    }

    private Map<String, Object> comment(long goodsId, long commentId) {
        for (Map<String, Object> c : store.comments.getOrDefault(goodsId, Collections.<Map<String, Object>>emptyList())) {
            if (Store.id(c) == commentId) {
                return c;
            }
        }
        return null;
    }

    private Map<String, Object> commentsOf(HttpCore.Request r, long goodsId, int fetchSize, String direction, long cursor) {
        List<Map<String, Object>> list = store.comments.getOrDefault(goodsId, new ArrayList<Map<String, Object>>());
        // oldest first, as the app lists comments: the key is the id turned round
        Map<String, Object> page = Store.page(list, c -> -Store.id(c), c -> -Store.id(c), -cursor, 0, fetchSize, direction,
                c -> Store.o("id", c.get("id"), "created", c.get("created"), "text", c.get("text"),
                        "status", c.get("status") == null ? "NORMAL" : c.get("status"),
                        "user", store.userModel(store.users.get(Json.num(c.get("userId"), 0)))));
        return Store.o("commentCount", (long) list.size(), "comments", page);
    }

    private Map<String, Object> goodsFromRequest(Map<String, Object> g, Map<String, Object> b, Map<String, Object> shop) {
        long categoryId = Json.num(b.get("categoryId"), 0);
        if (store.category(categoryId) == null) {
            throw new Store.ApiError(Store.GOODS_REGISTER_INVALID_CATEGORY, "invalid category");
        }
        g.put("shopId", Store.id(shop));
        g.put("categoryId", categoryId);
        g.put("title", b.get("title"));
        g.put("description", b.get("description"));
        g.put("price", b.get("price") instanceof Number ? b.get("price") : (Object) (double) Json.num(b.get("price"), 0));
        if (b.get("saleStatus") != null) {
            g.put("saleStatus", b.get("saleStatus"));
        }
        if (b.get("medias") != null) {
            g.put("images", b.get("medias"));
        }
        return g;
    }

    private Map<String, Object> shopFromRequest(Map<String, Object> s, Map<String, Object> b) {
        for (String k : new String[] {"name", "description", "email", "phoneNumber", "grade", "attachments"}) {
            if (b.get(k) != null) {
                s.put(k, b.get(k));
            }
        }
        if (b.get("theme") instanceof Map) {
            s.put("bgColor", ((Map<String, Object>) b.get("theme")).get("bgColor"));
        }
        for (Object m : Store.list(b.get("medias"))) {
            Map<String, Object> media = (Map<String, Object>) m;
            String purpose = String.valueOf(media.get("purposeType")) + String.valueOf(media.get("type"));
            String key = "s/" + media.get("oid");
            if (media.get("placeholderColor") != null) {
                store.imageColors.put(key, (String) media.get("placeholderColor"));
            }
            s.put(purpose.contains("COVER") ? "coverImage" : "profileImage", key);
        }
        s.put("updated", store.now());
        return s;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        Router r = router;
        // bootstrap / home
        r.on("GET", "/handshake", (req, a) -> store.handshake());
        r.on("GET", "/v3/home", (req, a) -> store.home((int) q(req, "itemsPerCategory"), true, viewer(req)));
        r.on("GET", "/v3/home/banners", (req, a) -> store.home(0, false, viewer(req)));

        // account
        r.on("GET", "/user", (req, a) -> store.registeredUser(user(req)));
        r.on("POST", "/user", (req, a) -> store.registerUser(req.header(TOKEN_HEADER), body(req)));
        r.on("PUT", "/user", (req, a) -> store.modifyUser(user(req), body(req)));
        r.on("GET", "/user/hasModifiableName", (req, a) -> ok(user(req) != null));
        r.on("PUT", "/user/loginInfo", (req, a) -> ok(user(req) != null));

        // push registration
        r.on("POST", "/user/push/register", (req, a) -> store.registerPush(user(req), req.query.getOrDefault("deviceToken", "")));
        r.on("GET", "/user/push/{}", (req, a) -> {
            Map<String, Object> p = store.pushOf(user(req), a[0]);
            if (p == null) {
                throw new Store.ApiError(404, "no such registration");
            }
            return p;
        });
        r.on("DELETE", "/user/push/hash/{}", (req, a) -> ok(store.unregisterPush(a[0])));

        // shops
        r.on("GET", "/shops", (req, a) -> shopPage(req, store.liveShops(), "id"));
        r.on("GET", "/shop/{}", (req, a) -> {
            long v = viewer(req);
            Map<String, Object> s = store.shop(n(a[0]));
            Map<String, Object> m = store.shopModel(s, v);
            if ("true".equals(req.query.get("itemFetch"))) {
                List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                long cat = q(req, "categoryId");
                List<Long> cats = store.withChildren(cat);
                for (Map<String, Object> g : store.goodsOfShop(Store.id(s))) {
                    if (cat == 0 || cats.contains(Json.num(g.get("categoryId"), 0))) {
                        items.add(g);
                    }
                }
                m.put("items", goodsPage(req, items, req.query.get("sortBy")));
            }
            return m;
        });
        r.on("POST", "/shop", (req, a) -> {
            Map<String, Object> u = user(req);
            synchronized (store) {
                if (store.shopOfUser(Store.id(u)) != null) {
                    throw new Store.ApiError(400, "you already have a shop");
                }
                Map<String, Object> s = shopFromRequest(Store.o("id", store.newId(), "masterId", Store.id(u),
                        "created", store.now(), "status", "NORMAL", "grade", "FIRST"), body(req));
                store.shops.put(Store.id(s), s);
                return store.shopModel(s, Store.id(u));
            }
        });
        r.on("PUT", "/shop/{}", (req, a) -> {
            Map<String, Object> s = myShop(req, n(a[0]));
            synchronized (store) {
                return store.shopModel(shopFromRequest(s, body(req)), viewer(req));
            }
        });
        r.on("DELETE", "/shop/{}", (req, a) -> {
            myShop(req, n(a[0])).putIfAbsent("deletionReserved", store.now() + 7 * 24 * 3600000L); // gone a week later
            return ok(true);
        });
        r.on("GET", "/shop/hasModifiableName", (req, a) -> ok(user(req) != null));
        r.on("POST", "/shop/{}/follow", (req, a) -> {
            long u = Store.id(user(req));
            store.shop(n(a[0]));
            synchronized (store) {
                store.follows.computeIfAbsent(n(a[0]), k -> new LinkedHashMap<Long, Long>()).put(u, store.now());
            }
            return ok(true);
        });
        r.on("DELETE", "/shop/{}/follow", (req, a) -> {
            long u = Store.id(user(req));
            synchronized (store) {
                return ok(store.follows.getOrDefault(n(a[0]), new LinkedHashMap<Long, Long>()).remove(u) != null);
            }
        });
        r.on("POST", "/shop/{}/favorite", (req, a) -> {
            long u = Store.id(user(req));
            store.shop(n(a[0]));
            synchronized (store) {
                store.favorites.computeIfAbsent(n(a[0]), k -> new LinkedHashMap<Long, Long>()).put(u, store.now());
            }
            return ok(true);
        });
        r.on("DELETE", "/shop/{}/favorite", (req, a) -> {
            long u = Store.id(user(req));
            synchronized (store) {
                return ok(store.favorites.getOrDefault(n(a[0]), new LinkedHashMap<Long, Long>()).remove(u) != null);
            }
        });
        r.on("GET", "/user/favorite/shops", (req, a) -> {
            long u = Store.id(user(req));
            List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : store.liveShops()) {
                if (store.favorites.getOrDefault(Store.id(s), Collections.<Long, Long>emptyMap()).containsKey(u)) {
                    l.add(s);
                }
            }
            return shopPage(req, l, "id");
        });
        r.on("GET", "/user/follow/shops/orderby/{}", (req, a) -> {
            long u = Store.id(user(req));
            List<Map<String, Object>> followed = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> fav = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : store.liveShops()) {
                if (store.follows.getOrDefault(Store.id(s), Collections.<Long, Long>emptyMap()).containsKey(u)) {
                    followed.add(s);
                }
                if (store.favorites.getOrDefault(Store.id(s), Collections.<Long, Long>emptyMap()).containsKey(u)) {
                    fav.add(s);
                }
            }
            java.util.Comparator<Map<String, Object>> order = "name".equals(a[0])
                    ? java.util.Comparator.comparing(s -> String.valueOf(s.get("name")))
                    : java.util.Comparator.comparingLong((Map<String, Object> s) -> "followed".equals(a[0])
                            ? store.follows.get(Store.id(s)).getOrDefault(u, 0L) : Json.num(s.get("updated"), 0)).reversed();
            followed.sort(order);
            List<Object> fm = new ArrayList<Object>();
            for (Map<String, Object> s : followed) {
                fm.add(store.shopModel(s, u));
            }
            List<Object> vm = new ArrayList<Object>();
            for (Map<String, Object> s : fav) {
                vm.add(store.shopModel(s, u));
            }
            return Store.o("followedShops", Store.o("items", fm, "hasMore", false),
                    "favoriteShops", Store.o("items", vm, "hasMore", false));
        });
        r.on("GET", "/shop/{}/follow/users", (req, a) -> {
            store.shop(n(a[0]));
            Map<Long, Long> who = store.follows.getOrDefault(n(a[0]), new LinkedHashMap<Long, Long>());
            return Store.o("followCount", (long) who.size(), "follows", userListPage(req, who));
        });
        r.on("GET", "/shop/{}/items", (req, a) -> {
            List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(store.goodsOfShop(store.shop(n(a[0])) == null ? 0 : n(a[0])));
            if ("true".equals(req.query.get("onlyNormal"))) {
                l.removeIf(g -> "SOLD_OUT".equals(g.get("saleStatus")));
            }
            return goodsPage(req, l, "new");
        });

        // goods
        r.on("GET", "/items", (req, a) -> goodsPage(req, store.liveGoods(), "new"));
        r.on("GET", "/shop/{}/item/{}", (req, a) -> store.goodsModel(store.goods(n(a[1])), viewer(req)));
        r.on("GET", "/v2/shop/{}/item/{}/end", (req, a) -> {
            long v = viewer(req);
            Map<String, Object> g = store.goods(n(a[1]));
            synchronized (store) {
                Map<String, Object> m = store.goodsModel(g, v);
                List<Object> shopItems = new ArrayList<Object>();
                List<Object> categoryItems = new ArrayList<Object>();
                for (Map<String, Object> o : store.liveGoods()) {
                    if (Store.id(o) == Store.id(g)) {
                        continue;
                    }
                    Map<String, Object> simple = Store.o("id", o.get("id"), "medias", store.medias(o.get("images")),
                            "price", ((Number) o.getOrDefault("price", 0L)).doubleValue());
                    if (Json.num(o.get("shopId"), 0) == Json.num(g.get("shopId"), 0) && shopItems.size() < 6) {
                        shopItems.add(simple);
                    } else if (Json.num(o.get("categoryId"), 0) == Json.num(g.get("categoryId"), 0) && categoryItems.size() < 6) {
                        categoryItems.add(simple);
                    }
                }
                List<Object> pickUsers = new ArrayList<Object>();
                for (Long u : store.picks.getOrDefault(Store.id(g), Collections.<Long, Long>emptyMap()).keySet()) {
                    pickUsers.add(store.userModel(store.users.get(u)));
                }
                m.put("shopItems", shopItems);
                m.put("categoryItems", categoryItems);
                m.put("pickUsers", pickUsers);
                m.put("comments", commentsOf(req, Store.id(g), 3, "P", 0).get("comments"));
                return m;
            }
        });
        r.on("POST", "/shop/{}/item/{}/pick", (req, a) -> {
            long u = Store.id(user(req));
            store.goods(n(a[1]));
            synchronized (store) {
                Map<Long, Long> p = store.picks.computeIfAbsent(n(a[1]), k -> new LinkedHashMap<Long, Long>());
                p.putIfAbsent(u, store.now());
                return Store.o("value", (long) p.size());
            }
        });
        r.on("DELETE", "/shop/{}/item/{}/pick", (req, a) -> {
            long u = Store.id(user(req));
            synchronized (store) {
                Map<Long, Long> p = store.picks.computeIfAbsent(n(a[1]), k -> new LinkedHashMap<Long, Long>());
                p.remove(u);
                return Store.o("value", (long) p.size());
            }
        });
        r.on("POST", "/shop/{}/item", (req, a) -> {
            Map<String, Object> s = myShop(req, n(a[0]));
            synchronized (store) {
                Map<String, Object> b = body(req);
                for (Map<String, Object> g : store.goods.values()) {
                    if (b.get("requestKey") != null && b.get("requestKey").equals(g.get("requestKey"))) {
                        return store.goodsModel(g, viewer(req));
                    }
                }
                Map<String, Object> g = goodsFromRequest(Store.o("id", store.newId(), "created", store.now(), "pi", 0L,
                        "risingPi", 0L, "requestKey", b.get("requestKey")), b, s);
                store.goods.put(Store.id(g), g);
                return store.goodsModel(g, viewer(req));
            }
        });
        r.on("PUT", "/shop/{}/item/{}", (req, a) -> {
            Map<String, Object> s = myShop(req, n(a[0]));
            Map<String, Object> g = store.goods(n(a[1]));
            synchronized (store) {
                return store.goodsModel(goodsFromRequest(g, body(req), s), viewer(req));
            }
        });
        r.on("DELETE", "/shop/{}/item/{}", (req, a) -> {
            myShop(req, n(a[0]));
            store.goods(n(a[1])).put("status", "DELETED");
            return ok(true);
        });
        r.on("GET", "/item/{}/comments", (req, a) -> {
            store.goods(n(a[0]));
            synchronized (store) {
                return commentsOf(req, n(a[0]), (int) q(req, "fetchSize"), req.query.get("directionType"), q(req, "cursor"));
            }
        });
        r.on("POST", "/item/{}/comment", (req, a) -> {
            long u = Store.id(user(req));
            store.goods(n(a[0]));
            Map<String, Object> b = body(req);
            synchronized (store) {
                List<Map<String, Object>> l = store.comments.computeIfAbsent(n(a[0]), k -> new ArrayList<Map<String, Object>>());
                boolean repeated = false;
                for (Map<String, Object> c : l) {
                    repeated |= b.get("requestKey") != null && b.get("requestKey").equals(c.get("requestKey"));
                }
                if (!repeated) {
                    l.add(Store.o("id", store.newId(), "created", store.now(), "text", b.get("text"), "userId", u,
                            "requestKey", b.get("requestKey")));
                }
                return commentsOf(req, n(a[0]), 20, "P", 0);
            }
        });
        r.on("DELETE", "/item/{}/comment/{}", (req, a) -> {
            long u = Store.id(user(req));
            synchronized (store) {
                Map<String, Object> c = comment(n(a[0]), n(a[1]));
                Map<String, Object> g = store.goods.get(n(a[0]));
                boolean mayDelete = c != null && (Json.num(c.get("userId"), 0) == u
                        || (g != null && Json.num(store.shops.get(Json.num(g.get("shopId"), 0)).get("masterId"), 0) == u));
                return ok(mayDelete && store.comments.get(n(a[0])).remove(c));
            }
        });
        r.on("GET", "/item/{}/pick/users", (req, a) -> {
            store.goods(n(a[0]));
            synchronized (store) {
                Map<Long, Long> who = store.picks.getOrDefault(n(a[0]), new LinkedHashMap<Long, Long>());
                List<Map.Entry<Long, Long>> rows = new ArrayList<Map.Entry<Long, Long>>(who.entrySet());
                Map<String, Object> pg = Store.page(rows, Map.Entry::getValue, Map.Entry::getKey, q(req, "cursor"), 0,
                        (int) q(req, "fetchSize"), req.query.get("directionType"),
                        e -> Store.o("created", e.getValue(), "pickId", e.getKey(), "user", store.userModel(store.users.get(e.getKey()))));
                return Store.o("totalUserCount", (long) who.size(), "pickUsers", pg);
            }
        });
        r.on("GET", "/user/pick/items", (req, a) -> pickedBy(req, Store.id(user(req))));
        r.on("GET", "/user/{}/pick/items", (req, a) -> pickedBy(req, n(a[0])));
        r.on("GET", "/user/{}/follow/shops/orderby/updated", (req, a) -> {
            long u = n(a[0]);
            synchronized (store) {
                List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> s : store.liveShops()) {
                    if (store.follows.getOrDefault(Store.id(s), Collections.<Long, Long>emptyMap()).containsKey(u)) {
                        l.add(s);
                    }
                }
                Map<String, Object> m = userSummary(u);
                m.put("followedShops", shopPage(req, l, "new"));
                return m;
            }
        });
        r.on("GET", "/user/follow/shops/items", (req, a) -> {
            long u = Store.id(user(req));
            List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : store.liveGoods()) {
                if (store.follows.getOrDefault(Json.num(g.get("shopId"), 0), Collections.<Long, Long>emptyMap()).containsKey(u)) {
                    l.add(g);
                }
            }
            return goodsPage(req, l, "new");
        });

        // categories and search
        r.on("GET", "/category/{}/itemsWithChildren/{}", (req, a) -> goodsPage(req, goodsIn(n(a[0])), a[1]));
        r.on("GET", "/category/{}/shops/{}", (req, a) -> shopPage(req, shopsIn(n(a[0])), a[1]));
        r.on("GET", "/search/items", (req, a) -> searchGoods(req, 0));
        r.on("GET", "/search/{}/items", (req, a) -> searchGoods(req, n(a[0])));
        r.on("GET", "/search/shop", (req, a) -> {
            String kw = req.query.get("keyword");
            List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : shopsIn(searchCategory(req))) {
                if (matches(kw, s.get("name"), s.get("description"))) {
                    l.add(s);
                }
            }
            return shopPage(req, l, req.query.get("sort"));
        });
        r.on("GET", "/search/unified", (req, a) -> {
            String kw = req.query.get("keyword");
            long v = viewer(req);
            List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : shopsIn(searchCategory(req))) {
                if (matches(kw, s.get("name"), s.get("description"))) {
                    shops.add(s);
                }
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : goodsIn(searchCategory(req))) {
                if (matches(kw, g.get("title"), g.get("description"))) {
                    items.add(g);
                }
            }
            synchronized (store) {
                Map<String, Object> sp = Store.page(shops, s -> shopKey(s, "hot"), Store::id, q(req, "shopCursor"), 0,
                        (int) q(req, "shopFetchSize"), "N", s -> store.shopModel(s, v));
                sp.put("totalCount", (long) shops.size());
                Map<String, Object> ip = Store.page(items, g -> store.sortKey(g, "hot"), Store::id, q(req, "itemCursor"), 0,
                        (int) q(req, "itemFetchSize"), "N", g -> store.goodsModel(g, v));
                ip.put("totalCount", (long) items.size());
                // on the first page, the goods of a shop with two or more of them there are grouped under that shop
                Map<Object, List<Object>> byShop = new LinkedHashMap<Object, List<Object>>();
                for (Object g : Store.list(ip.get("items"))) {
                    byShop.computeIfAbsent(((Map<String, Object>) ((Map<String, Object>) g).get("shop")).get("id"),
                            k -> new ArrayList<Object>()).add(g);
                }
                List<Object> flat = new ArrayList<Object>(Store.list(ip.get("items")));
                List<Object> groups = new ArrayList<Object>();
                for (List<Object> l : byShop.values()) {
                    if (l.size() > 1 && q(req, "itemCursor") == 0) {
                        flat.removeAll(l);
                        Map<String, Object> s = new LinkedHashMap<String, Object>((Map<String, Object>) ((Map<String, Object>) l.get(0)).get("shop"));
                        s.put("items", l);
                        groups.add(s);
                    }
                }
                ip.put("items", flat);
                ip.put("itemsGroupByShop", groups);
                return Store.o("shops", sp, "items", ip);
            }
        });

        // chat
        r.on("GET", "/v2/user/talks", (req, a) -> chat.fetchV2(user(req), q(req, "cursor"), q(req, "secondaryCursor"),
                (int) q(req, "fetchSize")));
        r.on("GET", "/user/talks", (req, a) -> chat.talksSince(Store.id(user(req)), q(req, "cursor")));
        r.on("GET", "/user/talkrooms/status", (req, a) -> chat.statusesSince(Store.id(user(req)), q(req, "cursor")));
        r.on("GET", "/talkroom/{}/status", (req, a) -> chat.statusesOfRoom(user(req), n(a[0])));
        r.on("POST", "/shop/{}/talk", (req, a) -> send(req, a, "TE", req.query.get("message")));
        r.on("POST", "/shop/{}/talk/image", (req, a) -> send(req, a, "IM", Json.write(Store.o("image", req.query.get("image")))));
        r.on("POST", "/shop/{}/talk/depositSlip", (req, a) -> send(req, a, "DS", Json.write(Store.o("image", req.query.get("image")))));
        r.on("POST", "/shop/{}/talk/item", (req, a) -> send(req, a, "IT",
                Json.write(store.goodsModel(store.goods(q(req, "itemId")), viewer(req)))));
        r.on("POST", "/shop/{}/talk/location", (req, a) -> send(req, a, "LO", Json.write(body(req))));
        r.on("PUT", "/shop/{}/talkroom/read", (req, a) -> ok(chat.read(user(req), n(a[0]), q(req, "buyerId"), q(req, "lastReadTalkId"))));
        r.on("DELETE", "/user/talksOnly", (req, a) -> ok(chat.deleteTalks(user(req), false)));
        r.on("DELETE", "/user/talks", (req, a) -> ok(chat.deleteTalks(user(req), true)));

        // click log (plain http)
        r.on("POST", "/log/click", (req, a) -> {
            store.clickLogs.addAll(Store.list(body(req).get("customLogs")));
            return ok(true);
        });
    }

    private Object send(HttpCore.Request req, String[] a, String type, String message) {
        return chat.send(user(req), n(a[0]), q(req, "buyerId"), type, message, req.query.get("uniqueKey"));
    }

    private Map<String, Object> userSummary(long userId) {
        Map<String, Object> u = store.users.get(userId);
        if (u == null) {
            throw new Store.ApiError(404, "no such user");
        }
        long followCount = 0;
        long pickCount = 0;
        for (Map<Long, Long> f : store.follows.values()) {
            followCount += f.containsKey(userId) ? 1 : 0;
        }
        for (Map<Long, Long> p : store.picks.values()) {
            pickCount += p.containsKey(userId) ? 1 : 0;
        }
        Map<String, Object> shop = store.shopOfUser(userId);
        return Store.o("user", store.userModel(u), "followCount", followCount, "pickCount", pickCount,
                "shop", shop == null ? null : store.shopModel(shop, userId));
    }

    private Map<String, Object> pickedBy(HttpCore.Request req, long userId) {
        synchronized (store) {
            List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : store.liveGoods()) {
                if (store.picks.getOrDefault(Store.id(g), Collections.<Long, Long>emptyMap()).containsKey(userId)) {
                    l.add(g);
                }
            }
            Map<String, Object> m = userSummary(userId);
            long v = viewer(req);
            m.put("pickedItems", Store.page(l, g -> store.picks.get(Store.id(g)).get(userId), Store::id, q(req, "cursor"),
                    q(req, "secondaryCursor"), (int) q(req, "fetchSize"), req.query.get("directionType"),
                    g -> store.goodsModel(g, v)));
            return m;
        }
    }

    private Map<String, Object> searchGoods(HttpCore.Request req, long shopId) {
        String kw = req.query.get("keyword");
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : goodsIn(searchCategory(req))) {
            if ((shopId == 0 || Json.num(g.get("shopId"), 0) == shopId) && matches(kw, g.get("title"), g.get("description"))) {
                l.add(g);
            }
        }
        return goodsPage(req, l, req.query.get("sort"));
    }
}
