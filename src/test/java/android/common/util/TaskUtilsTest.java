/*
 * Checks TaskUtils' file-size formatting, capitalization, and the quick-repeat check
 * isWithinInterval.
 */
package android.common.util;

import static org.junit.Assert.*;

import java.util.Locale;
import org.junit.Test;

public class TaskUtilsTest {
    @Test
    public void formatFileSizePicksLargestUnit() {
        Locale original = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("1 B", TaskUtils.formatFileSize(1));
            // 1023 stays in bytes, grouped with the US separator pinned above.
            assertEquals("1,023 B", TaskUtils.formatFileSize(1023));
            assertEquals("1.5 KB", TaskUtils.formatFileSize(1536));
            // Units step by 1024: 1<<20 is 1 MB, and 5<<29 is 2.5 times 2^30, which gives 2.5 GB.
            assertEquals("1 MB", TaskUtils.formatFileSize(1L << 20));
            assertEquals("2.5 GB", TaskUtils.formatFileSize(5L << 29));
            // TB is the largest unit, so 2^50 shows as 1,024 TB.
            assertEquals("1,024 TB", TaskUtils.formatFileSize(1L << 50));
        } finally {
            Locale.setDefault(original);
        }
        try {
            // Zero is rejected with IllegalArgumentException. This check sits outside the locale
            // block because no text is compared.
            TaskUtils.formatFileSize(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void capitalizeUppercasesOnlyALowercaseFirstLetter() {
        assertEquals("Hello world", TaskUtils.capitalize("hello world"));
        assertEquals("Hello", TaskUtils.capitalize("Hello"));
        // Only a lowercase first letter changes; a digit first, or empty input, passes through
        // unchanged.
        assertEquals("1st", TaskUtils.capitalize("1st"));
        assertEquals("", TaskUtils.capitalize(""));
    }

    @Test
    public void isWithinIntervalTrueOnlyForQuickRepeat() throws Exception {
        // The sleeps set the gap between calls: 600 ms gives false and 20 ms gives true. The first
        // sleep keeps an earlier call in the same JVM from counting as a quick repeat.
        Thread.sleep(600);
        assertFalse(TaskUtils.isWithinInterval());
        Thread.sleep(20);
        assertTrue(TaskUtils.isWithinInterval());
        Thread.sleep(600);
        assertFalse(TaskUtils.isWithinInterval());
    }
}
