/*
 * Covers StringJoinUtility joining varargs objects, string lists and Guid sets with a separator,
 * and StreamUtility.readText decoding UTF-8 and normalizing line endings.
 */
package android.common;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import org.junit.Test;

public class StringUtilityTest {
    @Test
    public void joinsObjectsStringsAndGuids() {
        assertEquals("1, a, 2.5", StringJoinUtility.joinObjects(", ", 1, "a", 2.5));
        // With no items the result is an empty string, not null.
        assertEquals("", StringJoinUtility.joinObjects(","));
        // A null element is written as the text "null" instead of being skipped.
        assertEquals("x|null|y", StringJoinUtility.joinStrings("|", Arrays.asList("x", null, "y")));
        Guid a = Guid.newGuid();
        Guid b = Guid.newGuid();
        // LinkedHashSet keeps insertion order, so the expected a;b order is stable.
        assertEquals(a + ";" + b, StringJoinUtility.joinGuids(";", new LinkedHashSet<Guid>(Arrays.asList(a, b))));
        assertEquals("", StringJoinUtility.joinGuids(";", Collections.<Guid>emptySet()));
    }

    @Test
    public void readTextDecodesUtf8AndEndsEveryLine() throws Exception {
        // CRLF becomes a single newline, and the last line gets a newline even though the input
        // had none; empty input gives "".
        assertEquals("中文\nb\n", StreamUtility.readText(new ByteArrayInputStream("中文\r\nb".getBytes("UTF-8"))));
        assertEquals("", StreamUtility.readText(new ByteArrayInputStream(new byte[0])));
    }
}
