/*
 * Checks that StorageDirectory, once initialized with an application and a root name, creates real
 * folders under the app's internal files directory and under external storage. It also checks that
 * a resolved child nests one level below the root, and that forUser places a per-user folder under
 * "Usr" in internal storage. The test reads the instance set by initialize through getDefault, so
 * initialize has to run first.
 */
package android.common;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageDirectoryTest {
    @Test
    public void initializeGivesFoldersUnderInternalAndExternalRoots() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(StorageDirectory.initialize(context, "App"));
        StorageDirectory dir = StorageDirectory.getDefault();
        assertNotNull(dir);

        File local = new File(dir.getLocalDir("Data"));
        assertTrue(local.isDirectory());
        // The local folder for "Data" sits at filesDir/App/Data, so the root name passed to
        // initialize becomes the first path segment below the files directory.
        assertEquals(new File(context.getFilesDir(), "App/Data").getAbsolutePath(), local.getAbsolutePath());
        File external = new File(dir.getExternalDir("Pics"));
        assertTrue(external.isDirectory());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "App/Pics").getAbsolutePath(),
                external.getAbsolutePath());

        StorageDirectory child = dir.resolveChild("Sub");
        assertTrue(new File(child.resolveLocal("")).isDirectory());
        assertTrue(new File(child.resolveExternal("")).isDirectory());
        // local.getParent() is filesDir/App, and resolveLocal joins with File.separator, so the
        // child's path for "x" is filesDir/App/Sub/x.
        assertEquals(local.getParent() + File.separator + "Sub" + File.separator + "x", child.resolveLocal("x"));

        Guid user = Guid.newGuid();
        StorageDirectory userDir = StorageDirectory.forUser(user);
        File userRoot = new File(userDir.resolveLocal(""));
        assertTrue(userRoot.isDirectory());
        // forUser does not use the "App" root: the user folder is filesDir/Usr followed by the
        // Guid's text.
        assertEquals(new File(context.getFilesDir(), "Usr/" + user).getAbsolutePath(), userRoot.getAbsolutePath());
    }
}
