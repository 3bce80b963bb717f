/*
 * Keeps the chat_fetch table as a list of (lower, upper) id ranges that have already been fetched,
 * read back sorted by lower. queryBounds loads the raw rows and getValidBounds rejects them with
 * IllegalBoundaryException unless each lower ≤ upper and each upper ≤ the next lower. merge,
 * findHole and includeBound all work on that validated list, and merge rewrites the table through
 * replaceBounds, which deletes every row and re-inserts. recoveryBound keeps the consistent
 * leading ranges, rewrites the table, sets ChatInfoDao's last fetched talk id, calls
 * ChatManager.fetchMessagesV2 and commits, then logs the original ranges to NeloLog.
 */
package com.linecorp.lineec.android.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.schema.AbsSchema$Table;
import com.linecorp.lineec.android.database.schema.chat.ChatFetchSchema;
import com.linecorp.lineec.android.definition.exception.IllegalBoundaryException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatFetchDaoHolder;

public class ChatFetchDao extends AbsDao {
    
    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    public ChatFetchDao(byte b) {
        this();
    }
    
    private ChatFetchDao() {}
    
    /**
     * Returns the instance kept by ChatFetchDaoHolder.
     */
    public static ChatFetchDao getInstance() {
        return ChatFetchDaoHolder.getChatFetchDao();
    }
    
    @Override
    protected AbsSchema$Table getTableInfo() {
        return ChatFetchSchema.TableInfo;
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
     * beginChatId is stored as LOWER and endStatusId as UPPER, with no ordering check here;
     * ordering is only checked when rows are read back in getValidBounds.
     */
    public void insertBound(SQLiteDatabase writableDB, long beginChatId, long endStatusId) throws SQLiteCheckedException {
        LOGGER.i("insertBound(): lower={0}, upper={1}", beginChatId, endStatusId);
        ChatFetchSchema.TableInfo.insertBuilder(writableDB)
                                 .addValue(ChatFetchSchema.LOWER, beginChatId)
                                 .addValue(ChatFetchSchema.UPPER, endStatusId)
                                 .execute();
    }
    
    /**
     * Collapses runs of touching ranges; for example, [(1,5),(5,9),(12,20)] becomes
     * [(1,9),(12,20)]. Only exact equality merges, so (1,5),(6,9) stay separate.
     */
    public void merge(SQLiteDatabase writableDB) throws SQLiteCheckedException, IllegalBoundaryException {
        List<Pair<Long, Long>> curList = getValidBounds();
        long beginChatId = curList.get(0).first;  // begin from first element
        long endStatusId = curList.get(0).second; // begin from first element
        
        List<Pair<Long, Long>> newList = new ArrayList<Pair<Long,Long>>();
        for (int index = 0; index < curList.size() - 1; index++) {
            Pair<Long, Long> current = curList.get(index);
            Pair<Long, Long> next = curList.get(index + 1);
            // equals rather than ==, since == on boxed Long values compares references.
            if (current.second.equals(next.first)) {
                endStatusId = next.second; // adjacent bounds: extend the current one
            }
            else {
                newList.add(new Pair<Long, Long>(beginChatId, endStatusId)); // push elem
                beginChatId = next.first;
                endStatusId = next.second;
            }
        }
        newList.add(new Pair<Long, Long>(beginChatId, endStatusId)); // finally push the final elem
        
        // Both the delete and the inserts go through the caller's writableDB.
        replaceBounds(writableDB, newList);
    }
    
    /**
     * A single range not starting at 0 gives the hole before it, so [(40,90)] gives (0,40); a
     * single range at 0 gives null. With several ranges only the gap between the last two is
     * reported: [(0,10),(20,30),(50,60)] gives (30,50), and unmerged touching ranges
     * [(0,10),(10,20)] give (10,10).
     */
    public Pair<Long, Long> findHole() throws SQLiteCheckedException, IllegalBoundaryException {
        List<Pair<Long, Long>> validList = getValidBounds();
        Pair<Long, Long> ret = null;
        
        if (validList.isEmpty()) {
            ret = null;
        }
        else if (validList.size() == 1) {
            ret = (validList.get(0).first != 0L) ? new Pair<Long, Long>(0L, validList.get(0).first) : null;
        }
        else { // hole between the last two bounds
            int lastIndex = validList.size() - 1;
            ret = new Pair<Long, Long>(validList.get(lastIndex - 1).second, validList.get(lastIndex).first);
        }
        return ret;
    }

    /**
     * True only when one stored range alone covers [status, talk]; with [(0,10),(20,30)], (22,25)
     * is true but (5,25) is false.
     */
    public boolean includeBound(long status, long talk) throws SQLiteCheckedException, IllegalBoundaryException {
        boolean ret = false;
        
        for (Pair<Long, Long> pair : getValidBounds()) {
            if (pair.first <= status && talk <= pair.second) {
                ret = true;
                break;
            }
        }
        
        return ret;
    }
    
    public void recoveryBound() throws SQLiteCheckedException {
        LOGGER.w("recoveryBound()");

        List<Pair<Long, Long>> bounds = queryBounds();  // all data;
        List<Pair<Long, Long>> fixed = new ArrayList<Pair<Long, Long>>();
        // Copies ranges in order until the first inconsistent one; an overlapping range is trimmed
        // to end at the next lower, kept, and copying stops. For example, [(0,10),(8,20),(30,40)]
        // gives [(0,8)], and [(0,10),(10,20),(30,40)] gives [(0,10),(10,20)].
        for (int i = 0; i < bounds.size() - 1; i++) {
            Pair<Long, Long> cur = bounds.get(i);
            
            if (cur.first > cur.second) {    // lower is greater than upper
                break;
            }
            
            if (cur.second > bounds.get(i + 1).first) {  // upper is higher than `next` lower
                fixed.add(new Pair<Long, Long>(cur.first, bounds.get(i + 1).first)); // overwrite this upper
                break;
            }
            
            // if same or lower
            fixed.add(cur);
        }
        
        // fixed last chatId
        SQLiteDatabase db = null;
        // If any step throws, setTransactionSuccessful is skipped while endTransaction in finally
        // still runs.
        try {
            db = ChatDatabaseHelper.getInstance().getWritableDatabase();
            replaceBounds(db, fixed);
            // Skipped when fixed is empty, e.g. with a single stored bound or an inverted first
            // bound.
            if (!fixed.isEmpty()) {
                // The last fetched talk id becomes the upper of the last kept range.
                ChatInfoDao.getInstance().updateLastFetchedTalkId(db, fixed.get(fixed.size() - 1).second);
            }
            ChatManager.getInstance().fetchMessagesV2();
            ChatDatabaseHelper.setTransactionSuccessful(db);
        } finally {
            ChatDatabaseHelper.endTransaction(db);
        }
        
        // Reports the ranges as read before the rewrite, one "i: (lower, upper)" line each; this
        // is not reached if the transaction block throws.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= bounds.size() - 1; i++) {
            Pair<Long, Long> cur = bounds.get(i);
            String msg = String.format("%d: (%d, %d)%n", i, cur.first, cur.second);
            sb.append(msg);
        }
        
        String result = sb.toString();
        NeloLog.warn("IllegalBoundary", result);
    }
    
    /**
     * For example, [(0,10),(5,20)] throws "0th Upper(10) > 1th Lower(5)", while touching ranges
     * such as (0,10),(10,20) pass; an empty list is returned as is.
     */
    private List<Pair<Long, Long>> getValidBounds() throws SQLiteCheckedException, IllegalBoundaryException {
        List<Pair<Long, Long>> list = queryBounds();
        
        for (int i = 0; i <= list.size() - 1; i++) {
            Pair<Long, Long> cur = list.get(i);
            if (cur.first > cur.second) {    // lower is greater than upper
                throw new IllegalBoundaryException(String.format("Lower(%d) > Upper(%d)", cur.first, cur.second));
            }
            if (i < list.size() - 1 && cur.second > list.get(i + 1).first) {  // upper is higher than `next` lower
                throw new IllegalBoundaryException(String.format("%dth Upper(%d) > %dth Lower(%d)", i, cur.second, i + 1, list.get(i + 1).first));
            }
        }
        
        return list;
    }
    
    private List<Pair<Long, Long>> queryBounds() throws SQLiteCheckedException {
        // 100 is only the initial capacity; any number of rows is loaded.
        List<Pair<Long, Long>> bounds = new ArrayList<Pair<Long, Long>>(100); // lower, upper
        Cursor cursor = null;
        try {
            // Ordering by LOWER is what lets the neighbour checks in getValidBounds and
            // recoveryBound compare only adjacent entries.
            cursor = createQueryBuilderWithAllColumns(getReadableDB())
                            .orderBy(ChatFetchSchema.LOWER.getOrderSqlFragment())
                            .execute();
            if (cursor.moveToFirst()) { 
                do {
                    LOGGER.d("getList(): {0}, {1}", ChatFetchSchema.LOWER.getLong(cursor), ChatFetchSchema.UPPER.getLong(cursor));
                    bounds.add(new Pair<Long, Long>(ChatFetchSchema.LOWER.getLong(cursor), ChatFetchSchema.UPPER.getLong(cursor)));
                }
                while (cursor.moveToNext());
            }
        } catch (SQLiteCheckedException e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return bounds;
    }

    private void replaceBounds(SQLiteDatabase db, List<Pair<Long, Long>> newList) throws SQLiteCheckedException {
        // A null where clause deletes every row; an empty newList leaves the table empty.
        db.delete("chat_fetch", null, null);

        for (Pair<Long, Long> pair : newList) {
            insertBound(db, pair.first, pair.second);
        }
    }
}
