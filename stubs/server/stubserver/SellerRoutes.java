/*
 * Replacement shopping REST API, seller endpoints the other route files do not answer (not the
 * app's code): reading and deleting the shop's chat auto-reply. Same envelope and token rules as
 * ShopApi; the auto-reply lives on the shop row as "shopAutoAnswer", where ChatRoutes writes it.
 */
package stubserver;

import static stubserver.Router.n;

import java.util.Map;

@SuppressWarnings("unchecked")
final class SellerRoutes {
    private final Store store;

    SellerRoutes(Store store) {
        this.store = store;
    }

    /** The caller's own shop, or SHOP_NOT_FOUND. */
    private Map<String, Object> myShop(HttpCore.Request req, long shopId) {
        Map<String, Object> shop = store.shop(shopId);
        if (Json.num(shop.get("masterId"), 0) != Store.id(store.needUser(req.header(ShopApi.TOKEN_HEADER)))) {
            throw new Store.ApiError(Store.SHOP_NOT_FOUND, "not your shop");
        }
        return shop;
    }

    void register(Router r) {
        r.on("GET", "/shop/{}/autoAnswer", (req, a) -> {
            synchronized (store) {
                Object answer = myShop(req, n(a[0])).get("shopAutoAnswer");
                // a shop that never set one gets an unused, empty auto-reply (id 0 = not saved yet)
                return answer != null ? answer : Store.o("id", 0L, "message", "", "fromDate", 0L, "toDate", 0L, "used", Boolean.FALSE);
            }
        });
        r.on("DELETE", "/shop/{}/autoAnswer/{}", (req, a) -> {
            synchronized (store) {
                Map<String, Object> shop = myShop(req, n(a[0]));
                Object answer = shop.get("shopAutoAnswer");
                boolean found = answer instanceof Map && Json.num(((Map<String, Object>) answer).get("id"), 0) == n(a[1]);
                if (found) {
                    shop.remove("shopAutoAnswer");
                }
                return Store.o("success", found);
            }
        });
    }
}
