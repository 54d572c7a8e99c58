/*
 * Pairs an internal root with an external root for one area of app storage and resolves relative
 * paths under either, creating directories on demand. initialize or initializeWithFallback must
 * run first: it records the process-wide internal and external base paths that forCorporate and
 * forUser build on, and it sets the default instance. The user and shared instances are plain
 * static slots set by callers, and their getters return null until then. Every instance creates
 * both of its roots when it is built.
 */
package android.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirectory
{
    /**
     * Root under external storage, or under the internal fallback folder.
     */
    private String extRootPath;

    private String rootPath;

    /**
     * Returns a new pair with path appended to both roots; the constructor creates both
     * directories.
     */
    public StorageDirectory resolveChild(String path)
    {
        return new StorageDirectory(
                IoUtils.joinPath(rootPath, path),
                IoUtils.joinPath(extRootPath, path));
    }

    public String resolveLocal(String path)
    {
        return IoUtils.joinPath(rootPath, path);
    }

    public String getTempDir()
    {
        return getLocalDir("Temp/");
    }

    public String getExternalTempDir()
    {
        return getExternalDir("Temp/");
    }

    /**
     * Returns the joined path after creating it when it is missing or not a directory; mkdirs
     * fails if a file already sits there, and the path is returned anyway.
     */
    public String getLocalDir(String path)
    {
        final String dir = resolveLocal(path);
        final File file = new File(dir);
        if (!file.exists() || !file.isDirectory())
        {
            file.mkdirs();
        }
        return dir;
    }

    public String resolveExternal(String path)
    {
        return IoUtils.joinPath(extRootPath, path);
    }

    public String getExternalDir(String path)
    {
        final String dir = resolveExternal(path);
        final File file = new File(dir);
        if (!file.exists() || !file.isDirectory())
        {
            file.mkdirs();
        }
        return dir;
    }

    static private StorageDirectory defaultPaths;
    static private StorageDirectory userPaths;
    static private StorageDirectory sharedPaths;

    /**
     * Base paths set by initializeWithFallback and used by every instance built through
     * forCorporate and forUser; they stay null until that call.
     */
    static private String internalDir;
    static private String externalDir;

    private StorageDirectory(String rootPath, String extRootPath)
    {
        this.rootPath = rootPath;
        final File dir = new File(this.rootPath);
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        this.extRootPath = extRootPath;
        final File extDir = new File(this.extRootPath);
        if (!extDir.exists())
        {
            extDir.mkdirs();
        }
    }

    static public boolean initialize(Context context, String name)
    {
        return initializeWithFallback(context, name, true);
    }

    /**
     * External storage that does not exist falls back to an "ExtStorage" folder inside internal
     * files when forceFallback is set. Returns true once the default paths are set up, false when
     * there is no external storage and no fallback.
     */
    static public boolean initializeWithFallback(Context context, String name, boolean forceFallback)
    {
        // For example, name "App" gives the roots <filesDir>/App and <external>/App.
        internalDir = context.getApplicationContext()
                .getFilesDir()
                .getAbsolutePath();
        final File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory.exists())
        {
            externalDir = externalStorageDirectory.getAbsolutePath();
        }
        else if (forceFallback)
        {
            // The fallback keeps the same layout under internal files, so callers see one
            // structure either way.
            externalDir = IoUtils.joinPath(internalDir, "ExtStorage");
        }
        else
        {
            return false;
        }
        defaultPaths = new StorageDirectory(
                IoUtils.joinPath(internalDir, name),
                IoUtils.joinPath(externalDir, name));

        return true;
    }

    static public StorageDirectory getDefault()
    {
        return defaultPaths;
    }

    static public StorageDirectory getShared()
    {
        return sharedPaths;
    }

    static public void setShared(StorageDirectory dir)
    {
        sharedPaths = dir;
    }

    static public StorageDirectory getUser()
    {
        return userPaths;
    }

    static public void setUser(StorageDirectory dir)
    {
        userPaths = dir;
    }

    static public StorageDirectory forCorporate(Guid corId)
    {
        // Corporate data goes under Cor/<id> in both roots, and forUser uses Usr/<id> the same
        // way.
        final String path = "Cor/" + corId.toString();
        return new StorageDirectory(
                IoUtils.joinPath(internalDir, path),
                IoUtils.joinPath(externalDir, path));
    }

    static public StorageDirectory forUser(Guid userId)
    {
        final String path = "Usr/" + userId.toString();
        return new StorageDirectory(
                IoUtils.joinPath(internalDir, path),
                IoUtils.joinPath(externalDir, path));
    }
}
