/*
 * Checks that AppLog's info, warn and error write to logcat under the given tag at the matching
 * priority, with each message prefixed by a timestamp. Robolectric's ShadowLog captures the
 * entries in order.
 */
package android.common.log;

import static org.junit.Assert.*;

import android.util.Log;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {
    /**
     * Matches a yyyy-MM-dd HH:mm:ss prefix followed by one space. String.matches requires the
     * whole message to fit, so nothing is added beyond that prefix.
     */
    private static final String TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} ";

    @Test
    public void logcatEntriesHaveLevelAndTimePrefix() {
        AppLog.info("T", "hello");
        AppLog.warn("T", "careful");
        AppLog.error("T", "broken");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(3, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches(TIME + "hello"));
        assertEquals(Log.WARN, logs.get(1).type);
        assertTrue(logs.get(1).msg.matches(TIME + "careful"));
        assertEquals(Log.ERROR, logs.get(2).type);
        assertTrue(logs.get(2).msg.matches(TIME + "broken"));
    }
}
