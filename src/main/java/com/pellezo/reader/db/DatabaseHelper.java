/*
 * Wraps SQLiteOpenHelper with small table utilities driven by lists of DbColumn. createTable turns
 * such a list into a CREATE TABLE statement. query selects the same columns and returns every cell
 * as a string in one flat list, row after row. The update, insert, query and delete helpers each
 * open the database themselves and close it when done. Subclasses supply createTables and
 * upgradeTables, which onCreate and onUpgrade call. Exceptions are caught and printed, so callers
 * see failure only as 0, -1 or a short result.
 */
package com.pellezo.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    /**
     * Opens the named database at schema version 9; when an existing file has a lower version,
     * SQLiteOpenHelper calls onUpgrade, which hands over to upgradeTables.
     */
    public DatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, 9);
        this.context = context;
    }

    /**
     * whereClause is the whole WHERE clause and id its only ? argument, e.g. "id=?". Returns the number
     * of rows changed, or 0 if anything throws.
     */
    public int updateRow(String table, ContentValues values, String id, String whereClause) {
        int result = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            result = db.update(table, values, whereClause, new String[]{id});
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Same as updateRow, but with any number of ? arguments, bound to whereClause in order.
     */
    public int updateRowWithArgs(String table, ContentValues values, String[] args, String whereClause) {
        int result = 0;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            result = db.update(table, values, whereClause, args);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row or an exception is caught.
     */
    public long insertRow(String table, ContentValues values) {
        long result = -1;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            result = db.insert(table, null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Subclasses create their tables here on the database that onCreate receives.
     */
    public abstract void createTables(SQLiteDatabase db);

    /**
     * Column kinds used by createTable and query. The three integer kinds become INTEGER and are
     * read with getInt; the three string kinds become VARCHAR and are read with getString;
     * FieldLong becomes LONG and is read with getLong. The two Index kinds add PRIMARY KEY,
     * FieldAutoIntegerIndex adds PRIMARY KEY AUTOINCREMENT, and FieldStringNotNull adds NOT NULL.
     */
    public enum FieldType {
        FieldIntegerIndex, FieldStringIndex, FieldAutoIntegerIndex, FieldInteger, FieldStringNotNull, FieldString, FieldLong
    }

    /**
     * Runs on the caller's database, which stays open. If execSQL throws, the error is printed and
     * endTransaction rolls back, because it was never marked successful.
     */
    public void dropTable(String table, SQLiteDatabase db) {

        try {
            db.beginTransaction();
            String query = "";
            query += "DROP TABLE IF EXISTS " + table + ";";
            db.execSQL(query);
            db.setTransactionSuccessful();
        } catch (SQLiteException dbex) {
            dbex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs one statement on the caller's database and leaves it open. For example, _id
     * (FieldAutoIntegerIndex) and id (FieldStringNotNull, size 40) give CREATE TABLE IF NOT EXISTS
     * books (_id INTEGER PRIMARY KEY AUTOINCREMENT,id VARCHAR(40) NOT NULL);. Because of IF NOT
     * EXISTS, a later call on an existing table changes nothing, even if the columns differ.
     */
    public void createTable(String table, ArrayList<DbColumn> columns, SQLiteDatabase db) {

        try {

            db.beginTransaction();

            String query = "";
            query += "CREATE TABLE IF NOT EXISTS " + table + " (";

            for (int i = 0; i < columns.size(); i++) {
                query += columns.get(i).name + " ";
                String size = "";
                // A size above 0 follows the type name, so size 40 gives VARCHAR(40).
                if (columns.get(i).size > 0) {
                    size += String.format("(%d)", columns.get(i).size);
                }
                switch (columns.get(i).type) {
                    case FieldAutoIntegerIndex:
                    case FieldIntegerIndex:
                    case FieldInteger:
                        query += "INTEGER";
                        break;
                    case FieldStringIndex:
                    case FieldStringNotNull:
                    case FieldString:
                        query += "VARCHAR";
                        break;
                    case FieldLong:
                        query += "LONG";
                        break;
                }
                query += size;
                switch (columns.get(i).type) {
                    case FieldIntegerIndex:
                    case FieldStringIndex:
                        query += " PRIMARY KEY";
                        break;
                    case FieldAutoIntegerIndex:
                        query += " PRIMARY KEY AUTOINCREMENT";
                        break;
                    case FieldStringNotNull:
                        query += " NOT NULL";
                        break;
                }
                // The closing ");" is added only after the last column, so an empty list leaves
                // the statement unfinished, and execSQL fails.
                if (i < columns.size() - 1) {
                    query += ",";
                } else {
                    query += ");";
                }
            }

            db.execSQL(query);
            db.setTransactionSuccessful();
        } catch (SQLiteException dbex) {
            dbex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; any error from ending
            // the transaction is ignored.
            try {
                db.endTransaction();
            } catch (Exception ex) {
            }
            ;
        }
    }

    /**
     * Clears values, then appends each matching row's cells in the order of columns, so row i,
     * column j is at i * columns.size() + j. filters is raw SQL placed after the table name, and
     * "where" is added only when text comes before a lowercase "order by". For example, "order by
     * readTime" gives "select ... from books  order by readTime;", while "id = 'a'" gives "...
     * from books where  id = 'a';". After an exception, the values read so far remain.
     */
    protected void query(String table, ArrayList<DbColumn> columns, String filters, ArrayList<String> values) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        values.clear();
        try {
            db = this.getReadableDatabase();
            String query = "select ";
            for (int i = 0; i < columns.size(); i++) {
                query += columns.get(i).name;
                if (i == columns.size() - 1) {
                    query += " from " + table;
                } else {
                    query += ", ";
                }
            }
            String limit = "";
            int orderByIndex = filters.indexOf("order by");
            String firstFilter = filters;
            if (orderByIndex >= 0) {
                firstFilter = filters.substring(0, orderByIndex).trim();
            }
            if (firstFilter.length() > 0) {
                query += " where ";
            }
            query += " " + filters;
            query += limit;
            query += ";";
            cursor = db.rawQuery(query, null);
            if (cursor != null) {
                // Column positions are looked up once, by the same names as in the select list,
                // before any row is read.
                ArrayList<Integer> cIndices = new ArrayList<Integer>();
                for (int i = 0; i < columns.size(); i++) {
                    Integer cIndex = cursor.getColumnIndex(columns.get(i).name);
                    cIndices.add(cIndex);
                }
                while (cursor.moveToNext()) {
                    for (int i = 0; i < columns.size(); i++) {
                        switch (columns.get(i).type) {
                            case FieldAutoIntegerIndex:
                            case FieldIntegerIndex:
                            case FieldInteger:
                                values.add(String.format("%d", cursor.getInt(cIndices.get(i))));
                                break;
                            case FieldStringIndex:
                            case FieldStringNotNull:
                            case FieldString:
                                values.add(cursor.getString(cIndices.get(i)));
                                break;
                            case FieldLong:
                                values.add(Long.valueOf(cursor.getLong(cIndices.get(i))).toString());
                                break;
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * All inserts share one transaction, which commits only if the loop ends without an exception.
     * db.insert reports a rejected row as -1 instead of throwing, so such a row is skipped and the
     * other rows still commit.
     */
    public void insertRows(String tableName, List<ContentValues> valuesList) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (ContentValues values : valuesList) {
                db.insert(tableName, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Subclasses adjust their tables here; onUpgrade does not pass on the old and new version
     * numbers.
     */
    public abstract void upgradeTables(SQLiteDatabase db);

    /**
     * filters is raw SQL placed after "where", and an empty string deletes every row in the table.
     * The delete commits only if execSQL succeeds.
     */
    protected final void deleteRows(String table, String filters) {
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            String query = "";
            query += "delete from " + table;
            if (filters.length() > 0) {
                query += " where " + filters;
            }
            db.execSQL(query);
            db.setTransactionSuccessful();
        } catch (SQLiteException dbex) {
            dbex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * SQLiteOpenHelper runs this once, when the database file is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createTables(db);
    }

    /**
     * Runs when the stored version is below 9.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.upgradeTables(db);
    }
}
