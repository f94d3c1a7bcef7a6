/*
 * Keeps site records in site_table. saveSite upserts by site id, queryWeight reads one site's
 * weight as an int, and querySiteName looks up a display name. queryWeight goes through the
 * inherited query helper with a hand-quoted condition, while querySiteName opens a readable
 * database and binds the id as a ? argument.
 */
package com.pellezo.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pellezo.reader.bean.SiteBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteDao extends ReaderDatabaseHelper
{
    public SiteDao( final Context context )
    {
        super( context );
    }

    /**
     * Creates site_table; id is the site key that saveSite and both queries match on, separate
     * from the autoincrement _id.
     */
    public static void createTables( DatabaseHelper helper, SQLiteDatabase sqliteDatabase )
    {
        ArrayList<DbColumn> columnList = new ArrayList<DbColumn>();
        columnList.add( new DbColumn( "_id", DatabaseHelper.FieldType.FieldAutoIntegerIndex ) );
        columnList.add( new DbColumn( "id", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );      //站点id
        columnList.add( new DbColumn( "name", DatabaseHelper.FieldType.FieldStringNotNull ) );      //书站点名
        columnList.add( new DbColumn( "url", DatabaseHelper.FieldType.FieldString ) );     //站点链接地址
        columnList.add( new DbColumn( "weight", DatabaseHelper.FieldType.FieldString ) );     //站点权重
        columnList.add( new DbColumn( "isoriginal", DatabaseHelper.FieldType.FieldString ) );     //原创或非原创
        columnList.add( new DbColumn( "desc", DatabaseHelper.FieldType.FieldString ) );

        helper.createTable( "site_table", columnList, sqliteDatabase );
    }

    //查找站点权重
    public int queryWeight( String siteId )
    {
        // Returns 0 when no row or more than one row matches the id, or when the stored weight is
        // null or not an integer; "12" gives 12.
        ArrayList<String> weightData = new ArrayList<String>();
        final ArrayList<DbColumn> weightCols = new ArrayList<DbColumn>();

        int weight = 0;

        weightCols.add( new DbColumn( "weight", DatabaseHelper.FieldType.FieldString ) );
        List<Map<String, String>> weightMaps = new ArrayList<Map<String, String>>();

        // Only the weight column is requested, so each returned value is a whole row.
        query( "site_table", weightCols, "id= '" + escapeSql( siteId ) + "'", weightData );

        // With one column the flat list holds one value per row, so three matches give three maps,
        // and the size check below then returns 0.
        int rowCount = weightData.size() / weightCols.size();
        for( int row = 0; row < rowCount; row++ )
        {
            Map rowMap = new HashMap<>();
            for( int col = 0; col < weightCols.size(); col++ )
            {
                rowMap.put( weightCols.get( col ).getName(), weightData.get( weightCols.size() * row + col ) );
            }
            weightMaps.add( rowMap );
        }

        if( weightMaps.size() == 1 )
        {
            String weightStr = weightMaps.get( 0 ).get( "weight" );
            try
            {
                return Integer.valueOf( weightStr );
            }
            catch( NumberFormatException e )
            {
                return weight;
            }
        }

        return weight;
    }

    //存站点
    public long saveSite( SiteBean siteBean )
    {
        ContentValues vals = new ContentValues();
        vals.put( "id", siteBean.getId() );
        vals.put( "name", siteBean.getName() );
        vals.put( "weight", siteBean.getWeight() );
        vals.put( "url", siteBean.getUrl() );
        vals.put( "isoriginal", siteBean.getIsoriginal() );
        vals.put( "desc", siteBean.getDesc() );

        // updateRow matches id=? with the site's id; when it changes no rows the site is new and
        // is inserted, so the result is either the update count or insertRow's return.
        long count = updateRow( "site_table", vals, siteBean.getId(), "id=?" );
        if( count == 0 )
        {
            return insertRow( "site_table", vals );
        }
        else
        {
            return count;
        }
    }

    public String querySiteName( String siteid )
    {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select name from site_table where id = ?";
        // The id is bound as an argument, so it needs no escapeSql quoting.
        Cursor cursor = db.rawQuery( sql, new String[]{ siteid } );
        String name = "";
        // Only the first matching row is read; with no match the name stays the empty string.
        if( cursor != null && cursor.moveToNext() )
        {
            name = cursor.getString( cursor.getColumnIndex( "name" ) );
        }
        // The cursor is closed before the database, and both are closed before the name is
        // returned.
        if( cursor != null )
        {
            cursor.close();
        }
        db.close();
        return name;
    }


}
