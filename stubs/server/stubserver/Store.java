/*
 * Replacement for the shopping service's data (not the app's code): everything lives in memory,
 * loaded from seed.json at start; what a call creates later calls list, what is deleted is gone
 * (a shop once its deletionReserved time has passed).
 * Models are written with the JSON field names of the app's model classes.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds a shopping data set in memory, built once from a seed JSON text (users, categories, theme
 * colours, shops, goods, banner rows and image colours), and turns its raw maps into response maps
 * through o(), which drops null values. A token is looked up in the tokens map first; failing
 * that, a profile endpoint is asked over HTTP for the token's mid, and the token is bound to the
 * user who has that mid, while an unknown non-empty token raises ApiError with a numeric code.
 * Shops and goods count only while alive(), meaning they are not marked DELETED and any
 * deletionReserved time has not passed; goods() and liveGoods() also drop goods whose shop is not
 * alive. shopModel and goodsModel work out counts, averages and viewer flags from the picks,
 * follows, favorites and comments maps and the generic tables. page() sorts rows by key and then
 * id, largest first, and returns one slice after or before a cursor.
 */
@SuppressWarnings("unchecked")
public final class Store {

    /** Error codes of the app's ErrorType. */
    public static final int USER_NOT_LOGIN = 10401;
    public static final int USER_UNREGISTERED = 10604;
    public static final int SHOP_NOT_FOUND = 20404;
    public static final int STORY_NOT_FOUND = 20602;
    public static final int GOODS_NOT_FOUND = 30404;
    public static final int GOODS_REGISTER_INVALID_CATEGORY = 60404;
    public static final int BLOCKED_OR_CLOSED = 170001;

    public static final class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Gets told about chat changes (the WebSocket pushes them). */
    public interface ChatListener {
        void chatChanged(long userId);
    }

    final AtomicLong ids = new AtomicLong(100000);
    final Map<Long, Map<String, Object>> users = new LinkedHashMap<Long, Map<String, Object>>();
    final Map<String, Long> tokens = new LinkedHashMap<String, Long>();
    final List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
    final List<Object> shopThemeColors = new ArrayList<Object>();
    final Map<Long, Map<String, Object>> shops = new LinkedHashMap<Long, Map<String, Object>>();
    final Map<Long, Map<String, Object>> goods = new LinkedHashMap<Long, Map<String, Object>>();
    final List<List<Map<String, Object>>> bannerRows = new ArrayList<List<Map<String, Object>>>();
    /** goodsId -> (userId -> pick time) */
    final Map<Long, Map<Long, Long>> picks = new LinkedHashMap<Long, Map<Long, Long>>();
    /** shopId -> (userId -> follow time) */
    final Map<Long, Map<Long, Long>> follows = new LinkedHashMap<Long, Map<Long, Long>>();
    final Map<Long, Map<Long, Long>> favorites = new LinkedHashMap<Long, Map<Long, Long>>();
    /** goodsId -> comments, oldest first */
    public final Map<Long, List<Map<String, Object>>> comments = new LinkedHashMap<Long, List<Map<String, Object>>>();
    final Map<Long, List<Map<String, Object>>> pushRegistrations = new LinkedHashMap<Long, List<Map<String, Object>>>();
    public final List<Object> clickLogs = new CopyOnWriteArrayList<Object>();
    /** OBS objects: "sid/oid" -> bytes */
    final Map<String, byte[]> objects = new LinkedHashMap<String, byte[]>();
    /** seed images not yet drawn: "sid/oid" -> colour */
    final Map<String, String> imageColors = new LinkedHashMap<String, String>();

    /** Further rows by table name (addresses, bank accounts, stories, reviews, blocks, settings ...) */
    final Map<String, Map<Long, Map<String, Object>>> tables = new LinkedHashMap<String, Map<Long, Map<String, Object>>>();

    public synchronized Map<Long, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<Long, Map<String, Object>>());
    }

    // chat
    final Map<Long, Map<String, Object>> rooms = new LinkedHashMap<Long, Map<String, Object>>();
    final List<Map<String, Object>> talks = new ArrayList<Map<String, Object>>();
    /** roomId -> (userId -> status) */
    final Map<Long, Map<Long, Map<String, Object>>> statuses = new LinkedHashMap<Long, Map<Long, Map<String, Object>>>();
    final AtomicLong talkIds = new AtomicLong(0);
    final AtomicLong statusCursors = new AtomicLong(0);
    final List<ChatListener> chatListeners = new CopyOnWriteArrayList<ChatListener>();

    public Store(String seedJson) {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(seedJson);
        for (Object o : list(seed.get("users"))) {
            Map<String, Object> u = (Map<String, Object>) o;
            users.put(Json.num(u.get("id"), 0), u);
            if (u.get("token") != null) {
                tokens.put((String) u.get("token"), Json.num(u.get("id"), 0));
            }
        }
        for (Object o : list(seed.get("categories"))) {
            categories.add((Map<String, Object>) o);
        }
        shopThemeColors.addAll(list(seed.get("shopThemeColors")));
        for (Object o : list(seed.get("shops"))) {
            Map<String, Object> s = (Map<String, Object>) o;
            shops.put(Json.num(s.get("id"), 0), s);
        }
        for (Object o : list(seed.get("goods"))) {
            Map<String, Object> g = (Map<String, Object>) o;
            goods.put(Json.num(g.get("id"), 0), g);
        }
        for (Object row : list(seed.get("banners"))) {
            List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
            for (Object c : list(row)) {
                r.add((Map<String, Object>) c);
            }
            bannerRows.add(r);
        }
        Map<String, Object> images = (Map<String, Object>) seed.get("images");
        if (images != null) {
            for (Map.Entry<String, Object> e : images.entrySet()) {
                imageColors.put(e.getKey(), (String) e.getValue());
            }
        }
    }

    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : Collections.emptyList();
    }

    long now() {
        return System.currentTimeMillis();
    }

    long newId() {
        return ids.incrementAndGet();
    }

    /** A map without the null values (the app's strict parser takes no nulls). */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    // ---------------------------------------------------------------- users

    /**
     * The user of a token; null for no token; ApiError 10604 for a token no user holds yet. A token
     * not seen before belongs to the user of the same messenger account (mid), if one registered.
     */
    public Map<String, Object> userOf(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Map<String, Object> u = userOfMid(token, null);
        if (u == null) {
            u = userOfMid(token, midOf(token));
        }
        if (u == null) {
            throw new ApiError(USER_UNREGISTERED, "user is not registered");
        }
        return u;
    }

    /** The user holding the token, else the user of the mid (who then holds the token too). */
    synchronized Map<String, Object> userOfMid(String token, String mid) {
        Long id = tokens.get(token);
        if (id != null && users.get(id) != null) {
            return users.get(id);
        }
        for (Map<String, Object> u : users.values()) {
            if (mid != null && mid.equals(u.get("mid"))) {
                tokens.put(token, id(u));
                return u;
            }
        }
        return null;
    }

    /** The messenger account (mid) of an access token, as the sign-in service tells it; null if it doesn't know it. */
    static String midOf(String token) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty(
                    "jp.elvivan.android.sdk.serverUrl", "http://127.0.0.1:18790") + "/v1/profile").openConnection();
            c.setRequestProperty("X-Line-ChannelToken", token);
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (java.io.InputStream in = c.getInputStream()) {
                Object profile = Json.parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                return (String) ((Map<String, Object>) profile).get("mid");
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public Map<String, Object> needUser(String token) {
        Map<String, Object> u = userOf(token);
        if (u == null) {
            throw new ApiError(USER_NOT_LOGIN, "login required");
        }
        return u;
    }

    static long id(Map<String, Object> m) {
        return m == null ? 0 : Json.num(m.get("id"), 0);
    }

    Map<String, Object> userModel(Map<String, Object> u) {
        if (u == null) {
            return null;
        }
        return o("id", id(u), "name", u.get("name"), "profileImage", u.get("profileImage"),
                "description", u.get("description"));
    }

    Map<String, Object> shopOfUser(long userId) {
        for (Map<String, Object> s : shops.values()) {
            if (Json.num(s.get("masterId"), -1) == userId && alive(s)) {
                return s;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> registeredUser(Map<String, Object> u) {
        Map<String, Object> m = userModel(u);
        Map<String, Object> shop = shopOfUser(id(u));
        if (shop != null) {
            m.put("shop", shopModel(shop, id(u)));
        }
        long unreadPromotions = 0; // promotions sent to the user (their hour passed) and not yet read (MoreRoutes keeps the read marks)
        for (Map<String, Object> p : table("promotions").values()) {
            if (p.get("receivers") instanceof Map && Boolean.FALSE.equals(((Map<?, ?>) p.get("receivers")).get(id(u))) && sent(p)) {
                unreadPromotions++;
            }
        }
        m.put("badge", o("total", 0L, "newsBuyer", 0L, "newsSeller", 0L, "newsEither", 0L, "promotions", unreadPromotions,
                "timestamp", now(), "lineShopPromotions", 0L));
        m.put("orderStatuses", shop != null ? OrderRoutes.statuses(this, id(shop)) : new ArrayList<Object>());
        return m;
    }

    public Map<String, Object> registerUser(String token, Map<String, Object> body) {
        if (token == null || token.isEmpty()) {
            throw new ApiError(USER_NOT_LOGIN, "login required");
        }
        return registerUser(token, userOfMid(token, null) != null ? null : midOf(token), body);
    }

    synchronized Map<String, Object> registerUser(String token, String mid, Map<String, Object> body) {
        Map<String, Object> existing = userOfMid(token, mid);
        if (existing != null) {
            return registeredUser(existing);
        }
        long id = newId();
        Map<String, Object> u = o("id", id, "name", body.get("name"), "profileImage", body.get("profileImage"),
                "description", body.get("description"), "token", token, "mid", mid);
        users.put(id, u);
        tokens.put(token, id);
        return registeredUser(u);
    }

    /** The app sends "" for a field it doesn't edit (its model's default): that field keeps its value. */
    public synchronized Map<String, Object> modifyUser(Map<String, Object> u, Map<String, Object> body) {
        for (String k : new String[] {"name", "profileImage", "description"}) {
            if (body.get(k) != null && !"".equals(body.get(k))) {
                u.put(k, body.get(k));
            }
        }
        return registeredUser(u);
    }

    public synchronized Map<String, Object> registerPush(Map<String, Object> u, String deviceToken) {
        List<Map<String, Object>> regs = pushRegistrations.computeIfAbsent(id(u), k -> new ArrayList<Map<String, Object>>());
        for (Map<String, Object> r : regs) {
            if (deviceToken.equals(r.get("deviceToken"))) {
                return r;
            }
        }
        Map<String, Object> r = o("deviceToken", deviceToken, "userId", id(u), "created", now(), "deviceType", "ANDROID");
        regs.add(r);
        return r;
    }

    public synchronized Map<String, Object> pushOf(Map<String, Object> u, String deviceToken) {
        for (Map<String, Object> r : pushRegistrations.getOrDefault(id(u), new ArrayList<Map<String, Object>>())) {
            if (deviceToken.equals(r.get("deviceToken"))) {
                return r;
            }
        }
        return null;
    }

    /** Removes the registrations whose device token has this MD5 hash (hex), whoever's they are: the app sends it after its logout. */
    public synchronized boolean unregisterPush(String hash) {
        boolean removed = false;
        for (List<Map<String, Object>> regs : pushRegistrations.values()) {
            removed |= regs.removeIf(r -> md5((String) r.get("deviceToken")).equalsIgnoreCase(hash));
        }
        return removed;
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- media, categories

    Map<String, Object> media(Object ref, String type) {
        if (ref == null) {
            return null;
        }
        String key = ref.toString();
        String oid = key.contains("/") ? key.substring(key.indexOf('/') + 1) : key;
        return o("id", (long) (oid.hashCode() & 0x7fffffff), "oid", oid,
                "placeholderColor", imageColors.getOrDefault(key, "#9E9E9E"), "type", type, "status", "NORMAL");
    }

    List<Object> medias(Object refs) {
        List<Object> l = new ArrayList<Object>();
        for (Object r : list(refs)) {
            if (r instanceof Map) {
                Map<String, Object> m = (Map<String, Object>) r;
                l.add(o("id", (long) (String.valueOf(m.get("oid")).hashCode() & 0x7fffffff), "oid", m.get("oid"),
                        "placeholderColor", m.get("placeholderColor") == null ? "#9E9E9E" : m.get("placeholderColor"),
                        "type", m.get("type") == null ? "IMAGE" : m.get("type"), "status", "NORMAL"));
            } else {
                l.add(media(r, "IMAGE"));
            }
        }
        return l;
    }

    Map<String, Object> category(long id) {
        for (Map<String, Object> c : categories) {
            if (id(c) == id) {
                return c;
            }
        }
        return null;
    }

    Map<String, Object> categoryModel(Map<String, Object> c) {
        if (c == null) {
            return null;
        }
        return o("depth", Json.num(c.get("depth"), 1), "id", id(c), "nodeType", c.get("nodeType"), "name", c.get("name"),
                "parentId", Json.num(c.get("parentId"), 0), "icon", media(c.get("icon"), "IMAGE"),
                "banner", media(c.get("banner"), "IMAGE"), "titleBar", media(c.get("titleBar"), "IMAGE"),
                "theme", c.get("bgColor") == null ? null : o("bgColor", c.get("bgColor")));
    }

    /** The category and all below it. */
    List<Long> withChildren(long categoryId) {
        List<Long> out = new ArrayList<Long>();
        out.add(categoryId);
        for (int i = 0; i < out.size(); i++) {
            for (Map<String, Object> c : categories) {
                if (Json.num(c.get("parentId"), 0) == out.get(i) && !out.contains(id(c))) {
                    out.add(id(c));
                }
            }
        }
        return out;
    }

    public synchronized Map<String, Object> handshake() {
        List<Object> cats = new ArrayList<Object>();
        for (Map<String, Object> c : categories) {
            cats.add(categoryModel(c));
        }
        return o("categories", cats, "shopThemeColors", new ArrayList<Object>(shopThemeColors));
    }

    /** A promotion is sent (completed) once its reserved hour has passed. */
    boolean sent(Map<String, Object> p) {
        return Json.num(p.get("reserved"), 0) <= now();
    }

    // ---------------------------------------------------------------- shops and goods

    boolean alive(Map<String, Object> m) {
        return m != null && !"DELETED".equals(m.get("status")) && Json.num(m.get("deletionReserved"), Long.MAX_VALUE) > now();
    }

    public synchronized Map<String, Object> shop(long shopId) {
        Map<String, Object> s = shops.get(shopId);
        if (!alive(s)) {
            throw new ApiError(SHOP_NOT_FOUND, "shop not found");
        }
        return s;
    }

    public synchronized Map<String, Object> goods(long goodsId) {
        Map<String, Object> g = goods.get(goodsId);
        if (!alive(g) || !alive(shops.get(Json.num(g.get("shopId"), 0)))) {
            throw new ApiError(GOODS_NOT_FOUND, "goods not found");
        }
        return g;
    }

    List<Map<String, Object>> goodsOfShop(long shopId) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : goods.values()) {
            if (alive(g) && Json.num(g.get("shopId"), 0) == shopId) {
                l.add(g);
            }
        }
        return l;
    }

    public synchronized Map<String, Object> shopModel(Map<String, Object> s, long viewerId) {
        long sid = id(s);
        Map<Long, Long> f = follows.getOrDefault(sid, Collections.<Long, Long>emptyMap());
        Map<Long, Long> fav = favorites.getOrDefault(sid, Collections.<Long, Long>emptyMap());
        List<Object> counts = new ArrayList<Object>();
        Map<Long, Integer> perCategory = new LinkedHashMap<Long, Integer>();
        for (Map<String, Object> g : goodsOfShop(sid)) {
            perCategory.merge(Json.num(g.get("categoryId"), 0), 1, Integer::sum);
        }
        for (Map.Entry<Long, Integer> e : perCategory.entrySet()) {
            Map<String, Object> cm = categoryModel(category(e.getKey()));
            if (cm != null) {
                cm.put("itemCount", (long) e.getValue());
                counts.add(cm);
            }
        }
        long reviews = 0, stories = 0;
        double points = 0;
        for (Map<String, Object> rv : table("reviews").values()) {
            if (Json.num(rv.get("shopId"), 0) == sid) {
                reviews++;
                points += ((Number) rv.getOrDefault("rating", 0.0)).doubleValue();
            }
        }
        for (Map<String, Object> st : table("stories").values()) {
            stories += Json.num(st.get("shopId"), 0) == sid ? 1 : 0;
        }
        return o("id", sid, "name", s.get("name"), "description", s.get("description"),
                "created", Json.num(s.get("created"), 0), "updated", Json.num(s.get("updated"), 0),
                "master", userModel(users.get(Json.num(s.get("masterId"), 0))),
                "profileImage", media(s.get("profileImage"), "PROFILE"), "coverImage", media(s.get("coverImage"), "COVER"),
                "itemCountsPerCategory", counts, "email", s.get("email"), "phoneNumber", s.get("phoneNumber"),
                "operatingHour", s.get("operatingHour"), "followerCount", (long) f.size(),
                "itemCount", (long) goodsOfShop(sid).size(), "pi", Json.num(s.get("pi"), 0),
                "risingPi", Json.num(s.get("risingPi"), 0), "reviewCount", reviews, "reviewPoint", reviews == 0 ? 0.0 : points / reviews,
                "totalVisitorCount", 0L, "regularCustomerCount", 0L, "storyCount", stories, "reviewWritable", viewerId != 0,
                "followed", f.containsKey(viewerId), "favorite", fav.containsKey(viewerId),
                "followingTime", f.get(viewerId),
                "grade", s.get("grade") == null ? "FIRST" : s.get("grade"), "targetGrade", s.get("targetGrade"),
                "progressStatus", s.get("progressStatus") == null ? "NONE" : s.get("progressStatus"),
                "theme", s.get("bgColor") == null ? null : o("bgColor", s.get("bgColor")),
                "majorCategory", categoryModel(category(Json.num(s.get("majorCategoryId"), 0))),
                "attachments", s.get("attachments"), "status", !alive(s) ? "DELETED" : s.get("status") == null ? "NORMAL" : s.get("status"),
                "shopAutoAnswer", s.get("shopAutoAnswer"), "deletionReserved", s.get("deletionReserved"));
    }

    public synchronized Map<String, Object> goodsModel(Map<String, Object> g, long viewerId) {
        long gid = id(g);
        Map<Long, Long> p = picks.getOrDefault(gid, Collections.<Long, Long>emptyMap());
        return o("id", gid, "medias", medias(g.get("images")), "price", ((Number) g.getOrDefault("price", 0L)).doubleValue(),
                "shop", shopModel(shops.get(Json.num(g.get("shopId"), 0)), viewerId),
                "category", categoryModel(category(Json.num(g.get("categoryId"), 0))),
                "commentCount", (long) comments.getOrDefault(gid, Collections.<Map<String, Object>>emptyList()).size(),
                "created", Json.num(g.get("created"), 0), "description", g.get("description"),
                "pi", Json.num(g.get("pi"), 0) + p.size(), "risingPi", Json.num(g.get("risingPi"), 0),
                "pickCount", (long) p.size(), "picked", p.containsKey(viewerId), "pickId", p.containsKey(viewerId) ? gid : null,
                "saleStatus", g.get("saleStatus") == null ? "ON_SALE" : g.get("saleStatus"), "title", g.get("title"),
                "status", g.get("status") == null ? "NORMAL" : g.get("status"));
    }

    /** Sort key of a goods for a sort name (hot / rising / new, any case, "mapped" prefix allowed). */
    long sortKey(Map<String, Object> g, String sort) {
        String s = sort == null ? "new" : sort.toLowerCase().replace("mapped", "");
        if (s.equals("hot")) {
            return Json.num(g.get("pi"), 0) + picks.getOrDefault(id(g), Collections.<Long, Long>emptyMap()).size();
        }
        if (s.equals("rising")) {
            return Json.num(g.get("risingPi"), 0);
        }
        return Json.num(g.get("created"), 0);
    }

    /**
     * One page of rows ordered by (key, id) from the largest down. Direction N: the rows after the
     * cursor (cursor 0 = from the top); P: the nearest rows before it (cursor 0 = from the end), in
     * list order.
     */
    static <T> Map<String, Object> page(List<T> rows, java.util.function.ToLongFunction<T> key,
            java.util.function.ToLongFunction<T> idOf, long cursor, long secondary, int size, String direction,
            java.util.function.Function<T, Object> render) {
        List<T> sorted = new ArrayList<T>(rows);
        sorted.sort(Comparator.<T>comparingLong(key).thenComparingLong(idOf).reversed());
        List<T> hits = new ArrayList<T>();
        boolean previous = "P".equalsIgnoreCase(direction);
        for (T t : sorted) {
            long k = key.applyAsLong(t);
            long i = idOf.applyAsLong(t);
            boolean after = cursor == 0 || k < cursor || (k == cursor && secondary != 0 && i < secondary);
            boolean before = cursor == 0 || k > cursor || (k == cursor && secondary != 0 && i > secondary);
            if (previous ? before : after) {
                hits.add(t);
            }
        }
        if (size <= 0) {
            size = 20;
        }
        List<T> chosen = previous ? hits.subList(Math.max(0, hits.size() - size), hits.size())
                : hits.subList(0, Math.min(size, hits.size()));
        List<Object> items = new ArrayList<Object>();
        for (T t : chosen) {
            items.add(render.apply(t));
        }
        return o("items", items, "hasMore", hits.size() > chosen.size());
    }

    public synchronized List<Map<String, Object>> liveGoods() {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : goods.values()) {
            if (alive(g) && alive(shops.get(Json.num(g.get("shopId"), 0)))) {
                l.add(g);
            }
        }
        return l;
    }

    public synchronized List<Map<String, Object>> liveShops() {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : shops.values()) {
            if (alive(s)) {
                l.add(s);
            }
        }
        return l;
    }

    public synchronized Map<String, Object> home(int itemsPerCategory, boolean withItems, long viewerId) {
        List<Object> rows = new ArrayList<Object>();
        long updated = 0;
        for (List<Map<String, Object>> row : bannerRows) {
            List<Object> cols = new ArrayList<Object>();
            for (Map<String, Object> c : row) {
                Map<String, Object> m = media(c.get("image"), "IMAGE");
                m.put("weight", Json.num(c.get("weight"), 1));
                List<Object> ms = new ArrayList<Object>();
                ms.add(m);
                cols.add(o("id", id(c), "title", c.get("title"), "description", c.get("description"),
                        "targetUrl", c.get("targetUrl"), "updated", Json.num(c.get("updated"), 0), "medias", ms));
                updated = Math.max(updated, Json.num(c.get("updated"), 0));
            }
            rows.add(o("homeColumns", cols));
        }
        Map<String, Object> home = o("id", 1L, "updated", updated, "memo", "", "homeRows", rows);
        if (withItems) {
            List<Object> per = new ArrayList<Object>();
            for (Map<String, Object> c : categories) {
                if (Json.num(c.get("depth"), 1) != 2) {
                    continue;
                }
                List<Long> ids = withChildren(id(c));
                List<Map<String, Object>> in = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : liveGoods()) {
                    if (ids.contains(Json.num(g.get("categoryId"), 0))) {
                        in.add(g);
                    }
                }
                Map<String, Object> pg = page(in, g -> sortKey(g, "hot"), Store::id, 0, 0,
                        Math.max(1, itemsPerCategory), "N", g -> goodsModel(g, viewerId));
                per.add(o("category", categoryModel(c), "items", pg.get("items")));
            }
            home.put("itemsPerCategory", per);
        }
        return home;
    }

    // ---------------------------------------------------------------- OBS objects

    public synchronized void putObject(String key, byte[] bytes) {
        objects.put(key, bytes);
    }

    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    public synchronized boolean deleteObject(String key) {
        imageColors.remove(key);
        return objects.remove(key) != null;
    }

    public synchronized String imageColor(String key) {
        return imageColors.get(key);
    }
}
