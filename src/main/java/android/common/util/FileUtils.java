package android.common.util;

import java.text.DecimalFormat;

public class FileUtils {

    /**
     * Uses 1024 steps up to MB with at most two decimals; exactly 1024 stays in bytes, e.g. 1536
     * gives "1.5 KB".
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        if (size > 1024) {
            float ss = (float) size / 1024;
            if (ss > 1024) {
                ss = ss / 1024;
                return df.format(ss) + " MB";
            } else {
                return df.format(ss) + " KB";
            }
        } else {
            return String.valueOf(size) + " B";
        }
    }

    public static String stripExtension(String path) {
        String stripped = path;
        int pos = stripped.lastIndexOf(".");
        // Only a dot inside the last path segment starts an extension, and not one at its start,
        // as in ".profile", so hidden names are not emptied.
        if (stripped.lastIndexOf('/') + 1 < pos) {
            stripped = stripped.substring(0, pos);
        }
        return stripped;
    }

    public static String ensureExtension(String path, String ext) {
        String str = path;
        int pos = str.lastIndexOf(".");
        // A trailing dot counts as no extension, so "a." becomes "a..png"; the extension
        // comparison ignores case.
        if (pos >= 0 && pos + 1 < str.length()) {
            String oldExt = str.substring(pos + 1);
            if (!oldExt.equalsIgnoreCase(ext)) {
                str += "." + ext;
            }
        } else {
            str += "." + ext;
        }
        return str;
    }
}
