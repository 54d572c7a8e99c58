/*
 * Builds URL strings. joinPath glues two non-empty segments with exactly one slash between them,
 * and formatUrl fills a MessageFormat pattern with URL-encoded arguments.
 */
package android.common;

import android.common.log.AppLog;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public class UrlUtility {

    private static final String TAG = "UrlUtility";

    public static String joinPath(String seg1, String seg2) {
        // A null or empty segment yields null rather than a partial path.
        if (TextUtils.isEmpty(seg1) || TextUtils.isEmpty(seg2)) {
            return null;
        }
        if (!seg1.endsWith("/")) {
            seg1 = seg1 + "/";
        }
        // Only one leading slash is removed, so "a" and "//b" give "a//b".
        if (seg2.startsWith("/")) {
            seg2 = seg2.substring(1);
        }
        return seg1 + seg2;
    }

    public static String formatUrl(String urlPattern, Object... args) {
        String[] encodedArgs = new String[args.length];
        try {
            for (int i = 0; i < encodedArgs.length; i++) {
                // Uses UTF-8 form encoding, so "a b" becomes "a+b". A null argument throws
                // NullPointerException from toString.
                encodedArgs[i] = URLEncoder.encode(args[i].toString(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            AppLog.error(TAG, "Unsupported encoding exception", e);
        }
        return MessageFormat.format(urlPattern, (Object[]) encodedArgs);
    }
}
