/*
 * Keeps HTTP response bodies in one SQLite table of key and text value rows. The helper is static,
 * so every caller shares it. init must run before getValue, putValue or clearAll, because those
 * use the helper without a null check; only removeValue skips its work when the helper is null.
 * Each operation takes one shared lock, opens a database from the helper, does a single query or
 * change, and closes that database before releasing the lock. close releases the helper and clears
 * it, so any later use needs init again.
 */
package android.common.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.common.log.AppLog;

public class HttpCacheStore {
	private static final String DB_NAME = "HttpCache.db";
	private static final int DB_VERSION = 1;
	/**
	 * Set by init and cleared by close; it is null before init runs and after close.
	 */
	private static CacheOpenHelper cacheHelper = null;

	public static void init(Context context) {
		cacheHelper = new CacheOpenHelper(context);
	}

	public static void close() {
		if (cacheHelper != null) {
			cacheHelper.close();
			cacheHelper = null;
		}
	}

	private static final class CacheColumns {
		public static final String TABLE_NAME = "cachedata";
		public static final String COLUMN_KEY = "key";
		public static final String COLUMN_VALUE = "value";
	}

	/**
	 * The database field holds only the handle passed to onCreate, so it stays null when the
	 * database file already existed. close shuts that handle, if any, before the base close.
	 */
	private static class CacheOpenHelper extends SQLiteOpenHelper {
		private SQLiteDatabase database;

		public CacheOpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {
			this.database = database;
			database.execSQL("CREATE TABLE " + CacheColumns.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
					+ CacheColumns.COLUMN_KEY + " TEXT, " + CacheColumns.COLUMN_VALUE + " TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			// Any version change drops the table and rebuilds it empty, so every cached value is
			// lost.
			database.execSQL("DROP TABLE IF EXISTS " + CacheColumns.TABLE_NAME);
			onCreate(database);
		}

		@Override
		public synchronized void close() {
			if (this.database != null) {
				this.database.close();
			}
			super.close();
		}
	}

	/**
	 * Serializes every read and write across threads, since each call opens and closes a database
	 * from the one shared helper.
	 */
	private static final Object lock = new Object();
	private static final String QUERY_VALUE_SQL = "select " + CacheColumns.COLUMN_VALUE + " from "
			+ CacheColumns.TABLE_NAME + " where " + CacheColumns.COLUMN_KEY + " = ?";

	public static String getValue(String key) {
		synchronized (lock) {
			SQLiteDatabase db = cacheHelper.getReadableDatabase();
			String ret = null;
			Cursor cursor = null;
			try {
				// If several rows share a key, only the first row returned is read; a null column
				// also counts as a miss.
				cursor = db.rawQuery(QUERY_VALUE_SQL, new String[] { key });
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						if (!cursor.isNull(0)) {
							ret = cursor.getString(0);
						}
					}
				}
			} catch (Exception e) {
				// a failed lookup is treated as a cache miss
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			return ret;
		}
	}

	/**
	 * Updates the value of every row with this key and inserts a new row only when none matched,
	 * so repeated puts keep one row per key. A null value is logged and dropped before the lock is
	 * taken.
	 */
	public static void putValue(String key, String value) {
		if (value == null) {
			AppLog.error("HttpCacheDB", "value == null");
			return;
		}
		synchronized (lock) {
			ContentValues values = new ContentValues();
			values.put(CacheColumns.COLUMN_VALUE, value);
			SQLiteDatabase db = cacheHelper.getWritableDatabase();
			if (db != null) {
				if (db.update(CacheColumns.TABLE_NAME, values, CacheColumns.COLUMN_KEY + " = ?",
						new String[] { key }) <= 0) {
					values.put(CacheColumns.COLUMN_KEY, key);
					db.insert(CacheColumns.TABLE_NAME, null, values);
				}
				db.close();
			}
		}
	}

	public static void removeValue(String key) {
		synchronized (lock) {
			if (cacheHelper != null) {
				SQLiteDatabase db = cacheHelper.getWritableDatabase();
				db.delete(CacheColumns.TABLE_NAME, CacheColumns.COLUMN_KEY + " = ?", new String[] { key });
				db.close();
			}
		}
	}

	/**
	 * Deletes every row but keeps the table.
	 */
	public static void clearAll() {
		synchronized (lock) {
			SQLiteDatabase db = cacheHelper.getWritableDatabase();
			db.delete(CacheColumns.TABLE_NAME, null, null);
			db.close();
		}
	}
}
