/*
 * Base class for DAOs such as ChapterContentDao and ChapterRuleDao; each instance opens the one
 * database file named by mDbName through DatabaseHelper. The create and upgrade callbacks build
 * the tables of all five DAO groups. At version 0 on creation, or version 4 on upgrade, they also
 * remove leftover external-storage directories. At version 5 on upgrade, they drop and rebuild
 * "books".
 */
package com.pellezo.reader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.pellezo.reader.utils.TextFileUtil;

import java.io.File;

public class DbAccess extends DatabaseHelper {

    private Context context;

    /**
     * Static, so every subclass instance opens the same database file.
     */
    private static String mDbName = "jwreader.db";

    private SQLiteDatabase db;

    public DbAccess(Context context) {
        super(context, mDbName);
        this.context = context;

    }

    private void initDatabase(DatabaseHelper dbHelper, SQLiteDatabase db) {
        // db is assigned only here. deleteTable therefore uses the handle from the last create or
        // upgrade callback on this instance, and has none before that.
        this.db = db;

        BookDao.createTables(dbHelper, db);
        ChapterRuleDao.initTable(dbHelper, db);

        SiteDao.createTables(dbHelper, db);
        
        ChapterContentDao.initTable(dbHelper, db);

        BookMarkDao.createTables(dbHelper, db);
    }

    @Override
    public void createTables(SQLiteDatabase db) {

        initDatabase(this, db);

        if(db.getVersion() == 0){
            deleteOldDirs();
        }
    }

    @Override
    public void upgradeTables(SQLiteDatabase db) {
        
        // Runs the full create path first, which also calls deleteOldDirs if the version reads 0,
        // before the version-specific steps below.
        createTables(db);
        
        if(db.getVersion() == 4){

            deleteOldDirs();
        }else if(db.getVersion() == 5){
            //删除书籍表
            dropTable("books", db);
            //建表
            BookDao.createTables(this, db);
        }
    }


    /** 删除残余文件-只考虑外置SDCARD */
    private void deleteOldDirs() {
        // The deletion runs on its own thread, so the callback returns without waiting. Each
        // directory has its own try, so a failure on the first does not skip the second.
        new Thread() {
            public void run() {


                // 删除 A-pellezo 文件
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "A-pellezo";
                File dir =  new File(path);
                if(dir.exists()){
                    try {
                        TextFileUtil.deleteDir(path);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // 删除 Bqg 文件
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Bqg"+File.separator+"books";
                dir =  new File(path);
                if(dir.exists()){
                    try {
                        TextFileUtil.deleteDir(path);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }

    
    /** 删除表 */
    public void deleteTable(String tableName) {
        super.dropTable(tableName, db);
    }
}
