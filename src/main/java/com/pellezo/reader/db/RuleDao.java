/*
 * Stores one parsing-rule row per site in rule_table and rebuilds it as a ChapterRuleBean.
 * saveRule flattens the bean's content rule and its chapter_api rule into columns and serialises
 * both replace lists to JSON with Gson. It updates by siteId first and falls back to an insert.
 * queryRule reads the columns back, returns null unless exactly one row matches, and parses the
 * JSON through the two TypeToken subclasses.
 */
package com.pellezo.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pellezo.reader.bean.Replace;
import com.pellezo.reader.bean.Rule;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleDao extends ReaderDatabaseHelper
{
    public RuleDao( final Context context )
    {
        super( context );
    }

    /**
     * siteId is the key saveRule updates on; replace and api_replace hold JSON text.
     */
    public static void createTables( DatabaseHelper helper, SQLiteDatabase sqliteDatabase )
    {
        ArrayList<DbColumn> columnList = new ArrayList<DbColumn>();
        columnList.add( new DbColumn( "_id", DatabaseHelper.FieldType.FieldAutoIntegerIndex ) );
        columnList.add( new DbColumn( "siteId", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );      //站点id
        columnList.add( new DbColumn( "rule", DatabaseHelper.FieldType.FieldStringNotNull ) );
        columnList.add( new DbColumn( "replace", DatabaseHelper.FieldType.FieldString ) );     //json
        columnList.add( new DbColumn( "option", DatabaseHelper.FieldType.FieldString ) );
        columnList.add( new DbColumn( "charset", DatabaseHelper.FieldType.FieldString ) );
        columnList.add( new DbColumn( "error", DatabaseHelper.FieldType.FieldString ) );
        columnList.add( new DbColumn( "api_rule", DatabaseHelper.FieldType.FieldString ) );
        columnList.add( new DbColumn( "api_replace", DatabaseHelper.FieldType.FieldString ) );     //json
        helper.createTable( "rule_table", columnList, sqliteDatabase );
    }


    public long saveRule( ChapterRuleBean chapterRuleBean )
    {
        //对应站点的每一章节的rule和replace

        String replaceJson = "";

        // getReplace must return a list; an empty one is stored as an empty string rather than as
        // JSON.
        List<Replace> replaceList = chapterRuleBean.getRule().getReplace();
        if( replaceList.size() > 0 )
        {
            replaceJson = GsonUtils.createGson().toJson( replaceList );
        }
        ContentValues vals = new ContentValues();
        vals.put( "siteId", chapterRuleBean.getSiteid() );
        vals.put( "rule", chapterRuleBean.getRule().getRule() );
        vals.put( "replace", replaceJson );
        vals.put( "option", chapterRuleBean.getRule().getOption() );
        vals.put( "charset", chapterRuleBean.getChapter_api().getCharset() );
        vals.put( "error", chapterRuleBean.getChapter_api().getError() );
        vals.put( "api_rule", chapterRuleBean.getChapter_api().getRule() );

        String apiReplaceJson = "";
        List<Replace> apiReplaceList = chapterRuleBean.getChapter_api().getReplace();
        // The api list follows the same rule: it must be non-null, and an empty one becomes an
        // empty string.
        if( apiReplaceList.size() > 0 )
        {
            apiReplaceJson = GsonUtils.createGson().toJson( apiReplaceList );
        }
        vals.put( "api_replace", apiReplaceJson );

        // The update is keyed on siteId; a count of 0 means no row existed, so the row is inserted
        // and insertRow's result is returned in place of the count.
        long count = updateRow( "rule_table", vals, chapterRuleBean.getSiteid(), "siteId=?" );
        if( count == 0 )
        {
            return insertRow( "rule_table", vals );
        }
        else
        {
            return count;
        }

    }

    //查章节rule
    public ChapterRuleBean queryRule( String siteId )
    {
        //章节rule
        ArrayList<String> ruleData = new ArrayList<String>();
        final ArrayList<DbColumn> ruleCols = new ArrayList<DbColumn>();

        // No _id column is listed, so each row yields eight values in this order, and the index
        // maths below relies on that.
        ruleCols.add( new DbColumn( "siteId", DatabaseHelper.FieldType.FieldStringNotNull, 40 ) );
        ruleCols.add( new DbColumn( "rule", DatabaseHelper.FieldType.FieldStringNotNull ) );
        ruleCols.add( new DbColumn( "replace", DatabaseHelper.FieldType.FieldString ) );
        ruleCols.add( new DbColumn( "option", DatabaseHelper.FieldType.FieldString ) );
        ruleCols.add( new DbColumn( "charset", DatabaseHelper.FieldType.FieldString ) );
        ruleCols.add( new DbColumn( "error", DatabaseHelper.FieldType.FieldString ) );
        ruleCols.add( new DbColumn( "api_rule", DatabaseHelper.FieldType.FieldString ) );
        ruleCols.add( new DbColumn( "api_replace", DatabaseHelper.FieldType.FieldString ) );

        List<Map<String, String>> ruleMaps = new ArrayList<Map<String, String>>();

        query( "rule_table", ruleCols, "siteId= '" + escapeSql( siteId ) + "'", ruleData );

        // Values arrive as one flat row-major list, so 8 columns and 16 values give 2 rows, and
        // row 1's charset sits at 8*1+4 = 12.
        int rowCount = ruleData.size() / ruleCols.size();
        for( int row = 0; row < rowCount; row++ )
        {
            Map rowMap = new HashMap<>();
            for( int col = 0; col < ruleCols.size(); col++ )
            {
                rowMap.put( ruleCols.get( col ).getName(), ruleData.get( ruleCols.size() * row + col ) );
            }
            ruleMaps.add( rowMap );
        }

        ChapterRuleBean ruleBean = new ChapterRuleBean();

        // Zero rows and several rows for the site both end in null, so callers must handle a
        // missing rule.
        if( ruleMaps.size() == 1 )
        {
            String siteid = ruleMaps.get( 0 ).get( "siteId" );
            String rule = ruleMaps.get( 0 ).get( "rule" );

            ruleBean.setSiteid( siteid );
            // Logs the site id and the rule text at warn level on each successful lookup.
            AppLogger.logWarn( "siteid = " + siteid + "&&" + " rule = " + rule );

            Rule contentRule = new Rule();

            // option is copied only when the rule text is present; otherwise the Rule keeps its
            // defaults.
            if( rule != null )
            {
                contentRule.setRule( rule );

                String option = ruleMaps.get( 0 ).get( "option" );
                contentRule.setOption( option );
            }

            //替换规则
            String replaceJson = ruleMaps.get( 0 ).get( "replace" );
            // Gson returns null for the empty string that saveRule writes for an empty list, so
            // setReplace is skipped and the Rule keeps its own replace value.
            List<Replace> replaceList = GsonUtils.createGson().fromJson( replaceJson, new ReplaceListTypeToken( this ).getType() );
            if( replaceList != null )
            {
                contentRule.setReplace( replaceList );
            }

            ruleBean.setRule( contentRule );

            String apiRule = ruleMaps.get( 0 ).get( "api_rule" ); //api_rule
            String error = ruleMaps.get( 0 ).get( "error" );
            String charset = ruleMaps.get( 0 ).get( "charset" );

            Rule chapterApi = new Rule();

            // charset and error are copied only when api_rule is non-null.
            if( apiRule != null )
            {
                chapterApi.setRule( apiRule );
                chapterApi.setCharset( charset );
                chapterApi.setError( error );
            }


            String apiReplaceJson = ruleMaps.get( 0 ).get( "api_replace" ); //apiReplace
            // An empty api_replace is handled the same way as the content replace list.
            List<Replace> apiReplaceList = GsonUtils.createGson().fromJson( apiReplaceJson, new ApiReplaceListTypeToken( this ).getType() );
            if( apiReplaceList != null )
            {
                chapterApi.setReplace( apiReplaceList );
            }

            ruleBean.setChapter_api( chapterApi );


        }
        else
        {
            ruleBean = null;
        }

        return ruleBean;
    }
}
