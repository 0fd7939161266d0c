/*
 * Opens a search-history database file under the given name; each such file gets its own history
 * table.
 */
package com.selnonix.zhinong.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史数据库：每个库一张 history 表，id 为写入时的毫秒数，content 为搜索内容。
 */
public class MySQLiteOPenHelper extends SQLiteOpenHelper {

	public MySQLiteOPenHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no key, so the same content may be stored more than once.
		db.execSQL("CREATE TABLE history (id INTEGER, content TEXT)");
	}

	/**
	 * This is empty, so raising the version keeps the existing table and rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
