/*
 * Keeps byte and stream values as files under an external storage directory, one file per key,
 * with the path built by IoUtils.resolvePath. One static lock shared by all instances guards
 * writing, deleting, reading bytes and opening files, while contains runs without it. Read methods
 * hand results to the sink or the caller only after the lock is released, so slow consumers don't
 * hold up other operations. String methods throw ApplicationException.
 */
package android.common.cache;

import android.common.IoUtils;
import android.common.StorageDirectory;
import android.common.exception.ApplicationException;
import android.common.log.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileCache extends Cache {

    private static Object LOCK = new Object();

    private final String dir;

    private static final String DEFAULT_DIR = "Cache";

    public FileCache(StorageDirectory storage) {
        // Defaults to the "Cache" subdirectory.
        this.dir = storage.getExternalDir(DEFAULT_DIR);
    }

    public FileCache(StorageDirectory storage, String dir) {
        this.dir = storage.getExternalDir(dir);
    }

    @Override
    public void putBytes(String key, byte[] data) {
        synchronized (LOCK) {
            try {
                IoUtils.writeBytes(IoUtils.resolvePath(dir, key), data);
            } catch (IOException e) {
                // Write failures surface as ApplicationException, with the IOException as cause.
                throw new ApplicationException("FileCache.addOrUpdate", "Failed to save file in cache storage.", e);
            }
        }
    }

    @Override
    public void putString(String key, String data) {
        throw new ApplicationException("FileCache.addOrUpdate", "Not support string type value.");
    }

    @Override
    public void putStream(String key, InputStream data) {
        synchronized (LOCK) {
            try {
                IoUtils.writeStream(IoUtils.resolvePath(dir, key), data);
            } catch (IOException e) {
                throw new ApplicationException("FileCache.addOrUpdate", "Failed to save file in cache storage.", e);
            }
        }
    }

    @Override
    public void clear() {
        synchronized (LOCK) {
            File path = new File(dir);
            if (path.exists() && path.isDirectory()) {
                // Deletes only direct children and ignores failed deletes. A non-empty
                // subdirectory stays, since File.delete removes only empty directories.
                for (File file : path.listFiles()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void remove(String key) {
        synchronized (LOCK) {
            File path = new File(IoUtils.resolvePath(dir, key));
            // A missing file makes delete return false, which is ignored, so removing an absent
            // key does nothing.
            path.delete();
        }
    }

    @Override
    public boolean contains(String key) {
        // Runs without the lock, so a file can appear or vanish between this check and a later
        // read.
        File f = new File(IoUtils.resolvePath(dir, key));
        return f.exists();
    }

    @Override
    public boolean tryGetString(String key, ContentSink target) {
        throw new ApplicationException("FileCache.tryGetString", "Not support string type value.");
    }

    @Override
    public boolean tryGetBytes(String key, ContentSink target) {
        byte[] value = null;
        boolean isFileExist = false;
        synchronized (LOCK) {
            File f = new File(IoUtils.resolvePath(dir, key));
            if (f.exists()) {
                isFileExist = true;
                value = IoUtils.readBytes(f.getAbsolutePath());
            }
        }

        if (isFileExist) {
            // The whole file is already in memory, and the sink receives it outside the lock.
            target.writeBytes(value);
        }

        return isFileExist;
    }

    @Override
    public boolean tryGetStream(String key, ContentSink target) {
        FileInputStream value = null;
        boolean isFileExist = false;
        synchronized (LOCK) {
            File f = new File(IoUtils.resolvePath(dir, key));
            if (f.exists()) {
                isFileExist = true;
                try {
                    value = new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    AppLog.error("FileCache", "Failed to find file.", e);
                    // A file deleted between the exists check and the open is reported as not
                    // found, and the sink is not called.
                    isFileExist = false;
                }
            }
        }

        if (isFileExist) {
            // The sink receives the open stream; this method does not close it.
            target.writeStream(value);
        }

        return isFileExist;
    }

    @Override
    public String getString(String key) {
        throw new ApplicationException("FileCache.getString", "Not support string type value.");
    }

    @Override
    public byte[] getBytes(String key) {
        boolean isFileExist = false;
        byte[] value = null;
        synchronized (LOCK) {
            File f = new File(IoUtils.resolvePath(dir, key));
            if (f.exists()) {
                isFileExist = true;
                value = IoUtils.readBytes(f.getAbsolutePath());
            }
        }

        if (isFileExist) {
            return value;
        }
        return null;
    }

    @Override
    public InputStream getStream(String key) {
        boolean isFileExist = false;
        FileInputStream value = null;
        synchronized (LOCK) {
            File f = new File(IoUtils.resolvePath(dir, key));
            if (f.exists()) {
                isFileExist = true;
                try {
                    value = new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    AppLog.error("FileCache", "Failed to find file.", e);
                }
            }
        }

        // If the file exists but cannot be opened, value is still null, so the caller gets null in
        // both failure cases. A returned stream is left open for the caller to close.
        if (isFileExist) {
            return value;
        }
        return null;
    }
}
