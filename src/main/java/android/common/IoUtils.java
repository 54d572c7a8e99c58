package android.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File path and file content helpers used by the caches, the storage directories and the photo
 * and zip utilities.
 */
public class IoUtils {

    /**
     * Joins two path segments with exactly one separator between them.
     */
    public static String joinPath(String seg1, String seg2) {
        // File merges the separators, so "a/" and "b" give "a/b", the same as "a" and "b".
        return new File(seg1, seg2).getPath();
    }

    /**
     * The file that stands for key inside dir.
     */
    public static String resolvePath(String dir, String key) {
        return joinPath(dir, key);
    }

    /**
     * Returns the whole content of the file, or null when it cannot be read.
     */
    public static byte[] readBytes(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                return readBytes(in);
            } finally {
                // Closed in finally, so a failed read still releases the file.
                in.close();
            }
        } catch (IOException e) {
            // A missing file, a read error and a close error all give null instead of an
            // exception.
            return null;
        }
    }

    /**
     * Reads the stream to its end; the stream is left open for its owner to close.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    public static void writeBytes(String path, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            // The stream is closed whether or not the write succeeds.
            out.close();
        }
    }

    /**
     * Copies the stream to the file; the stream is left open for its owner to close.
     */
    public static void writeStream(String path, InputStream data) throws IOException {
        copyToFile(data, new File(path));
    }

    /**
     * Creates the file's missing parent folders first.
     */
    public static void copyToFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        // A bare file name has no parent and is written relative to the working directory.
        if (parent != null && !parent.exists()) {
            // mkdirs creates every missing level, not only the last one.
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            out.close();
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            // The target's missing parent folders are created by copyToFile.
            copyToFile(in, target);
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks, so a large file is never held whole.
        byte[] buffer = new byte[8192];
        int len;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    }
}
