/*
 * Checks how UrlUtility.joinPath joins URL segments and how formatUrl fills query arguments.
 */
package android.common;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilityTest {
    @Test
    public void joinPathPutsOneSlashBetweenSegments() {
        // A trailing slash and a leading slash collapse into one, and one slash is added when
        // neither side has it.
        assertEquals("http://h/a/b", UrlUtility.joinPath("http://h/a/", "/b"));
        assertEquals("http://h/a/b", UrlUtility.joinPath("http://h/a", "b"));
        // An empty base or a null segment gives null instead of a partial URL.
        assertNull(UrlUtility.joinPath("", "b"));
        assertNull(UrlUtility.joinPath("a", null));
    }

    @Test
    public void formatUrlEncodesArguments() {
        // Arguments are form-encoded before substitution: space becomes +, & becomes %26, and
        // non-ASCII text becomes percent-encoded UTF-8 bytes, so an argument cannot split the
        // query into extra parameters.
        assertEquals("/find?q=a+b%26c&id=%E4%B8%AD", UrlUtility.formatUrl("/find?q={0}&id={1}", "a b&c", "中"));
    }
}
