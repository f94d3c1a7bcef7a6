/*
 * Stores chapter listings in the "chapterinfo" table, one row per chapter, identified by site id,
 * book id and chapter id. initTable defines the columns when the database is created. The add and
 * update methods copy a ChapterBean's fields into ContentValues under the column constants, and
 * updateChapter inserts when no row matched. Reads go through getChapterRecord, which splits the
 * flat string list filled by getData into one map per row; getChapters and getChaptersByNovelid
 * then turn those maps into ChapterBean objects.
 */
package com.pellezo.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.pellezo.reader.bean.chapter.ChapterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterContentDao extends DbAccess {
    private static final String CHAPTER_TABLE_NAME = "chapterinfo";
    
    public static final String COL_ID = "_id";

    public static final String COL_SITE_ID = "siteId";
    public static final String COL_BOOK_ID = "novelId";
    public static final String COL_CHAPTER_ID = "id";

    public static final String COL_CHAPTER_NAME = "name";
    public static final String COL_CONTENT_URL = "url";
    public static final String COL_UPDATE_TIME = "time";
    // 标记是否已经有缓存数据
    public static final String COL_CACHE_FLAG = "cachedFlag";

    public ChapterContentDao(Context context) {
        super(context);
    }

    /**
     * The column list here must stay in step with the Field lists built in isExistChapter and
     * getChapterRecord, which name the same columns when reading.
     */
    public static void initTable(DatabaseHelper dbHelper, SQLiteDatabase db) {
        ArrayList<Field> fields = new ArrayList<Field>();
        fields.add(new Field(COL_ID, FieldType.FieldAutoIntegerIndex));

        fields.add(new Field(COL_SITE_ID, FieldType.FieldStringNotNull, 40));
        fields.add(new Field(COL_BOOK_ID, FieldType.FieldStringNotNull, 40));
        fields.add(new Field(COL_CHAPTER_ID, FieldType.FieldStringNotNull, 40));

        fields.add(new Field(COL_CHAPTER_NAME, FieldType.FieldString));
        fields.add(new Field(COL_CONTENT_URL, FieldType.FieldString));
        fields.add(new Field(COL_UPDATE_TIME, FieldType.FieldString));
        fields.add(new Field(COL_CACHE_FLAG, FieldType.FieldString));

        dbHelper.createTable(CHAPTER_TABLE_NAME, fields, db);
    }

    /**
     * Does no existence check of its own, unlike updateChapter, and returns whatever insertItem
     * returns.
     */
    public long addChapter(ChapterBean chapter) {
        ContentValues cv = new ContentValues();
        cv.put(COL_SITE_ID, chapter.getSiteId());
        cv.put(COL_BOOK_ID, chapter.getNovelId());
        cv.put(COL_CHAPTER_ID, chapter.getId());

        cv.put(COL_CHAPTER_NAME, chapter.getName());
        cv.put(COL_CONTENT_URL, chapter.getUrl());
        cv.put(COL_UPDATE_TIME, chapter.getTime());

        cv.put(COL_CACHE_FLAG, chapter.isCachedFlag());

        return insertItem(CHAPTER_TABLE_NAME, cv);
    }

    /**
     * Builds every ContentValues first and hands the whole batch to insertList in one call; an
     * empty list still reaches insertList, with no rows.
     */
    public void addChapterList(List<ChapterBean> chapterBeans) {
        List<ContentValues> cvs = new ArrayList<ContentValues>();
        for (ChapterBean chapter : chapterBeans) {
            ContentValues cv = new ContentValues();
            cv.put(COL_SITE_ID, chapter.getSiteId());
            cv.put(COL_BOOK_ID, chapter.getNovelId());
            cv.put(COL_CHAPTER_ID, chapter.getId());

            cv.put(COL_CHAPTER_NAME, chapter.getName());
            cv.put(COL_CONTENT_URL, chapter.getUrl());
            cv.put(COL_UPDATE_TIME, chapter.getTime());

            cv.put(COL_CACHE_FLAG, chapter.isCachedFlag());

            cvs.add(cv);
        }

        insertList(CHAPTER_TABLE_NAME, cvs);
    }

    public long updateChapter(ChapterBean chapter) {
        ContentValues cv = new ContentValues();
        cv.put(COL_SITE_ID, chapter.getSiteId());
        cv.put(COL_BOOK_ID, chapter.getNovelId());
        cv.put(COL_CHAPTER_ID, chapter.getId());

        cv.put(COL_CHAPTER_NAME, chapter.getName());
        cv.put(COL_CONTENT_URL, chapter.getUrl());
        cv.put(COL_UPDATE_TIME, chapter.getTime());

        cv.put(COL_CACHE_FLAG, chapter.isCachedFlag());

        // The two where arguments go as one comma-joined string, book id first and then chapter
        // id, in the order of the two placeholders; the match uses only those two ids, not the
        // site id.
        long result = updateData(CHAPTER_TABLE_NAME, cv,
                chapter.getNovelId() + "," + chapter.getId(), COL_BOOK_ID
                        + "=?" + " and " + COL_CHAPTER_ID + "=?");
        // A result of 0 is taken as no matching row, so the chapter is inserted instead and
        // insertItem's result is returned rather than an update count.
        if (result == 0)
            result = insertItem(CHAPTER_TABLE_NAME, cv);

        return result;
    }

    /**
     * 删除指定 书籍的所有章节信息
     * 
     * @param bookid 书籍唯一id
     */
    public void deleteBook(String bookid) {

        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so o'k
        // becomes novelId = 'o''k'; rows of every site with that book id are removed.
        String condition = String.format("%s = %s", COL_BOOK_ID,
                DatabaseUtils.sqlEscapeString(bookid));
        deleteItem(CHAPTER_TABLE_NAME, condition);
    }

    /**
     * 删除指定 书籍的所有章节信息
     * 
     * @param bookid 书籍唯一id
     */
    public void deleteBookBySiteid(String siteid, String bookid) {

        // Both site id and book id must match, so the same book id stored under another site is
        // kept.
        String condition = String.format("%s = %s and %s = %s",
                COL_SITE_ID, DatabaseUtils.sqlEscapeString(siteid),
                COL_BOOK_ID, DatabaseUtils.sqlEscapeString(bookid));
        deleteItem(CHAPTER_TABLE_NAME, condition);
    }

    /**
     * 删除所有 章节信息
     */
    public void deleteBooks() {
        removeAllRecords(CHAPTER_TABLE_NAME);
    }

    /**
     * 判断章节是否存在
     * 
     * @param nid 小说 ID
     * @param chapterId 章节 ID
     * @return
     */
    public boolean isExistChapter(String siteid, String nid, String chapterId) {
        ArrayList<String> results = new ArrayList<String>();

        ArrayList<Field> fields = new ArrayList<Field>();

        fields.add(new Field(COL_SITE_ID, FieldType.FieldStringNotNull, 40));
        fields.add(new Field(COL_BOOK_ID, FieldType.FieldStringNotNull, 40));
        fields.add(new Field(COL_CHAPTER_ID, FieldType.FieldStringNotNull, 40));

        String condition = "";
        condition += ChapterContentDao.COL_CHAPTER_ID + " = "
                + DatabaseUtils.sqlEscapeString(chapterId)
                + " and " + ChapterContentDao.COL_BOOK_ID + " = "
                + DatabaseUtils.sqlEscapeString(nid)
                + " and " + ChapterContentDao.COL_SITE_ID + " = "
                + DatabaseUtils.sqlEscapeString(siteid);

        getData(CHAPTER_TABLE_NAME, fields, condition, results);

        // The results list holds one string per requested column per row, so one match gives 3
        // strings and 3 / 3 = 1, true; no match gives 0 / 3 = 0, false.
        if ((results.size() / fields.size()) >= 1)
            return true;

        return false;
    }

    /** 获取指定小说的所有章节 */
    public List<ChapterBean> getChaptersByNovelid(String siteid, String novelID) {
        // Despite its name this holds a complete SQL condition with both ids already escaped,
        // which is what getChapterRecord expects.
        String whereArgs = "";
        whereArgs += ChapterContentDao.COL_BOOK_ID + " = "
                + DatabaseUtils.sqlEscapeString(novelID) + " and "
                + ChapterContentDao.COL_SITE_ID + " = "
                + DatabaseUtils.sqlEscapeString(siteid);

        List<Map<String, String>> reList = getChapterRecord(whereArgs);

        List<ChapterBean> chapters = new ArrayList<ChapterBean>();
        if (reList != null) {
            for (int i = 0; i < reList.size(); i++) {
                Map<String, String> map = reList.get(i);
                ChapterBean chapter = new ChapterBean();
                chapter.setData(map);
                chapters.add(chapter);

                // Position is the index in the order getData returned, starting at 0; setting it
                // after the add still works because the list holds the same object.
                chapter.setPosition(i);

            }
        }

        return chapters;
    }

    /** 获取符合规则的章节 */
    public List<ChapterBean> getChapters(String whereArgs) {
        // The argument is a raw SQL condition passed straight to getData, so callers must escape
        // values themselves; unlike getChaptersByNovelid, no positions are set.
        List<Map<String, String>> reList = getChapterRecord(whereArgs);

        List<ChapterBean> chapters = new ArrayList<ChapterBean>();
        if (reList != null) {
            for (int i = 0; i < reList.size(); i++) {
                Map<String, String> map = reList.get(i);
                ChapterBean chapter = new ChapterBean();
                chapter.setData(map);
                chapters.add(chapter);
            }
        }

        return chapters;
    }

    /** 获取符合条件的章节记录 */
    public List<Map<String, String>> getChapterRecord(String whereArgs) {
        ArrayList<String> results = new ArrayList<String>();

        // The unpacking loop below relies on this fixed order of eight columns to know which
        // column each string belongs to; each map key is the column name.
        ArrayList<Field> fields = new ArrayList<Field>();
        fields.add(new Field(ChapterContentDao.COL_ID,
                FieldType.FieldAutoIntegerIndex));

        fields.add(new Field(ChapterContentDao.COL_SITE_ID,
                FieldType.FieldStringNotNull, 40));
        fields.add(new Field(ChapterContentDao.COL_BOOK_ID,
                FieldType.FieldStringNotNull, 40));
        fields.add(new Field(ChapterContentDao.COL_CHAPTER_ID,
                FieldType.FieldStringNotNull, 40));

        fields.add(new Field(ChapterContentDao.COL_CHAPTER_NAME,
                FieldType.FieldString));
        fields.add(new Field(ChapterContentDao.COL_CONTENT_URL,
                FieldType.FieldString));
        fields.add(new Field(ChapterContentDao.COL_UPDATE_TIME,
                FieldType.FieldString));
        fields.add(new Field(ChapterContentDao.COL_CACHE_FLAG,
                FieldType.FieldString));

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        String condition = "";
        condition += whereArgs;

        getData(CHAPTER_TABLE_NAME, fields, condition, results);

        // Row k's value for column i sits at index 8 * k + i; for example, 16 strings give 2 rows,
        // and row 1's chapter id (i = 3) is at index 11. The integer division drops any strings
        // short of a full row.
        for (int k = 0; k < (results.size() / fields.size()); k++) {
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < fields.size(); i++) {
                map.put(fields.get(i).getmName(),
                        results.get(fields.size() * k + i));
            }
            list.add(map);
        }

        return list;
    }
}
