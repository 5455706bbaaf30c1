/*
 * Keeps at most one user in the user table as a Gson JSON string, through the shared DBHelper
 * database; saveUser overwrites it and getUser reads it back.
 */
package com.draleto.gzxhs.lib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.draleto.gzxhs.lib.entity.UserBaseEntity;

/**
 * The logged-in user, kept across starts.
 */
public class UserDB {
	private static UserDB instance;
	private final Gson gson = new Gson();

	public static synchronized UserDB getIntence() {
		if (instance == null) {
			instance = new UserDB();
		}
		return instance;
	}

	/** Stores the user in place of the one stored before. */
	public void saveUser(UserBaseEntity user) {
		SQLiteDatabase db = DBHelper.getIntence().getWritableDatabase();
		// Deleting every row first keeps the table to a single row, which getUser relies on by
		// reading only the first.
		db.delete("user", null, null);
		ContentValues values = new ContentValues();
		values.put("json", gson.toJson(user));
		db.insert("user", null, values);
	}

	/** The stored user, or null. */
	public UserBaseEntity getUser() {
		Cursor cursor = DBHelper.getIntence().getReadableDatabase().rawQuery("SELECT json FROM user", null);
		try {
			// moveToFirst is false on an empty table, which gives null; the finally block closes
			// the cursor after the return value is built.
			return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), UserBaseEntity.class) : null;
		} finally {
			cursor.close();
		}
	}
}
