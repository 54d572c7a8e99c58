/*
 * Keeps string values in a SQLite table of key and value text columns, stored in a named file
 * under the storage's Databases directory. Each operation takes one lock shared by all instances,
 * gets a database from the helper, works on it and closes it before releasing the lock. Byte and
 * stream methods throw ApplicationException. Read methods swallow any query exception and report
 * the key as absent, so a failing database looks like an empty cache.
 */
package android.common.cache;

import android.common.StorageDirectory;
import android.common.exception.ApplicationException;
import android.common.log.AppLog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.InputStream;

public class DataBaseCache extends Cache {

    /**
     * Picks the value of at most one row with the given key (offset 0, count 1). The key column
     * has no unique constraint, so only the first match is read.
     */
    private static final String QUERY_VALUE_SQL = "select " + Columns.VALUE +
            " from " + Columns.TABLE + " where " + Columns.KEY + " = ? LIMIT 0,1";

    /**
     * Static, so operations on different DataBaseCache instances, even on different files, are
     * serialized against each other.
     */
    private static Object LOCK = new Object();


    private final String dbName;

    private DatabaseHelper helper = null;

    /**
     * Passed to the helper and written into a new file. Raising it makes the helper run onUpgrade,
     * which drops all cached rows.
     */
    private static final int VERSION = 1;

    public DataBaseCache(Context context, String name, StorageDirectory storage) {
        dbName = name;
        // The helper constructor already opens or creates the file and its table.
        helper = new DatabaseHelper(context, dbName, storage);
    }

    @Override
    public void putBytes(String key, byte[] data) {
        throw new ApplicationException("DataBaseCache.addOrUpdate", "Not support byte[] type value.");
    }

    @Override
    public void putString(String key, String data) {
        synchronized (LOCK) {
            ContentValues values = new ContentValues();
            // A null data value stores SQL NULL, which the read methods treat as absent.
            values.put(Columns.VALUE, data);

            SQLiteDatabase database = helper.getWritableDatabase();

            // Upsert: update every row for the key first, and insert a new row only when none
            // changed. The lock keeps another call in this class from inserting the same key
            // between the two steps.
            int affectedCount = database.update(Columns.TABLE, values, Columns.KEY + " = ?", new String[]{key});
            if (affectedCount <= 0) {
                values.put(Columns.KEY, key);
                database.insert(Columns.TABLE, null, values);
            }

            database.close();
        }
    }

    @Override
    public void putStream(String key, InputStream data) {
        throw new ApplicationException("DataBaseCache.addOrUpdate", "Not support InputStream type value.");
    }

    @Override
    public void clear() {
        synchronized (LOCK) {
            SQLiteDatabase database = helper.getWritableDatabase();
            // Deletes all rows but keeps the table.
            database.delete(Columns.TABLE, null, null);
            database.close();
        }
    }

    @Override
    public void remove(String key) {
        synchronized (LOCK) {
            SQLiteDatabase database = helper.getWritableDatabase();
            database.delete(Columns.TABLE, Columns.KEY + " = ?", new String[]{key});
            database.close();
        }
    }


    public void clearAll() {
        synchronized (LOCK) {
            SQLiteDatabase database = helper.getReadableDatabase();
            database.delete(Columns.TABLE, null, null);
            database.close();
        }
    }

    @Override
    public boolean contains(String key) {
        synchronized (LOCK) {
            SQLiteDatabase database = helper.getReadableDatabase();

            boolean isContains = false;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(QUERY_VALUE_SQL, new String[]{key});
                if (cursor != null) {
                    // A row whose value is NULL still counts here, although getString returns null
                    // for it.
                    isContains = cursor.getCount() > 0;
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                database.close();
            }
            return isContains;
        }
    }

    @Override
    public boolean tryGetString(String key, ContentSink target) {
        synchronized (LOCK) {
            SQLiteDatabase database = helper.getReadableDatabase();

            boolean dataFound = false;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(QUERY_VALUE_SQL, new String[]{key});
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            // The sink is called while the lock is held, so operations on every
                            // instance wait until it returns.
                            target.writeString(cursor.getString(0));
                            dataFound = true;
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                database.close();
            }
            return dataFound;
        }
    }

    @Override
    public boolean tryGetBytes(String key, ContentSink target) {
        throw new ApplicationException("DataBaseCache.tryGetByteArray", "Not support byte[] type value.");
    }

    @Override
    public boolean tryGetStream(String key, ContentSink target) {
        throw new ApplicationException("DataBaseCache.tryGetStream", "Not support stream type value.");
    }

    @Override
    public String getString(String key) {
        synchronized (LOCK) {
            SQLiteDatabase database = helper.getReadableDatabase();

            String data = null;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(QUERY_VALUE_SQL, new String[]{key});
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            data = cursor.getString(0);
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                database.close();
            }
            return data;
        }
    }

    @Override
    public byte[] getBytes(String key) {
        throw new ApplicationException("DataBaseCache.getByteArray", "Not support byte[] type value.");
    }

    @Override
    public InputStream getStream(String key) {
        throw new ApplicationException("DataBaseCache.getStream", "Not support stream type value.");
    }

    /**
     * Table and column names that are concatenated into the SQL strings of this class.
     */
    private static final class Columns {

        public static final String TABLE = "cachedata";

        public static final String KEY = "key";

        public static final String VALUE = "value";

    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * SQLite assigns _id on insert. The key column has no uniqueness constraint.
         */
        final String createSql = "CREATE TABLE " + Columns.TABLE + " (" +
                "_id INTEGER PRIMARY KEY, " +
                Columns.KEY + " TEXT, " +
                Columns.VALUE + " TEXT);";

        public static final String DIR_NAME = "Databases";

        /**
         * Static and reassigned by each constructor, so it holds the directory resolved most
         * recently.
         */
        private static String directory;

        /**
         * Opens or creates the database file under the storage's "Databases" directory and creates
         * the table for a new file; open errors are only logged. The helper opens that same file.
         */
        public DatabaseHelper(Context context, String name, StorageDirectory storage) {
            super(context, storage.resolveLocal(DIR_NAME) + File.separator + name, null, VERSION);

            SQLiteDatabase database = null;
            try {
                directory = storage.resolveLocal(DIR_NAME);
                File dir = new File(directory);
                if (!dir.exists()) {
                    // The folder must exist before openDatabase can create a file in it.
                    dir.mkdirs();
                }

                String dbName = directory + File.separator + name;
                File databaseFile = new File(dbName);
                // An existing file is opened read-write without creating anything. A new file is
                // created and gets the table right away.
                if (databaseFile.exists()) {
                    database = SQLiteDatabase.openDatabase(dbName, null, SQLiteDatabase.OPEN_READWRITE);
                } else {
                    database = SQLiteDatabase.openDatabase(dbName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
                    createTable(database);
                }
                // The table is there, so the helper does not create it again.
                database.setVersion(VERSION);
            } catch (SQLiteException e) {
                // Only SQLiteException is caught. The instance is still built, and later calls go
                // through the helper alone.
                AppLog.error("DatabaseHelper", "Failed to open or create database", e);
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }

        private void createTable(SQLiteDatabase database) {
            database.execSQL(createSql);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Called by the helper when it opens a file whose stored version is 0.
            database.execSQL(createSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Drops the table with all cached rows and recreates it empty.
            database.execSQL("DROP TABLE IF EXISTS " + Columns.TABLE);
            onCreate(database);
        }

        @Override
        public synchronized void close() {
            super.close();
        }
    }
}
