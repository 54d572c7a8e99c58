/*
 * Persists configuration values in one SQLite table, each row keyed by scope, scope id, life
 * cycle, life cycle id and key, with the value kept as text beside a type code and an expiry in
 * seconds. open must run once before any other call, because every method uses the shared static
 * helper. Each read or write takes one static lock and opens and closes the database within the
 * call. Values pass through toRawValue on save and fromRawValue on load, so a value comes back as
 * the Java type it was saved with, and expired rows are dropped from results and deleted as they
 * are read.
 */
package android.common.configuration;

import android.common.Guid;
import android.common.exception.ApplicationException;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class ConfigurationDatabase {
	/**
	 * Shared by all calls and null until open runs, so any other method called first throws
	 * NullPointerException.
	 */
	private static ConfigurationOpenHelper helper;
	/**
	 * Serializes all database access; loadAll and load call deleteKey while holding it, which
	 * works because Java monitors are reentrant.
	 */
	private static Object lock = new Object();

	public static void open(Context context) {
		// Later calls keep the first helper, so the context passed on the first call is the one
		// used.
		if (helper == null) {
			helper = new ConfigurationOpenHelper(context);
		}
	}

	/**
	 * Expired rows are left out of the result and deleted after the cursor is closed; any failure
	 * leaves the entries read so far.
	 */
	public static ConcurrentHashMap<String, Object> loadAll(ConfigurationScope scope,
			Guid scopeId, ConfigurationLifeCycle lifeCycle, Guid lifeCycleId) {
		synchronized (lock) {
			ConcurrentHashMap<String, Object> ret = new ConcurrentHashMap<String, Object>();
			List<String> expiredKeys = new ArrayList<String>();
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.query(ConfigurationOpenHelper.TABLE_NAME, null,
						"Scope=? and ScopeId=? and LifeCycle=? and LifeCycleId=?",
						new String[] { String.valueOf(ConfigurationScope.toInt(scope)),
								scopeId.toString(),
								String.valueOf(ConfigurationLifeCycle.toInt(lifeCycle)),
								lifeCycleId.toString() }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					String key;
					long expiredTime;
					// Read once, so every row in one load is checked against the same instant.
					long now = new Date().getTime();
					do {
						key = cursor.getString(ConfigurationOpenHelper.COLUMN_KEY);
						// Stored in seconds and scaled to milliseconds to compare with
						// Date.getTime(); a stored 0 stays 0 and so never expires, while a stored
						// 90 becomes 90000 and is long past.
						expiredTime = cursor.getLong(ConfigurationOpenHelper.COLUMN_EXPIRED_DATE) * 1000L;
						if (expiredTime > 0 && expiredTime < now) {
							// because of expiration, don't put it in
							// the collection; it is deleted once the cursor is closed.
							expiredKeys.add(key);
							// In a do-while, continue jumps to the moveToNext() condition, so the
							// loop still moves past the expired row.
							continue;
						}

						int type = cursor
								.getInt(ConfigurationOpenHelper.COLUMN_VALUE_TYPE);
						// A raw value that fails to parse throws here, and the catch below ends
						// the loop.
						Object value = fromRawValue(
								cursor.getString(ConfigurationOpenHelper.COLUMN_VALUE),
								type);
						ret.put(key, value);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				// do nothing.
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			// Runs after the cursor and database are closed; each deleteKey reopens a writable
			// database and re-enters the lock.
			for (String expiredKey : expiredKeys) {
				deleteKey(scope, scopeId, lifeCycle, lifeCycleId, expiredKey);
			}

			return ret;
		}
	}

	public static Object load(ConfigurationScope scope, Guid scopeId,
			ConfigurationLifeCycle lifeCycle, Guid lifeCycleId, String key) {
		Cursor cursor = null;
		Object ret = null;
		synchronized (lock) {
			SQLiteDatabase db = helper.getReadableDatabase();

			try {
				// The limit "0,1" returns at most the first row, and the primary key already
				// allows only one match.
				cursor = db.query(ConfigurationOpenHelper.TABLE_NAME, null,
						"Scope=? and ScopeId=? and LifeCycle=? and LifeCycleId=? and Key=?",
						new String[] { String.valueOf(ConfigurationScope.toInt(scope)),
								scopeId.toString(),
								String.valueOf(ConfigurationLifeCycle.toInt(lifeCycle)),
								lifeCycleId.toString(), key }, null, null, null, "0,1");
				if (cursor != null && cursor.moveToFirst()) {
					long expiredTime = cursor
							.getLong(ConfigurationOpenHelper.COLUMN_EXPIRED_DATE) * 1000;
					if (expiredTime > 0 && expiredTime < new Date().getTime()) {
						// because of expiration, don't put it in
						// the collection.
						deleteKey(scope, scopeId, lifeCycle, lifeCycleId, key);
					} else {
						int type = cursor
								.getInt(ConfigurationOpenHelper.COLUMN_VALUE_TYPE);
						ret = fromRawValue(
								cursor.getString(ConfigurationOpenHelper.COLUMN_VALUE),
								type);
					}
				}
			} catch (Exception ex) {
				// do nothing
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		}
		return ret;
	}

	private static String toRawValue(Object value, int type) {
		String ret;
		// ConfigurationValueType.valueOf throws for a code it does not know before any case is
		// reached.
		switch (ConfigurationValueType.valueOf(type)) {
		case INT:
		case LONG:
		case BOOLEAN:
		case FLOAT:
		case GUID:
			// Numbers, booleans and Guids use their string form, which fromRawValue parses back
			// with the matching valueOf or Guid.parse.
			ret = String.valueOf(value);
			break;
		case STRING:
			ret = (String) value;
			break;
		case DATETIME:
			// Kept as whole seconds, so milliseconds are dropped: a Date of 1500 ms is stored as
			// "1" and loads back as 1000 ms.
			ret = String.valueOf(((Date) value).getTime() / 1000);
			break;
		default:
			throw new ApplicationException(
					"ConfigurationDB.convertValue2RawValue()", "Unknown type " + type);
		}
		return ret;
	}

	private static Object fromRawValue(String rawValue, int type) {
		Object ret = rawValue;
		switch (ConfigurationValueType.valueOf(type)) {
		case INT:
			ret = Integer.valueOf(rawValue);
			break;
		case LONG:
			ret = Long.valueOf(rawValue);
			break;
		case BOOLEAN:
			ret = Boolean.valueOf(rawValue);
			break;
		case FLOAT:
			ret = Float.valueOf(rawValue);
			break;
		case GUID:
			ret = Guid.parse(rawValue);
			break;
		case STRING:
			ret = rawValue;
			break;
		case DATETIME:
			// Seconds since the epoch, multiplied back to milliseconds for the Date constructor.
			long date = Long.valueOf(rawValue);
			ret = new Date(date * 1000);
			break;
		default:
			throw new ApplicationException(
					"ConfigurationDB.convertRawValue2Value()", "Unknown type " + type);
		}
		return ret;
	}

	public static boolean save(ConfigurationScope scope, Guid scopeId,
			ConfigurationLifeCycle lifeCycle, Guid lifeCycleId, String key, Object value,
			Date expiredDate, ConfigurationValueType type) {
		boolean ret = true;
		synchronized (lock) {
			int typeInt = ConfigurationValueType.toInt(type);
			ContentValues values = new ContentValues();
			// These column names are lower case while the queries use capitalized names; SQLite
			// matches identifiers without regard to case.
			values.put("scope",
					ConfigurationScope.toInt(scope));
			values.put("scopeId", scopeId.toString());
			values.put("lifeCycle",
					ConfigurationLifeCycle.toInt(lifeCycle));
			values.put("lifeCycleId",
					lifeCycleId.toString());
			values.put("key", key);
			values.put("valueType", typeInt);
			values.put("value", toRawValue(value, typeInt));
			// Stored in seconds; the epoch date gives 0, which the loaders read as never expiring.
			// The date is dereferenced, so it must not be null.
			values.put("expiredDate", expiredDate.getTime() / 1000);
			SQLiteDatabase db = helper.getWritableDatabase();
			// Update first and insert only when no row matched, so saving an existing key replaces
			// its value, type and expiry in place.
			if (db
					.update(ConfigurationOpenHelper.TABLE_NAME,
							values,
							"scope=? and scopeId=? and lifeCycle=? and lifeCycleId=? and key=?",
							new String[] {
									String.valueOf(ConfigurationScope.toInt(scope)),
									scopeId.toString(),
									String.valueOf(ConfigurationLifeCycle.toInt(lifeCycle)),
									lifeCycleId.toString(), key }) <= 0) {
				// if the configuration doesn't exist, insert a new one.
				if (db.insert(ConfigurationOpenHelper.TABLE_NAME, null, values) < 0) {
					// insert returns -1 on failure, the only path where save returns false.
					ret = false;
				}
			} else {
				ret = true;
			}
			db.close();
		}
		return ret;
	}

	public static void clearAll() {
		synchronized (lock) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// A null where clause deletes every row, across all scopes and life cycles.
			db.delete(ConfigurationOpenHelper.TABLE_NAME, null, null);
			db.close();
		}
	}

	public static void deleteKey(ConfigurationScope scope, Guid scopeId,
			ConfigurationLifeCycle lifeCycle, Guid lifeCycleId, String key) {
		synchronized (lock) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.delete(ConfigurationOpenHelper.TABLE_NAME,
					"Scope=? and ScopeId=? and LifeCycle=? and LifeCycleId=? and Key=?",
					new String[] { String.valueOf(ConfigurationScope.toInt(scope)),
							scopeId.toString(),
							String.valueOf(ConfigurationLifeCycle.toInt(lifeCycle)),
							lifeCycleId.toString(), key });
			db.close();
		}
	}

	public static void deleteScope(ConfigurationScope scope, Guid scopeId,
			ConfigurationLifeCycle lifeCycle, Guid lifeCycleId) {
		synchronized (lock) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// Removes every key of one scope and life cycle pair and leaves other pairs untouched.
			db.delete(ConfigurationOpenHelper.TABLE_NAME,
					"Scope=? and ScopeId=? and LifeCycle=? and LifeCycleId=?",
					new String[] { String.valueOf(ConfigurationScope.toInt(scope)),
							scopeId.toString(),
							String.valueOf(ConfigurationLifeCycle.toInt(lifeCycle)),
							lifeCycleId.toString() });
			db.close();
		}
	}

	static class ConfigurationOpenHelper extends SQLiteOpenHelper {
		public static final String TABLE_NAME = "Configuration";

		private static final String DATABASE_NAME = "ConfigurationDB";
		private static final int DATABASE_VERSION = 1;

		/**
		 * Indexes into cursors from queries with a null column list, which return columns in table
		 * order; they must match the column order built in onCreate.
		 */
		public static final int COLUMN_SCOPE = 0;
		public static final int COLUMN_SCOPE_ID = 1;
		public static final int COLUMN_LIFE_CYCLE = 2;
		public static final int COLUMN_LIFE_CYCLE_ID = 3;
		public static final int COLUMN_KEY = 4;
		public static final int COLUMN_VALUE_TYPE = 5;
		public static final int COLUMN_VALUE = 6;
		public static final int COLUMN_EXPIRED_DATE = 7;

		public ConfigurationOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {
			StringBuilder sql = new StringBuilder();
			sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");
			// column: Scope INTEGER. Scope.toInt.
			sql.append("Scope INTEGER, ");
			// column: ScopeId TEXT. GUID.toString().
			sql.append("ScopeId TEXT, ");
			// column: LifeCycle INTEGER. LifeCycle.toInt.
			sql.append("LifeCycle INTEGER, ");
			// column: LifeCycleId TEXT. GUID.toString().
			sql.append("LifeCycleId TEXT, ");
			// column: Key TEXT. setting's key.
			sql.append("Key TEXT, ");
			// column: ValueType INTEGER. ValueType.toInt.
			sql.append("ValueType INTEGER, ");
			// column: Value TEXT. Config's value.
			sql.append("Value TEXT, ");
			// column: ExpiredDate INTEGER. expired date. Timestamp in seconds.
			sql.append("ExpiredDate INTEGER, ");
			// primary key
			sql.append("PRIMARY KEY (Scope, ScopeId, LifeCycle, LifeCycleId, Key)");

			sql.append(")");
			// The composite primary key makes each scope, scope id, life cycle, life cycle id and
			// key combination unique, which save's update-then-insert relies on.
			database.execSQL(sql.toString());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table and recreates it empty, so all saved
			// configuration is lost.
			if (oldVersion != newVersion) {
				db.execSQL("DROP TABLE " + TABLE_NAME);
				onCreate(db);
			}
		}

		@Override
		public synchronized void close() {
			super.close();
		}
	}
}
