/*
 * Caches the menu columns in the main_topic table, one Gson JSON row per column, with its id, its
 * parent_id and a position that keeps the order they were saved in. saveMainTopics wipes and
 * refills the whole table in one transaction, and getMainMenuByParentId reads one parent's
 * children back in that order. Both methods go through the shared DBHelper singleton, and the
 * table must already exist there.
 */
package com.draleto.gzxhs.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of the menu, as the server last sent them.
 */
public class MainTopicDb {
	private static MainTopicDb instance;
	private final Gson gson = new Gson();

	public static synchronized MainTopicDb getIntence() {
		if (instance == null) {
			instance = new MainTopicDb();
		}
		return instance;
	}

	/** Replaces the stored columns with these, keeping their order. */
	public void saveMainTopics(List<MainTopicEntity> topics) {
		SQLiteDatabase db = DBHelper.getIntence().getWritableDatabase();
		db.beginTransaction();
		try {
			// Every row is deleted, not only those under some parents, so the list must hold the
			// whole menu; an empty list leaves the table empty.
			db.delete("main_topic", null, null);
			for (int i = 0; i < topics.size(); i++) {
				MainTopicEntity topic = topics.get(i);
				// position is the list index, so saving [A, B] stores A at 0 and B at 1, and the
				// ORDER BY below returns them as A, B.
				db.execSQL("INSERT INTO main_topic (id, parent_id, position, json) VALUES (?, ?, ?, ?)",
						new Object[] { topic.getId(), topic.getParentId(), i, gson.toJson(topic) });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The columns under a column, in the server's order. */
	public List<MainTopicEntity> getMainMenuByParentId(String parentId) {
		List<MainTopicEntity> topics = new ArrayList<MainTopicEntity>();
		Cursor cursor = DBHelper.getIntence().getReadableDatabase().rawQuery(
				"SELECT json FROM main_topic WHERE parent_id = ? ORDER BY position",
				new String[] { parentId });
		try {
			while (cursor.moveToNext()) {
				topics.add(gson.fromJson(cursor.getString(0), MainTopicEntity.class));
			}
		} finally {
			cursor.close();
		}
		return topics;
	}
}
