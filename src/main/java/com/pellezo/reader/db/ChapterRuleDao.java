/*
 * Keeps one extraction rule record per site in "rule_table": a main rule with its option and
 * replace list, plus a chapter API rule with charset, error and its own replace list. updateRule
 * flattens a ChapterRuleBean into these columns and serializes each replace list to JSON with
 * Gson. It then updates the row for the site id, or inserts one when none matched. getSiteRule
 * reads the columns back through getData, rebuilds the two Rule objects and parses the JSON lists.
 * It returns null unless exactly one row exists for the site.
 */
package com.pellezo.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.Replace;
import com.pellezo.reader.bean.Rule;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.pellezo.reader.utils.AppLogger;

public class ChapterRuleDao extends DbAccess {
    private static final String RULE_TABLE_NAME = "rule_table";
    
    public static final String COL_ID = "_id";

    public static final String COL_SITE_ID = "siteId";
    public static final String COL_RULE = "rule";
    public static final String COL_REPLACE = "replace";
    public static final String COL_OPTION = "option";
    public static final String COL_CHAPTER_API_CHARSET = "charset";
    public static final String COL_CHAPTER_API_ERROR = "error";
    public static final String COL_CHAPTER_API_RULE = "api_rule";
    public static final String COL_CHAPTER_API_REPLACE = "api_replace";

    public ChapterRuleDao(Context context) {
        super(context);
    }

    /**
     * This column order must stay in step with the Field list in getSiteRule, which names the same
     * columns, without _id, when reading.
     */
    public static void initTable(DatabaseHelper dbHelper, SQLiteDatabase db) {
        ArrayList<Field> fields = new ArrayList<Field>();
        fields.add(new Field(COL_ID, FieldType.FieldAutoIntegerIndex));
        
        // 规则
        fields.add(new Field(COL_SITE_ID, FieldType.FieldStringNotNull, 40));
        fields.add(new Field(COL_RULE, FieldType.FieldStringNotNull));
        fields.add(new Field(COL_REPLACE, FieldType.FieldString));
        fields.add(new Field(COL_OPTION, FieldType.FieldString));

        // 接口
        fields.add(new Field(COL_CHAPTER_API_CHARSET, FieldType.FieldString));
        fields.add(new Field(COL_CHAPTER_API_ERROR, FieldType.FieldString));
        fields.add(new Field(COL_CHAPTER_API_RULE, FieldType.FieldString));
        fields.add(new Field(COL_CHAPTER_API_REPLACE, FieldType.FieldString));

        dbHelper.createTable(RULE_TABLE_NAME, fields, db);
    }

    /** 更新章节规则 */
    public long updateRule(ChapterRuleBean rule) {
        // getRule(), getChapter_api() and both replace lists must be non-null, since their getters
        // and size() are called directly. An empty list is stored as an empty string rather than
        // "[]".
        List<Replace> replaces = rule.getRule().getReplace();
        String replaceStr = "";
        if (replaces.size() > 0) {
            Gson gson = GsonUtils.createGson();
            replaceStr = gson.toJson(replaces);
        }

        ContentValues cv = new ContentValues();

        cv.put(COL_SITE_ID, rule.getSiteid());
        cv.put(COL_RULE, rule.getRule().getRule());
        cv.put(COL_REPLACE, replaceStr);
        cv.put(COL_OPTION, rule.getRule().getOption());
        cv.put(COL_CHAPTER_API_CHARSET, rule.getChapter_api().getCharset());
        cv.put(COL_CHAPTER_API_ERROR, rule.getChapter_api().getError());
        cv.put(COL_CHAPTER_API_RULE, rule.getChapter_api().getRule());

        List<Replace> replaces_api = rule.getChapter_api().getReplace();
        String replaceStr_API = "";
        if (replaces_api.size() > 0) {
            Gson gson = GsonUtils.createGson();
            replaceStr_API = gson.toJson(replaces_api);
        }

        cv.put(COL_CHAPTER_API_REPLACE, replaceStr_API);

        // The site id is the single where argument for the one placeholder; a result of 0 means no
        // row exists for that site yet, so a new row is inserted and insertItem's result is
        // returned instead.
        long result = updateData(RULE_TABLE_NAME, cv, rule.getSiteid(),
                ChapterRuleDao.COL_SITE_ID + "=?");
        if (result == 0)
            result = insertItem(RULE_TABLE_NAME, cv);

        return result;
    }

    /**
     * 获取网站规则
     * 
     * @param siteid 网站 ID
     * @return
     */
    public ChapterRuleBean getSiteRule(String siteid) {
        ArrayList<String> results = new ArrayList<String>();

        ArrayList<Field> fields = new ArrayList<Field>();

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        // 编号
        fields.add(new Field(ChapterRuleDao.COL_SITE_ID,
                FieldType.FieldStringNotNull, 40));
        // 规则
        fields.add(new Field(ChapterRuleDao.COL_RULE, FieldType.FieldStringNotNull));
        fields.add(new Field(ChapterRuleDao.COL_REPLACE, FieldType.FieldString));
        fields.add(new Field(ChapterRuleDao.COL_OPTION, FieldType.FieldString));
        // 接口 
        fields.add(new Field(ChapterRuleDao.COL_CHAPTER_API_CHARSET,
                FieldType.FieldString));
        fields.add(new Field(ChapterRuleDao.COL_CHAPTER_API_ERROR,
                FieldType.FieldString));
        fields.add(new Field(ChapterRuleDao.COL_CHAPTER_API_RULE,
                FieldType.FieldString));
        fields.add(new Field(ChapterRuleDao.COL_CHAPTER_API_REPLACE,
                FieldType.FieldString));

        // where语句
        String condition = ChapterRuleDao.COL_SITE_ID + "= "
                + DatabaseUtils.sqlEscapeString(siteid);

        // Results come back as one string per requested column per row, eight per row in the order
        // of the fields list above.
        getData(RULE_TABLE_NAME, fields, condition, results);

        // For example, one stored row gives 8 strings and 8 / 8 = 1 map; two rows for the same
        // site would give 16 strings and 2 maps.
        for (int k = 0; k < (results.size() / fields.size()); k++) {
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < fields.size(); i++) {
                map.put(fields.get(i).getmName(),
                        results.get(fields.size() * k + i));
            }
            list.add(map);
        }

        ChapterRuleBean ruleBean = new ChapterRuleBean();
        // Only exactly one row counts: zero rows, or two rows with the same site id, return null.
        if (list.size() == 1) {
            String siteId, ruleStr;

            // The literal keys "siteId" and "rule" equal COL_SITE_ID and COL_RULE, the map keys
            // set by the loop above.
            siteId = list.get(0).get("siteId");
            ruleStr = list.get(0).get("rule");

            // set siteid
            ruleBean.setSiteid(siteId);
            AppLogger.logWarn("siteid = " + siteId + "&& rule = " + ruleStr);

            
            // 主要规则
            Rule rule = new Rule();
            // The option is copied only when the main rule text is present; otherwise neither is
            // set here.
            if (ruleStr != null) {
                rule.setRule(ruleStr);
                rule.setOption(list.get(0).get(ChapterRuleDao.COL_OPTION));
            }

            // 替换规则-主规则
            String replaceJsonStr = list.get(0).get(ChapterRuleDao.COL_REPLACE);
            Gson gson = GsonUtils.createGson();
            Type jsonType = new TypeToken<List<Replace>>() {
            }.getType();
            // Gson returns null for a null or empty string, which is how an empty replace list
            // written by updateRule as "" comes back; in that case setReplace is not called.
            List<Replace> replaces = gson.fromJson(replaceJsonStr, jsonType);

            if (replaces != null) {
                rule.setReplace(replaces);
            }

            ruleBean.setRule(rule);

            // 接口
            String chapter_api_rule = list.get(0).get(
                    ChapterRuleDao.COL_CHAPTER_API_RULE);
            String chapter_api_error = list.get(0).get(
                    ChapterRuleDao.COL_CHAPTER_API_ERROR);
            String chapter_api_charset = list.get(0).get(
                    ChapterRuleDao.COL_CHAPTER_API_CHARSET);

            // 设置章节接口规则
            Rule chapter_api = new Rule();
            // Charset and error are copied only when the API rule text is present, mirroring the
            // main rule above.
            if (chapter_api_rule != null) {
                chapter_api.setRule(chapter_api_rule);
                chapter_api.setCharset(chapter_api_charset);
                chapter_api.setError(chapter_api_error);
            }

            // 替换规则-接口
            String chapter_api_replace = list.get(0).get(
                    ChapterRuleDao.COL_CHAPTER_API_REPLACE);
            Gson gsonAPI = GsonUtils.createGson();
            Type jsonTypeAPI = new TypeToken<List<Replace>>() {
            }.getType();
            // An empty string or a null column parses to null here too, so setReplace is not
            // called.
            List<Replace> replacesAPI = gsonAPI.fromJson(chapter_api_replace,
                    jsonTypeAPI);

            if (replacesAPI != null) {
                chapter_api.setReplace(replacesAPI);
            }

            ruleBean.setChapter_api(chapter_api);
        } else
            ruleBean = null;

        return ruleBean;
    }
}
