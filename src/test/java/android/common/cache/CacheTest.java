/*
 * Exercises three Cache implementations on Robolectric storage. DataBaseCache holds strings in a
 * SQLite file under the storage directory and refuses byte data. FileCache holds bytes and streams
 * and refuses strings. CompositeCache writes to every member and reads from the first member that
 * has the key. setUp initializes the default StorageDirectory before each test because both
 * concrete caches take it in their constructors.
 */
package android.common.cache;

import static org.junit.Assert.*;

import android.common.StorageDirectory;
import android.common.exception.ApplicationException;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    private Context context;
    private StorageDirectory storage;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        StorageDirectory.initialize(context, "CacheTest");
        storage = StorageDirectory.getDefault();
    }

    /**
     * Reads the stream to its end by growing the array by each chunk's length and copying the
     * chunk into the new tail, then closes the stream. For "hello", one read returns 5 and the
     * array grows from 0 to 5 bytes.
     */
    private static byte[] read(InputStream in) throws Exception {
        byte[] all = new byte[0];
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) > 0) {
            all = Arrays.copyOf(all, all.length + n);
            // all.length - n is the old length, so each chunk lands right after the bytes already
            // kept.
            System.arraycopy(buf, 0, all, all.length - n, n);
        }
        in.close();
        return all;
    }

    @Test
    public void dataBaseCacheKeepsLatestStringAndRejectsBytes() {
        DataBaseCache cache = new DataBaseCache(context, "strings.db", storage);
        assertNull(cache.getString("k"));
        cache.putString("k", "one");
        // Putting an existing key replaces its value, so only "two" is read back.
        cache.putString("k", "two");
        assertTrue(cache.contains("k"));
        assertEquals("two", cache.getString("k"));
        // Opens the database file directly in the storage directory's Databases folder, which
        // shows the cache writes to that path.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(storage.resolveLocal("Databases") + "/strings.db", null,
                SQLiteDatabase.OPEN_READONLY);
        // The raw query ties this test to a cachedata table with key and value columns.
        Cursor row = file.rawQuery("select value from cachedata where key = ?", new String[]{"k"});
        assertTrue("the value is in the storage directory's file", row.moveToFirst());
        assertEquals("two", row.getString(0));
        row.close();
        file.close();
        cache.remove("k");
        assertFalse(cache.contains("k"));
        assertNull(cache.getString("k"));

        // Byte and stream operations on DataBaseCache throw ApplicationException instead of
        // returning null.
        try {
            cache.putBytes("b", new byte[]{1});
            fail();
        } catch (ApplicationException expected) {
        }
        try {
            cache.getStream("b");
            fail();
        } catch (ApplicationException expected) {
        }
    }

    @Test
    public void fileCacheStoresBytesAndStreamsButNoStrings() throws Exception {
        FileCache cache = new FileCache(storage);
        cache.putBytes("bin", new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, cache.getBytes("bin"));
        cache.putStream("stream", new ByteArrayInputStream("hello".getBytes("UTF-8")));
        assertEquals("hello", new String(read(cache.getStream("stream")), "UTF-8"));

        assertTrue(cache.contains("bin"));
        // After remove, both contains and getBytes report the key as absent.
        cache.remove("bin");
        assertFalse(cache.contains("bin"));
        assertNull(cache.getBytes("bin"));
        // A key that was never stored gives a null stream, not an exception.
        assertNull(cache.getStream("missing"));

        try {
            cache.putString("s", "text");
            fail();
        } catch (ApplicationException expected) {
        }
    }

    @Test
    public void compositeCacheWritesEveryCacheAndReadsFirstHit() {
        // The second argument names a separate subfolder, so the two FileCaches keep separate
        // files for the same key.
        FileCache first = new FileCache(storage, "One");
        FileCache second = new FileCache(storage, "Two");
        CompositeCache files = new CompositeCache(new ArrayList<Cache>(Arrays.<Cache>asList(first, second)));
        // The single stream can be read only once, yet both caches end up with the byte.
        // CompositeCache therefore has to copy the content for each member instead of passing the
        // same stream along.
        files.putStream("s", new ByteArrayInputStream(new byte[]{7}));
        assertTrue(first.contains("s"));
        assertTrue(second.contains("s"));
        assertArrayEquals(new byte[]{7}, second.getBytes("s"));
        assertArrayEquals(new byte[]{7}, first.getBytes("s"));
        assertArrayEquals(new byte[]{7}, files.getBytes("s"));

        DataBaseCache a = new DataBaseCache(context, "a.db", storage);
        DataBaseCache b = new DataBaseCache(context, "b.db", storage);
        CompositeCache strings = new CompositeCache(new ArrayList<Cache>(Arrays.<Cache>asList(a, b)));
        strings.putString("k", "both");
        assertEquals("both", a.getString("k"));
        assertEquals("both", b.getString("k"));

        // Changing only b makes the two members differ, so the reads below show which member
        // answers.
        b.putString("k", "second");
        b.putString("onlyB", "b");
        // a is first in the list and still holds "both", so the composite answers from a. onlyB is
        // missing in a and falls through to b.
        assertEquals("both", strings.getString("k"));
        assertEquals("b", strings.getString("onlyB"));
        // A key found in no member gives null.
        assertNull(strings.getString("none"));
    }
}
