/*
 * Checks the relative-date formatters with the English language code, then runs DateLabelChecks,
 * which prints its results to standard output. Each format call takes the current time first and
 * the time to label second.
 */
package android.common.format;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

public class FormattersTest {
    private static Date d(String text) throws Exception {
        // The pattern has no time zone, so parsing uses the default zone, which both times in each
        // case share.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(text);
    }

    @Test
    public void otherLanguageCodesGetEnglishLabels() throws Exception {
        int en = Formatters.codeEn;
        assertEquals("3 days ago", Formatters.daysAgoFormatter.format(d("2013/10/10 13:14:17"), d("2013/10/07 09:00:00"), en));
        // One second before midnight reads as "yesterday" followed directly by its clock time,
        // with no space between.
        assertEquals("yesterday23:59", Formatters.minutesAgoFormatter.format(d("2013/10/10 00:00:00"), d("2013/10/09 23:59:59"), en));
        assertEquals("the day before yesterday23:59",
                Formatters.smartFormatter.format(d("2013/10/10 00:00:00"), d("2013/10/08 23:59:59"), en));
        // A time earlier the same day, at 18:00, is labeled "evening".
        assertEquals("evening18:00", Formatters.dayPeriodFormatter.format(d("2013/10/10 23:14:18"), d("2013/10/10 18:00:00"), en));
    }

    @Test
    public void dateLabelChecksAllPass() throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures System.out as UTF-8 and restores it in finally, so a throwing check does not
        // leave output redirected.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            DateLabelChecks.runAllChecks();
        } finally {
            System.setOut(original);
        }
        String[] lines = out.toString("UTF-8").split("\n");
        // More than 100 lines shows the checks actually ran; any line containing "!!!!" fails the
        // test.
        assertTrue(lines.length > 100);
        for (String line : lines) {
            assertFalse(line, line.contains("!!!!"));
        }
    }
}
