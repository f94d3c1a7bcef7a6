/*
 * Stores a book's chapter list in chapterinfo and reads it back as ChapterBean objects.
 * saveChapter upserts one chapter keyed by novel id and the sequence column oid. saveChapters
 * inserts a whole batch at once. queryChapters loads every chapter of a novel through queryMaps
 * and tags each one with its list position. queryMaps turns the flat value list from query into
 * one map per row, keyed by column name.
 */
package com.pellezo.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pellezo.reader.bean.chapter.ChapterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterDao extends ReaderDatabaseHelper
{
    public ChapterDao( final Context context )
    {
        super( context );
    }

    /**
     * Creates chapterinfo; siteid, novelId, id and oid are non-null strings, each given a length
     * of 40 in its DbColumn.
     */
    public static void createTables( DatabaseHelper helper, SQLiteDatabase sqliteDatabase )
    {
        ArrayList<DbColumn> columnList = new ArrayList<DbColumn>();
        columnList.add( new DbColumn( "_id", DatabaseHelper.FieldType.FieldAutoIntegerIndex ) );
        columnList.add( new DbColumn( "siteid", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );      //章节站点siteid
        columnList.add( new DbColumn( "novelId", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );      //所属书本id
        columnList.add( new DbColumn( "id", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );      //章节id
        columnList.add( new DbColumn( "oid", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );      //章节序号
        columnList.add( new DbColumn( "name", DatabaseHelper.FieldType.FieldString ) );      //章节名
        columnList.add( new DbColumn( "url", DatabaseHelper.FieldType.FieldString ) );      //章节链接
        columnList.add( new DbColumn( "time", DatabaseHelper.FieldType.FieldString ) );     //章节时间
        columnList.add( new DbColumn( "cachedFlag", DatabaseHelper.FieldType.FieldString ) );     //章节是否下载标记
        helper.createTable( "chapterinfo", columnList, sqliteDatabase );
    }


    public long saveChapter( ChapterBean chapterBean )
    {
        ContentValues vals = new ContentValues();
        vals.put( "siteid", chapterBean.getSiteid() );
        vals.put( "novelId", chapterBean.getNovelId() );
        vals.put( "id", chapterBean.getId() );
        vals.put( "oid", chapterBean.getOid() );
        vals.put( "name", chapterBean.getName() );
        vals.put( "url", chapterBean.getUrl() );
        vals.put( "time", chapterBean.getTime() );
        // cachedFlag is stored from the bean's boolean accessor, while queryMaps reads it back as
        // a string.
        vals.put( "cachedFlag", chapterBean.isCachedFlag() );
        // The update matches on novelId and oid, not on siteid, so a row with the same novel and
        // sequence number is updated whatever its site.
        long count = updateRowWithArgs( "chapterinfo", vals, new String[]{ chapterBean.getNovelId(), chapterBean.getOid() }, "novelId=? and oid=?" );
        // A count of 0 means no row matched, so the chapter is inserted and insertRow's value is
        // returned instead of a row count.
        if( count == 0 )
        {
            return insertRow( "chapterinfo", vals );
        }
        else
        {
            return count;
        }
    }

    public List<ChapterBean> queryChapters( String siteid, String novelid )
    {
        // Every chapter of the novel is loaded into maps before any bean is built.
        List<Map<String, String>> queryResult = queryMaps( "novelId = '" + escapeSql( novelid ) + "'" );
        List<ChapterBean> chapters = new ArrayList<ChapterBean>();
        if( queryResult != null )
        {
            for( int i = 0; i < queryResult.size(); i++ )
            {
                Map<String, String> entry = queryResult.get( i );
                ChapterBean chapterBean = new ChapterBean();
                chapterBean.setData( entry );
                chapters.add( chapterBean );
                // Position is the index in the order the rows came back; no order clause is given
                // here, so positions follow whatever order query returns.
                chapterBean.setPosition( i );
            }
        }
        return chapters;
    }

    public void deleteChapters( String novelid )
    {
        // An id of abc gives the condition novelId = 'abc'.
        deleteRows( "chapterinfo", String.format( "%s = '%s'", "novelId", escapeSql( novelid ) ) );
    }

    /**
     * Builds every row first and hands the whole batch to insertRows, without the update-first
     * step that saveChapter makes.
     */
    public void saveChapters( List<ChapterBean> chapterBeans )
    {
        List<ContentValues> valList = new ArrayList<ContentValues>();

        for( ChapterBean chapterBean : chapterBeans )
        {
            ContentValues vals = new ContentValues();
            vals.put( "siteid", chapterBean.getSiteid() );
            vals.put( "novelId", chapterBean.getNovelId() );
            vals.put( "id", chapterBean.getId() );
            vals.put( "oid", chapterBean.getOid() );
            vals.put( "name", chapterBean.getName() );
            vals.put( "url", chapterBean.getUrl() );
            vals.put( "time", chapterBean.getTime() );
            vals.put( "cachedFlag", chapterBean.isCachedFlag() );
            valList.add( vals );
        }

        insertRows( "chapterinfo", valList );

    }

    public List<Map<String, String>> queryMaps( String selectCondition )
    {
        ArrayList<String> chapterData = new ArrayList<String>();
        // Column order here decides both the order of the returned values and the map keys, so
        // keep it in step with createTables.
        final ArrayList<DbColumn> chapterCols = new ArrayList<DbColumn>();
        chapterCols.add( new DbColumn( "_id", DatabaseHelper.FieldType.FieldAutoIntegerIndex ) );
        chapterCols.add( new DbColumn( "siteid", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );
        chapterCols.add( new DbColumn( "novelId", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );
        chapterCols.add( new DbColumn( "id", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );
        chapterCols.add( new DbColumn( "oid", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );
        chapterCols.add( new DbColumn( "name", DatabaseHelper.FieldType.FieldString ) );
        chapterCols.add( new DbColumn( "url", DatabaseHelper.FieldType.FieldString ) );
        chapterCols.add( new DbColumn( "time", DatabaseHelper.FieldType.FieldString ) );
        chapterCols.add( new DbColumn( "cachedFlag", DatabaseHelper.FieldType.FieldString ) );

        List<Map<String, String>> chapterMaps = new ArrayList<Map<String, String>>();

        // Prefixing an empty string turns a null condition into the text null.
        query( "chapterinfo", chapterCols, "" + selectCondition, chapterData );

        // Values come back row-major, so 9 columns and 18 values give 2 rows, and row 1's oid sits
        // at 9*1+4 = 13.
        int rowCount = chapterData.size() / chapterCols.size();
        for( int row = 0; row < rowCount; row++ )
        {
            Map chapterMap = new HashMap<>();
            for( int col = 0; col < chapterCols.size(); col++ )
            {
                chapterMap.put( chapterCols.get( col ).getName(), chapterData.get( chapterCols.size() * row + col ) );
            }
            chapterMaps.add( chapterMap );
        }

        return chapterMaps;
    }
}
