/*
 * Persists reading bookmarks in the book_marks table and reads them back as BookMark beans.
 * insertBookMark copies a bean's eight fields into a row. queryMaps turns query results into one
 * map per row, keyed by column name. The query and delete methods build their WHERE text by hand
 * and quote every value through escapeSql. queryBookMarks filters by novel and sorts on time,
 * newest first, while hasBookMark and deleteBookMark match single bookmarks on chapter and page.
 */
package com.pellezo.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pellezo.reader.bean.books.BookMark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookMarkDao extends ReaderDatabaseHelper
{
    public BookMarkDao( final Context context )
    {
        super( context );
    }

    /**
     * ReaderDatabaseHelper calls this when it builds the tables; every column other than _id is a
     * plain string field.
     */
    public static void createTables( DatabaseHelper helper, SQLiteDatabase sqliteDatabase )
    {
        ArrayList<DbColumn> columnList = new ArrayList<DbColumn>();
        columnList.add( new DbColumn( "_id", DatabaseHelper.FieldType.FieldAutoIntegerIndex ) );
        columnList.add( new DbColumn( "siteId", DatabaseHelper.FieldType.FieldString ) );      //siteId
        columnList.add( new DbColumn( "novelid", DatabaseHelper.FieldType.FieldString ) );      //novelid
        columnList.add( new DbColumn( "chapterId", DatabaseHelper.FieldType.FieldString ) );      //chapterId
        columnList.add( new DbColumn( "chapterName", DatabaseHelper.FieldType.FieldString ) );      //chapterName
        columnList.add( new DbColumn( "chapterTxt", DatabaseHelper.FieldType.FieldString ) );      //chapterTxt
        columnList.add( new DbColumn( "chapterPage", DatabaseHelper.FieldType.FieldString ) );      //chapterPage
        columnList.add( new DbColumn( "time", DatabaseHelper.FieldType.FieldString ) );     //time
        columnList.add( new DbColumn( "plan", DatabaseHelper.FieldType.FieldString ) );     //plan
        helper.createTable( "book_marks", columnList, sqliteDatabase );
    }

    public long insertBookMark( BookMark bookMark )
    {
        ContentValues vals = new ContentValues();
        vals.put( "siteId", bookMark.getSiteId() );
        vals.put( "novelid", bookMark.getNovelid() );
        vals.put( "chapterId", bookMark.getChapterId() );
        vals.put( "chapterName", bookMark.getChapterName() );
        vals.put( "chapterTxt", bookMark.getChapterTxt() );
        vals.put( "chapterPage", bookMark.getChapterPage() );
        vals.put( "time", bookMark.getTime() );
        vals.put( "plan", bookMark.getPlan() );
        // Nothing here checks for an existing row first, unlike the update-first saves in the
        // other DAOs.
        return insertRow( "book_marks", vals );
    }

    public List<BookMark> queryBookMarks( String siteId, String novelid )
    {
        List<BookMark> bookMarks = new ArrayList<BookMark>();
        // The order by clause rides inside the condition string passed to queryMaps, sorting on
        // time with the newest first.
        List<Map<String, String>> queryResult = queryMaps( "novelid = '" + escapeSql( novelid ) + "'  order by time DESC" );
        // An empty result gives an empty list, never null.
        if( queryResult != null && queryResult.size() > 0 )
        {
            for( int i = 0; i < queryResult.size(); i++ )
            {
                Map<String, String> entry = queryResult.get( i );
                BookMark bookMark = new BookMark();
                // setData reads the map keyed by the column names listed in queryMaps.
                bookMark.setData( entry );
                bookMarks.add( bookMark );
            }
        }
        return bookMarks;
    }

    public void deleteBookMarks( String novelid )
    {
        // Removes every bookmark of the novel, whatever its site.
        deleteRows( "book_marks", "novelid = '" + escapeSql( novelid ) + "'" );
    }

    public List<Map<String, String>> queryMaps( String selectCondition )
    {
        ArrayList<String> markData = new ArrayList<>();
        // This list fixes the column order both for the query and for the map keys, so it must
        // name the same columns as createTables.
        final ArrayList<DbColumn> markCols = new ArrayList<>();
        markCols.add( new DbColumn( "_id", DatabaseHelper.FieldType.FieldAutoIntegerIndex ) );
        markCols.add( new DbColumn( "siteId", DatabaseHelper.FieldType.FieldStringNotNull ) );      //siteId
        markCols.add( new DbColumn( "novelid", DatabaseHelper.FieldType.FieldStringNotNull ) );      //novelid
        markCols.add( new DbColumn( "chapterId", DatabaseHelper.FieldType.FieldStringNotNull ) );      //chapterId
        markCols.add( new DbColumn( "chapterName", DatabaseHelper.FieldType.FieldString ) );      //chapterName
        markCols.add( new DbColumn( "chapterTxt", DatabaseHelper.FieldType.FieldString ) );      //chapterTxt
        markCols.add( new DbColumn( "chapterPage", DatabaseHelper.FieldType.FieldString ) );      //chapterPage
        markCols.add( new DbColumn( "time", DatabaseHelper.FieldType.FieldString ) );     //time
        markCols.add( new DbColumn( "plan", DatabaseHelper.FieldType.FieldString ) );     //plan

        query( "book_marks", markCols, selectCondition, markData );

        List<Map<String, String>> markMaps = new ArrayList<>();

        // query fills markData as one flat list, row after row, so 9 columns and 27 values give 3
        // rows, and row 2, column 4 sits at 9*2+4 = 22.
        int rowCount = markData.size() / markCols.size();
        for( int row = 0; row < rowCount; row++ )
        {
            // A raw Map takes the String values from query() without a cast.
            Map markMap = new HashMap<>();
            for( int col = 0; col < markCols.size(); col++ )
            {
                markMap.put( markCols.get( col ).getName(), markData.get( markCols.size() * row + col ) );
            }
            markMaps.add( markMap );
        }

        return markMaps;
    }

    public void deleteBookMark( BookMark bookMark )
    {
        // Matches on site, novel, chapter id and page; chapterName is not part of this match,
        // unlike in hasBookMark.
        deleteRows( "book_marks", "siteId = '" + escapeSql( bookMark.getSiteId() ) + "' and novelid = '" + escapeSql( bookMark.getNovelid() ) + "' and chapterId = '" + escapeSql( bookMark.getChapterId() ) + "' and chapterPage = '" + escapeSql( bookMark.getChapterPage() ) + "'" );
    }

    public boolean hasBookMark( BookMark bookMark )
    {
        // All five fields must match, chapterName included, for a bookmark to count as present.
        List<Map<String, String>> queryResult = queryMaps( "siteId = '" + escapeSql( bookMark.getSiteId() ) + "' and novelid = '" + escapeSql( bookMark.getNovelid() ) + "' and chapterId = '" + escapeSql( bookMark.getChapterId() ) + "' and chapterName = '" + escapeSql( bookMark.getChapterName() ) + "' and chapterPage = '" + escapeSql( bookMark.getChapterPage() ) + "'" );
        // Any matching row counts as present, whether there is one or many.
        if( queryResult == null || queryResult.size() == 0 )
        {
            return false;
        }
        return true;
    }


}
