/*
 * Stores the last used wake target in a one-table SQLite database that holds at most one row.
 * insertData replaces the row by deleting every row first, then runs an INSERT compiled once in
 * the constructor. getData returns the first row as a WolData, or null when the table is empty,
 * and deleteData clears the table. The constructor opens the writable database right away, so
 * onCreate has created the table before the statement is compiled.
 */
package com.jalvonia.simplewol.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.jalvonia.simplewol.entity.WolData;

public class DBUtil extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "data.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_WOL = "last_wol";

	public static final String COLUMN_HOST = "host";
	public static final String COLUMN_MAC = "mac";
	public static final String COLUMN_SECUREON = "secureon";
	public static final String COLUMN_PORT = "port";

	private SQLiteStatement insertStmt;
	private static final String INSERT = "INSERT INTO " + TABLE_WOL
			+ " (" + COLUMN_HOST + ", " + COLUMN_MAC + ", " + COLUMN_SECUREON
			+ ", " + COLUMN_PORT + ") VALUES (?,?,?,?)";

	private Context context;

	public DBUtil(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		insertStmt = getDB().compileStatement(INSERT);
	}

	private SQLiteDatabase getDB() {
		return this.getWritableDatabase();
	}

	public void deleteData() {
		getDB().execSQL("DELETE FROM " + TABLE_WOL);
	}
	
	public long insertData(WolData data) {
		// Delete previous data
		deleteData();
		
		// bindString rejects null, so host, mac and secureOn must all be non-null; MainActivity
		// passes EditText strings, which never are.
		insertStmt.bindString(1, data.getHost());
		insertStmt.bindString(2, data.getMac());
		insertStmt.bindString(3, data.getSecureOn());
		insertStmt.bindLong(4, data.getPort());
		return insertStmt.executeInsert();
	}

	public WolData getData() {
		WolData data = null;
		Cursor cursor = getDB().rawQuery("SELECT * FROM " + TABLE_WOL, null);
		// Only the first row is read, since insertData keeps at most one.
		if (cursor.moveToFirst()) {
			data = fillObject(cursor);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return data;
	}

	private WolData fillObject(Cursor cursor) {
		WolData data = new WolData();
		data.setHost(cursor.getString(cursor.getColumnIndex(COLUMN_HOST)));
		data.setMac(cursor.getString(cursor.getColumnIndex(COLUMN_MAC)));
		data.setSecureOn(cursor.getString(cursor.getColumnIndex(COLUMN_SECUREON)));
		data.setPort(cursor.getInt(cursor.getColumnIndex(COLUMN_PORT)));
		return data;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + TABLE_WOL + " ("
				+ COLUMN_HOST + " STRING NOT NULL, "
				+ COLUMN_MAC + " STRING NOT NULL, "
				+ COLUMN_SECUREON + " STRING NOT NULL, "
				+ COLUMN_PORT + " INTEGER NOT NULL)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
