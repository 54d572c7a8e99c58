/*
 * Presents an ordered list of caches as one cache. Writes go to every member from last to first,
 * so the first member is written last. Reads and contains ask members from first to last and stop
 * at the first hit, so earlier members shadow later ones. clear and remove reach every member. An
 * exception from any member, such as one that rejects a value form, stops the loop and propagates
 * to the caller.
 */
package android.common.cache;

import android.common.IoUtils;
import android.common.exception.ApplicationException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CompositeCache extends Cache {

    /**
     * Create an empty array list.
     */
    private ArrayList<Cache> caches = new ArrayList<Cache>();

    /**
     * Keeps the given list itself, so later changes to that list change which caches are used. A
     * null list makes every call throw NullPointerException.
     */
    public CompositeCache(ArrayList<Cache> caches) {
        this.caches = caches;
    }

    @Override
    public void putBytes(String key, byte[] data) {
        for (int i = caches.size() - 1; i >= 0; i--) {
            caches.get(i).putBytes(key, data);
        }
    }

    @Override
    public void putString(String key, String data) {
        for (int i = caches.size() - 1; i >= 0; i--) {
            caches.get(i).putString(key, data);
        }
    }

    @Override
    public void putStream(String key, InputStream data) {
        byte[] content;
        try {
            // A stream can be read only once, so it is buffered fully in memory and each member
            // gets its own ByteArrayInputStream over the same bytes.
            content = IoUtils.readBytes(data);
        } catch (IOException e) {
            throw new ApplicationException("CompositeCache.putStream", "Failed to read the stream.", e);
        }
        for (int i = caches.size() - 1; i >= 0; i--) {
            caches.get(i).putStream(key, new ByteArrayInputStream(content));
        }
    }

    @Override
    public void clear() {
        for (Cache cache : caches) {
            cache.clear();
        }
    }

    @Override
    public void remove(String key) {
        for (Cache cache : caches) {
            cache.remove(key);
        }
    }

    @Override
    public boolean contains(String key) {
        // With an empty list this stays false.
        boolean isContains = false;
        for (Cache cache : caches) {
            isContains = cache.contains(key);
            if (isContains) {
                break;
            }
        }
        return isContains;
    }

    @Override
    public boolean tryGetString(String key, ContentSink target) {
        for (Cache cache : caches) {
            if (cache.tryGetString(key, target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean tryGetBytes(String key, ContentSink target) {
        for (Cache cache : caches) {
            if (cache.tryGetBytes(key, target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean tryGetStream(String key, ContentSink target) {
        for (Cache cache : caches) {
            if (cache.tryGetStream(key, target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getString(String key) {
        // Example: with members [a, b], b is asked only when a returns null. With no members the
        // result is null.
        String data = null;
        for (Cache cache : caches) {
            data = cache.getString(key);
            if (data != null) {
                break;
            }
        }
        return data;
    }

    @Override
    public byte[] getBytes(String key) {
        byte[] data = null;
        for (Cache cache : caches) {
            data = cache.getBytes(key);
            if (data != null) {
                break;
            }
        }
        return data;
    }

    @Override
    public InputStream getStream(String key) {
        InputStream data = null;
        for (Cache cache : caches) {
            data = cache.getStream(key);
            if (data != null) {
                break;
            }
        }
        return data;
    }
}
