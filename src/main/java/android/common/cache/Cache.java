/*
 * Defines the key-value storage contract that the cache classes implement. Values are stored as
 * bytes, strings or streams. The tryGet methods pass a found value to a ContentSink and return
 * whether one was found, while the get methods return the value directly. Subclasses here throw
 * ApplicationException for value forms they don't support.
 */
package android.common.cache;

import java.io.InputStream;

public abstract class Cache {

    public abstract void putBytes(String key, byte[] data);

    public abstract void putString(String key, String data);

    public abstract void putStream(String key, InputStream data);

    public abstract boolean contains(String key);

    public abstract boolean tryGetString(String key, ContentSink target);

    public abstract boolean tryGetBytes(String key, ContentSink target);

    public abstract boolean tryGetStream(String key, ContentSink target);

    public abstract String getString(String key);

    public abstract byte[] getBytes(String key);

    public abstract InputStream getStream(String key);

    public abstract void clear();

    public abstract void remove(String key);
}
