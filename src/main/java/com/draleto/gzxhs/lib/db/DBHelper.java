/*
 * Opens the library's SQLite database through one shared helper and creates its three tables. Each
 * row holds JSON text, with ids or positions as columns beside it.
 */
package com.draleto.gzxhs.lib.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draleto.gzxhs.lib.MyApplication;

/**
 * The app's database (name and version from the application's settings): the columns, the news
 * lists' cache and the logged-in user.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static DBHelper instance;
	private final MyApplication app;

	private DBHelper(MyApplication app) {
		super(app, app.getDBName(), null, app.getDBVersion());
		this.app = app;
	}

	/** The helper of the running application. */
	public static synchronized DBHelper getIntence() {
		// A new helper is made when the running application object differs from the one the helper
		// was built with.
		if (instance == null || instance.app != MyApplication.getApplication()) {
			instance = new DBHelper(MyApplication.getApplication());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE main_topic (id TEXT, parent_id TEXT, position INTEGER, json TEXT)");
		db.execSQL("CREATE TABLE politics_news (column_id TEXT, position INTEGER, json TEXT)");
		db.execSQL("CREATE TABLE user (json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all three tables and recreates them, so cached lists and the
		// saved login are lost.
		db.execSQL("DROP TABLE IF EXISTS main_topic");
		db.execSQL("DROP TABLE IF EXISTS politics_news");
		db.execSQL("DROP TABLE IF EXISTS user");
		onCreate(db);
	}
}
