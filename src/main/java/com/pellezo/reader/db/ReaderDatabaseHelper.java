/*
 * Shared base for the DAO classes, each of which opens the same database file through
 * DatabaseHelper. Table creation calls the static createTables of five DAOs, and on a version-0
 * database it also starts a thread that clears folders on external storage. An upgrade recreates
 * the tables and then runs one extra step chosen by the version the database reports. escapeSql
 * provides the quoting the subclasses use when they build WHERE clauses by hand.
 */
package com.pellezo.reader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pellezo.reader.utils.PreferenceHelper;

/**
 * Base class for the reader's database access classes.
 */
public class ReaderDatabaseHelper extends DatabaseHelper
{
    private SQLiteDatabase database;
    private Context     context;
    /**
     * Static, so every DAO instance names the same database file.
     */
    private static String databaseName = "jwreader.db";

    public ReaderDatabaseHelper( final Context context )
    {
        super( context, databaseName );
        this.context = context;
    }

    /**
     * Escapes single quotes so the value can be placed inside a quoted SQL literal.
     */
    protected static String escapeSql( Object value )
    {
        // Doubles each quote, so it's becomes it''s; null stays null, and once it is concatenated
        // into a condition it reads as the text null.
        return value == null ? null : String.valueOf( value ).replace( "'", "''" );
    }

    private void createTables( DatabaseHelper helper, SQLiteDatabase sqliteDatabase )
    {
        database = sqliteDatabase;
        BookDao.createTables( helper, sqliteDatabase );
        RuleDao.createTables( helper, sqliteDatabase );
        SiteDao.createTables( helper, sqliteDatabase );
        ChapterDao.createTables( helper, sqliteDatabase );
        BookMarkDao.createTables( helper, sqliteDatabase );
    }

    /**
     * These names must match the names each DAO passes to createTable, or a reset leaves the old
     * table in place.
     */
    private void dropTables( SQLiteDatabase sqliteDatabase )
    {
        dropTable( "books", sqliteDatabase );
        dropTable( "rule_table", sqliteDatabase );
        dropTable( "site_table", sqliteDatabase );
        dropTable( "chapterinfo", sqliteDatabase );
        dropTable( "book_marks", sqliteDatabase );
    }


    @Override
    public void createTables( SQLiteDatabase sqliteDatabase )
    {
        createTables( this, sqliteDatabase );
        if( sqliteDatabase.getVersion() == 0 )
        {
            cleanExternalStorage();
        }
    }

    @Override
    public void upgradeTables( SQLiteDatabase sqliteDatabase )
    {
        // The full creation runs first, so every table exists before any version step drops or
        // rebuilds one.
        createTables( sqliteDatabase );
        if( sqliteDatabase.getVersion() == 4 )
        {
            cleanExternalStorage();//版本是4时清理外存上的书籍目录
        }
        else if( sqliteDatabase.getVersion() == 5 )
        {
            dropTable( "books", sqliteDatabase );
            BookDao.createTables( this, sqliteDatabase );
        }
        else if( sqliteDatabase.getVersion() == 6 )
        {
            // Sets the isFirstOpenApp preference to false, then drops all five tables and
            // recreates them, which discards stored data; version 7 repeats the same step.
            PreferenceHelper.putBoolean( "isFirstOpenApp", false );
            dropTables( sqliteDatabase );
            createTables( this, sqliteDatabase );
        }else if( sqliteDatabase.getVersion() == 7 )
        {
            PreferenceHelper.putBoolean( "isFirstOpenApp", false );
            dropTables( sqliteDatabase );
            createTables( this, sqliteDatabase );
        }else if( sqliteDatabase.getVersion() == 8 ){
            //清理缓存目录book内容
            CacheCleanThread cleanThread  = new CacheCleanThread( this );
            cleanThread.start();
        }
    }

    /**
     * 从外存上删除旧的书籍目录
     */
    private void cleanExternalStorage()
    {
        ExternalStorageCleanThread cleanThread = new ExternalStorageCleanThread( this );
        cleanThread.start();
    }

}
