/*
 * Checks HttpCacheStore's static key-value store. init opens it for the application, a later put
 * replaces a key's value, a null put leaves the old value, and removal affects only the named key.
 * tearDown closes the store so the next test's init starts over.
 */
package android.common.http;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpCacheStoreTest {
    @After
    public void tearDown() {
        HttpCacheStore.close();
    }

    @Test
    public void storesOneValuePerKey() {
        HttpCacheStore.init(RuntimeEnvironment.getApplication());
        assertNull(HttpCacheStore.getValue("k"));
        HttpCacheStore.putValue("k", "v1");
        HttpCacheStore.putValue("k", "v2");
        assertEquals("v2", HttpCacheStore.getValue("k"));

        HttpCacheStore.putValue("k", null);
        // Putting null neither stores nor deletes anything; the earlier value remains.
        assertEquals("v2", HttpCacheStore.getValue("k"));

        HttpCacheStore.putValue("other", "o");
        HttpCacheStore.removeValue("k");
        assertNull(HttpCacheStore.getValue("k"));
        assertEquals("o", HttpCacheStore.getValue("other"));
    }
}
