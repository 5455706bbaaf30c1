/*
 * Caches the rows each news column showed last in the politics_news table, one JSON row per
 * NewsEntity with its column_id and list position. savePoliticsNewsEntitys swaps one column's rows
 * in a single transaction and leaves other columns alone. getPoliticsNewsList reads them back in
 * the saved order; both use the shared DBHelper database.
 */
package com.draleto.gzxhs.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

/**
 * The news lists' cache: the rows a column showed last, shown again before the next refresh.
 */
public class PoliticsNewsDb {
	private static PoliticsNewsDb instance;
	private final Gson gson = new Gson();

	public static synchronized PoliticsNewsDb getIntence() {
		if (instance == null) {
			instance = new PoliticsNewsDb();
		}
		return instance;
	}

	/** Replaces the column's cached rows with these. */
	public void savePoliticsNewsEntitys(ArrayList<NewsEntity> list, String columnId) {
		SQLiteDatabase db = DBHelper.getIntence().getWritableDatabase();
		db.beginTransaction();
		try {
			// Only this column's rows are removed; if an insert throws, endTransaction runs
			// without setTransactionSuccessful and rolls back, so the old rows stay.
			db.delete("politics_news", "column_id = ?", new String[] { columnId });
			for (int i = 0; i < list.size(); i++) {
				db.execSQL("INSERT INTO politics_news (column_id, position, json) VALUES (?, ?, ?)",
						new Object[] { columnId, i, gson.toJson(list.get(i)) });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns an empty list, never null, when the column has nothing cached.
	 */
	public ArrayList<NewsEntity> getPoliticsNewsList(String columnId) {
		ArrayList<NewsEntity> list = new ArrayList<NewsEntity>();
		Cursor cursor = DBHelper.getIntence().getReadableDatabase().rawQuery(
				"SELECT json FROM politics_news WHERE column_id = ? ORDER BY position",
				new String[] { columnId });
		try {
			while (cursor.moveToNext()) {
				list.add(gson.fromJson(cursor.getString(0), NewsEntity.class));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
