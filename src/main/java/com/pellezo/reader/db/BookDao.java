/*
 * Stores books in a SQLite table named books through inherited helpers such as updateRow,
 * insertRow, deleteRows and query. createTables defines sixteen columns, and saveBook and
 * updateLastCid write rows matched by the text id column. Every read goes through queryRows, which
 * asks query for the same column list and regroups its flat string values into one map per row.
 * findBook and queryBooks turn those maps into Book objects; queryBooks also merges rows that
 * share an id and sorts the result by read time.
 */
package com.pellezo.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pellezo.reader.bean.books.Book;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookDao extends ReaderDatabaseHelper {
    public static String tableName = "";

    public BookDao(Context context) {
        super(context);
    }

    /**
     * Builds the books table on the given database. The names and order here must stay identical
     * to the list in queryRows, because reads map values back to columns by position. _id is the
     * autoincrement key, while the book's own id is a separate not-null text column of size 40.
     */
    public static void createTables(DatabaseHelper dbHelper, SQLiteDatabase db) {
        ArrayList<DbColumn> columns = new ArrayList();
        columns.add(new DbColumn("_id", DatabaseHelper.FieldType.FieldAutoIntegerIndex));
        columns.add(new DbColumn("id", DatabaseHelper.FieldType.FieldStringNotNull, 40));
        columns.add(new DbColumn("name", DatabaseHelper.FieldType.FieldStringNotNull, 40));
        columns.add(new DbColumn("downLoadUrl", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("localPath", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("coverUrl", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("updateInfo", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("downLoadStatus", DatabaseHelper.FieldType.FieldInteger));
        columns.add(new DbColumn("siteId", DatabaseHelper.FieldType.FieldInteger));
        columns.add(new DbColumn("readTime", DatabaseHelper.FieldType.FieldLong));
        columns.add(new DbColumn("readPostion", DatabaseHelper.FieldType.FieldInteger));
        columns.add(new DbColumn("readCount", DatabaseHelper.FieldType.FieldInteger));
        columns.add(new DbColumn("readChapterId", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("readChapterName", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("lastCid", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("unionUser", DatabaseHelper.FieldType.FieldString));

        dbHelper.createTable("books", columns, db);
    }

    /**
     * Works as an upsert on the text id: rows whose id matches are updated first, and a new row is
     * inserted only when that update changes none. The result is the changed-row count after an
     * update (more than 1 if several rows share the id, since id is not unique), or the new row
     * id, or -1 when the insert fails.
     */
    public long saveBook(Book book) {
        ContentValues values = new ContentValues();
        values.put("id", book.getId());
        values.put("name", book.getName());
        values.put("downLoadUrl", book.getDownLoadUrl());
        values.put("localPath", book.getLocalPath());
        values.put("coverUrl", book.getCoverUrl());
        values.put("updateInfo", book.getUpdateInfo());
        values.put("downLoadStatus", book.getDownLoadStatus());
        values.put("siteId", book.getSiteId());
        values.put("readTime", book.getReadTime());
        values.put("readPostion", book.getReadPostion());
        values.put("readCount", book.getReadCount());
        values.put("readChapterId", book.getReadChapterId());
        values.put("readChapterName", book.getReadChapterName());
        values.put("lastCid", book.getLastCid());
        values.put("unionUser", book.getUnionUser());

        // A 0 here means either no matching row or an update that failed, and both lead to an
        // insert.
        long updated = this.updateRow("books", values, book.getId(), "id=?");
        if (updated == 0) {
            return this.insertRow("books", values);
        }
        return updated;
    }

    /**
     * Changes only lastCid on rows with this id (id is written back with its own value). Returns
     * the number of rows changed, so 0 means no such book, and no row is created.
     */
    public long updateLastCid(String id, String cid) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("lastCid", cid);
        return this.updateRow("books", values, id, "id=?");
    }

    /**
     * Deletes every row whose id equals bookId as a quoted literal. A null bookId is formatted as
     * the text null, so only rows with that literal id are removed.
     */
    public void deleteBook(String bookId) {
        // quotes are doubled so the id cannot break out of the SQL string literal
        this.deleteRows("books", String.format("%s = '%s'", "id",
                bookId == null ? null : bookId.replace("'", "''")));
    }

    /**
     * Returns the first matching row as a Book, or null when no row matches.
     */
    public Book findBook(String bookId) {
        List<Map<String, String>> rows = queryRows(String.format("%s = '%s'", "id",
                bookId == null ? null : bookId.replace("'", "''")));
        Book book = null;
        if (rows != null && 0 < rows.size()) {
            // First Item of data
            Map<String, String> item = rows.get(0);
            book = new Book();
            book.setData(item);
        }

        return book;
    }

    /**
     * filter goes straight to queryRows as raw SQL, for example "id = 'a'" or "order by readTime".
     * No matching rows give an empty list.
     */
    public List<Book> queryBooks(String filter) {
        Map<String, Book> bookMap = new HashMap<String, Book>();

        // Load data
        List<Map<String, String>> rows = queryRows(filter);
        if (rows != null) {

            for (int i = 0; i < rows.size(); i++) {
                // One Item of data
                Map<String, String> item = rows.get(i);
                Book book = new Book();
                book.setData(item);

                // Rows with the same id collapse here: the later row in query order replaces the
                // earlier one, so each id appears once.
                bookMap.put(book.getId(), book);
            }
        }

        // Build List from bookMap
        List<Book> bookList = new ArrayList<Book>();
        // HashMap order is arbitrary, so only the sort below fixes the returned order.
        for (Map.Entry<String, Book> entry : bookMap.entrySet()) {
            bookList.add(entry.getValue());
        }

        Collections.sort(bookList, new ReadTimeComparator(this));

        return bookList;
    }

    /**
     * Queries the books table and returns each row as a map from column name to value.
     */
    public List<Map<String, String>> queryRows(String filters) {
        ArrayList<String> values = new ArrayList<String>();
        ArrayList<DbColumn> columns = new ArrayList<DbColumn>();
        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();

        // This column order fixes the flattened layout of values and must match the index
        // arithmetic below.
        columns.add(new DbColumn("_id", DatabaseHelper.FieldType.FieldAutoIntegerIndex));
        columns.add(new DbColumn("id", DatabaseHelper.FieldType.FieldStringNotNull, 40));
        columns.add(new DbColumn("name", DatabaseHelper.FieldType.FieldStringNotNull, 40));
        columns.add(new DbColumn("downLoadUrl", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("localPath", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("coverUrl", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("updateInfo", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("downLoadStatus", DatabaseHelper.FieldType.FieldInteger));
        columns.add(new DbColumn("siteId", DatabaseHelper.FieldType.FieldInteger));
        columns.add(new DbColumn("readTime", DatabaseHelper.FieldType.FieldLong));
        columns.add(new DbColumn("readPostion", DatabaseHelper.FieldType.FieldInteger));
        columns.add(new DbColumn("readCount", DatabaseHelper.FieldType.FieldInteger));
        columns.add(new DbColumn("readChapterId", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("readChapterName", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("lastCid", DatabaseHelper.FieldType.FieldString));
        columns.add(new DbColumn("unionUser", DatabaseHelper.FieldType.FieldString));

        // "" + filters turns a null filter into the text null. If reading fails partway, values
        // keeps what was read, and the integer division below drops any trailing incomplete row.
        this.query("books", columns, "" + filters, values);

        // values holds rows back to back: with 16 columns, 32 values make 2 rows, and row 1's name
        // is at 1*16+2 = 18.
        for (int i = 0; i < values.size() / columns.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();

            for (int j = 0; j < columns.size(); j++) {
                map.put(columns.get(j).getName(), values.get(i * columns.size() + j));
            }
            rows.add(map);
        }
        return rows;
    }


}
