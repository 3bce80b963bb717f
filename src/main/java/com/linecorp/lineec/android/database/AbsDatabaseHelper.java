/*
 * Base for SQLite helpers whose tables are described by schema objects. Subclasses supply the
 * schemas, and creation and upgrade visit them in array order. Static wrappers run inserts,
 * updates, deletes and transaction steps on a database the caller passes in, and insert converts
 * SQLException into a checked exception. Callers begin with beginTransaction, which opens the
 * writable database, then hand that database to setTransactionSuccessful and endTransaction. The
 * logSqlPlan pair assembles a select statement and logs it, its arguments and SQLite's query plan
 * at debug level.
 */
package com.linecorp.lineec.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.linecorp.lineec.android.database.schema.AbsSchema;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

public abstract class AbsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Kept so onUpgrade can pass it to each schema.
     */
    private final Context context;

    /**
     * The same array, in the same order, drives both onCreate and onUpgrade.
     */
    protected abstract AbsSchema[] getTableSchemas();

    protected AbsDatabaseHelper(final Context context, final String name, final int version) {
        super(context, name, null, version);
        this.context = context;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // SQLiteOpenHelper already runs onCreate inside its own transaction, so this one is
        // nested. If any schema throws, nothing is marked successful, and the exception is
        // rethrown so creation fails.
        try {
            db.beginTransaction();
            for (final AbsSchema tableScheme : getTableSchemas()) {
                tableScheme.onCreate(db);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteCheckedException e) {
            // Wrapping the checked exception in the unchecked SQLException is what lets this
            // override, which declares no checked exceptions, abort creation.
            throw new SQLException(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Unlike onCreate, no extra transaction is opened here, so an exception from any schema
        // propagates directly.
        for (final AbsSchema tableScheme : getTableSchemas()) {
            tableScheme.onUpgrade(context, db, oldVersion, newVersion);
        }
    }

    /**
     * The returned database must later go to setTransactionSuccessful and then endTransaction.
     * Without the success mark, endTransaction rolls the work back.
     */
    public final SQLiteDatabase beginTransaction() {
        final SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        return db;
    }

    /**
     * A null database is ignored, so cleanup code can call this even when beginTransaction threw
     * before returning.
     */
    public static final void setTransactionSuccessful(final SQLiteDatabase db) {
        if (db != null) {
            db.setTransactionSuccessful();
        }
    }

    /**
     * Commits only if setTransactionSuccessful was called on the same database first; otherwise it
     * rolls back. Null is ignored.
     */
    public static final void endTransaction(final SQLiteDatabase db) {
        if (db != null) {
            db.endTransaction();
        }
    }

    /**
     * Returns the affected row count from SQLiteDatabase.update.
     */
    public static final int update(final SQLiteDatabase db, final String table, final ContentValues values,
            final String whereClause, final String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    /**
     * Returns the new row id from insertOrThrow. A failure surfaces as SQLiteCheckedException,
     * which callers must catch or declare.
     */
    public static final long insert(final SQLiteDatabase db, final String table, final String nullColumnHack,
            final ContentValues initialValues) throws SQLiteCheckedException {
        try {
            return db.insertOrThrow(table, nullColumnHack, initialValues);
        } catch (SQLException sqle) {
        	throw new SQLiteCheckedException(sqle.getMessage());
        }
    }

    /**
     * Returns the deleted row count from SQLiteDatabase.delete.
     */
    public static final int delete(final SQLiteDatabase db, final String table, final String whereClause, final String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

	public static final void logSqlPlan(final SQLiteDatabase db, String queryPrefix, String table,
            String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {

		// Builds "prefix col,col from table" plus optional clauses. For example, prefix "select",
		// columns {"a","b"}, table "t" and selection "a=?" give "select a,b from t where a=?".
		final StringBuilder sb = new StringBuilder();

		sb.append(queryPrefix).append(" ");
		for (final String column : columns) {
			sb.append(column).append(",");
		}
		// Drops the trailing comma. With an empty columns array it drops the space after the
		// prefix instead, and columns must not be null.
		sb.delete(sb.length() - 1, sb.length());
		sb.append(" from ").append(table);

		if (selection != null) {
			sb.append(" where ").append(selection);
		}

		if (groupBy != null) {
			sb.append(" group by ").append(groupBy);
		}

		if (having != null) {
			sb.append(" having ").append(having);
		}

		if (orderBy != null) {
			sb.append(" order by ").append(orderBy);
		}

		if (limit != null) {
			sb.append(" limit ").append(limit);
		}

		final String sql = sb.toString();
		logSqlPlan(db, sql, selectionArgs);
	}

	public static final void logSqlPlan(final SQLiteDatabase db, final String sql, final String[] selectionArgs) {
		final String LOG_TAG = "LineEcDB";

		Cursor planCursor = null;
		try {
			Log.d(LOG_TAG, "## SQL Log ## ===== start =====");
			Log.d(LOG_TAG, "## SQL Log ## sql = " + sql);

			if (selectionArgs != null) {
				for (final String arg : selectionArgs) {
					Log.d(LOG_TAG, "## SQL Log ## sql arg = " + arg);
				}
			}

			// The EXPLAIN QUERY PLAN prefix makes SQLite return plan rows for the statement
			// instead of running it, bound with the same arguments.
			planCursor = db.rawQuery("EXPLAIN QUERY PLAN " + sql, selectionArgs);

			if (planCursor.moveToFirst()) {
				final int columnCount = planCursor.getColumnCount();
				do {
					final StringBuilder sb = new StringBuilder();

					sb.append("## SQL Log ## SQL PLAN : ");
					// Every column of a plan row is read as a string and joined with pipes, so
					// columns a, b and c log as |a|b|c|.
					for (int i = 0; i <columnCount; i++) {
						sb.append("|").append(planCursor.getString(i));
					}
					sb.append("|");

					Log.d(LOG_TAG, sb.toString());
				} while (planCursor.moveToNext());
			} else {
				Log.d(LOG_TAG, "## SQL Log ## sql plan is null ?");
			}
		} catch (Exception e) {
			Log.w(LOG_TAG, "## SQL Log ## failed get sql plan", e);
		} finally {
			// The cursor is closed even when the query or a read failed, and the end marker is
			// always logged.
			if (planCursor != null) {
				planCursor.close();
			}

			Log.d(LOG_TAG, "## SQL Log ## =====  end  =====");
		}
	}
}
