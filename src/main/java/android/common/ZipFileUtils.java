/*
 * Extracts every entry of a zip archive under a target directory, in archive order, and reports
 * success as a boolean. Before anything is written, each entry's destination is canonicalized and
 * checked against the target, so a name such as "../x" aborts the run. Any IOException, including
 * that rejection, is logged and ends extraction with false. Entries already written stay on disk.
 */
package android.common;

import android.common.log.AppLog;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipFileUtils {

    private static final String TAG = "ZipFileUtils";

    /**
     * Unzips every entry of the zip file into the target directory.
     **/
    public static boolean unzip(File zipFilePath, File targetPath) {
        try (ZipFile zipFile = new ZipFile(zipFilePath, ZipFile.OPEN_READ)) {
            Enumeration<? extends ZipEntry> zipEnum = zipFile.entries();
            while (zipEnum.hasMoreElements()) {
                ZipEntry entry = zipEnum.nextElement();
                extractEntry(entry, zipFile, targetPath);
            }
        } catch (IOException e) {
            AppLog.error(TAG, "Failed to unzip file.", e);
            return false;
        }
        return true;
    }

    private static void extractEntry(ZipEntry entry, ZipFile zipFile, File targetPath) throws IOException {
        File file = new File(targetPath, entry.getName());
        if (!isInsideDirectory(new File(targetPath, ""), file)) {
            throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
        }
        if (entry.isDirectory()) {
            file.mkdirs();
        } else {
            IoUtils.copyToFile(zipFile.getInputStream(entry), file);
        }
    }

    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The target directory itself counts as inside.
        if (filePath.equals(basePath)) {
            return true;
        }
        // The trailing separator keeps a sibling such as "/out2" from matching a base of "/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }
}
