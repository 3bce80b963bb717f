package com.linecorp.lineec.android.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.linecorp.lineec.android.base.util.StopWatch;
import com.linecorp.lineec.android.data.model.chat.FetchRoomV2Model;
import com.linecorp.lineec.android.data.type.PseudoBoolean;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.model.ChatRoomModel;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table$QueryBuilder;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table$UpdateBuilder;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import java.text.MessageFormat;

import unnamed.ChatRoomDaoHolder;

/**
 * DB access methods for table chat_room
 */
public class ChatRoomDao extends AbsDao {

    /**
     * The byte argument is unused. This overload only makes the private no-argument constructor
     * reachable from outside the class.
     */
    public ChatRoomDao(byte b) {
        this();
    }

    private ChatRoomDao() {}

    /**
     * Returns the instance kept by ChatRoomDaoHolder instead of building a new DAO on each call.
     */
    public static ChatRoomDao getInstance() {
        return ChatRoomDaoHolder.getChatRoomDao();
    }

    @Override
    protected AbsSchema$Table getTableInfo() {
        return ChatRoomSchema.TableInfo;
    }

    @Override
    protected SQLiteDatabase getReadableDB() {
        return ChatDatabaseHelper.getInstance().getReadableDatabase();
    }

    @Override
    protected SQLiteDatabase getWritableDB() {
        return ChatDatabaseHelper.getInstance().getWritableDatabase();
    }

    /**
     * Reads LAST_READ_TALK_ID, which is separate from the MY_ and HER_ columns used by the methods
     * below.
     */
    @Deprecated
    public long getLastReadTalkId(final long shopId, final long buyerId) throws SQLiteCheckedException {
        STOPWATCH.start();

        final AbsSchema$Table$QueryBuilder query = ChatRoomSchema.TableInfo.queryBuilder(getReadableDB())
                                                .addColumn(ChatRoomSchema.LAST_READ_TALK_ID);
        selectRoomByShopAndBuyer(query, shopId, buyerId);
        final long id = getOneRowInLongType(query, ChatRoomSchema.LAST_READ_TALK_ID);

        LOGGER.i("getLastReadTalkId(): shopId={0}, buyerId={1}, id={2}", shopId, buyerId, id);

        STOPWATCH.stop();
        LOGGER.d("getLastReadTalkId(): time={0}ms", STOPWATCH.getElapsedTimeMillis());

        return id;
    }

    public long getMyLastReadTalkId(final long shopId, final long buyerId) throws SQLiteCheckedException {
        STOPWATCH.start();

        final AbsSchema$Table$QueryBuilder query = ChatRoomSchema.TableInfo.queryBuilder(getReadableDB())
                                                .addColumn(ChatRoomSchema.MY_LAST_READ_TALK_ID);
        selectRoomByShopAndBuyer(query, shopId, buyerId);
        final long myLastReadTalkId = getOneRowInLongType(query, ChatRoomSchema.MY_LAST_READ_TALK_ID);

        LOGGER.i("getMyLastReadTalkId(): shopId={0}, buyerId={1}, id={2}", shopId, buyerId, myLastReadTalkId);

        STOPWATCH.stop();
        LOGGER.d("getMyLastReadTalkId(): time={0}ms", STOPWATCH.getElapsedTimeMillis());

        return myLastReadTalkId;
    }

    public long getHerLastReadTalkId(final long shopId, final long buyerId) throws SQLiteCheckedException {
        STOPWATCH.start();

        final AbsSchema$Table$QueryBuilder query = ChatRoomSchema.TableInfo.queryBuilder(getReadableDB())
                                                .addColumn(ChatRoomSchema.HER_LAST_READ_TALK_ID);
        selectRoomByShopAndBuyer(query, shopId, buyerId);
        final long id = getOneRowInLongType(query, ChatRoomSchema.HER_LAST_READ_TALK_ID);

        LOGGER.i("getHerLastReadTalkId(): shopId={0}, buyerId={1}, id={2}", shopId, buyerId, id);

        STOPWATCH.stop();
        LOGGER.d("getHerLastReadTalkId(): time={0}", STOPWATCH.getElapsedTimeMillis());

        return id;
    }

    public long getRoomId(final long shopId, final long buyerId) throws SQLiteCheckedException {
        final AbsSchema$Table$QueryBuilder query = ChatRoomSchema.TableInfo.queryBuilder(getReadableDB())
                                                .addColumn(ChatRoomSchema.ROOM_ID);
        selectRoomByShopAndBuyer(query, shopId, buyerId);
        final long id = getOneRowInLongType(query, ChatRoomSchema.ROOM_ID);

        LOGGER.i("getRoomId(): shopId={0}, buyerId={1}, id={2}", shopId, buyerId, id);

        return id;
    }

    /**
     * Maps a room id back to its (shop id, buyer id) pair. Returns null when no row has that room
     * id, and a two-element array {shopId, buyerId} otherwise.
     */
    public Long[] getShopBuyerId(final long roomId) throws SQLiteCheckedException, InvalidParameterCheckedException {
        // -1 is the "not read" marker checked after the query. It stays -1 when the cursor has no
        // first row.
        long shopId = -1;
        long buyerId = -1;

        Cursor c = null;
        try {
            c = ChatRoomSchema.TableInfo.queryBuilder(getReadableDB())
                            .addColumn(ChatRoomSchema.SHOP_ID)
                            .addColumn(ChatRoomSchema.BUYER_ID)
                            .selection(ChatRoomSchema.ROOM_ID.getSelectionSqlFragment(), String.valueOf(roomId)).execute();
            if (c.moveToFirst()) {
                shopId = ChatRoomSchema.SHOP_ID.getLong(c);
                buyerId = ChatRoomSchema.BUYER_ID.getLong(c);
            }
        } finally {
            // The cursor is closed in finally so it is released even when a column read throws.
            if (c != null) {
                c.close();
            }
        }

        LOGGER.i("getShopBuyerId(): shopId={0}, buyerId={1}, roomId={2}", shopId, buyerId, roomId);

        // An unknown room id is not an error here, so callers must handle a null result.
        if (c.getCount() == 0) {
            return null;
        }

        // Throws if either id was still the -1 marker or if the room id matched more than one row.
        // Each room id must map to exactly one (shop, buyer) pair.
        if (shopId == -1 || buyerId == -1 || c.getCount() != 1) {
            throw new InvalidParameterCheckedException(MessageFormat.format("shopId={0}, buyerId={1}, count={2}",
                    shopId, buyerId, c.getCount()));
        }

        return new Long[] {shopId , buyerId};
    }

    public String getName(final long shopId, final long buyerId) throws SQLiteCheckedException {
        final AbsSchema$Table$QueryBuilder query = ChatRoomSchema.TableInfo.queryBuilder(getReadableDB())
                                                .addColumn(ChatRoomSchema.CHAT_NAME);
        selectRoomByShopAndBuyer(query, shopId, buyerId);
        final String id = getOneRowInStringType(query, ChatRoomSchema.CHAT_NAME);

        LOGGER.i("getName(): shopId={0}, buyerId={1}, id={2}", shopId, buyerId, id);

        return id;
    }

    public long getClosed(final long shopId, final long buyerId) throws SQLiteCheckedException {
        final AbsSchema$Table$QueryBuilder query = ChatRoomSchema.TableInfo.queryBuilder(getReadableDB())
                                                .addColumn(ChatRoomSchema.CLOSED);
        selectRoomByShopAndBuyer(query, shopId, buyerId);
        final long closed = getOneRowInLongType(query, ChatRoomSchema.CLOSED);

        LOGGER.i("getClosed(): shopId={0}, buyerId={1}, closed={2}", shopId, buyerId, closed);

        return closed;
    }

    public long getLastCreatedTime(final long shopId, final long buyerId) throws SQLiteCheckedException {
        final AbsSchema$Table$QueryBuilder query = ChatRoomSchema.TableInfo.queryBuilder(getReadableDB())
                                                .addColumn(ChatRoomSchema.LAST_CREATED_TIME);
        selectRoomByShopAndBuyer(query, shopId, buyerId);
        final long lastCreatedTime = getOneRowInLongType(query, ChatRoomSchema.LAST_CREATED_TIME);

        LOGGER.i("getLastCreatedTime(): shopId={0}, buyerId={1}, lastCreatedTime={2}", shopId, buyerId, lastCreatedTime);

        return lastCreatedTime;
    }

    /**
     * A room that cannot be read is reported as not blocked. The default stays false and the
     * failure is only logged.
     */
    public boolean getBlocked(final long shopId, final long buyerId) throws SQLiteCheckedException {
        boolean blocked = false;

        final AbsSchema$Table$QueryBuilder query = ChatRoomSchema.TableInfo.queryBuilder(getReadableDB())
                                                .addColumn(ChatRoomSchema.BLOCKED);
        selectRoomByShopAndBuyer(query, shopId, buyerId);
        final int ret = getOneRowInIntType(query, ChatRoomSchema.BLOCKED);

        // A negative value from getOneRowInIntType counts as a failed read, not as a stored flag.
        if (ret < 0) {
            LOGGER.w("getBlocked() failed: shopId={0}, buyerId={1}, ret={2}", shopId, buyerId, ret);
        } else {
            // BLOCKED is stored as a byte-sized pseudo boolean, so the int is narrowed to a byte
            // before conversion.
            blocked = PseudoBoolean.toBoolean((byte) ret);
            LOGGER.i("getBlocked(): shopId={0}, buyerId={1}, blocked={2}", shopId, buyerId, blocked);
        }
        return blocked;
    }

    /**
     * Sums NEW_MESSAGE_COUNT over the current user's non-blind rooms. In BUYER mode the rooms are
     * matched on BUYER_ID with my user id. In every other mode, null included, they are matched on
     * SHOP_ID with my shop id.
     */
    public final int getNewMessageCount(SQLiteDatabase db, StaticInfoHolder$Mode where) throws SQLiteCheckedException {
        StopWatch stopWatch = new StopWatch();
        // The template is formatted twice. The first pass fills the sum column, the table and the
        // BLIND column, and turns %%s into %s. The second pass puts BUYER_ID or SHOP_ID there. For
        // example, with sum column c, blind column b and SHOP_ID column s, the result is "SELECT
        // SUM(c) FROM chat_room WHERE s==? and b=0".
        final String SQL_TEMPLATE = "SELECT SUM(%s) FROM %s WHERE %%s==? and %s=0";
        final String whereClauseId = ChatRoomSchema.BLIND.getColumnName();
        final String sumTarget = ChatRoomSchema.NEW_MESSAGE_COUNT.getColumnName();
        final String sql;
        final String[] args;

        if (where == StaticInfoHolder$Mode.BUYER) {
            sql = String.format(String.format(SQL_TEMPLATE, sumTarget, "chat_room", whereClauseId),
                                ChatRoomSchema.BUYER_ID.getColumnName());
            // The id goes in as a bound argument for the single ? placeholder, not as text in the
            // SQL.
            args = new String[] {String.valueOf(StaticInfoHolder.getMyInfo().id)};
        } else {
            sql = String.format(String.format(SQL_TEMPLATE, sumTarget, "chat_room", whereClauseId),
                                ChatRoomSchema.SHOP_ID.getColumnName());
            args = new String[] {String.valueOf(StaticInfoHolder.getMyShop().id)};
        }

        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery(sql, args);
            // SUM returns a single row, and its value is read as int.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            // The nested finally stops the timer and logs the time even if close() throws.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            }
            finally {
                stopWatch.stop();
                LOGGER.d("getNewMessageCount(): time={0}ms", stopWatch.getElapsedTimeMillis());
            }
        }

        LOGGER.d("getNewMessageCount(): where={0}, count={1}", where, count);

        return count;
    }

    /**
     * Lists the current user's non-blind rooms, newest LAST_CREATED_TIME first. The caller owns
     * the returned cursor and must close it.
     */
    public Cursor selectAllRooms(final StaticInfoHolder$Mode where) throws SQLiteCheckedException {
        final StopWatch stopWatch = new StopWatch();

        // Both ids are read for the log line in either mode, so getMyShop() and getMyInfo() are
        // called even when only one is used for filtering.
        LOGGER.i("selectAllRooms(): shopId={0}, buyerId={1}, where={2}", StaticInfoHolder.getMyShop().id,
                 StaticInfoHolder.getMyInfo().id, where);

        StringBuilder builder = new StringBuilder();
        // The trailing space on each fragment is needed because the parts are joined with no
        // separator.
        final String sql = String.format("SELECT %s,%s,%s,%s,%s,%s,%s,%s,%s,%s ",
                                         ChatRoomSchema.ID.getColumnName(),
                                         ChatRoomSchema.SHOP_ID.getColumnName(),
                                         ChatRoomSchema.ROOM_ID.getColumnName(),
                                         ChatRoomSchema.BUYER_ID.getColumnName(),
                                         ChatRoomSchema.LAST_MESSAGE.getColumnName(),
                                         ChatRoomSchema.LAST_CREATED_TIME.getColumnName(),
                                         ChatRoomSchema.NEW_MESSAGE_COUNT.getColumnName(),
                                         ChatRoomSchema.CHAT_NAME.getColumnName(),
                                         ChatRoomSchema.PROFILE_IMAGE.getColumnName(),
                                         ChatRoomSchema.SHOP_PROFILE_IMAGE_STATUS.getColumnName());
        builder.append(sql);
        // INDEXED BY makes SQLite use INDEX_LASTCREATEDTIME. Preparing the statement fails if that
        // index does not exist or cannot be used, so renaming or dropping the index breaks this
        // query.
        builder.append(String.format("FROM %s INDEXED BY %s ", "chat_room", ChatRoomSchema.INDEX_LASTCREATEDTIME.getName()));
        if (where == StaticInfoHolder$Mode.BUYER) {
            // The ids are long values written into the SQL with %d, which is why rawQuery gets no
            // arguments.
            builder.append(String.format("WHERE %s=%d ", ChatRoomSchema.BUYER_ID.getColumnName(), StaticInfoHolder.getMyInfo().id));
        } else {
            builder.append(String.format("WHERE %s=%d ", ChatRoomSchema.SHOP_ID.getColumnName(), StaticInfoHolder.getMyShop().id));
        }
        builder.append(String.format("AND %s=0 ", ChatRoomSchema.BLIND.getColumnName()));
        builder.append(String.format("ORDER BY %s DESC", ChatRoomSchema.LAST_CREATED_TIME.getColumnName()));
        final String query = builder.toString();

        return getReadableDB().rawQuery(query, null);
    }

    /**
     * Returns a cursor already moved to its only row. The caller must close it.
     */
    public Cursor selectProfileImageAndName(long shopId, long buyerId) throws SQLiteCheckedException {
        LOGGER.i("selectProfileImageAndName(): shopId={0}, buyerId={1}", shopId, buyerId);

        final AbsSchema$Table$QueryBuilder query = ChatRoomSchema.TableInfo.queryBuilder(getReadableDB())
                                                .addColumn(ChatRoomSchema.PROFILE_IMAGE)
                                                .addColumn(ChatRoomSchema.CHAT_NAME);

        selectRoomByShopAndBuyer(query, shopId, buyerId);
        final Cursor c = query.execute();
        c.moveToFirst();

        // Exactly one matching room is required. The cursor is closed before throwing so it is not
        // left open on the error path.
        if (c.getCount() != 1) {
            c.close();
            throw new SQLiteCheckedException("selectProfileImageAndName() failed: shopId={0}, buyerId={1}", shopId, buyerId);
        }

        return c;
    }

    /**
     * Upsert keyed on (shopId, buyerId). The existing primary key is looked up on the same db
     * handle used for the write.
     */
    public void insertOrUpdateBasicData(SQLiteDatabase db, ChatRoomModel model) throws SQLiteCheckedException {
        STOPWATCH.start();

        // get primary key
        final long shopId = model.getShopId();
        final long buyerId = model.getBuyerId();
        final AbsSchema$Table$QueryBuilder queryBuilder = ChatRoomSchema.TableInfo.queryBuilder(db).addColumn(ChatRoomSchema.ID);
        selectRoomByShopAndBuyer(queryBuilder, shopId, buyerId);
        final long id = getOneRowInLongType(queryBuilder, ChatRoomSchema.ID);
        LOGGER.i("getPriKey(): shopId={0}, buyerId={1}, id={2}", shopId, buyerId, id);

        LOGGER.i("insertOrUpdateBasicData(): id={0}", id);

        // A positive id means the row exists. On update, only LAST_CREATED_TIME, LAST_MESSAGE and
        // BLIND change. ROOM_ID and LAST_SENDER_ID are written only when the row is inserted.
        if (id > 0) {
            final AbsSchema$Table$UpdateBuilder updateBuilder =
                ChatRoomSchema.TableInfo.updateBuilder(db)
                                            .addValue(ChatRoomSchema.LAST_CREATED_TIME, model.getLastCreatedTime())
                                            .addValue(ChatRoomSchema.LAST_MESSAGE, model.getLastMessage())
                    .addValue(ChatRoomSchema.BLIND, model.getBlind());

            // The update is keyed on the primary key found above, not on the shop and buyer pair.
            updateBuilder.whereClause(ChatRoomSchema.ID.getSelectionSqlFragment(), String.valueOf(id));

            final long affected = updateBuilder.execute();

            // Anything other than exactly one updated row is treated as a failure. The insert
            // branch does not check its result.
            if (affected != 1) {
                throw new SQLiteCheckedException("insertOrUpdateBasicData() failed: " + affected);
            }
        } else {
            ChatRoomSchema.TableInfo.insertBuilder(db)
                                            .addValue(ChatRoomSchema.SHOP_ID, model.getShopId())
                                            .addValue(ChatRoomSchema.ROOM_ID, model.getRoomId())
                                            .addValue(ChatRoomSchema.BUYER_ID, model.getBuyerId())
                                            .addValue(ChatRoomSchema.LAST_SENDER_ID, model.getLastSenderId())
                                            .addValue(ChatRoomSchema.LAST_CREATED_TIME, model.getLastCreatedTime())
                                            .addValue(ChatRoomSchema.LAST_MESSAGE, model.getLastMessage())
                                            .addValue(ChatRoomSchema.BLIND, model.getBlind())
                                            .execute();
        }

        STOPWATCH.stop();
        LOGGER.d("insertOrUpdateBasicData(): time={0}ms", STOPWATCH.getElapsedTimeMillis());
    }

    /**
     * The update methods below all key on (shopId, buyerId) and throw unless exactly one row
     * changed. Zero means the room does not exist, and more than one means the pair is duplicated.
     * Any rollback is left to the owner of db.
     */
    public final void updateNewMessagesCount(final SQLiteDatabase db, final long shopId, final long buyerId, final int newMessageCount)
                                                                                                throws SQLiteCheckedException {
        LOGGER.i("updateNewMessageCount(): shopId={0}, buyerId={1}, count={2}", shopId, buyerId, newMessageCount);

        final AbsSchema$Table$UpdateBuilder updateBuilder =
                ChatRoomSchema.TableInfo.updateBuilder(db)
                                            .addValue(ChatRoomSchema.NEW_MESSAGE_COUNT, newMessageCount);

        whereRoomByShopAndBuyer(updateBuilder, shopId, buyerId);
        final int affected = updateBuilder.execute();
        if (affected != 1) {
            throw new SQLiteCheckedException("updateNewMessageCount() failed: " + affected);
        }
    }

    @Deprecated
    public int updateLastReadTalkId(final SQLiteDatabase db, final long shopId, final long buyerId, final long chatId)
                                                                                                throws SQLiteCheckedException {
        LOGGER.i("updateLastReadTalkId(): shopId={0}, buyerId={1}, chatId={2}", shopId, buyerId, chatId);

        final AbsSchema$Table$UpdateBuilder updateBuilder =
                ChatRoomSchema.TableInfo.updateBuilder(db)
                                            .addValue(ChatRoomSchema.LAST_READ_TALK_ID, chatId);

        whereRoomByShopAndBuyer(updateBuilder, shopId, buyerId);
        final int affected = updateBuilder.execute();
        if (affected != 1) {
            throw new SQLiteCheckedException("updateLastReadTalkId() failed: " + affected);
        }

        return affected;
    }

    public int updateHerLastReadTalkId(final SQLiteDatabase db, final long shopId, final long buyerId, final long chatId)
                                                                                    throws SQLiteCheckedException {
        LOGGER.i("updateHerLastReadTalkId(): shopId={0}, buyerId={1}, chatId={2}", shopId, buyerId, chatId);

        final AbsSchema$Table$UpdateBuilder updateBuilder =
            ChatRoomSchema.TableInfo.updateBuilder(db)
                                        .addValue(ChatRoomSchema.HER_LAST_READ_TALK_ID, chatId);

        whereRoomByShopAndBuyer(updateBuilder, shopId, buyerId);
        final int affected = updateBuilder.execute();
        if (affected != 1) {
            throw new SQLiteCheckedException("updateHerLastReadTalkId() failed: " + affected);
        }

        return affected;
    }

    public long updateMyLastReadTalkId(final SQLiteDatabase db, final long shopId, final long buyerId, final long chatId)
            throws SQLiteCheckedException {
        LOGGER.i("updateMyLastReadTalkId(): shopId={0}, buyerId={1}, chatId={2}", shopId, buyerId, chatId);

        final AbsSchema$Table$UpdateBuilder updateBuilder =
            ChatRoomSchema.TableInfo.updateBuilder(db)
                .addValue(ChatRoomSchema.MY_LAST_READ_TALK_ID, chatId);

        whereRoomByShopAndBuyer(updateBuilder, shopId, buyerId);
        final int affected = updateBuilder.execute();
        if (affected != 1) {
            throw new SQLiteCheckedException("updateMyLastReadTalkId() failed: " + affected);
        }

        return affected;
    }

    @Deprecated
    public long updateStatus(final SQLiteDatabase db, final boolean blind, final long lastReadTalkId,
                                 final long shopId, final long buyerId) throws SQLiteCheckedException {
        LOGGER.i("updateStatus(): blind={0}, lastReadTalkId={1}, shopId={2}, buyerId={3}",
            blind, lastReadTalkId, shopId, buyerId);

        final AbsSchema$Table$UpdateBuilder updateBuilder =
                ChatRoomSchema.TableInfo.updateBuilder(db)
                                            .addValue(ChatRoomSchema.LAST_READ_TALK_ID, lastReadTalkId)
                                            .addValue(ChatRoomSchema.BLIND, blind);

        whereRoomByShopAndBuyer(updateBuilder, shopId, buyerId);
        final int ret = updateBuilder.execute();
        // Unlike the other updates, this deprecated variant accepts 0 affected rows, so a missing
        // room is not an error here.
        if (ret < 0 || ret > 1) {
            throw new SQLiteCheckedException("updateStatus() failed: ret=" + ret);
        }

        return ret;
    }

    /**
     * The statement must have four placeholders in this order: blind, talk id, shop id, buyer id.
     * The db argument is unused.
     */
    @Deprecated
    public void updateStatus(final SQLiteDatabase db, final boolean blind, final long lastReadTalkId,
                                 final long shopId, final long buyerId, final SQLiteStatement statement) {
        statement.bindLong(1, PseudoBoolean.toByte(blind));
        statement.bindLong(2, lastReadTalkId);
        statement.bindLong(3, shopId);
        statement.bindLong(4, buyerId);

        statement.execute();
        // Clearing the bindings lets the same compiled statement be reused for the next room.
        statement.clearBindings();
    }

    /**
     * Meant for a statement compiled from getQueryUpdateRoom(), whose placeholders are BLIND,
     * MY_LAST_READ_TALK_ID, SHOP_ID and BUYER_ID, in the order bound here. The db argument is
     * unused.
     */
    public void updateBlindAndMyLastReadTalkId(final SQLiteDatabase db, final boolean blind, final long myLastReadTalkId,
                                 final long shopId, final long buyerId, final SQLiteStatement statement) {
        LOGGER.i("updateBlindAndMyLastReadTalkId(): shopId={0}, buyerId={1}, blind={2}, myLastReadTalkId={3}",
                shopId, buyerId, blind, myLastReadTalkId);
        statement.bindLong(1, PseudoBoolean.toByte(blind));
        statement.bindLong(2, myLastReadTalkId);
        statement.bindLong(3, shopId);
        statement.bindLong(4, buyerId);
        statement.execute();
        statement.clearBindings();
    }

    /**
     * The row stores the other party's name and image. The caller passes both sides and this
     * method picks one.
     */
    public void updateProfileImageAndName(SQLiteDatabase db, long shopId, long buyerId, long shopMasterId,
            String shopName, String shopProfileImage, String buyerName, String buyerProfileImage) throws Exception {
        LOGGER.i("updateProfileImageAndName(): shopId={0}, buyerId={1}, buyer.name={2}, buyer.profileImage={3}, shop.master.id={4}, shop.name={5}, shop.profileImage={6}",
                shopId, buyerId, buyerName, buyerProfileImage, shopMasterId, shopName, shopProfileImage);

        if (shopMasterId != LoginFacade.getUserId()) { // this user is buyer
            buyerName = shopName;
            buyerProfileImage = shopProfileImage;
        }

        LOGGER.d("updateProfileImageAndName(): name={0}, profileImage={1}", buyerName, buyerProfileImage);

        // Whatever the check above chose is written as both CHAT_NAME and PROFILE_IMAGE.
        AbsSchema$Table$UpdateBuilder updateBuilder =
            ChatRoomSchema.TableInfo.updateBuilder(db)
                                        .addValue(ChatRoomSchema.PROFILE_IMAGE, buyerProfileImage)
                                        .addValue(ChatRoomSchema.CHAT_NAME, buyerName);

        whereRoomByShopAndBuyer(updateBuilder, shopId, buyerId);
        int updatedRowCount = updateBuilder.execute();
        if (updatedRowCount != 1) {
            throw new SQLiteCheckedException("updateProfileImageAndName() failed: " + updatedRowCount);
        }
    }

    /**
     * Uses its own writable database instead of a caller-supplied handle, so it runs outside any
     * transaction the caller holds on another handle.
     */
    public void updateClosed(long shopId, long buyerId, long closed) throws Exception {
        LOGGER.i("updateClosed(): shopId={0}, buyerId={1}, closed={2}", shopId, buyerId, closed);

        AbsSchema$Table$UpdateBuilder updateBuilder =
            ChatRoomSchema.TableInfo.updateBuilder(getWritableDB()).addValue(ChatRoomSchema.CLOSED, closed);

        whereRoomByShopAndBuyer(updateBuilder, shopId, buyerId);
        int updatedRowCount = updateBuilder.execute();
        if (updatedRowCount != 1) {
            throw new SQLiteCheckedException("updateClosed() failed: " + updatedRowCount);
        }
    }

    public void updateShopProfileImageStatus(SQLiteDatabase db, long shopId, long buyerId, String status)
            throws SQLiteCheckedException {
        LOGGER.i("updateShopProfileImageStatus(): shopId={0}, buyerId={1}, status={2}", shopId, buyerId, status);
        AbsSchema$Table$UpdateBuilder updateBuilder =
                ChatRoomSchema.TableInfo.updateBuilder(db)
                                            .addValue(ChatRoomSchema.SHOP_PROFILE_IMAGE_STATUS, status);

        whereRoomByShopAndBuyer(updateBuilder, shopId, buyerId);
        int updatedRowCount = updateBuilder.execute();
        if (updatedRowCount != 1) {
            throw new SQLiteCheckedException(
                    "updateShopProfileImageStatus() failed: shopId={0}, buyerId={1}, status={2}, ret={3}",
                    shopId, buyerId, status, updatedRowCount);
        }
    }

    /**
     * The same selection fragment serves as a SET assignment and as a WHERE term, so it must have
     * the form "column=?" for both to parse. Placeholders: 1 profile image, 2 name, 3 shop id, 4
     * buyer id.
     */
    public static String getQueryUpdateExtraData() {
        final String sql = String.format("UPDATE %s SET %s, %s WHERE %s AND %s",
                                         "chat_room",
                                         ChatRoomSchema.PROFILE_IMAGE.getSelectionSqlFragment(),
                                         ChatRoomSchema.CHAT_NAME.getSelectionSqlFragment(),
                                         ChatRoomSchema.SHOP_ID.getSelectionSqlFragment(),
                                         ChatRoomSchema.BUYER_ID.getSelectionSqlFragment());

        return sql;
    }

    /**
     * Binds into a statement built from getQueryUpdateExtraData(). Which side's name and image are
     * stored depends on whether the logged-in user is the shop master.
     */
    public void updateExtraData(
            SQLiteDatabase db, FetchRoomV2Model fetchRoomV2Model, SQLiteStatement statement)
            throws SQLiteCheckedException {
        LOGGER.i("updateExtraData()");
        STOPWATCH.start();

        final String name;
        final String profileImage;

        // Set buyer information if mine is the shop else set shop information
        if (fetchRoomV2Model.shop.master.id == LoginFacade.getUserId()) {
            name = fetchRoomV2Model.buyer.name;
            profileImage = fetchRoomV2Model.buyer.profileImage;
        } else {
            name = fetchRoomV2Model.shop.name;
            // On the shop side, the stored image is the oid of the shop's profile media.
            profileImage = fetchRoomV2Model.shop.profileImage.oid;
        }

        LOGGER.d("updateExtraData(): name={0}, profileImage={1}, status={2}",
                name, profileImage, fetchRoomV2Model.shop.profileImage.status);

        // Bind positions must follow the placeholder order of getQueryUpdateExtraData().
        statement.bindString(1, profileImage);
        statement.bindString(2, name);
        statement.bindString(3, fetchRoomV2Model.shop.profileImage.status);
        statement.bindLong(3, fetchRoomV2Model.shop.id);
        statement.bindLong(4, fetchRoomV2Model.buyer.id);

        statement.execute();
        statement.clearBindings();

        STOPWATCH.stop();
        LOGGER.d("updateExtraData(): time={0}ms", STOPWATCH.getElapsedTimeMillis());
    }

    public void updateExtraData(SQLiteDatabase db, long shopId, long buyerId, String profileImage, String status, String name)
                                                                                                throws SQLiteCheckedException {
        LOGGER.d("updateExtraData(): name={0}, profileImage={1}, status={2}", name, profileImage, status);
        STOPWATCH.start();

        AbsSchema$Table$UpdateBuilder updateBuilder =
            ChatRoomSchema.TableInfo.updateBuilder(getWritableDB())
                                        .addValue(ChatRoomSchema.PROFILE_IMAGE, profileImage)
                                        .addValue(ChatRoomSchema.SHOP_PROFILE_IMAGE_STATUS, status)
                                        .addValue(ChatRoomSchema.CHAT_NAME, name);

        whereRoomByShopAndBuyer(updateBuilder, shopId, buyerId);
        int updatedRowCount = updateBuilder.execute();
        if (updatedRowCount != 1) {
            throw new SQLiteCheckedException("updateExtraData() failed: " + updatedRowCount);
        }

        STOPWATCH.stop();
        LOGGER.d("updateExtraData(): time={0}ms", STOPWATCH.getElapsedTimeMillis());
    }

    /**
     * Writes through getWritableDB() and requires exactly one matching room.
     */
    public void updateBlind(long shopId, long buyerId, boolean blind) throws SQLiteCheckedException {
        LOGGER.i("updateBlind(): shopId={0}, buyerId={1}, blind={2}", shopId, buyerId, blind);

        final AbsSchema$Table$UpdateBuilder builder = ChatRoomSchema.TableInfo.updateBuilder(getWritableDB()).addValue(
                                                                        ChatRoomSchema.BLIND, blind);

        whereRoomByShopAndBuyer(builder, shopId, buyerId);
        final int count = builder.execute();

        if (count != 1) {
            throw new SQLiteCheckedException("updateBlind() failed: " + count);
        }
    }

    /**
     * BLOCKED is written from a boolean here and read back through PseudoBoolean in getBlocked().
     */
    public void updateBlocked(SQLiteDatabase db, long shopId, long buyerId, boolean blocked) throws SQLiteCheckedException {
        LOGGER.i("updateBlocked(): shopId={0}, buyerId={1}, blocked={2}", shopId, buyerId, blocked);

        final AbsSchema$Table$UpdateBuilder builder = ChatRoomSchema.TableInfo.updateBuilder(db).addValue(ChatRoomSchema.BLOCKED, blocked);

        whereRoomByShopAndBuyer(builder, shopId, buyerId);
        final int count = builder.execute();

        if (count != 1) {
            throw new SQLiteCheckedException("updateBlocked() failed: " + count);
        }
    }

    /**
     * Deletes the room and the chat history rows sent by buyerId in one transaction. If either
     * delete throws, setTransactionSuccessful is skipped, both deletes roll back and false is
     * returned. The finally block ends the transaction on both paths.
     */
    public boolean deleteRoomForTest(long shopId, String buyerId) {
        SQLiteDatabase db = ChatDatabaseHelper.getInstance().beginTransaction();
        try {
            ChatRoomSchema.TableInfo
                .deleteBuilder(db)
                    .whereClause(ChatRoomSchema.SHOP_ID.getSelectionSqlFragment()
                        + " AND "
                        + ChatRoomSchema.BUYER_ID.getSelectionSqlFragment(),
                            new String[] {String.valueOf(shopId), buyerId})
                .execute();

            ChatHistorySchema.TableInfo
                .deleteBuilder(db)
                    .whereClause(ChatHistorySchema.SHOP_ID.getSelectionSqlFragment()
                        + " AND "
                        + ChatHistorySchema.SENDER_ID.getSelectionSqlFragment(),
                            new String[] {String.valueOf(shopId), buyerId})
                .execute();

            ChatDatabaseHelper.setTransactionSuccessful(db);
        } catch (Exception e) {
            return false;
        } finally {
            ChatDatabaseHelper.endTransaction(db);
        }
        return true;
    }

    /**
     * Adds the (SHOP_ID, BUYER_ID) condition used by every per-room read. Ids are passed as bound
     * string arguments, in the same order as the fragments.
     */
    private static AbsSchema$Table$QueryBuilder selectRoomByShopAndBuyer(final AbsSchema$Table$QueryBuilder builder, final long shopId, final long buyerId) {
        builder.selection(new String[] {ChatRoomSchema.SHOP_ID.getSelectionSqlFragment(),
                                        ChatRoomSchema.BUYER_ID.getSelectionSqlFragment()},
                          new String[] {String.valueOf(shopId), String.valueOf(buyerId)});
        return builder;
    }

    /**
     * Builds the same two-column condition as selectRoomByShopAndBuyer, for updates. Read and
     * write paths must key rooms identically.
     */
    private static AbsSchema$Table$UpdateBuilder whereRoomByShopAndBuyer(final AbsSchema$Table$UpdateBuilder builder, final long shopId, final long buyerId) {
        builder.whereClause(new String[] {ChatRoomSchema.SHOP_ID.getSelectionSqlFragment(),
                                          ChatRoomSchema.BUYER_ID.getSelectionSqlFragment()},
                            new String[] {String.valueOf(shopId), String.valueOf(buyerId)});
        return builder;
    }

    /**
     * Placeholders: 1 BLIND, 2 MY_LAST_READ_TALK_ID, 3 SHOP_ID, 4 BUYER_ID.
     * updateBlindAndMyLastReadTalkId binds in this order, so changing either side means changing
     * both.
     */
    public static String getQueryUpdateRoom() {
        final String sql = String.format("UPDATE %s SET %s, %s WHERE %s AND %s",
                                         "chat_room",
                                         ChatRoomSchema.BLIND.getSelectionSqlFragment(),
                                         ChatRoomSchema.MY_LAST_READ_TALK_ID.getSelectionSqlFragment(),
                                         ChatRoomSchema.SHOP_ID.getSelectionSqlFragment(),
                                         ChatRoomSchema.BUYER_ID.getSelectionSqlFragment());
        return sql;
    }
}
