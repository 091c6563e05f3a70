/*
 * Stores integer settings by string key in a local SQLite database. JMSQLiteOpenHelper must be
 * called with a context before either read or write, because both use the helper it creates. The
 * table is created the first time the database file is opened.
 */
package com.sdk.jumeng.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SDK 本地配置库：一张 key → int 的用户配置表
 */
public class JMSQLiteUtils {

    private static final String TABLE = "user_config";

    private static JMSQLiteUtils instance;
    /**
     * Stays null until JMSQLiteOpenHelper runs; reads and writes before that fail.
     */
    private SQLiteOpenHelper helper;

    public static JMSQLiteUtils getInstance() {
        synchronized (JMSQLiteUtils.class) {
            if (instance == null) {
                instance = new JMSQLiteUtils();
            }
        }
        return instance;
    }

    /**
     * 打开（首次时创建）库表
     */
    public void JMSQLiteOpenHelper(Context context) {
        // Each call builds a new helper that replaces the old one. Version 1 means onCreate runs
        // only when the database file does not exist yet.
        helper = new SQLiteOpenHelper(context, "jm_sdk.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (config_key TEXT PRIMARY KEY, config_value INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 读取配置，没有时为 0
     */
    public int getUserConfig(String key) {
        // try-with-resources closes the cursor even when getInt throws.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"config_value"}, "config_key = ?", new String[]{key}, null, null, null)) {
            // A missing key and a stored 0 both read as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * 写入配置，已有时覆盖
     */
    public void addUserConfig(String key, int value) {
        ContentValues values = new ContentValues();
        values.put("config_key", key);
        values.put("config_value", value);
        // config_key is the primary key, so CONFLICT_REPLACE overwrites. For example, writing 17
        // then 18 for one key leaves a single row holding 18.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
