/*
 * Generic data access for single SQLite tables: subclasses name the table and columns and convert
 * between cursors and models, while this class runs the queries. Each public method acquires the
 * database from DatabaseManager and releases it in a finally block, and lookups delegate down a
 * chain such as get(int) to get(String) to the filtered get. Errors are caught and logged rather
 * than thrown, so callers get 0, an empty list or null instead.
 */
package rs.fensano.devridaimfree.db.dao;

import app.database.DatabaseManager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {
    private static final String TAG = BaseDao.class.getSimpleName();

    protected abstract String[] getSelectionColumns();

    protected abstract String getTableName();

    protected abstract List<T> convert(Cursor cursor);

    protected abstract ContentValues getContentValues(T model);

    public int count() {
        return count("*");
    }

    /**
     * Rows are chosen by whereClause and whereCondition; returns the number deleted, or 0 when the
     * delete throws.
     */
    public int delete(T model, String whereClause, String[] whereCondition) {
        try {
            return DatabaseManager.acquire().delete(getTableName(), whereClause, whereCondition);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        } finally {
            DatabaseManager.release();
        }

        return 0;
    }

    /**
     * Turns the int into its decimal string, e.g. 7 into "7", and looks it up as _id.
     */
    public T get(int id) {
        return get(id + "");
    }

    public long insert(T model) {
        long id = 0;

        try {
            SQLiteDatabase db = DatabaseManager.acquire();
            // CONFLICT_REPLACE makes a row that clashes on a unique key replace the old one
            // instead of failing; the new row id is returned, and id stays 0 if an exception is
            // thrown.
            id = db.insertWithOnConflict(getTableName(), null, getContentValues(model), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        } finally {
            DatabaseManager.release();
        }

        return id;
    }

    public int update(T model, int id) {
        try {
            // Writes every column from getContentValues, including _id, to the row matched by the
            // id argument and returns the number of rows changed.
            return DatabaseManager.acquire().update(getTableName(), getContentValues(model), "_id = ? ", new String[]{"" + id});
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        } finally {
            DatabaseManager.release();
        }

        return 0;
    }

    /**
     * The column is spliced into the SQL text, so it must be a column name or *; count(*) counts
     * all rows while count(col) skips NULLs in that column.
     */
    public int count(String column) {
        int cnt = 0;
        Cursor cursor = null;

        try {
            cursor = DatabaseManager.acquire().rawQuery("Select count(" + column + ") from " + getTableName(), null);

            // An aggregate without GROUP BY returns one row, but the guard keeps cnt at 0 if none
            // comes back.
            if (cursor.moveToFirst())
                cnt = cursor.getInt(0);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();

            DatabaseManager.release();
        }

        return cnt;
    }

    public T get(String id) {
        List<T> result = get("_id", new String[] { id });

        // Returns the first match, or null when no row has that _id.
        return result.size() > 0 ? result.get(0) : null;
    }

    /**
     * Reads the whole table; the inner finally closes the cursor before the outer one releases the
     * database.
     */
    public List<T> get() {
        List<T> result = null;
        Cursor cursor = null;

        try {
            try {
                SQLiteDatabase db = DatabaseManager.acquire();
                cursor = db.query(getTableName(), getSelectionColumns(), null, null, null, null, null);

                result = convert(cursor);
            }
            catch (Exception e) {
                Logger.logError(TAG, e.getMessage());
            }
            finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        finally {
            DatabaseManager.release();
        }

        // A failed query leaves result null, which becomes an empty list here.
        return result == null ? new ArrayList<T>() : result;
    }

    public int update(String tableName, ContentValues cv) {
        try {
            // With no where clause every row of tableName is updated; CONFLICT_ROLLBACK aborts on
            // a constraint clash, and the catch then returns 0.
            return DatabaseManager.acquire().updateWithOnConflict(tableName, cv, null, null, SQLiteDatabase.CONFLICT_ROLLBACK);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        } finally {
            DatabaseManager.release();
        }

        return 0;
    }

    /**
     * All rows go in one transaction. insertOrThrow stops at the first failing row, and ending
     * without setTransactionSuccessful rolls the whole batch back, which returns 0.
     */
    public int insert(List<T> rows) {
        // With an empty list the loop does nothing, the transaction commits and 0 is returned.
        int inserted = 0;
        SQLiteDatabase db = DatabaseManager.acquire();

        try {
            db.beginTransaction();

            for (T r : rows) {
                db.insertOrThrow(getTableName(), null, getContentValues(r));
                ++inserted;
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        }
        catch (Exception gre) {
            Logger.logError(TAG, gre.getMessage());
            db.endTransaction();
            inserted = 0;
        } finally {
            DatabaseManager.release();
        }

        return inserted;
    }

    public List<T> get(String whereClause, String [] whereIn) {
        // Builds the clause as column plus " = ? ", e.g. "_id" becomes "_id = ? ".
        return get(whereClause, " = ? ", whereIn);
    }

    public List<T> get(String whereColumn, String whereStatement, String [] whereIn) {
        Logger.logDebug(TAG, "get()");
        return get(whereColumn, whereStatement, whereIn, null, null, null);
    }

    public List<T> get(String whereColumn, String whereStatement, String [] whereIn, String groupBy, String having, String orderBy) {
        Logger.logDebug(TAG, "get()");
        List<T> result = null;

        Cursor cursor = null;

        try {
            try {
                SQLiteDatabase db = DatabaseManager.acquire();
                // whereColumn and whereStatement are joined as plain text, so a caller may put the
                // whole clause in the first and pass an empty statement; whereIn fills the ?
                // placeholders in order.
                cursor = db.query(getTableName(), getSelectionColumns(), whereColumn + whereStatement, whereIn, groupBy, having, orderBy);

                result = convert(cursor);
            }
            catch (Exception e) {
                Logger.logError(TAG, e.getMessage());
            }
            finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        finally {
            DatabaseManager.release();
        }

        return result == null ? new ArrayList<T>() : result;
    }
}
