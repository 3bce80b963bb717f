/*
 * Replacement for the shopping service's chat store (not the app's code): rooms between a shop
 * and a buyer, talks with increasing ids, per-user read statuses with increasing cursors, as the
 * app's chat sync reads them (FETCH_MESSAGES_V2, FETCH_STATUSES, SEND_*, and the WebSocket).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class Chat {
    /** Message type codes the app knows (FetchMessageModel$Type). */
    static final String TYPES = "TE IM DS IT OR OC OI OU AD BA LO TN";

    private final Store store;

    public Chat(Store store) {
        this.store = store;
    }

    private static Map<String, Object> o(Object... kv) {
        return Store.o(kv);
    }

    /** The room of a shop and a buyer, made on first use. */
    Map<String, Object> room(long shopId, long buyerId) {
        for (Map<String, Object> r : store.rooms.values()) {
            if (Json.num(r.get("shopId"), 0) == shopId && Json.num(r.get("buyerId"), 0) == buyerId) {
                return r;
            }
        }
        long id = store.newId();
        Map<String, Object> r = o("id", id, "shopId", shopId, "buyerId", buyerId);
        store.rooms.put(id, r);
        return r;
    }

    long masterOf(Map<String, Object> room) {
        return Json.num(store.shops.get(Json.num(room.get("shopId"), 0)).get("masterId"), 0);
    }

    boolean member(Map<String, Object> room, long userId) {
        return Json.num(room.get("buyerId"), 0) == userId || masterOf(room) == userId;
    }

    /**
     * Stores one message sent by user in the room of shopId and buyerId; a repeated uniqueKey
     * gives back the stored message (the app re-sends on I/O errors).
     */
    public Map<String, Object> send(Map<String, Object> user, long shopId, long buyerId, String type, String message,
            String uniqueKey) {
        List<Long> notify = new ArrayList<Long>();
        Map<String, Object> answer;
        synchronized (store) {
            Map<String, Object> shop = store.shop(shopId);
            long userId = Store.id(user);
            long master = Json.num(shop.get("masterId"), 0);
            if (userId != master) {
                buyerId = userId; // a buyer always talks as himself
            }
            if (buyerId == master || store.users.get(buyerId) == null) {
                throw new Store.ApiError(Store.BLOCKED_OR_CLOSED, "no such chat partner");
            }
            Map<String, Object> room = room(shopId, buyerId);
            long roomId = Store.id(room);
            Map<String, Object> talk = null;
            if (uniqueKey != null) {
                for (Map<String, Object> t : store.talks) {
                    if (uniqueKey.equals(t.get("uniqueKey")) && Json.num(t.get("roomId"), 0) == roomId) {
                        talk = t;
                    }
                }
            }
            if (talk == null) {
                talk = o("id", store.talkIds.incrementAndGet(), "created", store.now(), "message", message,
                        "type", type, "uniqueKey", uniqueKey, "userId", userId, "roomId", roomId);
                store.talks.add(talk);
                notify.add(master);
                notify.add(buyerId);
            }
            answer = o("id", talk.get("id"), "created", talk.get("created"), "message", talk.get("message"),
                    "talkRoom", o("id", roomId), "type", talk.get("type"), "userId", talk.get("userId"),
                    "uniqueKey", talk.get("uniqueKey"), "shopId", shopId, "buyerId", buyerId);
        }
        for (long u : notify) {
            fire(u);
        }
        return answer;
    }

    /** A copy of all stored talks, oldest first (for tests). */
    public List<Map<String, Object>> talks() {
        synchronized (store) {
            return new ArrayList<Map<String, Object>>(store.talks);
        }
    }

    /** Marks talks up to lastReadTalkId read for the user in that room. */
    public boolean read(Map<String, Object> user, long shopId, long buyerId, long lastReadTalkId) {
        long userId = Store.id(user);
        List<Long> notify = new ArrayList<Long>();
        synchronized (store) {
            Map<String, Object> shop = store.shop(shopId);
            if (userId != Json.num(shop.get("masterId"), 0)) {
                buyerId = userId;
            }
            Map<String, Object> room = room(shopId, buyerId);
            Map<String, Object> st = status(room, userId);
            if (lastReadTalkId > Json.num(st.get("lastReadTalkId"), 0)) {
                st.put("lastReadTalkId", lastReadTalkId);
                st.put("cursor", store.statusCursors.incrementAndGet());
                notify.add(masterOf(room));
                notify.add(Json.num(room.get("buyerId"), 0));
            }
        }
        for (long u : notify) {
            fire(u);
        }
        return true;
    }

    Map<String, Object> status(Map<String, Object> room, long userId) {
        Map<Long, Map<String, Object>> m = store.statuses.computeIfAbsent(Store.id(room),
                k -> new LinkedHashMap<Long, Map<String, Object>>());
        return m.computeIfAbsent(userId, k -> o("talkRoomId", Store.id(room), "userId", userId, "lastReadTalkId", 0L,
                "blind", false, "opponentBlocked", false, "cursor", store.statusCursors.incrementAndGet()));
    }

    void fire(long userId) {
        for (Store.ChatListener l : store.chatListeners) {
            l.chatChanged(userId);
        }
    }

    Map<String, Object> roomModel(Map<String, Object> room, long viewerId) {
        Map<String, Object> shop = store.shops.get(Json.num(room.get("shopId"), 0));
        return o("id", room.get("id"), "buyer", store.userModel(store.users.get(Json.num(room.get("buyerId"), 0))),
                "shop", store.shopModel(shop, viewerId));
    }

    static Map<String, Object> talkModel(Map<String, Object> t) {
        return o("id", t.get("id"), "created", t.get("created"), "message", t.get("message"), "type", t.get("type"),
                "uniqueKey", t.get("uniqueKey"), "userId", t.get("userId"));
    }

    static Map<String, Object> statusModel(Map<String, Object> s) {
        return Json.copy(s);
    }

    /** Talks of the user's rooms with lower < id < upper (upper 0 = no bound), newest first. */
    List<Map<String, Object>> talksOf(long userId, long lower, long upper) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : store.talks) {
            long id = Json.num(t.get("id"), 0);
            Map<String, Object> room = store.rooms.get(Json.num(t.get("roomId"), 0));
            if (id > lower && (upper == 0 || id < upper) && member(room, userId)) {
                l.add(t);
            }
        }
        Collections.reverse(l);
        return l;
    }

    /** FETCH_MESSAGES_V2: the newest fetchSize talks of (lower, upper), grouped by room. */
    public Map<String, Object> fetchV2(Map<String, Object> user, long lower, long upper, int fetchSize) {
        synchronized (store) {
            long userId = Store.id(user);
            List<Map<String, Object>> all = talksOf(userId, lower, upper);
            List<Map<String, Object>> chosen = all.subList(0, Math.min(fetchSize <= 0 ? 1000 : fetchSize, all.size()));
            Map<Long, Map<String, Object>> byRoom = new LinkedHashMap<Long, Map<String, Object>>();
            for (Map<String, Object> t : chosen) {
                long roomId = Json.num(t.get("roomId"), 0);
                Map<String, Object> r = byRoom.get(roomId);
                if (r == null) {
                    Map<String, Object> room = store.rooms.get(roomId);
                    r = roomModel(room, userId);
                    List<Object> sts = new ArrayList<Object>();
                    for (Map<String, Object> s : store.statuses.getOrDefault(roomId,
                            Collections.<Long, Map<String, Object>>emptyMap()).values()) {
                        sts.add(statusModel(s));
                    }
                    r.put("statuses", sts);
                    r.put("talks", new ArrayList<Object>());
                    byRoom.put(roomId, r);
                }
                ((List<Object>) r.get("talks")).add(talkModel(t));
            }
            return o("hasMore", all.size() > chosen.size(), "items", new ArrayList<Object>(byRoom.values()));
        }
    }

    /** Statuses of the user's rooms whose cursor is above the given one. */
    public Map<String, Object> statusesSince(long userId, long cursor) {
        synchronized (store) {
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> room : store.rooms.values()) {
                if (!member(room, userId)) {
                    continue;
                }
                for (Map<String, Object> s : store.statuses.getOrDefault(Store.id(room),
                        Collections.<Long, Map<String, Object>>emptyMap()).values()) {
                    if (Json.num(s.get("cursor"), 0) > cursor) {
                        items.add(statusModel(s));
                    }
                }
            }
            return o("hasMore", false, "statusCursorInServer", cursor, "items", items);
        }
    }

    /** Rooms with the talks above cursor (WebSocket form: FetchMessagesModel). */
    public Map<String, Object> talksSince(long userId, long cursor) {
        Map<String, Object> v2 = fetchV2(Store.o("id", userId), cursor, 0, Integer.MAX_VALUE);
        List<Object> items = new ArrayList<Object>();
        for (Object r : Store.list(v2.get("items"))) {
            Map<String, Object> room = (Map<String, Object>) r;
            room.remove("statuses");
            items.add(room);
        }
        return o("hasMore", false, "cursorInServer", cursor, "items", items);
    }

    public Map<String, Object> statusesOfRoom(Map<String, Object> user, long roomId) {
        synchronized (store) {
            Map<String, Object> room = store.rooms.get(roomId);
            List<Object> items = new ArrayList<Object>();
            if (room != null && member(room, Store.id(user))) {
                for (Map<String, Object> s : store.statuses.getOrDefault(roomId,
                        Collections.<Long, Map<String, Object>>emptyMap()).values()) {
                    items.add(statusModel(s));
                }
            }
            return o("items", items);
        }
    }

    /** DELETE_ONLY_TALKS / DELETE_TALKS: the user's talks are gone. */
    public boolean deleteTalks(Map<String, Object> user, boolean roomsToo) {
        synchronized (store) {
            long userId = Store.id(user);
            store.talks.removeIf(t -> member(store.rooms.get(Json.num(t.get("roomId"), 0)), userId));
            if (roomsToo) {
                store.rooms.values().removeIf(r -> member(r, userId));
            }
            return true;
        }
    }
}
