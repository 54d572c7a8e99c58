/*
 * Stores values through ConfigurationStore, then creates a fresh store for the same life cycle,
 * app, scope and user to check what persisted. GUIDs persist, dates persist at whole-second
 * precision, and strings persist until they expire, are removed or are cleared. tearDown resets
 * ConfigurationDatabase's static helper so the next test's initialize does not reuse it.
 */
package android.common.configuration;

import static org.junit.Assert.*;

import android.common.Guid;
import android.content.Context;
import java.lang.reflect.Field;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationStoreTest {
    @After
    public void tearDown() throws Exception {
        // helper is a private static field, so reflection is needed to set it to null between
        // tests.
        Field helper = ConfigurationDatabase.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @Test
    public void valuesSurviveReloadUntilExpiredOrRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationStore.initialize(context);
        Guid app = Guid.newGuid();
        Guid user = Guid.newGuid();
        ConfigurationStore store = ConfigurationStore.create(context,
                ConfigurationLifeCycle.APP, app, ConfigurationScope.USER, user);
        Guid value = Guid.newGuid();
        store.setGuid("guid", value);
        // The date carries 123 milliseconds, and the reload below shows they are dropped.
        store.setDate("date", new Date(1381382057123L));
        // This expiry is ten seconds in the past; the next one is an hour ahead.
        store.setString("old", "gone", new Date(System.currentTimeMillis() - 10000));
        store.setString("fresh", "kept", new Date(System.currentTimeMillis() + 3600000));
        store.setString("plain", "p");
        // The same instance still returns the expired value; the expiry shows only on the reloaded
        // store below.
        assertEquals("gone", store.getString("old"));

        ConfigurationStore reloaded = ConfigurationStore.create(context,
                ConfigurationLifeCycle.APP, app, ConfigurationScope.USER, user);
        assertEquals(value, reloaded.getGuid("guid"));
        // Stored dates lose their milliseconds: the value ending in 123 reloads ending in 000.
        assertEquals(new Date(1381382057000L), reloaded.getDate("date"));
        assertNull(reloaded.getString("old"));
        assertEquals("kept", reloaded.getString("fresh"));
        // The same app and user with GLOBAL scope sees none of the USER-scope values.
        assertNull(ConfigurationStore.create(context, ConfigurationLifeCycle.APP, app,
                ConfigurationScope.GLOBAL, user).getString("plain"));

        // Setting null deletes the key, both in this instance and in what a new store loads.
        reloaded.setString("fresh", null);
        assertNull(reloaded.getString("fresh"));
        assertNull(ConfigurationStore.create(context, ConfigurationLifeCycle.APP, app,
                ConfigurationScope.USER, user).getString("fresh"));
        // Puts the key back so that clear below has a live value to remove.
        reloaded.setString("fresh", "kept", new Date(System.currentTimeMillis() + 3600000));

        reloaded.remove("plain");
        assertNull(ConfigurationStore.create(context, ConfigurationLifeCycle.APP, app,
                ConfigurationScope.USER, user).getString("plain"));
        // clear empties this instance as well as the values stored for this life cycle, app, scope
        // and user.
        reloaded.clear();
        assertNull(reloaded.getGuid("guid"));
        assertNull(ConfigurationStore.create(context, ConfigurationLifeCycle.APP, app,
                ConfigurationScope.USER, user).getString("fresh"));
    }
}
