package android.common;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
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
        assertEquals("deep", new String(IoUtils.readBytes(new File(target, "dir/inner/deep.txt").getPath()), "UTF-8"));
    }

    @Test
    public void rejectsEntryEscapingTarget() throws Exception {
        File target = temp.newFolder("safe", "out");
        assertFalse(ZipFileUtils.unzip(zip("../evil.txt", "evil"), target));
        assertFalse(new File(target.getParentFile(), "evil.txt").exists());
        assertEquals(0, target.list().length);
    }
}
