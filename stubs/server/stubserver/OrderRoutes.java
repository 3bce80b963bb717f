/*
 * Replacement shopping REST API, order endpoints of the app's ApiParam$Raw (not the app's code):
 * a shop's order sheets for a buyer (new-order data, make, modify, cancel, status and memo,
 * tracking, address and bank account), the seller's, buyer's and per-chat order lists, the shop's
 * status labels, and the seller's note on a buyer (shopBuyer). Same envelope and token rules as
 * ShopApi. Orders live in the "orders" table (ChatRoutes sends them into talks from there).
 */
package stubserver;

import static stubserver.Router.body;
import static stubserver.Router.n;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class OrderRoutes {
    private final Store store;

    /** The labels every shop starts with: id, colour (RRGGBB). */
    private static final Object[][] DEFAULT_STATUSES = {
        {1L, "1EC35A"}, {2L, "3D8BF2"}, {3L, "F2A93D"}, {4L, "9B59B6"}, {5L, "E74C3C"}};

    OrderRoutes(Store store) {
        this.store = store;
    }

    private static Map<String, Object> o(Object... kv) {
        return Store.o(kv);
    }

    private Map<String, Object> user(HttpCore.Request r) {
        return store.needUser(r.header(ShopApi.TOKEN_HEADER));
    }

    private static String s(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    /** The caller's own shop, or SHOP_NOT_FOUND. */
    private Map<String, Object> myShop(HttpCore.Request r) {
        Map<String, Object> shop = store.shopOfUser(Store.id(user(r)));
        if (shop == null) {
            throw new Store.ApiError(Store.SHOP_NOT_FOUND, "you have no shop");
        }
        return shop;
    }

    /** The shop's status labels (made from the defaults on first use). */
    static List<Object> statuses(Store store, long shopId) {
        synchronized (store) {
            Map<String, Object> row = store.table("orderStatuses").get(shopId);
            if (row == null) {
                List<Object> l = new ArrayList<Object>();
                for (Object[] d : DEFAULT_STATUSES) {
                    l.add(o("statusId", String.valueOf(d[0]), "color", d[1], "description", ""));
                }
                row = o("shopId", shopId, "statuses", l);
                store.table("orderStatuses").put(shopId, row);
            }
            return (List<Object>) row.get("statuses");
        }
    }

    /** An order the caller may see: the shop's master (seller) or the order's buyer. */
    private Map<String, Object> visible(HttpCore.Request r, long orderId) {
        Map<String, Object> order = store.table("orders").get(orderId);
        long me = Store.id(user(r));
        if (order == null || "CANCELED".equals(order.get("state"))
                || (n(store.shop(n(order.get("shopId"))).get("masterId")) != me && n(order.get("buyerId")) != me)) {
            throw new Store.ApiError(404, "no such order " + orderId);
        }
        return order;
    }

    /** An order of the caller's own shop. */
    private Map<String, Object> sellers(HttpCore.Request r, long orderId) {
        Map<String, Object> order = visible(r, orderId);
        if (n(order.get("shopId")) != Store.id(myShop(r))) {
            throw new Store.ApiError(404, "not your shop's order");
        }
        return order;
    }

    /** The seller's note on a buyer with the buyer's latest address ("shopBuyers", key shop*1e6+buyer). */
    private Map<String, Object> shopBuyer(long shopId, long buyerId) {
        Map<String, Object> row = store.table("shopBuyers").get(shopId * 1000000L + buyerId);
        Map<String, Object> m = o("buyer", store.userModel(store.users.get(buyerId)), "created", 0L, "updated", 0L,
                "memo", "", "userAddress", null);
        if (row != null) {
            m.putAll(Json.copy(row));
            m.remove("shopId");
            m.remove("buyerId");
        }
        return m;
    }

    /** An order as the order API answers it (ChatRoutes sends it into talks so too). */
    Map<String, Object> model(Map<String, Object> order, long viewer) {
        Map<String, Object> m = Json.copy(order);
        long shopId = n(m.remove("shopId"));
        long buyerId = n(m.remove("buyerId"));
        m.remove("state");
        m.put("shop", store.shopModel(store.shop(shopId), viewer));
        m.put("buyer", store.userModel(store.users.get(buyerId)));
        List<Object> items = new ArrayList<Object>();
        double total = 0;
        for (Object x : Store.list(order.get("orderItems"))) {
            Map<String, Object> it = (Map<String, Object>) x;
            Map<String, Object> g = store.goods(n(it.get("itemId")));
            double line = ((Number) g.getOrDefault("price", 0.0)).doubleValue() * n(it.get("quantity"));
            total += line;
            items.add(o("id", it.get("id"), "item", store.goodsModel(g, viewer), "memo", s(it.get("memo")),
                    "quantity", n(it.get("quantity")), "totalPrice", line));
        }
        m.put("orderItems", items);
        m.put("totalPrice", total + ((Number) order.getOrDefault("deliveryFee", 0.0)).doubleValue()
                - ((Number) order.getOrDefault("discount", 0.0)).doubleValue());
        return m;
    }

    /** Writes a make / modify request's fields onto the order row. */
    private void fill(Map<String, Object> order, Map<String, Object> b, boolean withItems) {
        for (String k : new String[] {"deliveryFee", "discount"}) {
            if (b.get(k) != null) {
                order.put(k, ((Number) b.get(k)).doubleValue());
            }
        }
        for (String k : new String[] {"memo", "trackingCompanyKey", "trackingCompany", "trackingId", "trackingIdRegisterType"}) {
            if (b.containsKey(k)) {
                order.put(k, b.get(k));
            }
        }
        if (n(b.get("orderStatusId")) != 0) {
            order.put("orderStatusId", n(b.get("orderStatusId")));
        }
        if (b.get("shopBankAccounts") instanceof List) {
            order.put("shopBankAccounts", b.get("shopBankAccounts"));
        }
        if (withItems) {
            List<Object> items = new ArrayList<Object>();
            for (Object x : Store.list(b.get("items"))) {
                Map<String, Object> it = (Map<String, Object>) x;
                store.goods(n(it.get("itemId")));
                items.add(o("id", store.newId(), "itemId", n(it.get("itemId")),
                        "quantity", Math.max(1, n(it.get("quantity"))), "memo", s(it.get("memo"))));
            }
            order.put("orderItems", items);
            if (b.get("receiverName") != null) {
                order.put("shopBuyer", o("buyer", store.userModel(store.users.get(n(order.get("buyerId")))),
                        "created", store.now(), "updated", store.now(),
                        "userAddress", o("name", s(b.get("receiverName")), "phoneNumber", s(b.get("receiverPhoneNumber")),
                                "email", s(b.get("receiverEmail")), "zipCode", s(b.get("receiverZipCode")),
                                "address", s(b.get("receiverAddress")))));
            }
        }
        order.put("updated", store.now());
    }

    /** Lists orders matching the filter, sorted by "updated" or "id" (newest first), after the cursor id. */
    private Map<String, Object> list(HttpCore.Request req, java.util.function.Predicate<Map<String, Object>> filter, long viewer) {
        String sort = req.query.getOrDefault("sort", "updated");
        long status = n(req.query.get("orderStatusId"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        synchronized (store) {
            for (Map<String, Object> order : store.table("orders").values()) {
                if (!"CANCELED".equals(order.get("state")) && filter.test(order)
                        && (status == 0 || n(order.get("orderStatusId")) == status)) {
                    rows.add(order);
                }
            }
        }
        Comparator<Map<String, Object>> by = Comparator.comparingLong(x -> n(x.get("id".equals(sort) ? "id" : "updated")));
        rows.sort(by.thenComparingLong(x -> n(x.get("id"))).reversed());
        long cursor = n(req.query.get("cursor"));
        int start = 0;
        for (int i = 0; cursor != 0 && i < rows.size(); i++) {
            if (n(rows.get(i).get("id")) == cursor) {
                start = i + 1;
            }
        }
        int size = (int) Math.max(1, Json.num(req.query.get("fetchSize"), 20));
        List<Object> items = new ArrayList<Object>();
        for (int i = start; i < Math.min(rows.size(), start + size); i++) {
            items.add(model(rows.get(i), viewer));
        }
        return o("items", items, "hasMore", rows.size() > start + size);
    }

    void register(Router r) {
        r.on("GET", "/order/new", (req, a) -> {
            Map<String, Object> shop = myShop(req);
            long buyerId = n(req.query.get("buyerId"));
            store.users.get(buyerId);
            List<Object> accounts = new ArrayList<Object>();
            for (Map<String, Object> row : store.table("bankAccounts").values()) {
                if (n(row.get("shopId")) == Store.id(shop)) {
                    Map<String, Object> m = Json.copy(row);
                    m.remove("shopId");
                    accounts.add(m);
                }
            }
            Map<String, Object> sb = shopBuyer(Store.id(shop), buyerId);
            return o("orderId", String.valueOf(store.table("orders").size() + 1), "buyer", sb.get("buyer"),
                    "shopBuyer", sb, "shopBankAccounts", accounts, "orderStatus", statuses(store, Store.id(shop)));
        });
        r.on("POST", "/order", (req, a) -> {
            Map<String, Object> b = body(req);
            // A buyer's own order (buyerId is the caller) goes to the shop of its goods; a seller makes it in their shop.
            boolean buyers = n(b.get("buyerId")) == Store.id(user(req));
            Map<String, Object> shop = buyers ? null : myShop(req);
            if (Store.list(b.get("items")).isEmpty()) {
                throw new Store.ApiError(400, "an order needs goods");
            }
            if (buyers) {
                shop = store.shop(n(store.goods(n(((Map<String, Object>) Store.list(b.get("items")).get(0)).get("itemId"))).get("shopId")));
            }
            synchronized (store) {
                long id = store.newId();
                Map<String, Object> order = o("id", id, "shopId", Store.id(shop), "buyerId", n(b.get("buyerId")),
                        "orderNumber", b.get("orderNumber") == null || s(b.get("orderNumber")).isEmpty() ? String.valueOf(id) : b.get("orderNumber"),
                        "created", store.now(), "orderStatusId", 1L, "deliveryFee", 0.0, "discount", 0.0, "memo", "",
                        "shopBankAccounts", new ArrayList<Object>(), "shopBuyer", shopBuyer(Store.id(shop), n(b.get("buyerId"))));
                fill(order, b, true);
                store.table("orders").put(id, order);
                return model(order, Store.id(user(req)));
            }
        });
        r.on("GET", "/order/{}", (req, a) -> model(visible(req, n(a[0])), Store.id(user(req))));
        r.on("PUT", "/order/{}", (req, a) -> {
            synchronized (store) {
                Map<String, Object> order = visible(req, n(a[0]));
                Map<String, Object> b = body(req);
                if (Store.list(b.get("items")).isEmpty()) {
                    throw new Store.ApiError(400, "an order needs goods");
                }
                fill(order, b, true);
                return model(order, Store.id(user(req)));
            }
        });
        r.on("PUT", "/order/{}/cancel", (req, a) -> {
            synchronized (store) {
                visible(req, n(a[0])).put("state", "CANCELED");
                return o("success", true);
            }
        });
        r.on("PUT", "/v2/order/{}/memoAndFlag", (req, a) -> {
            synchronized (store) {
                Map<String, Object> order = sellers(req, n(a[0]));
                Map<String, Object> b = body(req);
                fill(order, o("memo", s(b.get("memo")), "orderStatusId", b.get("orderStatusId")), false);
                return model(order, Store.id(user(req)));
            }
        });
        r.on("PUT", "/order/tracking", (req, a) -> {
            synchronized (store) {
                Map<String, Object> b = body(req);
                Map<String, Object> order = sellers(req, n(b.get("orderId")));
                fill(order, b, false);
                return o("id", order.get("id"), "orderNumber", order.get("orderNumber"), "trackingCompany", order.get("trackingCompany"),
                        "trackingCompanyKey", order.get("trackingCompanyKey"), "trackingId", order.get("trackingId"),
                        "trackingStatus", order.get("trackingStatus"));
            }
        });
        r.on("PUT", "/order/{}/userAddress", (req, a) -> {
            synchronized (store) {
                Map<String, Object> order = visible(req, n(a[0]));
                Map<String, Object> address = Json.copy(body(req));
                address.remove("userId");
                order.put("shopBuyer", o("buyer", store.userModel(store.users.get(n(order.get("buyerId")))),
                        "created", store.now(), "updated", store.now(), "userAddress", address));
                order.put("updated", store.now());
                return model(order, Store.id(user(req)));
            }
        });
        r.on("PUT", "/order/{}/bankAccount", (req, a) -> {
            synchronized (store) {
                Map<String, Object> order = sellers(req, n(a[0]));
                List<Object> accounts = new ArrayList<Object>(Store.list(order.get("shopBankAccounts")));
                accounts.add(body(req));
                order.put("shopBankAccounts", accounts);
                order.put("updated", store.now());
                return model(order, Store.id(user(req)));
            }
        });
        r.on("GET", "/orders", (req, a) -> {
            long shopId = Store.id(myShop(req));
            return list(req, x -> n(x.get("shopId")) == shopId, Store.id(user(req)));
        });
        r.on("GET", "/orders/buyer", (req, a) -> {
            long me = Store.id(user(req));
            return list(req, x -> n(x.get("buyerId")) == me, me);
        });
        r.on("GET", "/shop/{}/orders/buyer/{}", (req, a) -> {
            long me = Store.id(user(req));
            long shopId = n(a[0]);
            long buyerId = n(a[1]);
            if (me != buyerId && n(store.shop(shopId).get("masterId")) != me) {
                throw new Store.ApiError(404, "not your chat");
            }
            return list(req, x -> n(x.get("shopId")) == shopId && n(x.get("buyerId")) == buyerId, me);
        });
        r.on("PUT", "/order/status", (req, a) -> {
            synchronized (store) {
                List<Object> labels = statuses(store, Store.id(myShop(req)));
                for (Object x : Store.list(body(req).get("requests"))) {
                    Map<String, Object> q = (Map<String, Object>) x;
                    for (Object l : labels) {
                        if (n(((Map<String, Object>) l).get("statusId")) == n(q.get("statusId"))) {
                            ((Map<String, Object>) l).put("description", s(q.get("description")));
                        }
                    }
                }
                return o("success", true);
            }
        });
        r.on("GET", "/shopBuyer/{}", (req, a) -> shopBuyer(Store.id(myShop(req)), n(a[0])));
        r.on("POST", "/shopBuyer/{}", (req, a) -> {
            synchronized (store) {
                long shopId = Store.id(myShop(req));
                long buyerId = n(a[0]);
                Map<String, Object> b = body(req);
                long key = shopId * 1000000L + buyerId;
                Map<String, Object> row = store.table("shopBuyers").get(key);
                if (row == null) {
                    row = o("shopId", shopId, "buyerId", buyerId, "created", store.now());
                    store.table("shopBuyers").put(key, row);
                }
                if (b.containsKey("memo")) {
                    row.put("memo", s(b.get("memo")));
                }
                if (b.get("userAddress") instanceof Map) {
                    row.put("userAddress", b.get("userAddress"));
                }
                row.put("updated", store.now());
                return shopBuyer(shopId, buyerId);
            }
        });
    }
}
