/*
 * Checks FileUtils size formatting and extension handling. Sizes are formatted with locale
 * grouping, so the default locale is pinned to US and restored in finally.
 */
package android.common.util;

import static org.junit.Assert.*;

import java.util.Locale;
import org.junit.Test;

public class FileUtilsTest {
    @Test
    public void formatSizeSwitchesUnitAbove1024() {
        Locale original = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            // Exactly 1024 bytes still shows as bytes; the unit changes only above 1024.
            assertEquals("1024 B", FileUtils.formatSize(1024));
            assertEquals("1.5 KB", FileUtils.formatSize(1536));
            // 1048576 bytes is exactly 1024 KB, so the value stays in KB, with a grouping comma.
            assertEquals("1,024 KB", FileUtils.formatSize(1024 * 1024));
            // 2359296 / 1048576 = 2.25, shown with two decimals.
            assertEquals("2.25 MB", FileUtils.formatSize(2359296));
        } finally {
            Locale.setDefault(original);
        }
    }

    @Test
    public void stripExtensionKeepsLeadingDotNames() {
        assertEquals("photo", FileUtils.stripExtension("photo.jpg"));
        assertEquals("a.tar", FileUtils.stripExtension("a.tar.gz"));
        // A dot at the very start of a name is not an extension, so the name is kept.
        assertEquals(".profile", FileUtils.stripExtension(".profile"));
        assertEquals("readme", FileUtils.stripExtension("readme"));
        // Dots in folder names are ignored when the file name itself has none.
        assertEquals("/sdcard/Android/data/com.app.x/files/readme",
                FileUtils.stripExtension("/sdcard/Android/data/com.app.x/files/readme"));
        // Only a dot in the last path segment counts.
        assertEquals("my.dir/photo", FileUtils.stripExtension("my.dir/photo.jpg"));
        assertEquals("/home/.profile", FileUtils.stripExtension("/home/.profile"));
    }

    @Test
    public void ensureExtensionAddsOnlyWhenMissing() {
        // The match ignores case, so .PNG counts as png. A different extension such as .jpg does
        // not count, and png is added after it.
        assertEquals("a.PNG", FileUtils.ensureExtension("a.PNG", "png"));
        assertEquals("a.jpg.png", FileUtils.ensureExtension("a.jpg", "png"));
        assertEquals("a.png", FileUtils.ensureExtension("a", "png"));
    }
}
