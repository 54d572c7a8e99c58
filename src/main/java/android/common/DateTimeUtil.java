/*
 * Formats dates as text in the device's default time zone.
 */
package android.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

    /**
     * Local date and time, e.g. "2013-10-10 13:14:17".
     */
    public static String formatDateTime(Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
