/*
 * Gives typed get and set access to the configuration values of one scope and life cycle pair,
 * keeping them both in memory and in the database. The constructor loads every unexpired value
 * once through ConfigurationDatabase.loadAll; after that, reads come only from the map, while each
 * set, remove or clear writes the database and then the map. initialize must run before create so
 * the database helper exists.
 */
package android.common.configuration;

import android.common.Guid;
import android.content.Context;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NOTE: written data will be saved into database immediately.
 */
public class ConfigurationStore {

	/**
	 * Filled once at construction, so rows written later by another store for the same scope and
	 * life cycle are not seen here.
	 */
	private final ConcurrentHashMap<String, Object> values;
	private final ConfigurationScope scope;
	private final Guid scopeId;
	private final ConfigurationLifeCycle lifeCycle;
	private final Guid lifeCycleId;

	/**
	 * Default expiry for the two-argument setters; it is saved as 0 seconds, which the database
	 * treats as never expiring.
	 */
	private final static Date epoch = new Date(0);

	public static void initialize(Context context) {
		ConfigurationDatabase.open(context);
	}

	public static ConfigurationStore create(Context context,
			ConfigurationLifeCycle lifeCycle, Guid lifeCycleId, ConfigurationScope scope,
			Guid scopeId) {
		return new ConfigurationStore(lifeCycle, lifeCycleId, scope, scopeId);
	}

	private ConfigurationStore(ConfigurationLifeCycle lifeCycle, Guid lifeCycleId,
			ConfigurationScope scope, Guid scopeId) {
		this.lifeCycle = lifeCycle;
		this.lifeCycleId = lifeCycleId;

		this.scope = scope;
		this.scopeId = scopeId;

		values = ConfigurationDatabase.loadAll(scope, scopeId, lifeCycle, lifeCycleId);
	}

	/**
	 * Writes the database first, then the map, so a reader of the map never sees a value that was
	 * not saved. A null value removes the key from both.
	 */
	private void store(String key, ConfigurationValueType type, Object value,
			Date expiredDate) {
		if (value == null) {
			remove(key);
			return;
		}
		ConfigurationDatabase.save(scope, scopeId, lifeCycle, lifeCycleId, key, value,
				expiredDate, type);
		values.put(key, value);
	}

	private final Object getRaw(String key) {
		Object ret = null;
		// Returns null for a missing key; primitive getters such as getInt then unbox null and
		// throw NullPointerException, and a value saved as another type throws ClassCastException.
		if (values != null && !values.isEmpty() && values.containsKey(key)) {
			ret = values.get(key);
		}

		return ret;
	}
	
	private final Object getOrDefault(String key, Object defaultValue) {
		Object ret = defaultValue;
		if (values != null && !values.isEmpty() && values.containsKey(key)) {
			ret = values.get(key);
		}

		return ret;
	}

	public void setString(String key, String value, Date expiredDate) {
		store(key, ConfigurationValueType.STRING, value, expiredDate);
	}

	public void setString(String key, String value) {
		setString(key, value, epoch);
	}

	public String getString(String key) {
		return (String) getRaw(key);
	}

	public void setInt(String key, int value, Date expiredDate) {
		store(key, ConfigurationValueType.INT, value, expiredDate);
	}

	public void setInt(String key, int value) {
		setInt(key, value, epoch);
	}

	public int getInt(String key) {
		return (Integer) getRaw(key);
	}

	public void setLong(String key, long value, Date expiredDate) {
		store(key, ConfigurationValueType.LONG, value, expiredDate);
	}

	public void setLong(String key, long value) {
		setLong(key, value, epoch);
	}

	public long getLong(String key) {
		return (Long) getRaw(key);
	}

	public void setBoolean(String key, boolean value, Date expiredDate) {
		store(key, ConfigurationValueType.BOOLEAN, value, expiredDate);
	}

	public void setBoolean(String key, boolean value) {
		setBoolean(key, value, epoch);
	}

	public boolean getBoolean(String key) {
		return (Boolean) getRaw(key);
	}
	
	/**
	 * Unlike getBoolean(key), a missing key gives the default instead of an exception, though the
	 * cast still fails if the key holds a non-Boolean.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return (Boolean) getOrDefault(key, defaultValue);
	}

	public void setFloat(String key, float value, Date expiredDate) {
		store(key, ConfigurationValueType.FLOAT, value, expiredDate);
	}

	public void setFloat(String key, float value) {
		setFloat(key, value, epoch);
	}

	public float getFloat(String key) {
		return (Float) getRaw(key);
	}

	public void setDate(String key, Date value, Date expiredDate) {
		store(key, ConfigurationValueType.DATETIME, value, expiredDate);
	}

	public void setDate(String key, Date value) {
		setDate(key, value, epoch);
	}

	public Date getDate(String key) throws ParseException {
		return (Date) getRaw(key);
	}

	public void setGuid(String key, Guid value, Date expiredDate) {
		store(key, ConfigurationValueType.GUID, value, expiredDate);
	}

	public void setGuid(String key, Guid value) {
		setGuid(key, value, epoch);
	}

	public Guid getGuid(String key) {
		return (Guid) getRaw(key);
	}

	public void remove(String key) {
		// Database first, then the map, the same order store uses.
		ConfigurationDatabase.deleteKey(scope, scopeId, lifeCycle, lifeCycleId, key);
		values.remove(key);
	}

	public void clear() {
		// Deletes every key of this scope and life cycle from the database, including any not held
		// in the map.
		ConfigurationDatabase.deleteScope(scope, scopeId, lifeCycle, lifeCycleId);
		values.clear();
	}

	/**
	 * Checks only the in-memory map, so a value that has expired since loading still counts as
	 * present.
	 */
	boolean containsKey(String key) {
		return values.containsKey(key);
	}
}
