/*
 * Reads and writes chat message rows in the chat_history table, where one conversation is picked
 * out by shop id and buyer id, and each message has a local chat id made on the device and a chat
 * id. Queries run on ChatDatabaseHelper's readable database and return a flag, a count, a model or
 * an open cursor that the caller must close. Most writes take the database handle from the caller,
 * so the caller decides which handle and any transaction they run in. Status and type are stored
 * as enum ordinals, so the order of those enum constants is part of the stored data. Timing and
 * logging use the STOPWATCH and LOGGER shared through AbsDao.
 */
package com.linecorp.lineec.android.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryCategoryActivity;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.model.ChatHistoryModel;
import com.linecorp.lineec.android.database.schema.AbsSchema$OrderValue;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table$DeleteBuilder;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table$QueryBuilder;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table$UpdateBuilder;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.ChatHistoryDaoHolder;

public class ChatHistoryDao extends AbsDao {

    // Lets the instance holder in another package create the singleton.
    public ChatHistoryDao(byte ignored) {
        this();
    }


    /**
     * Returns whatever instance ChatHistoryDaoHolder supplies; the private constructor below can
     * only be reached through the byte constructor.
     */
    public static ChatHistoryDao getInstance() {
        return ChatHistoryDaoHolder.getChatHistoryDao();
    }


    private ChatHistoryDao() {
    }


    /**
     * Names the table that the inherited AbsDao helpers, such as createQueryBuilderWithAllColumns,
     * build their queries on.
     */
    @Override
    protected AbsSchema$Table getTableInfo() {
        return ChatHistorySchema.TableInfo;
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
     * Looks for a row in one conversation whose local chat id matches, and treats any returned id
     * above zero as present.
     */
    public boolean hasLocalChatId(long shopId, long buyerId, String localChatId) throws SQLiteCheckedException {
        boolean hasId = false;

        // For a localChatId that StringUtils.isBlank accepts, this returns false without querying
        // the database.
        if (StringUtils.isBlank(localChatId)) {
            hasId = false;

        } else {
            STOPWATCH.start();

            long id = getOneRowInLongType(ChatHistorySchema.TableInfo.queryBuilder(getReadableDB())
                            .addColumn(ChatHistorySchema.ID)
                            .selection(new String[] {
                                    ChatHistorySchema.SHOP_ID.getSelectionSqlFragment(),
                                    ChatHistorySchema.BUYER_ID.getSelectionSqlFragment(),
                                    ChatHistorySchema.LOCAL_CHAT_ID.getSelectionSqlFragment()
                            }, new String[] { String.valueOf(shopId), String.valueOf(buyerId), localChatId }),
                    ChatHistorySchema.ID);

            STOPWATCH.stop();
            LOGGER.d("hasLocalChatId(): time={0}ms", STOPWATCH.getElapsedTimeMillis());

            LOGGER.i("hasLocalChatId(): shopId={0}, buyerId={1}, localChatId={2}, id={3}", shopId, buyerId, localChatId, id);

            // Database ids start above zero, so only a positive id counts as a match.
            if (id > 0) {
                hasId = true;
            }
        }

        return hasId;
    }

    /**
     * Same lookup as hasLocalChatId but keyed on the numeric chat id, with no blank check and no
     * timing; a positive id means the row exists.
     */
    public boolean hasChatId(long shopId, long buyerId, long chatId) throws SQLiteCheckedException {
        long id = getOneRowInLongType(ChatHistorySchema.TableInfo.queryBuilder(getReadableDB())
                .addColumn(ChatHistorySchema.ID)
                .selection(new String[] {
                        ChatHistorySchema.SHOP_ID.getSelectionSqlFragment(),
                        ChatHistorySchema.BUYER_ID.getSelectionSqlFragment(),
                        ChatHistorySchema.CHAT_ID.getSelectionSqlFragment()
                }, new String[] { String.valueOf(shopId), String.valueOf(buyerId), String.valueOf(chatId) }),
                ChatHistorySchema.ID);

        LOGGER.i("hasChatId(): shopId={0}, buyerId={1}, chatId={2}, id={3}", shopId, buyerId, chatId, id);

        return (id > 0);
    }

    /**
     * Only the first matching row's status is checked, so if several rows share the local chat id,
     * the answer depends on which row the database returns first.
     */
    public boolean hasSentLocalChatId(long shopId, long buyerId, String localChatId) throws SQLiteCheckedException {
        boolean ret = false;

        AbsSchema$Table$QueryBuilder builder = ChatHistorySchema.TableInfo.queryBuilder(getReadableDB())
                .addColumn(ChatHistorySchema.STATUS)
                .selection(new String[] {
                        ChatHistorySchema.SHOP_ID.getSelectionSqlFragment(),
                        ChatHistorySchema.BUYER_ID.getSelectionSqlFragment(),
                        ChatHistorySchema.LOCAL_CHAT_ID.getSelectionSqlFragment()
                }, new String[] { String.valueOf(shopId), String.valueOf(buyerId), localChatId });

        // The cursor is closed in finally, so it is released even when reading the status throws.
        Cursor cursor = null;
        try {
            cursor = builder.execute();
            if (cursor.moveToFirst()) {
                // Only a row in SENT status counts as sent.
                ret = (ChatHistorySchema$Status.getStatus(ChatHistorySchema.STATUS.getInt(cursor)) == ChatHistorySchema$Status.SENT);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LOGGER.i("hasSentLocalChatId(): shopId={0}, buyerId={1}, localChatId={2}, ret={3}", shopId, buyerId, localChatId, ret);

        return ret;
    }


    /**
     * Counts messages in one conversation that are newer than the given chat id and were not sent
     * by the logged-in user. For example, with myLastReadChatId 100 and rows of chat id 99, 101
     * and 102 where 102 is the user's own, the count is 1. Uses the caller's database handle
     * rather than getReadableDB.
     */
    public final int getNewMessageCount(SQLiteDatabase db, long shopId, long buyerId, long myLastReadChatId) {
        Cursor cursor = null;

        LOGGER.d("getNewMessageCount(): shopId={0}, buyerId={1}, myLastReadChatId={2}",
                shopId, buyerId, myLastReadChatId);

        STOPWATCH.start();
        try {
            // The sender is compared with LoginFacade.getUserId(), so the result depends on who is
            // logged in when this runs.
            String sql = String.format("select count(_id) from %s where %s=? and %s=? and %s>? and %s!=?",
                    "chat_history",
                    ChatHistorySchema.SHOP_ID.getColumnName(),
                    ChatHistorySchema.BUYER_ID.getColumnName(),
                    ChatHistorySchema.CHAT_ID.getColumnName(),
                    ChatHistorySchema.SENDER_ID.getColumnName()
            );
            cursor = db.rawQuery(sql, new String[]{
                    String.valueOf(shopId),
                    String.valueOf(buyerId),
                    String.valueOf(myLastReadChatId),
                    String.valueOf(LoginFacade.getUserId())
            });

            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }

        } finally {
            // Nested finally blocks stop the stopwatch even if closing the cursor throws.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                STOPWATCH.stop();
                LOGGER.d("getNewMessageCount(): time={0}ms", STOPWATCH.getElapsedTimeMillis());
            }
        }

        // Reached only when the count query yields no row.
        return 0;
    }

    /**
     * Counts rows in one conversation whose status column holds the FAILED ordinal.
     */
    public int getFailedMessageCount(long shopId, long buyerId) {
        Cursor cursor = null;
        int count = 0;

        STOPWATCH.start();
        try {
            String sql = String.format("select count(_id) from %s where %s=? and %s=? and %s=?",
                    "chat_history",
                    ChatHistorySchema.SHOP_ID.getColumnName(),
                    ChatHistorySchema.BUYER_ID.getColumnName(),
                    ChatHistorySchema.STATUS.getColumnName()
            );
            // The status is passed as the ordinal's string; reordering the Status enum would
            // change which stored rows match.
            cursor = getReadableDB().rawQuery(sql, new String[]{
                    String.valueOf(shopId),
                    String.valueOf(buyerId),
                    String.valueOf(ChatHistorySchema$Status.FAILED.ordinal())
            });

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LOGGER.i("getFailedMessageCount(): shopId={0}, buyerId={1}, ret={2}", shopId, buyerId, count);
        STOPWATCH.stop();

        LOGGER.d("getFailedMessageCount(): time={0}ms", STOPWATCH.getElapsedTimeMillis());

        return count;
    }

    /**
     * Returns the raw stored status ordinal of the row with this primary key;
     * ChatHistorySchema$Status.getStatus turns it back into an enum, as hasSentLocalChatId does.
     */
    public int getStatus(long id) throws SQLiteCheckedException {
        int status = getOneRowInIntType(ChatHistorySchema.TableInfo.queryBuilder(getReadableDB())
                .addColumn(ChatHistorySchema.STATUS)
                .selection(ChatHistorySchema.ID.getSelectionSqlFragment(), String.valueOf(id)),
                ChatHistorySchema.STATUS);

        LOGGER.i("getStatus(): id={0}, status={1}", id, status);

        return status;
    }

    /**
     * Returns the largest chat id among RECEIVED rows of one conversation, found by sorting chat
     * id descending and keeping one row.
     */
    public long getLastChatIdInReceivedStatus(final long shopId, final long buyerId) throws SQLiteCheckedException {
        STOPWATCH.start();

        AbsSchema$Table$QueryBuilder builder = ChatHistorySchema.TableInfo.queryBuilder(getReadableDB())
                .addColumn(ChatHistorySchema.CHAT_ID)
                .selection(new String[] {
                        ChatHistorySchema.SHOP_ID.getSelectionSqlFragment(),
                        ChatHistorySchema.BUYER_ID.getSelectionSqlFragment(),
                        ChatHistorySchema.STATUS.getSelectionSqlFragment(),
                }, new String[] {
                        String.valueOf(shopId),
                        String.valueOf(buyerId),
                        String.valueOf(ChatHistorySchema$Status.RECEIVED.ordinal())
                });
        builder.orderBy(createOrderClause(new AbsSchema$OrderValue[] { ChatHistorySchema.CHAT_ID.getDescOrderValue() }));
        builder.limit(1);

        final long chatId = getOneRowInLongType(builder, ChatHistorySchema.CHAT_ID);

        STOPWATCH.stop();
        LOGGER.d("getLastChatIdInReceivedStatus(): time={0}ms", STOPWATCH.getElapsedTimeMillis());
        LOGGER.i("getLastTalkIdInReceivedStatus(): chatId={0}, shopId={1}, buyerId={2}",
                chatId, shopId, buyerId);

        return chatId;
    }

    /**
     * Loads one full row by primary key. A missing key raises InvalidParameterCheckedException
     * instead of returning null.
     */
    public ChatHistoryModel selectHistory(long id) throws SQLiteCheckedException, InvalidParameterCheckedException {
        Cursor cursor = null;

        AbsSchema$Table$QueryBuilder builder = createQueryBuilderWithAllColumns(getReadableDB());
        builder.selection(ChatHistorySchema.ID.getSelectionSqlFragment(), String.valueOf(id));

        try {
            cursor = builder.execute();
            if (cursor.moveToFirst()) {
                return convertToModel(cursor);

            } else {
                throw new InvalidParameterCheckedException("invalid PK=" + id);
            }

        } finally {
            // Runs on both the return and the throw path, so the cursor never outlives this call.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns ids of rows in the SENDING, PREPARING_UPLOAD or UPLOADING states in the default
     * order, so the caller can retry them oldest first by chat id. The caller owns the returned
     * cursor and must close it.
     */
    public Cursor selectIdForResend() throws SQLiteCheckedException {

        STOPWATCH.start();

        // getDefaultOrderClause begins with a space, so it can be appended directly after the
        // closing parenthesis.
        String sql = String.format("SELECT %s FROM %s WHERE %s IN ( ?, ?, ? ) %s",
                ChatHistorySchema.ID.getColumnName(),
                getTableInfo().getTableName(),
                ChatHistorySchema.STATUS.getColumnName(),
                getDefaultOrderClause()
        );

        try {
            SQLiteDatabase readableDatabase = ChatDatabaseHelper.getInstance().getReadableDatabase();

            return readableDatabase
                    .rawQuery(sql, new String[]{
                            String.valueOf(ChatHistorySchema$Status.SENDING.ordinal()),
                            String.valueOf(ChatHistorySchema$Status.PREPARING_UPLOAD.ordinal()),
                            String.valueOf(ChatHistorySchema$Status.UPLOADING.ordinal())
                    });

        } finally {
            STOPWATCH.stop();
            LOGGER.d("selectIdInSendingStatus(): time={0}ms", STOPWATCH.getElapsedTimeMillis());
        }
    }


    /**
     * Same as the four-argument form with excludeSendingImage false, so rows in every status are
     * returned.
     */
    public Cursor selectAllInRoom(long shopId, long buyerId, ChatHistoryCategoryActivity.Category category)
            throws SQLiteCheckedException, InvalidParameterCheckedException {

        return selectAllInRoom(shopId, buyerId, category, false);
    }

    /**
     * Builds the query by appending conditions. For IMAGE with excludeSendingImage true, the SQL
     * becomes shop=? AND buyer=? AND type=? AND status IN (?,?) plus the default order, with five
     * arguments in that same order. ALL adds no type condition.
     */
    public Cursor selectAllInRoom(long shopId, long buyerId, ChatHistoryCategoryActivity.Category category, boolean excludeSendingImage)
            throws SQLiteCheckedException, InvalidParameterCheckedException {
        LOGGER.i("selectAllInRoom(): shopId={0}, buyerId={1}, category={2}", shopId, buyerId, category);

        STOPWATCH.start();

        String sql = String.format("SELECT * FROM %s WHERE %s=? AND %s=?",
                "chat_history",
                ChatHistorySchema.SHOP_ID.getColumnName(),
                ChatHistorySchema.BUYER_ID.getColumnName()
        );

        // The arguments are added in the same order as their placeholders are appended to the SQL,
        // which keeps each ? bound to the right value.
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(shopId));
        args.add(String.valueOf(buyerId));

        if (category != ChatHistoryCategoryActivity.Category.ALL) {
            sql += " AND " + String.format("%s=?", ChatHistorySchema.TYPE.getColumnName());
            args.add(String.valueOf(ChatHistorySchema$Type.getTypeFromCategory(category).ordinal()));
        }

        // Keeps only RECEIVED and SENT rows, which leaves out messages still being sent or
        // uploaded.
        if (excludeSendingImage) {
            sql += " AND " + String.format("%s IN (?,?)", ChatHistorySchema.STATUS.getColumnName());
            args.add(String.valueOf(ChatHistorySchema$Status.RECEIVED.ordinal()));
            args.add(String.valueOf(ChatHistorySchema$Status.SENT.ordinal()));
        }

        // Appended last because ORDER BY must follow every WHERE condition.
        sql += getDefaultOrderClause();

        try {
            return getReadableDB()
                    .rawQuery(sql, args.toArray(new String[0]));

        } finally {
            STOPWATCH.stop();
            LOGGER.d("selectAllInRoom(): time={0}ms", STOPWATCH.getElapsedTimeMillis());
        }
    }

    /**
     * Goods rows of one conversation, all statuses included.
     */
    public Cursor selectGoodsInRoomForOrderList(long shopId, long buyerId) throws SQLiteCheckedException, InvalidParameterCheckedException {
        LOGGER.i("selectGoodsInRoom(): shopId={0}, buyerId={1}", shopId, buyerId);

        return selectAllInRoom(shopId, buyerId, ChatHistoryCategoryActivity.Category.GOODS);
    }

    /**
     * Image rows of one conversation, limited to RECEIVED and SENT, so images still being uploaded
     * are not listed.
     */
    public Cursor selectImagesInRoom(long shopId, long buyerId) throws SQLiteCheckedException, InvalidParameterCheckedException {
        LOGGER.i("selectImagesInRoom(): shopId={0}, buyerId={1}", shopId, buyerId);

        return selectAllInRoom(shopId, buyerId, ChatHistoryCategoryActivity.Category.IMAGE, true);
    }

    /**
     * Payment rows of one conversation, all statuses included.
     */
    public Cursor selectPaymentsInRoom(long shopId, long buyerId) throws SQLiteCheckedException, InvalidParameterCheckedException {
        LOGGER.i("selectPaymentsInRoom(): shopId={0}, buyerId={1}", shopId, buyerId);

        return selectAllInRoom(shopId, buyerId, ChatHistoryCategoryActivity.Category.PAYMENT);
    }


    /**
     * Returns every SENT row across all conversations, ordered by chat id ascending; the caller
     * closes the cursor.
     */
    public Cursor selectSentRowsForTest() throws SQLiteCheckedException, InvalidParameterCheckedException {
        AbsSchema$Table$QueryBuilder builder = createQueryBuilderWithAllColumns(
                ChatDatabaseHelper.getInstance().getReadableDatabase());
        builder.selection(ChatHistorySchema.STATUS.getSelectionSqlFragment(),
                String.valueOf(ChatHistorySchema$Status.SENT.ordinal()));

        builder.orderBy(createOrderClause(new AbsSchema$OrderValue[] { ChatHistorySchema.CHAT_ID.getAscOrderValue() }));

        return builder.execute();
    }


    /**
     * Inserts one row through the schema insert builder and returns the id the builder reports.
     * The primary key is not set here; the database assigns it.
     */
    public long insertHistory(SQLiteDatabase writableDB, ChatHistoryModel model) throws SQLiteCheckedException {
        LOGGER.i("insertHistory(): model={0}", model);

        STOPWATCH.start();

        long id = ChatHistorySchema.TableInfo.insertBuilder(writableDB)
                .addValue(ChatHistorySchema.SHOP_ID, model.getShopId())
                .addValue(ChatHistorySchema.ROOM_ID, model.getRoomId())
                .addValue(ChatHistorySchema.CHAT_ID, model.getChatId())
                .addValue(ChatHistorySchema.LOCAL_CHAT_ID, model.getLocalChatId())
                .addValue(ChatHistorySchema.TYPE, model.getType().ordinal())
                .addValue(ChatHistorySchema.BUYER_ID, model.getBuyerId())
                .addValue(ChatHistorySchema.SENDER_ID, model.getSenderId())
                .addValue(ChatHistorySchema.CONTENT, model.getContent())
                .addValue(ChatHistorySchema.CREATED_TIME, model.getCreatedTime())
                .addValue(ChatHistorySchema.STATUS, model.getStatus().ordinal())
                .addValue(ChatHistorySchema.EXTRA_CONTENT, model.getExtraContent())
                .execute();

        STOPWATCH.stop();
        LOGGER.d("insertHistory(): time={0}ms", STOPWATCH.getElapsedTimeMillis());

        return id;
    }

    /**
     * Fast path for bulk inserts: the statement must be compiled from getQueryInsertHistory,
     * because bind indexes 1 to 11 follow that column order. The writableDB parameter is not used,
     * and the return value is always 1 rather than a row id.
     */
    public long insertHistory(SQLiteDatabase writableDB, ChatHistoryModel model, SQLiteStatement statement) throws SQLiteCheckedException {
        statement.bindLong(1, model.getShopId());
        statement.bindLong(2, model.getRoomId());
        statement.bindLong(3, model.getChatId());
        statement.bindString(4, model.getLocalChatId());
        statement.bindLong(5, model.getType().ordinal());
        statement.bindLong(6, model.getBuyerId());
        statement.bindLong(7, model.getSenderId());
        statement.bindString(8, model.getContent());
        statement.bindLong(9, model.getCreatedTime());
        statement.bindLong(10, model.getStatus().ordinal());
        statement.bindString(11, model.getExtraContent());

        statement.execute();
        // Clearing bindings lets the same compiled statement be reused for the next model.
        statement.clearBindings();

        return 1;
    }

    /**
     * Updates the row found by local chat id alone, with no shop or buyer condition. It rewrites
     * room id, chat id, created time, status and extra content from the model. If the row count is
     * not exactly 1, the update has still been applied when the exception is thrown; only a
     * surrounding transaction owned by the caller can undo it.
     */
    public void updateHistoryWithLocalChatId(SQLiteDatabase writableDB, ChatHistoryModel model) throws SQLiteCheckedException {
        LOGGER.i("updateHistoryWithLocalChatId(): model={0}", model);

        int rows = ChatHistorySchema.TableInfo.updateBuilder(writableDB)
                .addValue(ChatHistorySchema.ROOM_ID, model.getRoomId())
                .addValue(ChatHistorySchema.CHAT_ID, model.getChatId())
                .addValue(ChatHistorySchema.CREATED_TIME, model.getCreatedTime())
                .addValue(ChatHistorySchema.STATUS, model.getStatus().ordinal())
                .addValue(ChatHistorySchema.EXTRA_CONTENT, model.getExtraContent())
                .whereClause(ChatHistorySchema.LOCAL_CHAT_ID.getSelectionSqlFragment(), model.getLocalChatId())
                .execute();

        if (rows != 1) {
            throw new SQLiteCheckedException("updateHistoryWithLocalChatId() failed: " + rows);
        }
    }

    /**
     * Matches on the model's own chat id and writes that same chat id back, so the chat id stays
     * the same while the other four fields are replaced. Any count other than exactly one affected
     * row throws.
     */
    public void updateHistoryWithChatId(SQLiteDatabase writableDB, ChatHistoryModel model) throws SQLiteCheckedException {
        LOGGER.i("updateHistoryWithChatId(): model={0}", model);

        int rows = ChatHistorySchema.TableInfo.updateBuilder(writableDB)
                .addValue(ChatHistorySchema.ROOM_ID, model.getRoomId())
                .addValue(ChatHistorySchema.CHAT_ID, model.getChatId())
                .addValue(ChatHistorySchema.CREATED_TIME, model.getCreatedTime())
                .addValue(ChatHistorySchema.STATUS, model.getStatus().ordinal())
                .addValue(ChatHistorySchema.EXTRA_CONTENT, model.getExtraContent())
                .whereClause(ChatHistorySchema.CHAT_ID.getSelectionSqlFragment(), String.valueOf(model.getChatId()))
                .execute();

        if (rows != 1) {
            throw new SQLiteCheckedException("updateHistoryWithChatId() failed: " + rows);
        }
    }

    /**
     * Sets the row's created time to Long.MAX_VALUE, so anything sorted by created time puts it
     * after every real timestamp. Only the created time changes; the status is left as it is.
     */
    public void updateHistoryCreatedTimeToFailed(long historyPriKey) throws SQLiteCheckedException {
        LOGGER.i("updateHistoryCreatedTime(): historyPriKey={0}", historyPriKey);

        SQLiteDatabase writableDB = ChatDatabaseHelper.getInstance().getWritableDatabase();

        int rows = ChatHistorySchema.TableInfo.updateBuilder(writableDB)
                .addValue(ChatHistorySchema.CREATED_TIME, Long.MAX_VALUE)
                .whereClause(ChatHistorySchema.ID.getSelectionSqlFragment(), String.valueOf(historyPriKey))
                .execute();

        if (rows != 1) {
            throw new SQLiteCheckedException("updateHistoryWithLocalChatId() failed: " + rows);
        }
    }

    /**
     * Passes -1 as the chat id, so the placeholder chat id rules in the five-argument form decide
     * the chat id for SENDING, UPLOADING and FAILED.
     */
    public void updateHistoryStatus(long id, ChatHistorySchema$Status status) throws SQLiteCheckedException {
        updateHistoryStatus(getWritableDB(), id, -1, -1, status);
    }

    /**
     * Passes -1 as the create time; a chat id of 0 or less still falls back to the status
     * placeholders.
     */
    public void updateHistoryStatus(long id, long chatId, ChatHistorySchema$Status status) throws SQLiteCheckedException {
        updateHistoryStatus(getWritableDB(), id, chatId, -1, status);
    }

    /**
     * @param chatId values of 0 or less leave the chat id alone, unless the status needs a placeholder id
     * @param createTime not used
     */
    public void updateHistoryStatus(SQLiteDatabase writableDB, long id, long chatId, long createTime, ChatHistorySchema$Status status) throws SQLiteCheckedException {
        // A positive chat id is written as given. Otherwise SENDING and UPLOADING get
        // Long.MAX_VALUE minus 2 and FAILED gets Long.MAX_VALUE minus 1, so under the default
        // order by chat id those rows sort after any smaller real id, and failed rows come after
        // sending ones. Any other status leaves the chat id unchanged.
        LOGGER.i("updateHistoryStatus(): id={0}, chatId={1}, status={2}", id, chatId, status);

        AbsSchema$Table$UpdateBuilder builder = ChatHistorySchema.TableInfo.updateBuilder(writableDB);

        if (chatId > 0) {
            builder.addValue(ChatHistorySchema.CHAT_ID, chatId);
        } else if (status == ChatHistorySchema$Status.SENDING || status == ChatHistorySchema$Status.UPLOADING) {
            builder.addValue(ChatHistorySchema.CHAT_ID, 9223372036854775805L);
        } else if (status == ChatHistorySchema$Status.FAILED) {
            builder.addValue(ChatHistorySchema.CHAT_ID, 9223372036854775806L);
        }

        builder.addValue(ChatHistorySchema.STATUS, status.ordinal());
        builder.whereClause(ChatHistorySchema.ID.getSelectionSqlFragment(), String.valueOf(id));

        // Exactly one row must change; an unknown id, giving 0 rows, raises
        // SQLiteCheckedException.
        int rows = builder.execute();

        if (rows != 1) {
            throw new SQLiteCheckedException("updateHistoryStatus() failed: " + rows);
        }
    }

    /**
     * Deletes by primary key and requires exactly one deleted row, so a second delete of the same
     * id throws.
     */
    public void deleteHistory(SQLiteDatabase writableDB, long id) throws SQLiteCheckedException {
        LOGGER.i("deleteHistory(): id={0}", id);

        AbsSchema$Table$DeleteBuilder builder = ChatHistorySchema.TableInfo.deleteBuilder(writableDB);
        builder.whereClause(ChatHistorySchema.ID.getSelectionSqlFragment(), String.valueOf(id));

        int rows = builder.execute();
        if (rows != 1) {
            throw new SQLiteCheckedException("deleteHistory() failed: " + rows);
        }

        LOGGER.i("deleteHistory(): {0} rows are deleted", rows);
    }


    /**
     * Copies the current cursor row into a new model without moving the cursor. The cursor must
     * contain every column read here, which SELECT * and createQueryBuilderWithAllColumns provide.
     * Type and status are passed to the model as stored ordinals.
     */
    public final ChatHistoryModel convertToModel(Cursor cursor) {
        ChatHistoryModel model = new ChatHistoryModel();
        model.setId(ChatHistorySchema.ID.getLong(cursor));
        model.setShopId(ChatHistorySchema.SHOP_ID.getLong(cursor));
        model.setRoomId(ChatHistorySchema.ROOM_ID.getLong(cursor));
        model.setBuyerId(ChatHistorySchema.BUYER_ID.getLong(cursor));
        model.setLocalChatId(ChatHistorySchema.LOCAL_CHAT_ID.getString(cursor));
        model.setType(ChatHistorySchema.TYPE.getInt(cursor));
        model.setSenderId(ChatHistorySchema.SENDER_ID.getLong(cursor));
        model.setContent(ChatHistorySchema.CONTENT.getString(cursor));
        model.setCreatedTime(ChatHistorySchema.CREATED_TIME.getLong(cursor));
        model.setStatus(ChatHistorySchema.STATUS.getInt(cursor));
        model.setExtraContent(ChatHistorySchema.EXTRA_CONTENT.getString(cursor));
        return model;
    }

    /**
     * Turns the current row's EXTRA_CONTENT text into a GoodsModel through
     * GoogleHttpClient.fromJsonString; conversion errors surface as IOException.
     */
    public final GoodsModel convertToGoodsModel(Cursor cursor) throws IOException {
        return GoogleHttpClient.fromJsonString(ChatHistorySchema.EXTRA_CONTENT.getString(cursor), GoodsModel.class);
    }


    /**
     * The column list here fixes the meaning of bind positions 1 to 11 in the statement-based
     * insertHistory; changing one without the other binds values to the wrong columns.
     */
    public static String getQueryInsertHistory() {
        return String.format("INSERT INTO %s ( %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s ) " +
                        "VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )",

                        "chat_history",
                        ChatHistorySchema.SHOP_ID.getColumnName(),
                        ChatHistorySchema.ROOM_ID.getColumnName(),
                        ChatHistorySchema.CHAT_ID.getColumnName(),
                        ChatHistorySchema.LOCAL_CHAT_ID.getColumnName(),
                        ChatHistorySchema.TYPE.getColumnName(),
                        ChatHistorySchema.BUYER_ID.getColumnName(),
                        ChatHistorySchema.SENDER_ID.getColumnName(),
                        ChatHistorySchema.CONTENT.getColumnName(),
                        ChatHistorySchema.CREATED_TIME.getColumnName(),
                        ChatHistorySchema.STATUS.getColumnName(),
                        ChatHistorySchema.EXTRA_CONTENT.getColumnName()
        );
    }

    /**
     * Orders by chat id and then by row id, so rows with equal chat ids, such as two with the same
     * placeholder, keep a stable insertion order. The leading space lets callers append it
     * directly to their SQL.
     */
    private static String getDefaultOrderClause() {
        return String.format(" ORDER BY %s, %s",
                ChatHistorySchema.CHAT_ID.getColumnName(),
                ChatHistorySchema.ID.getColumnName()
        );
    }
}
