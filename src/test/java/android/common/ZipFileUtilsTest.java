/*
 * Builds small zip archives in a temporary folder and checks ZipFileUtils.unzip. The tests cover
 * files and nested folders being extracted, the archive's file handle being released afterwards,
 * and an entry whose name climbs out of the target being refused with nothing written.
 */
package android.common;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipFileUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Arguments alternate between entry name and content. A null content writes an empty entry,
     * which is used for directory entries whose names end in "/". The count must be even, because
     * i + 1 is read for every name.
     */
    private File zip(String... namesAndContents) throws Exception {
        File file = temp.newFile();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < namesAndContents.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndContents[i]));
            if (namesAndContents[i + 1] != null) {
                out.write(namesAndContents[i + 1].getBytes("UTF-8"));
            }
            out.closeEntry();
        }
        out.close();
        return file;
    }

    @Test
    public void unzipsFilesAndNestedFolders() throws Exception {
        File target = temp.newFolder("out");
        assertTrue(ZipFileUtils.unzip(zip("top.txt", "top", "dir/", null, "dir/inner/deep.txt", "deep"), target));
        assertEquals("top", new String(IoUtils.readBytes(new File(target, "top.txt").getPath()), "UTF-8"));
        assertTrue(new File(target, "dir").isDirectory());
        // The parent folder "dir/inner" has no entry of its own, so unzip must create missing
        // parent folders.
        assertEquals("deep", new String(IoUtils.readBytes(new File(target, "dir/inner/deep.txt").getPath()), "UTF-8"));

        File archive = zip("a.txt", "a");
        assertTrue(ZipFileUtils.unzip(archive, target));
        // /proc/self/fd lists this process's open descriptors as symlinks to their targets. If any
        // of them resolves to the archive, unzip left the zip open. This check depends on Linux.
        File[] descriptors = new File("/proc/self/fd").listFiles();
        for (File descriptor : descriptors) {
            try {
                // toRealPath resolves any symlinks in the temp path, so the path compares equal to
                // the target that readSymbolicLink returns.
                assertNotEquals("the zip file is left open", archive.toPath().toRealPath(), Files.readSymbolicLink(descriptor.toPath()));
            } catch (java.io.IOException gone) {
                // a descriptor closed while listing
            }
        }
    }

    @Test
    public void rejectsEntryEscapingTarget() throws Exception {
        File target = temp.newFolder("safe", "out");
        // The entry "../evil.txt" would resolve to safe/evil.txt, which is outside out, so unzip
        // reports false.
        assertFalse(ZipFileUtils.unzip(zip("../evil.txt", "evil"), target));
        assertFalse(new File(target.getParentFile(), "evil.txt").exists());
        // The target must stay empty, which shows the name is checked before anything is written.
        assertEquals(0, target.list().length);
    }
}
