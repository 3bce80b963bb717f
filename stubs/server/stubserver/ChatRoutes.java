/*
 * Replacement shopping REST API, chat endpoints ShopApi does not answer (not the app's code):
 * sending an address, a shop bank account or an order into a talk, and the shop's chat
 * auto-reply. Same envelope and token rules as ShopApi; the talk itself goes through Chat.send,
 * so the WebSocket and the talk fetches see it like any other message.
 */
package stubserver;

import static stubserver.Router.n;
import static stubserver.Router.q;

import java.util.Map;

@SuppressWarnings("unchecked")
final class ChatRoutes {
    private final Store store;
    private final Chat chat;
    private final OrderRoutes orders;

    ChatRoutes(Store store, Chat chat) {
        this.store = store;
        this.chat = chat;
        this.orders = new OrderRoutes(store);
    }

    private Map<String, Object> user(HttpCore.Request r) {
        return store.needUser(r.header(ShopApi.TOKEN_HEADER));
    }

    /** A row of one of the store's tables, or a 404 error. */
    private Map<String, Object> row(String table, long id) {
        Map<String, Object> row = store.table(table).get(id);
        if (row == null) {
            throw new Store.ApiError(404, "no such " + table + " " + id);
        }
        return row;
    }

    private static Map<String, Object> without(Map<String, Object> row, String key) {
        Map<String, Object> copy = new java.util.LinkedHashMap<String, Object>(row);
        copy.remove(key);
        return copy;
    }

    private Object send(HttpCore.Request req, String[] a, String type, Map<String, Object> model) {
        return chat.send(user(req), n(a[0]), q(req, "buyerId"), type, Json.write(model), req.query.get("uniqueKey"));
    }

    void register(Router r) {
        r.on("POST", "/shop/{}/talk/userAddress", (req, a) -> {
            Map<String, Object> address = row("addresses", q(req, "userAddressId"));
            if (Json.num(address.get("userId"), 0) != Store.id(user(req))) {
                throw new Store.ApiError(404, "not your address");
            }
            return send(req, a, "AD", without(address, "userId"));
        });
        r.on("POST", "/shop/{}/talk/shopBankAccount", (req, a) -> {
            Map<String, Object> account = row("bankAccounts", q(req, "bankAccountId"));
            if (Json.num(account.get("shopId"), 0) != n(a[0])) {
                throw new Store.ApiError(404, "not this shop's account");
            }
            return send(req, a, "BA", without(account, "shopId"));
        });
        r.on("POST", "/shop/{}/talk/order", (req, a) -> {
            // the order as GET /order/{id} answers it: its goods, their total, the shop and the buyer
            Map<String, Object> model = orders.model(row("orders", q(req, "orderId")), Store.id(user(req)));
            model.put("updatedTypes", new java.util.ArrayList<Object>());
            return send(req, a, "OR", model);
        });

        // auto-reply of a shop's chats: stored on the shop, shown in its model
        r.on("POST", "/shop/{}/autoAnswer", (req, a) -> autoAnswer(req, n(a[0]), 0));
        r.on("PUT", "/shop/{}/autoAnswer/{}", (req, a) -> autoAnswer(req, n(a[0]), n(a[1])));
    }

    /**
     * The places search ChatSendLocationActivity asks maps.googleapis.com for (the hosts file
     * points that name here): the rows of the store's "places" table (name, lat, lng, vicinity)
     * within radius metres of location whose name contains the asked name, nearest first.
     */
    static HttpCore.Response places(Store store, HttpCore.Request req) {
        String[] at = String.valueOf(req.query.get("location")).split(",");
        double lat = Double.parseDouble(at[0]);
        double lng = Double.parseDouble(at.length > 1 ? at[1] : "0");
        double radius = Double.parseDouble(req.query.getOrDefault("radius", "0"));
        String name = req.query.getOrDefault("name", "").toLowerCase(java.util.Locale.ROOT);
        java.util.List<Object[]> found = new java.util.ArrayList<Object[]>();
        synchronized (store) {
            for (Map<String, Object> p : store.table("places").values()) {
                double plat = ((Number) p.get("lat")).doubleValue();
                double plng = ((Number) p.get("lng")).doubleValue();
                double d = metres(lat, lng, plat, plng);
                if (d <= radius && String.valueOf(p.get("name")).toLowerCase(java.util.Locale.ROOT).contains(name)) {
                    found.add(new Object[] {d, Store.o("name", p.get("name"), "vicinity", p.get("vicinity"),
                            "geometry", Store.o("location", Store.o("lat", plat, "lng", plng)))});
                }
            }
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        java.util.List<Object> results = new java.util.ArrayList<Object>();
        for (Object[] f : found) {
            results.add(f[1]);
        }
        return HttpCore.Response.json(200, Json.write(Store.o("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK")));
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private Object autoAnswer(HttpCore.Request req, long shopId, long answerId) {
        synchronized (store) {
            Map<String, Object> shop = store.shop(shopId);
            if (Json.num(shop.get("masterId"), 0) != Store.id(user(req))) {
                throw new Store.ApiError(Store.SHOP_NOT_FOUND, "not your shop");
            }
            Object body = Json.parse(req.bodyText());
            Map<String, Object> in = body instanceof Map ? (Map<String, Object>) body : Store.o();
            Map<String, Object> answer = Store.o("id", answerId != 0 ? answerId : store.newId(),
                    "message", in.get("message"), "fromDate", in.get("fromDate"), "toDate", in.get("toDate"),
                    "used", Boolean.TRUE.equals(in.get("used")));
            shop.put("shopAutoAnswer", answer);
            return answer;
        }
    }
}
