/*
 * Replacement shopping REST API, further endpoints of the app's ApiParam$Raw (not the app's
 * code): addresses, shop bank accounts, shop stories with comments and likes, shop reviews,
 * push settings, promotions, blocked shops / users. Same envelope and token rules as ShopApi.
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
final class MoreRoutes {
    private final Store store;

    MoreRoutes(Store store) {
        this.store = store;
    }

    private static Map<String, Object> o(Object... kv) {
        return Store.o(kv);
    }

    private Map<String, Object> user(HttpCore.Request r) {
        return store.needUser(r.header(ShopApi.TOKEN_HEADER));
    }

    private long viewer(HttpCore.Request r) {
        try {
            return Store.id(store.userOf(r.header(ShopApi.TOKEN_HEADER)));
        } catch (Store.ApiError e) {
            return 0;
        }
    }

    private Map<String, Object> myShop(HttpCore.Request r, long shopId) {
        Map<String, Object> s = store.shop(shopId);
        if (Json.num(s.get("masterId"), 0) != Store.id(user(r))) {
            throw new Store.ApiError(Store.SHOP_NOT_FOUND, "not your shop");
        }
        return s;
    }

    /** Copies the listed keys of the body into the row. */
    private static Map<String, Object> fill(Map<String, Object> row, Map<String, Object> body, String... keys) {
        for (String k : keys) {
            if (body.containsKey(k) && body.get(k) != null) {
                row.put(k, body.get(k));
            }
        }
        return row;
    }

    private static Map<String, Object> without(Map<String, Object> row, String... keys) {
        Map<String, Object> m = Json.copy(row);
        for (String k : keys) {
            m.remove(k);
        }
        return m;
    }

    private Map<String, Object> owned(String table, long id, String ownerKey, long owner) {
        Map<String, Object> row = store.table(table).get(id);
        if (row == null || Json.num(row.get(ownerKey), -1) != owner) {
            throw new Store.ApiError(404, "not found");
        }
        return row;
    }

    private Map<String, Object> storyModel(Map<String, Object> st, long viewerId) {
        long id = Store.id(st);
        Map<Long, Long> likes = (Map<Long, Long>) st.get("likes");
        List<Map<String, Object>> comments = (List<Map<String, Object>>) st.get("comments");
        List<Object> likeUsers = new ArrayList<Object>();
        for (Long u : likes.keySet()) {
            likeUsers.add(store.userModel(store.users.get(u)));
        }
        // a promotion story (type PROMOTION) carries its title and goods
        List<Object> items = new ArrayList<Object>();
        for (Object g : Store.list(st.get("items"))) {
            if (store.alive(store.goods.get(Json.num(g, 0)))) {
                items.add(store.goodsModel(store.goods.get(Json.num(g, 0)), viewerId));
            }
        }
        return o("id", id, "created", st.get("created"), "updated", st.get("updated"), "text", st.get("text"),
                "medias", store.medias(st.get("medias")), "shop", store.shopModel(store.shops.get(Json.num(st.get("shopId"), 0)), viewerId),
                "likeCount", (long) likes.size(), "liked", likes.containsKey(viewerId), "likeUsers", likeUsers,
                "commentCount", (long) comments.size(), "comments", commentPage(comments, 0, 3, "P").get("comments"),
                "status", st.get("status") == null ? "NORMAL" : st.get("status"), "type", st.get("type") == null ? "STORY" : st.get("type"),
                "title", st.get("title") == null ? "" : st.get("title"), "items", items);
    }

    private Map<String, Object> commentPage(List<Map<String, Object>> list, long cursor, int size, String direction) {
        // oldest first, as the app lists comments: the key is the id turned round
        Map<String, Object> page = Store.page(list, c -> -Store.id(c), c -> -Store.id(c), -cursor, 0, size, direction,
                c -> o("id", c.get("id"), "created", c.get("created"), "text", c.get("text"),
                        "status", c.get("status") == null ? "NORMAL" : c.get("status"),
                        "user", store.userModel(store.users.get(Json.num(c.get("userId"), 0)))));
        return o("commentCount", (long) list.size(), "comments", page);
    }

    private Map<String, Object> story(long id) {
        Map<String, Object> st = store.table("stories").get(id);
        if (st == null) {
            throw new Store.ApiError(Store.STORY_NOT_FOUND, "story not found");
        }
        return st;
    }

    private List<Map<String, Object>> storiesWhere(java.util.function.Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> st : store.table("stories").values()) {
            if (p.test(st) && store.alive(store.shops.get(Json.num(st.get("shopId"), 0)))) {
                l.add(st);
            }
        }
        return l;
    }

    private Map<String, Object> reviewModel(Map<String, Object> r) {
        return o("id", r.get("id"), "created", r.get("created"), "text", r.get("text"),
                "rating", r.getOrDefault("rating", 0.0),
                "user", store.userModel(store.users.get(Json.num(r.get("userId"), 0))));
    }

    void register(Router r) {
        // addresses
        r.on("GET", "/user/addresses", (req, a) -> {
            long u = Store.id(user(req));
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> row : store.table("addresses").values()) {
                if (Json.num(row.get("userId"), 0) == u) {
                    items.add(without(row, "userId"));
                }
            }
            return o("items", items);
        });
        r.on("POST", "/user/address", (req, a) -> {
            long u = Store.id(user(req));
            synchronized (store) {
                Map<String, Object> row = fill(o("id", store.newId(), "userId", u), body(req),
                        "address", "email", "name", "phoneNumber", "zipCode");
                store.table("addresses").put(Store.id(row), row);
                return without(row, "userId");
            }
        });
        r.on("PUT", "/user/address/{}", (req, a) -> without(fill(owned("addresses", n(a[0]), "userId", Store.id(user(req))),
                body(req), "address", "email", "name", "phoneNumber", "zipCode"), "userId"));
        r.on("DELETE", "/user/address/{}", (req, a) -> {
            owned("addresses", n(a[0]), "userId", Store.id(user(req)));
            return o("success", store.table("addresses").remove(n(a[0])) != null);
        });

        // shop bank accounts
        r.on("GET", "/shop/{}/bankAccounts", (req, a) -> {
            store.shop(n(a[0]));
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> row : store.table("bankAccounts").values()) {
                if (Json.num(row.get("shopId"), 0) == n(a[0])) {
                    items.add(without(row, "shopId"));
                }
            }
            return o("items", items);
        });
        r.on("POST", "/shop/{}/bankAccount", (req, a) -> {
            myShop(req, n(a[0]));
            synchronized (store) {
                Map<String, Object> row = fill(o("id", store.newId(), "shopId", n(a[0])), body(req),
                        "bank", "bankKey", "branch", "number", "holder");
                store.table("bankAccounts").put(Store.id(row), row);
                return without(row, "shopId");
            }
        });
        r.on("PUT", "/shop/{}/bankAccount/{}", (req, a) -> {
            myShop(req, n(a[0]));
            return without(fill(owned("bankAccounts", n(a[1]), "shopId", n(a[0])), body(req),
                    "bank", "bankKey", "branch", "number", "holder"), "shopId");
        });
        r.on("DELETE", "/shop/{}/bankAccount/{}", (req, a) -> {
            myShop(req, n(a[0]));
            owned("bankAccounts", n(a[1]), "shopId", n(a[0]));
            return o("success", store.table("bankAccounts").remove(n(a[1])) != null);
        });

        // stories
        r.on("POST", "/shop/story", (req, a) -> {
            Map<String, Object> u = user(req);
            Map<String, Object> shop = store.shopOfUser(Store.id(u));
            if (shop == null) {
                throw new Store.ApiError(Store.SHOP_NOT_FOUND, "you have no shop");
            }
            Map<String, Object> b = body(req);
            synchronized (store) {
                for (Map<String, Object> st : store.table("stories").values()) {
                    if (b.get("requestKey") != null && b.get("requestKey").equals(st.get("requestKey"))) {
                        return storyModel(st, Store.id(u));
                    }
                }
                Map<String, Object> st = o("id", store.newId(), "shopId", Store.id(shop), "created", store.now(),
                        "updated", store.now(), "text", b.get("story"), "medias", b.get("medias"), "requestKey", b.get("requestKey"),
                        "likes", new LinkedHashMap<Long, Long>(), "comments", new ArrayList<Map<String, Object>>());
                store.table("stories").put(Store.id(st), st);
                return storyModel(st, Store.id(u));
            }
        });
        r.on("PUT", "/shop/story/{}", (req, a) -> {
            Map<String, Object> st = story(n(a[0]));
            myShop(req, Json.num(st.get("shopId"), 0));
            Map<String, Object> b = body(req);
            synchronized (store) {
                st.put("text", b.get("story"));
                if (b.get("medias") != null) {
                    st.put("medias", b.get("medias"));
                }
                st.put("updated", store.now());
                return storyModel(st, viewer(req));
            }
        });
        r.on("DELETE", "/shop/story/{}", (req, a) -> {
            myShop(req, Json.num(story(n(a[0])).get("shopId"), 0));
            return o("success", store.table("stories").remove(n(a[0])) != null);
        });
        r.on("GET", "/v2/shop/story/{}", (req, a) -> storyModel(story(n(a[0])), viewer(req)));
        r.on("GET", "/v2/shop/{}/stories", (req, a) -> {
            long v = viewer(req);
            Map<String, Object> shop = store.shop(n(a[0]));
            synchronized (store) {
                return o("shop", store.shopModel(shop, v), "stories", Store.page(
                        storiesWhere(st -> Json.num(st.get("shopId"), 0) == n(a[0])), Store::id, Store::id, q(req, "cursor"), 0,
                        (int) q(req, "fetchSize"), req.query.get("directionType"), st -> storyModel(st, v)));
            }
        });
        r.on("GET", "/v2/user/follow/shops/stories", (req, a) -> {
            long u = Store.id(user(req));
            synchronized (store) {
                return Store.page(storiesWhere(st -> store.follows.getOrDefault(Json.num(st.get("shopId"), 0),
                        Collections.<Long, Long>emptyMap()).containsKey(u)), Store::id, Store::id, q(req, "cursor"), 0,
                        (int) q(req, "fetchSize"), req.query.get("directionType"), st -> storyModel(st, u));
            }
        });
        r.on("POST", "/shop/story/{}/like", (req, a) -> {
            long u = Store.id(user(req));
            synchronized (store) {
                Map<Long, Long> likes = (Map<Long, Long>) story(n(a[0])).get("likes");
                likes.putIfAbsent(u, store.now());
                return o("value", (long) likes.size());
            }
        });
        r.on("DELETE", "/shop/story/{}/like", (req, a) -> {
            long u = Store.id(user(req));
            synchronized (store) {
                Map<Long, Long> likes = (Map<Long, Long>) story(n(a[0])).get("likes");
                likes.remove(u);
                return o("value", (long) likes.size());
            }
        });
        r.on("GET", "/shop/story/{}/likes", (req, a) -> {
            synchronized (store) {
                Map<Long, Long> likes = (Map<Long, Long>) story(n(a[0])).get("likes");
                List<Map.Entry<Long, Long>> rows = new ArrayList<Map.Entry<Long, Long>>(likes.entrySet());
                return o("likeCount", (long) likes.size(), "likes", Store.page(rows, Map.Entry::getValue, Map.Entry::getKey,
                        q(req, "cursor"), 0, (int) q(req, "fetchSize"), req.query.get("directionType"),
                        e -> o("created", e.getValue(), "user", store.userModel(store.users.get(e.getKey())))));
            }
        });
        r.on("GET", "/shop/story/{}/comments", (req, a) -> {
            synchronized (store) {
                return commentPage((List<Map<String, Object>>) story(n(a[0])).get("comments"), q(req, "cursor"),
                        (int) q(req, "fetchSize"), req.query.get("directionType"));
            }
        });
        r.on("POST", "/shop/story/{}/comment", (req, a) -> {
            long u = Store.id(user(req));
            Map<String, Object> b = body(req);
            synchronized (store) {
                List<Map<String, Object>> l = (List<Map<String, Object>>) story(n(a[0])).get("comments");
                boolean repeated = false;
                for (Map<String, Object> c : l) {
                    repeated |= b.get("requestKey") != null && b.get("requestKey").equals(c.get("requestKey"));
                }
                if (!repeated) {
                    l.add(o("id", store.newId(), "created", store.now(), "text", b.get("text"), "userId", u,
                            "requestKey", b.get("requestKey")));
                }
                return commentPage(l, 0, 20, "P");
            }
        });
        r.on("DELETE", "/shop/story/{}/comment/{}", (req, a) -> {
            long u = Store.id(user(req));
            synchronized (store) {
                Map<String, Object> st = story(n(a[0]));
                boolean master = Json.num(store.shops.get(Json.num(st.get("shopId"), 0)).get("masterId"), 0) == u;
                return o("success", ((List<Map<String, Object>>) st.get("comments")).removeIf(c -> Store.id(c) == n(a[1])
                        && (master || Json.num(c.get("userId"), 0) == u)));
            }
        });

        // reviews
        r.on("GET", "/shop/{}/reviews", (req, a) -> {
            long v = viewer(req);
            Map<String, Object> shop = store.shop(n(a[0]));
            synchronized (store) {
                List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
                boolean mine = false;
                for (Map<String, Object> rv : store.table("reviews").values()) {
                    if (Json.num(rv.get("shopId"), 0) == n(a[0])) {
                        l.add(rv);
                        mine |= Json.num(rv.get("userId"), 0) == v;
                    }
                }
                Map<String, Object> page = Store.page(l, Store::id, Store::id, q(req, "cursor"), 0, (int) q(req, "fetchSize"),
                        req.query.get("directionType"), this::reviewModel);
                page.put("shop", store.shopModel(shop, v));
                page.put("reviewedByUser", mine);
                return page;
            }
        });
        r.on("GET", "/shop/{}/review", (req, a) -> {
            long u = Store.id(user(req));
            for (Map<String, Object> rv : store.table("reviews").values()) {
                if (Json.num(rv.get("shopId"), 0) == n(a[0]) && Json.num(rv.get("userId"), 0) == u) {
                    return reviewModel(rv);
                }
            }
            return o(); // no review yet: an empty review, which the write screen takes as a first review
        });
        java.util.function.BiFunction<HttpCore.Request, String[], Object> writeReview = (req, a) -> {
            long u = Store.id(user(req));
            store.shop(n(a[0]));
            synchronized (store) {
                Map<String, Object> mine = null;
                for (Map<String, Object> rv : store.table("reviews").values()) {
                    if (Json.num(rv.get("shopId"), 0) == n(a[0]) && Json.num(rv.get("userId"), 0) == u) {
                        mine = rv;
                    }
                }
                if (mine == null) {
                    mine = o("id", store.newId(), "shopId", n(a[0]), "userId", u, "created", store.now());
                    store.table("reviews").put(Store.id(mine), mine);
                }
                return reviewModel(fill(mine, body(req), "rating", "text"));
            }
        };
        r.on("POST", "/shop/{}/review", writeReview::apply);
        r.on("PUT", "/shop/{}/review", writeReview::apply);
        r.on("DELETE", "/shop/{}/review/{}", (req, a) -> {
            long u = Store.id(user(req));
            Map<String, Object> rv = store.table("reviews").get(n(a[1]));
            boolean may = rv != null && (Json.num(rv.get("userId"), 0) == u
                    || Json.num(store.shop(n(a[0])).get("masterId"), 0) == u);
            return o("success", may && store.table("reviews").remove(n(a[1])) != null);
        });

        // push settings
        r.on("GET", "/user/settings/push/promotion", (req, a) -> setting(req, "pushPromotion", o("allPromotionPush", true)));
        r.on("PUT", "/user/settings/push/promotion", (req, a) -> putSetting(req, "pushPromotion", o("allPromotionPush", true)));
        Map<String, Object> sellerDefaults = o("commentNewsPush", true, "followNewsPush", true, "likeNewsPush", true,
                "reviewNewsPush", true, "pickNewsPush", true);
        r.on("GET", "/user/settings/push/news/seller", (req, a) -> setting(req, "pushSeller", sellerDefaults));
        r.on("PUT", "/user/settings/push/news/seller", (req, a) -> putSetting(req, "pushSeller", sellerDefaults));

        // promotions: reserved for the next full hour for the shop's followers of the moment, sent (completed)
        // once that hour has passed; read marks per receiver
        r.on("GET", "/promotion/reservationtime", (req, a) -> {
            user(req);
            return o("time", nextSlot());
        });
        r.on("GET", "/v3/promotion/enabled", (req, a) -> {
            Map<String, Object> shop = store.shopOfUser(Store.id(user(req)));
            if (shop == null) {
                throw new Store.ApiError(100002, "promotion registration is not available without a shop");
            }
            return o("enabled", true, "promotionCount", (long) promotionsWhere(p -> Json.num(p.get("shopId"), 0) == Store.id(shop)).size());
        });
        r.on("POST", "/promotion", (req, a) -> {
            Map<String, Object> u = user(req);
            Map<String, Object> shop = store.shopOfUser(Store.id(u));
            if (shop == null) {
                throw new Store.ApiError(100002, "promotion registration is not available without a shop");
            }
            synchronized (store) {
                Map<Long, Boolean> receivers = new LinkedHashMap<Long, Boolean>();
                for (Long f : store.follows.getOrDefault(Store.id(shop), Collections.<Long, Long>emptyMap()).keySet()) {
                    receivers.put(f, Boolean.FALSE);
                }
                Map<String, Object> p = promotionFrom(o("id", store.newId(), "shopId", Store.id(shop), "created", store.now(),
                        "reserved", nextSlot(), "receivers", receivers), body(req));
                store.table("promotions").put(Store.id(p), p);
                return promotionModel(p, Store.id(u), true);
            }
        });
        r.on("PUT", "/promotion/{}", (req, a) -> {
            Map<String, Object> p = promotion(n(a[0]));
            myShop(req, Json.num(p.get("shopId"), 0));
            synchronized (store) {
                return promotionModel(promotionFrom(p, body(req)), viewer(req), true);
            }
        });
        r.on("DELETE", "/promotion/{}", (req, a) -> {
            myShop(req, Json.num(promotion(n(a[0])).get("shopId"), 0));
            return o("success", store.table("promotions").remove(n(a[0])) != null);
        });
        r.on("GET", "/promotion/{}", (req, a) -> {
            long v = viewer(req);
            synchronized (store) {
                return promotionModel(promotion(n(a[0])), v, true);
            }
        });
        r.on("GET", "/v2/shop/{}/promotions", (req, a) -> {
            long v = viewer(req);
            store.shop(n(a[0]));
            synchronized (store) {
                return Store.page(promotionsWhere(p -> Json.num(p.get("shopId"), 0) == n(a[0])), Store::id, Store::id,
                        q(req, "cursor"), 0, (int) q(req, "fetchSize"), req.query.get("directionType"), p -> promotionModel(p, v, false));
            }
        });
        java.util.function.BiFunction<HttpCore.Request, String[], Object> userPromotions = (req, a) -> {
            long u = Store.id(user(req));
            synchronized (store) {
                return Store.page(promotionsWhere(p -> store.sent(p) && receivers(p).containsKey(u)), Store::id, Store::id, q(req, "cursor"), 0,
                        (int) q(req, "fetchSize"), req.query.get("directionType"), p -> promotionModel(p, u, false));
            }
        };
        r.on("GET", "/v2/user/promotions", userPromotions::apply);
        r.on("GET", "/v3/user/promotions", userPromotions::apply);
        r.on("GET", "/user/promotions/unread/count", (req, a) -> {
            long u = Store.id(user(req));
            return o("value", (long) promotionsWhere(p -> store.sent(p) && Boolean.FALSE.equals(receivers(p).get(u))).size());
        });
        r.on("PUT", "/user/promotions/read/all", (req, a) -> o("success", markRead(Store.id(user(req)), 0, Long.MAX_VALUE)));
        r.on("PUT", "/user/promotions/read", (req, a) -> o("success", markRead(Store.id(user(req)), q(req, "idLow"), q(req, "idHigh"))));

        // blocks
        r.on("GET", "/shops/blocked", (req, a) -> blocked(req, "blockedShops", "blockedShop"));
        r.on("GET", "/users/blocked", (req, a) -> blocked(req, "blockedUsers", "blockedUser"));
        r.on("PUT", "/shop/blockByName", (req, a) -> block(req, "blockedShops", "blockedShop", true, true));
        r.on("PUT", "/shop/blockById", (req, a) -> block(req, "blockedShops", "blockedShop", true, false));
        r.on("PUT", "/user/blockByName", (req, a) -> block(req, "blockedUsers", "blockedUser", false, true));
        r.on("PUT", "/user/blockById", (req, a) -> block(req, "blockedUsers", "blockedUser", false, false));
        r.on("DELETE", "/shop/block", (req, a) -> unblock(req, "blockedShops", q(req, "blockedShopId")));
        r.on("DELETE", "/user/block", (req, a) -> unblock(req, "blockedUsers", q(req, "blockedUserId")));
    }

    private Map<String, Object> promotion(long id) {
        Map<String, Object> p = store.table("promotions").get(id);
        if (p == null) {
            throw new Store.ApiError(404, "promotion not found");
        }
        return p;
    }

    private long nextSlot() {
        long hour = 3600000L;
        return (store.now() / hour + 1) * hour;
    }

    private static Map<Long, Boolean> receivers(Map<String, Object> p) {
        return (Map<Long, Boolean>) p.get("receivers");
    }

    private List<Map<String, Object>> promotionsWhere(java.util.function.Predicate<Map<String, Object>> test) {
        synchronized (store) {
            List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : store.table("promotions").values()) {
                if (test.test(p)) {
                    l.add(p);
                }
            }
            return l;
        }
    }

    private Map<String, Object> promotionFrom(Map<String, Object> p, Map<String, Object> b) {
        fill(p, b, "title", "text");
        if (b.get("mediaRequest") instanceof Map) {
            p.put("media", b.get("mediaRequest"));
        }
        if (b.get("itemRequests") != null) {
            List<Object> items = new ArrayList<Object>();
            for (Object i : Store.list(b.get("itemRequests"))) {
                items.add(Json.num(((Map<String, Object>) i).get("itemId"), 0));
            }
            p.put("items", items);
        }
        p.put("updated", store.now());
        return p;
    }

    private Map<String, Object> promotionModel(Map<String, Object> p, long viewer, boolean full) {
        List<Object> m = new ArrayList<Object>();
        if (p.get("media") != null) {
            m.add(p.get("media"));
        }
        List<Object> medias = store.medias(m);
        Map<String, Object> model = o("id", p.get("id"), "created", p.get("created"), "updated", p.get("updated"),
                "reserved", p.get("reserved"), "completed", store.sent(p) ? p.get("reserved") : 0L, "title", p.get("title"), "text", p.get("text"),
                "media", medias.isEmpty() ? null : medias.get(0), "receiverCount", (long) receivers(p).size(),
                "shop", store.shopModel(store.shops.get(Json.num(p.get("shopId"), 0)), viewer),
                "unread", Boolean.FALSE.equals(receivers(p).get(viewer)), "type", "NORMAL");
        if (full) {
            List<Object> items = new ArrayList<Object>();
            for (Object id : Store.list(p.get("items"))) {
                Map<String, Object> g = store.goods.get(Json.num(id, 0));
                if (store.alive(g)) {
                    items.add(store.goodsModel(g, viewer));
                }
            }
            model.put("items", items);
        }
        return model;
    }

    private boolean markRead(long user, long low, long high) {
        for (Map<String, Object> p : promotionsWhere(p -> store.sent(p) && receivers(p).containsKey(user))) {
            if (Store.id(p) >= low && Store.id(p) <= high) {
                receivers(p).put(user, Boolean.TRUE);
            }
        }
        return true;
    }

    private Map<String, Object> setting(HttpCore.Request req, String table, Map<String, Object> defaults) {
        Map<String, Object> row = store.table(table).get(Store.id(user(req)));
        return row == null ? Json.copy(defaults) : Json.copy(row);
    }

    private Map<String, Object> putSetting(HttpCore.Request req, String table, Map<String, Object> defaults) {
        long u = Store.id(user(req));
        Map<String, Object> row = fill(setting(req, table, defaults), body(req), defaults.keySet().toArray(new String[0]));
        store.table(table).put(u, row);
        return Json.copy(row);
    }

    private Map<String, Object> blocked(HttpCore.Request req, String table, String key) {
        long u = Store.id(user(req));
        synchronized (store) {
            List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : store.table(table).values()) {
                if (Json.num(row.get("ownerId"), 0) == u) {
                    l.add(row);
                }
            }
            return Store.page(l, row -> Json.num(row.get("created"), 0), row -> Json.num(row.get("targetId"), 0),
                    q(req, "cursor"), 0, 1000, "N", row -> blockModel(row, key, u));
        }
    }

    private Map<String, Object> blockModel(Map<String, Object> row, String key, long viewer) {
        long target = Json.num(row.get("targetId"), 0);
        return o("created", row.get("created"), key, key.equals("blockedShop")
                ? store.shopModel(store.shops.get(target), viewer) : store.userModel(store.users.get(target)));
    }

    private Map<String, Object> block(HttpCore.Request req, String table, String key, boolean shop, boolean byName) {
        long u = Store.id(user(req));
        Map<String, Object> b = body(req);
        synchronized (store) {
            Long target = null;
            Iterable<Map<String, Object>> candidates = shop ? store.liveShops() : store.users.values();
            for (Map<String, Object> c : candidates) {
                if (byName ? String.valueOf(c.get("name")).equals(b.get("name")) : Store.id(c) == Json.num(b.get("id"), -1)) {
                    target = Store.id(c);
                }
            }
            if (target == null) {
                throw new Store.ApiError(shop ? Store.SHOP_NOT_FOUND : 404, shop ? "shop not found" : "user not found");
            }
            long rowId = u * 1000000L + target;
            Map<String, Object> row = store.table(table).get(rowId);
            if (row == null) {
                row = o("ownerId", u, "targetId", target, "created", store.now());
                store.table(table).put(rowId, row);
            }
            return blockModel(row, key, u);
        }
    }

    private Map<String, Object> unblock(HttpCore.Request req, String table, long target) {
        long u = Store.id(user(req));
        return o("success", store.table(table).remove(u * 1000000L + target) != null);
    }
}
